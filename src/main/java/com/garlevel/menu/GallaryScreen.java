/*
 * Draws a paged grid of challenge boxes, three by three per page, with a star row or lock icon on
 * each box, a row of page dots underneath, and moves between pages by dragging, tapping a dot or
 * using arrow keys. load must run before paint or any pointer handler, since calculateParameters
 * and the dot code read the bitmaps it caches; unload releases them. Pointer press, drag and
 * release set diffX and the release flags, and each paint call then draws the current page and its
 * neighbour shifted by diffX and steps diffX until the page snaps. selectedIndex is shared by key,
 * tap and dot handling.
 */
package com.garlevel.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.property.Gold;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;

public class GallaryScreen {

	public static final int MAX_CHALLANGES = 50;
	public int selectedIndex;

	/**
	 * All four edges are inclusive, so a box of width w accepts w+1 pixels: sx=10, w=5 accepts x
	 * from 10 to 15.
	 */
	public static boolean isInRect(int sx, int sy, int w, int h, int x, int y) {
		if (x >= sx && x <= (sx + w) && y >= sy && y <= (sy + h)) {
			return true;
		}
		return false;
	}

	public void itemClicked(int index) {
	}

	// vertical padding
	private final boolean VERTICAL_PADDING_FIXED = true;
	private final boolean HORIZONTAL_PADDING_FIXED = true;

	public static final int MAX_ROWS = 3;
	public static final int MAX_COLUMNS = 3;

	private static final int PADDING_OF_DOTS = 20;
	private int VERTICAL_PADDING = 20;
	private int HORIZONTAL_PADDING = 20;

	private int screenHeight;
	private int screenWidth;

	private static int LEFT_START_X;
	private static int TOP_START_Y;
	private int DOTS_Y_POSITION;

	/**
	 * Boxes whose index is below this value show stars; the others show the lock icon.
	 */
	public static int MAX_UNLOCAKED_CHALLANGES = 1;

	private final boolean DRAW_DOTS = true;

	private static Bitmap boxImage;
	private static Bitmap selectedDotImage;
	private static Bitmap unselectedDotImage;

	private int currentScreen = 0;
	private boolean pointerReleased = false;
	private boolean hasSwitchedScreen = false;

	private boolean isAnimating = false;

	private int lastX;
	private int draggedX;
	private int diffX;
	private static int ANIMATION_MOVEMENT_SPEED;
	private static int MOVEMENT_THREASHHOLD;
	private boolean isFromPointerPress;

	/**
	 * Holds one character per challenge index, read by getMedalTypeMenuImg; '1' to '3' become
	 * earned stars.
	 */
	public StringBuffer strMedalsType = new StringBuffer();

	int totalBoxes;
	/**
	 * Index of the last page rather than a page count: 50/9 gives 5, so pages 0 to 5 exist and the
	 * last holds indexes 45 to 49.
	 */
	int max_screens;

	public GallaryScreen(int screenWidth, int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		portCalculations();
	}

	public void load() {
		Constant.IMG_LEVEL_UNSELECTED_DOT.loadImage();	
		Constant.IMG_LEVEL_SELECTED_DOT.loadImage();

		Constant.IMG_LEVEL_LOCKED.loadImage();

		Constant.IMG_LEVEL_SELECTED.loadImage();

		
		Constant.IMG_LEVEL_BOX.loadImage();
		for (int i = 0; i < Constant.IMG_C_STAR.length; i++) {
			Constant.IMG_C_STAR[i].loadImage();
		}

		// These must be set after loadImage and before calculateParameters, which reads their
		// sizes.
		boxImage = Constant.IMG_LEVEL_BOX.getImage();
		selectedDotImage = Constant.IMG_LEVEL_SELECTED_DOT.getImage();
		unselectedDotImage = Constant.IMG_LEVEL_UNSELECTED_DOT.getImage();

		calculateParameters();
		reset();
	}

	public void unload() {
		Constant.IMG_LEVEL_UNSELECTED_DOT.clear();	
		Constant.IMG_LEVEL_SELECTED_DOT.clear();
		Constant.IMG_LEVEL_LOCKED.clear();
		Constant.IMG_LEVEL_SELECTED.clear();
		
		Constant.IMG_CHALLENGE_ARROW.clear();
		Constant.IMG_LEVEL_BOX.clear();
		for (int i = 0; i < Constant.IMG_C_STAR.length; i++) {
			Constant.IMG_C_STAR[i].clear();
		}
		boxImage = null;
		selectedDotImage = null;
		unselectedDotImage = null;

	}

	private void portCalculations() {
		ANIMATION_MOVEMENT_SPEED = screenWidth / 4;
		MOVEMENT_THREASHHOLD = screenWidth * 15 / 100;
		VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING, Constant.yScale);
		HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING, Constant.xScale);
	}

	private void calculateParameters() {
		// Centres the grid vertically: height 800, box 150 and padding 20 give a grid of 490, so
		// the top is (800-490)>>1 = 155.
		TOP_START_Y = (screenHeight - (boxImage.getHeight() * MAX_ROWS + VERTICAL_PADDING * (MAX_ROWS - 1))) >> 1;
		LEFT_START_X = (screenWidth - (boxImage.getWidth() * MAX_COLUMNS + HORIZONTAL_PADDING * (MAX_COLUMNS - 1))) >> 1;
		totalBoxes = MAX_ROWS * MAX_COLUMNS;
		max_screens = MAX_CHALLANGES / totalBoxes ;
		// Centres the dots in the bottom margin, which equals the top margin: with top 155 and dot
		// height 20 this gives 645 + 67 = 712.
		DOTS_Y_POSITION = (screenHeight - TOP_START_Y) + (((TOP_START_Y - selectedDotImage.getHeight()) >> 1));
	}

	public void reset() {
		currentScreen = 0;
		diffX = 0;
		hasSwitchedScreen = false;
		isAnimating = false;
		isFromPointerPress = false;
	}

	public void paint(Canvas canvas, Paint paint) {
		if (currentScreen < 0) {
			reset();
		}
		// A nonzero diffX means a drag or snap is in progress; positive diffX shows the previous
		// page at diffX - screenWidth, and negative diffX shows the next page at diffX +
		// screenWidth.
		if (Math.abs(diffX) > 0) {
			if (diffX > 0) {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paint);
				if (currentScreen > 0) {
					paintGallaryBox(canvas, diffX - screenWidth, 0, currentScreen - 1, paint);
				}
			} else {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paint);
				if (currentScreen < max_screens) {
					paintGallaryBox(canvas, diffX + screenWidth, 0, currentScreen + 1, paint);
				}
			}
			// After release each frame moves diffX by ANIMATION_MOVEMENT_SPEED; when returning, a
			// sign change clamps it to 0, e.g. 50 with speed 120 becomes -70, then 0.
			if (pointerReleased) {
				isAnimating = true;
				if (!hasSwitchedScreen) {
					int sign = diffX / Math.abs(diffX);
					if (diffX > 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else if (diffX < 0) {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}

					if (diffX == 0 || (sign != (diffX / Math.abs(diffX)))) {
						isAnimating = false;
						diffX = 0;
					}

				} else {

					// When switching, diffX is pushed outward until its size reaches screenWidth:
					// width 480 and speed 120 take -100 through -220, -340 and -460 to -580, then
					// the page index rises by one.
					if (diffX < 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					if (Math.abs(diffX) >= screenWidth) {
						if (diffX < 0) {
							currentScreen++;
						} else {
							currentScreen--;
						}
						diffX = 0;
						isAnimating = false;
					}
				}
			}
		} else {
			paintGallaryBox(canvas, 0, 0, currentScreen, paint);

		}
		drawDots(canvas, paint);

	}

	private void drawDots(Canvas canvas, Paint paint) {
		int dotWidth = selectedDotImage.getWidth();
		// Counts max_screens+1 dots and max_screens gaps: six dots of width 20 with padding 20
		// give 100+100+20 = 220, then centred.
		int totalDotsWidth = (max_screens * unselectedDotImage.getWidth()) + (max_screens * PADDING_OF_DOTS) + dotWidth;
		int startX = (screenWidth - totalDotsWidth) >> 1;
		for (int i = 0; i <= max_screens; i++) {
			if (i == currentScreen) {
				GraphicsUtil.drawBitmap(canvas, selectedDotImage, startX, DOTS_Y_POSITION, 0);
				startX += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			} else {
				GraphicsUtil.drawBitmap(canvas, unselectedDotImage, startX, DOTS_Y_POSITION, 0);
				startX += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
		}
	}

	private void paintGallaryBox(Canvas canvas, int x, int y, int page, Paint paint) {
		int startX = x + LEFT_START_X;
		int startY = y + TOP_START_Y;
		// Page p starts at p*9; the loop also stops at MAX_CHALLANGES, so page 5 draws indexes 45
		// to 49 only. localIndex 4 lands at row 1, column 1.
		int startIndex = (page) * (totalBoxes);
		int endIndex = startIndex + totalBoxes;
		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int localIndex = i - startIndex;
			int currentRow = (localIndex) / MAX_COLUMNS;
			int currentX = startX + ((localIndex % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING));
			int currentY = startY + (currentRow) * (boxImage.getHeight() + VERTICAL_PADDING);
			if (i >= 0) {
				drawBox(canvas, currentX, currentY, i, MAX_UNLOCAKED_CHALLANGES < i, paint);
			}

		}
	}

	private void drawBox(Canvas canvas, int x, int y, int index, boolean isLocked, Paint paint) {
			GraphicsUtil.drawBitmap(canvas, Constant.IMG_LEVEL_BOX.getImage(), x, y, 0);
	
			// With MAX_UNLOCAKED_CHALLANGES at 1, only index 0 shows stars. The lock is centred
			// horizontally, with its top a quarter of its height above the box centre.
			if(index < MAX_UNLOCAKED_CHALLANGES)
				getMedalTypeMenuImg(canvas, index, x, y, paint);
			else
				GraphicsUtil.drawBitmap(canvas, Constant.IMG_LEVEL_LOCKED.getImage(),
					x + (Constant.IMG_LEVEL_BOX.getWidth() >> 1) - (Constant.IMG_LEVEL_LOCKED.getWidth() >> 1),
					y + (Constant.IMG_LEVEL_BOX.getHeight() >> 1) - (Constant.IMG_LEVEL_LOCKED.getHeight() >> 2),
					0);
			
			// Centres the 1-based number using the width of '2' times the digit count, so index 11
			// draws "12" as two character widths.
			Constant.GFONT_SOFTKEY.drawString(canvas, (index+1)+"", (x + (Constant.IMG_LEVEL_BOX.getWidth() >> 1))-((Constant.GFONT_SOFTKEY.getCharWidth('2'))*((index+1)+"").length() >> 1), y+ ((Constant.GFONT_SOFTKEY.getCharHeight('M') >> 2)), 0, paint);

			// Drawn last so the highlight sits on top of the box, stars and number.
			if (index == selectedIndex){
				GraphicsUtil.drawBitmap(canvas, Constant.IMG_LEVEL_SELECTED.getImage(), x - ((Constant.IMG_LEVEL_SELECTED.getWidth() - Constant.IMG_LEVEL_SELECTED.getWidth() >> 1)), y - ((Constant.IMG_LEVEL_SELECTED.getHeight()  - Constant.IMG_LEVEL_SELECTED.getHeight() >> 1)), 0);
			}
			
		
	}
	
	
	/**
	 * Returns score as a percentage of a divisor chosen by level: 20 for level 0 or negative
	 * levels, 200 for 1 to 9, and 300 from 10 up. Level 5 with score 150 gives 15000/200 = 75,
	 * truncated by integer division.
	 */
	public  int getRatting(int level, int score) {
		int divisor;
		if (level != 0 && level < 10)
			divisor = 200;
		else if (level >= 10)
			divisor = 300;
		else
			divisor = 20;
		return (score * 100) / divisor;
		
	}
	
	/**
	 * Sums the gold count of every gold tile plus one per fallen gold entry. The result is '3'
	 * when that total reaches the tile count and the diamond is active, '2' when it reaches half
	 * the tile count (7 tiles gives 3), otherwise '1'.
	 */
	public char getMedalType(){
		 
		int totalGolds =0;
	
		for (int i = DragonsEmpireEngine.getInstance().getGoldTiles().size()-1; i >= 0 ; i--) {
			totalGolds += ((Gold)DragonsEmpireEngine.getInstance().getGoldTiles().elementAt(i)).getGoldCount();
		}
		
		totalGolds += DragonsEmpireEngine.getInstance().getFallenGold().size(); 
		

		
		if((totalGolds >= DragonsEmpireEngine.getInstance().getGoldTiles().size() && DragonsEmpireEngine.getInstance().getDiamond().isActive())){
			return '3';
		}else if((totalGolds >= DragonsEmpireEngine.getInstance().getGoldTiles().size()>>1)){
			return '2';
		}else {
			return '1';
		}
		
		
	}
	
	/**
	 * A null string or an index outside it falls back to '0', which draws three empty slots and no
	 * earned stars.
	 */
	public  void getMedalTypeMenuImg(Canvas canvas, int cur_levelIndex, int x ,int y, Paint paint) {
		
		if( strMedalsType != null ){
			if((strMedalsType.length() > cur_levelIndex) && (cur_levelIndex >= 0))
			try{
				getMedalImg( canvas, strMedalsType.charAt( cur_levelIndex), x,y, paint);
			}catch(StringIndexOutOfBoundsException e) {
				getMedalImg( canvas, '0', x, y, paint);
			}
			else
				getMedalImg( canvas, '0', x, y, paint);
		}else 
			getMedalImg( canvas, '0', x, y, paint);

	}
	
	/**
	 * rating is compared as a character code. x becomes the left edge of a centred star, and the
	 * row starts one step of width + width/4 to its left: width 40 places stars at centre-50,
	 * centre and centre+50. ypos sets the row top 1.5 star heights above the box bottom, 60 for
	 * height 40.
	 */
	public void getMedalImg(Canvas canvas, int rating, int x ,int y, Paint paint) {
		
		int width = Constant.IMG_C_STAR[0].getWidth();
		int height = Constant.IMG_C_STAR[0].getHeight();
		x = x + ((Constant.IMG_LEVEL_BOX.getWidth() >> 1) - (width>> 1));
	
		int xValue = x;
		int ypos = y + (Constant.IMG_LEVEL_BOX.getHeight() - ((height << 1) - (height >> 1)));
		xValue -= width + (width >> 2) ; 
		
		// empty star slots
		for (int i = 0; i < 3; i++) {
			GraphicsUtil.drawBitmap(canvas,	Constant.IMG_C_STAR[0].getImage(), xValue, ypos, 0);
			xValue += width + (width >> 2) ; 
			
		}

		int currentRating = 0;
		switch (rating) {
		case '2':
			currentRating = 2;
			break;
		case '3':
			currentRating = 3;
			break;
		case '1':
			currentRating = 1;
			break;
		}
		xValue = x;
		xValue -= width + (width >> 2) ; 
		// earned stars over the empty slots
		for (int i = 0; i < currentRating; i++) {
		
			GraphicsUtil.drawBitmap(canvas,Constant.IMG_C_STAR[1].getImage(), xValue, ypos, 0);
			xValue += width + (width >> 2) ; 
		}

	}
	/**
	 * Called by checkSelectedBox after it has stored selectedIndex.
	 */
	private void itemSelected(int index) {
		DragonsEmpireCanvas.getInstance().challengesMenu.levelSelected();
	}

	/**
	 * Hit-tests only the current page at zero offset, with the same layout arithmetic as
	 * paintGallaryBox; the first box hit sets selectedIndex and fires the selection.
	 */
	private void checkSelectedBox(int pointerX, int pointerY) {
		int startX = LEFT_START_X;
		int startY = TOP_START_Y;
		int startIndex = (currentScreen) * (totalBoxes);
		int endIndex = startIndex + totalBoxes;
		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int localIndex = i - startIndex;
			int currentRow = (localIndex) / MAX_COLUMNS;
			int currentX = startX + ((localIndex % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING));
			int currentY = startY + (currentRow) * (boxImage.getHeight() + VERTICAL_PADDING);
			if (isInRect(currentX, currentY, boxImage.getWidth(), boxImage.getHeight(), pointerX, pointerY)) {
				selectedIndex = i;
				itemSelected(i);
				break;
			}
		}
	}
	
	/**
	 * Press only moves the highlight; firing the selection is left to the release tap.
	 */
	private void checkSelectedBoxWithoutFireEvent(int pointerX, int pointerY) {
		int startX = LEFT_START_X;
		int startY = TOP_START_Y;
		int startIndex = (currentScreen) * (totalBoxes);
		int endIndex = startIndex + totalBoxes;
		for (int i = startIndex; i < endIndex && i < MAX_CHALLANGES; i++) {
			int localIndex = i - startIndex;
			int currentRow = (localIndex) / MAX_COLUMNS;
			int currentX = startX + ((localIndex % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING));
			int currentY = startY + (currentRow) * (boxImage.getHeight() + VERTICAL_PADDING);
			if (isInRect(currentX, currentY, boxImage.getWidth(), boxImage.getHeight(), pointerX, pointerY)) {
				selectedIndex = i;
				break;
			}
		}
	}
	
	/**
	 * Works on a copy of the selection that is written back at the end. It returns early when the
	 * selection lies past the end of the current page.
	 */
	public void keyPressed(int keyCode, int keyState) {
		int selectedBox = selectedIndex;
		int maxIndex = (currentScreen) * (totalBoxes) + totalBoxes;
		int minIndex = 0;
		if (selectedIndex >= maxIndex || selectedIndex >= MAX_CHALLANGES)
			return;
		if (Util.isRightPressed(keyState) ) {
			if (selectedIndex < (MAX_CHALLANGES - 1)) {
				selectedBox += 1;
			}
			// Stepping right past column 2 jumps to the same row on the next page: 2 becomes 3 and
			// then 9, and 8 becomes 9 and then 15. A result of 50 or more falls back to the new
			// page's first box.
			if ((selectedBox % MAX_COLUMNS) == 0 && (currentScreen < max_screens)) {
				currentScreen++;
				selectedBox += (totalBoxes - 3);
				if (MAX_CHALLANGES <= selectedBox) {
					selectedBox = currentScreen *(totalBoxes);
				}
			}
		} else if (Util.isLeftPressed(keyState)) {
			if (selectedIndex > minIndex) {
				
				// From column 0 on a later page this moves to the last column of the same row on
				// the previous page: 9 becomes 9-6-1 = 2. On page 0, index 3 moves to 2.
				if ((selectedIndex % MAX_COLUMNS) == 0 && (currentScreen > 0)) {
					currentScreen--;
					selectedBox += -(totalBoxes-3);
				}
				selectedBox -= 1;
				
			}
		} else if (Util.isUpPressed(keyState)) {
			// Up and down never leave the current page's index range.
			if ((selectedIndex - MAX_COLUMNS) >= minIndex && (selectedIndex - MAX_COLUMNS) <= ((currentScreen + 1) * (totalBoxes))
					&& (selectedIndex - MAX_COLUMNS) >= ((currentScreen) * (totalBoxes))) {
				selectedBox = selectedIndex - MAX_COLUMNS;
			}
		} else if (Util.isDownPressed(keyState)) {
			if ((selectedIndex + MAX_COLUMNS) < MAX_CHALLANGES && (selectedIndex + MAX_COLUMNS) < ((currentScreen + 1) * (totalBoxes))) {
				selectedBox = selectedIndex + MAX_COLUMNS;
			}
		}
		selectedIndex = selectedBox;
	}

	/**
	 * Drag and release are ignored until a press sets this flag; reset clears it.
	 */
	public void pointerPressed(int x, int y) {
		isFromPointerPress = true;
		if (isAnimating)
			return;
		pointerReleased = false;
		lastX = x;
		draggedX = lastX;
		diffX = 0;
		checkSelectedBoxWithoutFireEvent(x, y);
	}

	public void pointerDragged(int x, int y) {
		if( !isFromPointerPress){
			return ;
		}
		if (isAnimating)
			return;
		draggedX = x;
		diffX = draggedX - lastX;
		// Dragging past the first or last page is capped at half the screen, e.g. 240 for width
		// 480.
		if (diffX > 0 && currentScreen == 0) {
			if (Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = screenWidth >> 1;
			}
		}
		if (diffX < 0 && currentScreen >= (max_screens)) {
			if (Math.abs(diffX) > (screenWidth >> 1)) {
				diffX = -(screenWidth>>1);
			}
		}
	}
	public void pointerReleased(int x, int y) {
		if( !isFromPointerPress){
			return ;
		}
		if (isAnimating)
			return;
		pointerReleased = true;
		lastX = 0;
		draggedX = 0;
		// A move under 10 pixels counts as a tap on a box.
		if (Math.abs(diffX) < 10) {
			checkSelectedBox(x, y);
		}
		
		pointerReleasedForDots(x, y);
		
		// A page switch needs movement beyond the threshold (72 for width 480) and a neighbouring
		// page in that direction; otherwise the page snaps back.
		if (Math.abs(diffX) > MOVEMENT_THREASHHOLD) {
			if ((currentScreen) > 0 && (diffX > 0)) {
				hasSwitchedScreen = true;
			} else if ((currentScreen < max_screens) && (diffX < 0)) {
				hasSwitchedScreen = true;
			} else {
				hasSwitchedScreen = false;
			}
		} else {
			hasSwitchedScreen = false;
		}

	}

	private void pointerReleasedForDots(int x, int y) {

		int dotWidth = selectedDotImage.getWidth();
		int totalDotsWidth = (max_screens * unselectedDotImage.getWidth()) + (max_screens * PADDING_OF_DOTS) + dotWidth;
		int startX = (screenWidth - totalDotsWidth) >> 1;
		for (int i = 0; i <= max_screens; i++) {
			if (i == currentScreen) {
				if (Util.isInRect(startX, DOTS_Y_POSITION, selectedDotImage.getWidth(), selectedDotImage.getHeight(), x, y)) {
					currentScreen = i;
				}
				startX += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			} else {
				if(Util.isInRect(startX, DOTS_Y_POSITION, selectedDotImage.getWidth(), selectedDotImage.getHeight(), x, y)){
					if(currentScreen < i){
						// Tapping a later dot moves the selection by whole pages, capped at 49: 4
						// to dot 5 gives 49, and 7 would give 52, so it becomes 49. Moving back is
						// floored at 0.
						if(selectedIndex+(i-currentScreen)*totalBoxes < MAX_CHALLANGES){
							selectedIndex += (i-currentScreen)*totalBoxes;
						}else{
							selectedIndex = MAX_CHALLANGES-1;
						}
					}else if(currentScreen > i){
						if(selectedIndex-(currentScreen-i)*totalBoxes > 0){
							selectedIndex -= (currentScreen-i)*totalBoxes;
						}else{
							selectedIndex =0;
						}
					}
					currentScreen = i;
				}
				startX += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
		}
	
	}

}
