/*
 * Shows in-game hint boxes that pause play. A hint is either a text box with a frame, animation or
 * bitmap, placed at the bottom or center of the screen, or a titled popup drawn by a separate
 * path. init and initForPopup lay out the box, pause the game and append a copy to the holder kept
 * by DragonsEmpireCanvas helpAdd; the visible instance then mirrors the head of that queue. paint
 * runs every frame: until updateVikingsHelp ends the slide, only the graphic moves, and after that
 * the text is drawn beside it. setIsActive(false) loads the next queued entry and drops the head;
 * when the last entry goes, it resumes GAME_PLAY.
 */
package com.garlevel.dragondefense.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public class Help {

	/**
	 * Shared by all instances; each constructor overwrites it with Constant.portSingleValue(10),
	 * so the initial 10 only holds until the first Help is built.
	 */
	private static int PADDING_ANIM_BOX = 10;
	private final static int padding = 10;
	/**
	 * queen_Orignal_X and queen_Orignal_Y are the left and bottom edges of the box; every draw
	 * call spans from queen_Orignal_Y - totalheight up to queen_Orignal_Y. current_X is the moving
	 * x used while the entry slide runs.
	 */
	private int queen_Orignal_X, queen_Orignal_Y, current_X, current_Y,
			totalheight;
	private GAnim gAnim;
	private Bitmap image;
	private int imgWidth;
	private GTantra gTantra;
	private int frameId;
	private Object object;
	private boolean isActive = false;
	private String text;
	private int prevTurn;
	private int objectType = 0;// 1 --> gTantra; 2-->gAnim; 3-->image;
	private GFont gFont;

	private boolean isPressFireVisible = true;
	private boolean isApplyTapforPopupMenu = false;
	
	private boolean isEnemy  = false;
	/**
	 * Incremented once per paint; the prompt shows while blinkCounter % 17 is 0 to 10, which is 11
	 * frames out of every 17.
	 */
	int blinkCounter;
	/**
	 * Set by updateVikingsHelp once the slide finishes; after that the draw methods place the
	 * graphic at xStart_animBox and also draw the text.
	 */
	boolean isAnimOver;

	/**
	 * Resting x of the graphic, and also an input to the text wrap width in the init methods, so
	 * its previous value affects the next layout.
	 */
	private int xStart_animBox;
	private boolean isCenter = true;
	int imgHeight = 0;
	String titleStr;
	/**
	 * Left edge and width of the titled box drawn by paintNewItem; set by initWithOutAdd, or by
	 * paintNewItem when x is still 0.
	 */
	private int x, widthNewItemHolBox;

	/**
	 * The x and y arguments are overwritten: the box always starts at x -1, with its bottom a
	 * quarter font line above the screen bottom.
	 */
	public Help(int x, int y, GFont gFont) {
		this.queen_Orignal_X = x;
		this.queen_Orignal_Y = y;
		queen_Orignal_Y = Constant.HEIGHT - (gFont.getFontHeight() >> 2);
		queen_Orignal_X = -1;

		this.gFont = gFont;
		PADDING_ANIM_BOX = Constant.portSingleValue(10);
		load();
	}

	/**
	 * Shows a hint and appends a copy of it to the shared queue. When the queue already holds an
	 * entry, this instance then reloads itself from the head, so the visible box always shows
	 * element 0 and the new hint waits its turn.
	 */
	public void init(Object obg, String str, boolean isLoad, int frameId,
			boolean isPressFireVisible, boolean applyTapforPopupMenu, boolean isEnemy, boolean isCenter) {

		// the game pauses while a hint shows
		DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
		this.isCenter = isCenter;
		this.titleStr = null;
		
		this.isEnemy = isEnemy;
		
		this.isApplyTapforPopupMenu = applyTapforPopupMenu;
		this.object = obg;
		this.isPressFireVisible = isPressFireVisible;
		// Reset so that an object of none of the three types leaves a zero-sized graphic;
		// objectType keeps its earlier value in that case.
		imgHeight = 0;
		imgWidth = 0;
		if (isLoad) {
			this.load();
		}
		if (obg instanceof GTantra) {
			gTantra = (GTantra) obg;
			objectType = 1;
			this.frameId = frameId;
			imgWidth = gTantra.getFrameWidth(frameId);
			imgHeight = gTantra.getFrameHeight(frameId);
		} else if (obg instanceof GAnim) {
			gAnim = (GAnim) obg;
			objectType = 2;
			imgWidth = gAnim.getCurrentFrameWidth();
			imgHeight = gAnim.getCurrentFrameHeight();
		} else if (obg instanceof Bitmap) {
			image = (Bitmap) obg;
			objectType = 3;
			imgWidth = image.getWidth();
			imgHeight = image.getHeight();
		}
		this.text = str;

		// xStart_animBox still holds the previous layout's value here; it is recomputed only at
		// the end of this method, or by initWithOutAdd for a titled head of the queue.
		String[] arr = gFont.getBoxString(
				text,
				Constant.WIDTH
						- ((xStart_animBox >> 1) + imgWidth + PADDING_ANIM_BOX + padding),
				-1);

		totalheight = arr.length * gFont.getFontHeight();

		System.out.println("===============hight  : " + totalheight);
		// Example with font height 20, 3 wrapped lines and imgHeight 40: 60 is not below 50, so
		// the height becomes 60 + 5 = 65. With an 80 pixel image it becomes 80 + 10 = 90 instead.
		if (totalheight < imgHeight + padding) {
			totalheight = imgHeight + padding;
		} else {
			totalheight = gFont.getFontHeight() * arr.length
					+ (gFont.getFontHeight() >> 2);
		}

		if (isCenter) {
			// Centered case: with HEIGHT 480 and totalheight 65, the bottom edge is 240 + 32 = 272
			// and the box spans 207 to 272.
			queen_Orignal_Y = (Constant.HEIGHT >> 1) + (totalheight >> 1);
		} else {
			queen_Orignal_Y = (Constant.HEIGHT - (gFont.getFontHeight() >> 2));
		}

		// ====================addHistory======================
		isActive = true;

		// Adds five pixels of gap between graphic and text; this happens after the wrap width
		// above has already been computed.
		imgWidth += 5;

		// Queue not empty: append a fresh copy, then make this instance show the head. The copy is
		// built with initWithOutAdd, so it does not enqueue itself again.
		if (DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() >= 1) {
			Help his = new Help(0, Constant.HEIGHT
					- (Constant.HEIGHT >> 4), Constant.GFONT_SOFTKEY);
			his.setTitleStr(titleStr);
			his.setIsApplyTapforPopupMenu(this.isApplyTapforPopupMenu);
			his.setIsEnemy(this.isEnemy);
			his.initWithOutAdd(object, text, isLoad, frameId,
					isPressFireVisible, isCenter);

			DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder().addElement(his);

			his = (Help) DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder()
					.elementAt(0);

			this
			.setTitleStr(his.titleStr);
			this.setIsEnemy(his.isEnemy());

			// isTouchMode is passed as isPressFireVisible, so outside touch mode the reloaded head
			// is laid out as text only.
			this.initWithOutAdd(his.getObject(), his.getText(), his
					.isAnimOver(), his.getFrameId(),
					DragonsEmpireCanvas.isTouchMode(), his.isCenter);
		} else {
			Help his = new Help(0, Constant.HEIGHT
					- (Constant.HEIGHT >> 4), Constant.GFONT_SOFTKEY);
			his.setTitleStr(titleStr);
			his.setIsApplyTapforPopupMenu(this.isApplyTapforPopupMenu);
			his.setIsEnemy(this.isEnemy);
			his.initWithOutAdd(object, text, isLoad, frameId,
					isPressFireVisible, isCenter);
			DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder().addElement(his);
		}

		// Runs after the possible reload from the head, so it uses the head's titleStr and
		// imgWidth.
		if (titleStr == null)
			xStart_animBox = queen_Orignal_X + 3
					+ ((imgWidth + PADDING_ANIM_BOX) >> 1);
	}
	
	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	/**
	 * Like init, but for a titled popup: titled text wraps to a fixed width, and the queued copy
	 * gets isEnemy and the tap flag forced to false.
	 */
	public void initForPopup(Object obg, String titleStr, String newText,
			boolean isLoad, int frameId, boolean isPressFireVisible,
			boolean isCenter) {

		DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
		this.isCenter = isCenter;
		
		this.titleStr = titleStr;
		
		this.object = obg;
		
		this.isEnemy = false;
		
		this.isPressFireVisible = isPressFireVisible;
		imgHeight = 0;
		imgWidth = 0;
		if (isLoad) {
			this.load();
		}
		if (obg instanceof GTantra) {
			gTantra = (GTantra) obg;
			objectType = 1;
			this.frameId = frameId;
			imgWidth = gTantra.getFrameWidth(frameId);
			imgHeight = gTantra.getFrameHeight(frameId);
		} else if (obg instanceof GAnim) {
			gAnim = (GAnim) obg;
			objectType = 2;
			imgWidth = gAnim.getCurrentFrameWidth();
			imgHeight = gAnim.getCurrentFrameHeight();
		} else if (obg instanceof Bitmap) {
			image = (Bitmap) obg;
			objectType = 3;
			imgWidth = image.getWidth();
			imgHeight = image.getHeight();
		}

		this.text = newText;
		String[] arr = null;
		if (titleStr != null) {

			// Titled text wraps to WIDTH/2 + WIDTH/4, for example 240 on a screen 320 pixels wide.
			arr = gFont.getBoxString(text, (Constant.WIDTH >> 1)
					+ (Constant.WIDTH >> 2), -1);
		} else {
			arr = gFont.getBoxString(
					text,
					Constant.WIDTH
							- ((xStart_animBox >> 1) + imgWidth + PADDING_ANIM_BOX + padding),
					-1);
		}
		totalheight = gFont.getFontHeight() * arr.length;

		if (titleStr == null) {
			if (totalheight < imgHeight + padding) {
				totalheight = imgHeight + padding;
			}
		}

		if (isCenter) {
			if (titleStr != null) {
				// Raises the bottom edge by half of one font line plus the image height, leaving
				// room above the text for the image and title.
				queen_Orignal_Y = (Constant.HEIGHT >> 1)
						+ (totalheight >> 1)
						+ ((gFont.getFontHeight() + this.imgHeight) >> 1);
			} else {
				queen_Orignal_Y = (Constant.HEIGHT >> 1) + (totalheight >> 1);
			}
		} else {
			queen_Orignal_Y = (Constant.HEIGHT - (gFont.getFontHeight() >> 2));
		}

		// ====================addHistory======================
		isActive = true;

		imgWidth += 5;

		if (DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() >= 1) {
			Help his = new Help(0, Constant.HEIGHT
					- (Constant.HEIGHT >> 4), Constant.GFONT_SOFTKEY);
			his.setTitleStr(this.titleStr);
			// Cleared so that the reload below takes its title only from the queue head.
			this.titleStr= null;
			his.setIsApplyTapforPopupMenu(false);
			his.setIsEnemy(false);
			his.initWithOutAdd(object, text, isLoad, frameId,
					isPressFireVisible, isCenter);

			DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder().addElement(his);

			his = (Help) DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder()
					.elementAt(0);

			this.setIsEnemy(his.isEnemy());
			this.setTitleStr(his.titleStr);
			this.initWithOutAdd(his.getObject(), his.getText(), his
					.isAnimOver(), his.getFrameId(),
					DragonsEmpireCanvas.isTouchMode(), his.isCenter);
		} else {
			Help his = new Help(0, Constant.HEIGHT
					- (Constant.HEIGHT >> 4), Constant.GFONT_SOFTKEY);
			his.setTitleStr(titleStr);
			his.setIsApplyTapforPopupMenu(false);
			his.setIsEnemy(false);
			his.initWithOutAdd(object, text, isLoad, frameId,
					isPressFireVisible, isCenter);
			DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder().addElement(his);
		}
		

	}

	/**
	 * Lays out this instance without touching the queue. init, initForPopup and setIsActive use it
	 * to build queued copies and to load the head. It still pauses the game.
	 */
	public void initWithOutAdd(Object obg, String str, boolean isLoad,
			int frameId, boolean isPressFireVisible, boolean isCenter) {

		DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
		this.isCenter = isCenter;
		this.object = obg;
		this.isPressFireVisible = isPressFireVisible;
		imgHeight = 0;
		imgWidth = 0;
		if (isLoad) {
			this.load();
		}
		// With isPressFireVisible false the graphic is not measured, imgWidth and imgHeight stay
		// 0, and paint falls back to text only.
		if (isPressFireVisible) {
			if (obg instanceof GTantra) {
				gTantra = (GTantra) obg;
				objectType = 1;
				this.frameId = frameId;
				imgWidth = gTantra.getFrameWidth(frameId);
				imgHeight = gTantra.getFrameHeight(frameId);
			} else if (obg instanceof GAnim) {
				gAnim = (GAnim) obg;
				objectType = 2;
				imgWidth = gAnim.getCurrentFrameWidth();
				imgHeight = gAnim.getCurrentFrameHeight();
			} else if (obg instanceof Bitmap) {
				image = (Bitmap) obg;
				objectType = 3;
				imgWidth = image.getWidth();
				imgHeight = image.getHeight();
			}
		}

		this.text = str;

		String[] arr = null;
		if (titleStr != null) {
			// For WIDTH 320: x = 40 - 10 = 30 and width = 160 + 80 + 20 = 260, leaving a 30 pixel
			// margin on both sides.
			x = (Constant.WIDTH >> 3) - (Constant.WIDTH >> 5);
			widthNewItemHolBox = (Constant.WIDTH >> 1) + (Constant.WIDTH >> 2)
					+ (Constant.WIDTH >> 4); // 13/16 of total width
			arr = gFont.getBoxString(str, widthNewItemHolBox, -1);
		} else {
			arr = gFont.getBoxString(
					str,
					Constant.WIDTH
							- ((xStart_animBox >> 1) + imgWidth + PADDING_ANIM_BOX + padding),
					-1);
		}
		totalheight = gFont.getFontHeight() * arr.length;

		if (titleStr == null) {

			// Bottom-anchored boxes get a quarter line plus padding of extra height. Centered
			// boxes get only the quarter line, and only when the text is taller than the graphic.
			if (!isCenter)
				totalheight = (gFont.getFontHeight() * arr.length)
						+ (gFont.getFontHeight() >> 2) + padding;

			if (totalheight < imgHeight + padding) {
				totalheight = imgHeight + padding;
			} else {
				if (isCenter)
					totalheight = (gFont.getFontHeight() * arr.length)
							+ (gFont.getFontHeight() >> 2);
			}
		}

		// Text-only boxes are padding pixels shorter.
		if (!isPressFireVisible)
			totalheight -= padding;
		if (isCenter) {
			if (titleStr != null) {
				queen_Orignal_Y = (Constant.HEIGHT >> 1)
						+ (totalheight >> 1)
						+ ((gFont.getFontHeight() + this.imgHeight) >> 1);
			} else {
				queen_Orignal_Y = (Constant.HEIGHT >> 1) + (totalheight >> 1);
			}
		} else {
			queen_Orignal_Y = (Constant.HEIGHT - (gFont.getFontHeight() >> 2));
		}

		// ====================addHistory======================
		isActive = true;

		if (titleStr != null) {
			// Titled: the graphic is centered horizontally. Untitled: with queen_Orignal_X -1,
			// imgWidth 45 and PADDING_ANIM_BOX 10, x = -1 + 3 + 27 = 29.
			xStart_animBox = (Constant.WIDTH >> 1) - (imgWidth >> 1);
		} else {
			xStart_animBox = queen_Orignal_X + 3
					+ ((imgWidth + PADDING_ANIM_BOX) >> 1);
		}

	}

	/**
	 * Clears the tap flag and the centering, so a later layout anchors to the bottom unless
	 * isCenter is set again.
	 */
	public void reset() {
		this.isApplyTapforPopupMenu = false;
		this.isCenter = false;

	}

	public void setAnimOver(boolean isOver) {
		this.isAnimOver = isOver;
	}
	

	/**
	 * Calls load only when the given turn differs from prevTurn.
	 */
	public void setWhoesTurn(int whoesTurn) {
		if (prevTurn != whoesTurn) {
			load();
		}
	}

	/**
	 * Titled entries are drawn entirely by paintNewItem. Otherwise the box spans the full width
	 * plus 2 pixels. It is tinted dark green with a yellow outline, or dark red with a red outline
	 * for enemy hints.
	 */
	public void paint(Canvas canvas, Paint paint) {
		
		if(titleStr != null){
			paintNewItem(canvas, paint);
			return;
		}
		
		
		
		blinkCounter++;

		int textHeight = gFont.getFontHeight() ;

		gFont.setColor(1);  // TODO chack color
		
		
		if(titleStr != null ){
			paint.setColor(0xFF000000);
			GraphicsUtil.fillRect(queen_Orignal_X, queen_Orignal_Y - totalheight- ((gFont.getFontHeight() >> 1) + (textHeight << 1)), gFont.getCharWidth('A') * titleStr.length(), (gFont.getFontHeight() >> 1) + (textHeight << 1), canvas, paint);
			
			
			paint.setColor(0xFFFFFF00);
			
			GraphicsUtil.drawRect(queen_Orignal_X, queen_Orignal_Y - totalheight- ((gFont.getFontHeight() >> 1) + (textHeight << 1)), gFont.getCharWidth('A') * titleStr.length(), (gFont.getFontHeight() >> 1) + (textHeight << 1), canvas, paint);
			
			
			gFont.drawString(canvas,titleStr, queen_Orignal_X , queen_Orignal_Y - totalheight- ( gFont.getFontHeight() + (gFont.getFontHeight() >> 1) + (textHeight >> 1))  , 0 , paint);
			if (isPressFireVisible && blinkCounter % 17 <= 10) {
				gFont
						.drawString(canvas, (String) DragonsEmpireCanvas
								.getInstance().getLocalizedText().getVector()
								.elementAt(86), Constant.WIDTH >> 1,
								queen_Orignal_Y +( gFont.getFontHeight() ), 272, paint);
			}
		}
		// The prompt is localized string 86, drawn at mid-screen x one font line below the box
		// bottom.
		if (isPressFireVisible) {
			if(titleStr == null){
				// blinking "press fire" prompt
				if (blinkCounter % 17 <= 10) {
					gFont
							.drawString(canvas, (String) DragonsEmpireCanvas
									.getInstance().getLocalizedText().getVector()
									.elementAt(86), Constant.WIDTH >> 1,
									queen_Orignal_Y +( gFont.getFontHeight() ), 272, paint);
				}
			}
		}

		// This outline uses whatever color paint already holds; the fill and the outline below
		// then paint over it.
		GraphicsUtil.drawRect(queen_Orignal_X, queen_Orignal_Y - totalheight, Constant.WIDTH + 2, totalheight, canvas, paint);
		
		
		gFont.setColor(0);  // TODO chack color
		if (!isEnemy) {
			paint.setColor(0xFF092103);
		} else {
			paint.setColor(0xFF2C0506);
		}
		GraphicsUtil.fillRect(queen_Orignal_X, queen_Orignal_Y - totalheight, Constant.WIDTH + 2, totalheight, canvas, paint);
		if (!isEnemy) {
			paint.setColor(0xFFFADD01);
		} else {
			paint.setColor(0xFFFE053B);
		}
		GraphicsUtil.drawRect(queen_Orignal_X, queen_Orignal_Y - totalheight, Constant.WIDTH + 2, totalheight, canvas, paint);

		
		// With the prompt hidden, only the text is drawn, inset 5 pixels from the left.
		if (isPressFireVisible) {	
			if (objectType == 1) {
				drawFrame(canvas, paint);
			} else if (objectType == 2) {
				drawAnimation(canvas, paint);
			} else if (objectType == 3) {
				drawImage(canvas, paint);
			}
		} else {
			gFont.drawPage(canvas, text, queen_Orignal_X + 5, queen_Orignal_Y
					- totalheight, Constant.WIDTH - 5, totalheight,
					272, paint);
		}
		
		

	}

	/**
	 * During the slide only the frame is drawn, at current_X plus padding; the text appears once
	 * isAnimOver is set. The y is the box bottom raised by half of totalheight - imgHeight.
	 */
	private void drawFrame(Canvas canvas, Paint paint) {
		if (!isAnimOver) {
			updateVikingsHelp();

			gTantra.DrawFrame(canvas, frameId, current_X + padding, current_Y
					- ((totalheight - imgHeight) >> 1), 0);

		} else {
			gTantra.DrawFrame(canvas, frameId, xStart_animBox, queen_Orignal_Y
					- ((totalheight - imgHeight) >> 1), 0);

			gFont.drawPage(canvas, text, xStart_animBox + imgWidth, queen_Orignal_Y
					- totalheight, Constant.WIDTH
					- gTantra.getFrameWidth(frameId), totalheight,
					272, paint);
		}

	}

	/**
	 * A lighter green panel sits behind the animation. It is inset 3 pixels from the left and 4
	 * from the top and bottom, and is imgWidth plus both paddings wide. The text starts right
	 * after the panel.
	 */
	private void drawAnimation(Canvas canvas, Paint paint) {

		paint.setColor(0xFF507B2C);
		GraphicsUtil.fillRect(queen_Orignal_X + 3, queen_Orignal_Y- totalheight + 4, imgWidth + PADDING_ANIM_BOX + padding,
				totalheight - (4 << 1), canvas, paint);

		
		if (!isAnimOver) {
			updateVikingsHelp();
			
			gAnim.renderOnPause(canvas, current_X + (imgWidth >> 1)  + PADDING_ANIM_BOX, current_Y - (((totalheight - imgHeight) >> 1) + (imgHeight >> 3)), 0, true);
		} else {
			gAnim.renderOnPause(canvas,
							xStart_animBox, queen_Orignal_Y
									- (((totalheight - imgHeight) >> 1) + (imgHeight >> 3)),
							0, true);
			gFont.drawPage(canvas, text, imgWidth + PADDING_ANIM_BOX + padding,
					queen_Orignal_Y - totalheight, Constant.WIDTH
							- ((xStart_animBox >> 1) + imgWidth + PADDING_ANIM_BOX + padding),
					totalheight, 272, paint);
		}

	}

	/**
	 * Paints the box again, 5 pixels taller than the one paint drew, over it.
	 */
	private void drawImage(Canvas canvas, Paint paint) {
		

		paint.setColor(isEnemy ? 0xFF2C0506 : 0xFF092103);
		GraphicsUtil.fillRect(queen_Orignal_X, queen_Orignal_Y - (totalheight + 5), Constant.WIDTH + 2, totalheight + 5, canvas, paint);
		
		paint.setColor(isEnemy ? 0xFFFE053B : 0xFFFADD01);
		GraphicsUtil.drawRect(queen_Orignal_X, queen_Orignal_Y - (totalheight + 5), Constant.WIDTH + 2, totalheight + 5, canvas, paint);
	
		
		if (!isAnimOver) {
			
			updateVikingsHelp();
			GraphicsUtil.drawBitmap(canvas, image, current_X + 5, current_Y - ((totalheight - imgHeight) >> 1),
					9);

		} else {
			
			GraphicsUtil.drawBitmap(canvas, image,
							xStart_animBox + 5 - 5, queen_Orignal_Y
									- ((totalheight - imgHeight) >> 1),
							9);

			gFont.drawPage(canvas, text, xStart_animBox + image.getWidth(),
					queen_Orignal_Y - totalheight, Constant.WIDTH
							- ((xStart_animBox >> 1) + imgWidth + PADDING_ANIM_BOX + padding),
					totalheight, 272,paint);
		}

	}

	/**
	 * Box height is the text height plus the image height plus one font line, and a black strip of
	 * imgHeight sits directly above the text. Only frame and bitmap content is drawn here; a GAnim
	 * gets only the box.
	 */
	private void paintNewItem(Canvas canvas, Paint paint) {

		blinkCounter++;
		gFont.setColor(0);
		final int heightNewItemHolBox = totalheight + imgHeight + gFont.getFontHeight();
		// Fallback when initWithOutAdd did not set the titled geometry: a 1/8 margin and 3/4
		// width.
		if (x == 0) {
			if(titleStr != null){
				x = (Constant.WIDTH >> 3);
				xStart_animBox = (Constant.WIDTH >> 1) - (imgWidth >> 1);
				widthNewItemHolBox = (Constant.WIDTH >> 1) + (Constant.WIDTH >> 2);
			}
		}

		paint.setColor(0xFF092103);
		GraphicsUtil.fillRect(x, queen_Orignal_Y - heightNewItemHolBox, widthNewItemHolBox, heightNewItemHolBox, canvas, paint);

		paint.setColor(0xFF000000);
		GraphicsUtil.fillRect(x, queen_Orignal_Y - (totalheight + imgHeight), widthNewItemHolBox, imgHeight, canvas, paint);

		paint.setColor(0xFFFADD01);
		GraphicsUtil.drawRect(x, queen_Orignal_Y - heightNewItemHolBox, widthNewItemHolBox, heightNewItemHolBox, canvas, paint);

		if (isPressFireVisible) {	
			if (objectType == 1) {
				
				drawFrameNewItem(canvas, paint);
			} else if (objectType == 3) {
				drawImageNewItem(canvas, paint);
			}
		} else {
			gFont.drawPage(canvas, text, queen_Orignal_X + 5, queen_Orignal_Y
					- totalheight, Constant.WIDTH - 5, totalheight,
					272, paint);
		}

	}

	private void drawFrameNewItem(Canvas canvas, Paint paint) {

		gTantra.DrawFrame(canvas, frameId, xStart_animBox, queen_Orignal_Y - ((totalheight - imgHeight) >> 1),
				0);

		gFont.drawPage(canvas, text, xStart_animBox + imgWidth, queen_Orignal_Y - totalheight, (Constant.WIDTH >> 1) + (Constant.WIDTH >> 2) - (imgWidth + 5), totalheight,
				272, paint);

	}

	private void drawImageNewItem(Canvas canvas, Paint paint) {
		
		if(titleStr != null){
			gFont.setColor(1);
			final int widthTitle = (Constant.WIDTH >> 1) - (gFont.getStringWidth(titleStr) >> 1);
			// The x is WIDTH/2 minus half the string width, plus 2. Headline string 67 sits two
			// font lines plus the image height above the text top, and the title sits one font
			// line plus the image height above it.
			gFont.drawString(canvas,(String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(67), ((Constant.WIDTH >> 1) - (gFont.getStringWidth((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(67)) >> 1)+2), queen_Orignal_Y - totalheight- (gFont.getFontHeight() + gFont.getFontHeight() + image.getHeight()  ) , 0 , paint);
			gFont.drawString(canvas,titleStr,  widthTitle, queen_Orignal_Y - totalheight- ( gFont.getFontHeight() + image.getHeight() ) , 0 , paint);
			if(isPressFireVisible){
				if(blinkCounter % 17 <= 10){
					gFont.drawString(canvas, (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(86), (( Constant.WIDTH >> 1) - (gFont.getStringWidth((String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(86)) >> 1)),  queen_Orignal_Y, 0 , paint);
				}
			}
		}
		
		// The bitmap is centered horizontally at the top of the black strip.
		GraphicsUtil.drawBitmap(canvas, image, (Constant.WIDTH>>1)-(image.getWidth()>>1), queen_Orignal_Y - (totalheight + imgHeight),
				0);

		gFont.setColor(0);
		gFont.drawPage(canvas, text, x, queen_Orignal_Y - totalheight, widthNewItemHolBox, totalheight, 272, paint);

	}

	private void load() {

	}

	public void unload() {

	}

	/**
	 * Moves current_X 48 pixels left per call until it reaches queen_Orignal_X, then sets
	 * isAnimOver. For example, starting at 100 with target -1 it goes to 52, then 4, then -44, and
	 * the third call ends the slide.
	 */
	public void updateVikingsHelp() {
		if (current_X > queen_Orignal_X) {

			current_X = current_X - 48;

		}

		if (current_X <= queen_Orignal_X) {

			this.isAnimOver = true;

		}
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * Deactivating advances the shared queue. Element 1 is loaded into this instance before
	 * element 0 is removed, so the order of these checks matters. With queue [A, B] this shows B
	 * and leaves [B]. A second call sees count 1, resumes GAME_PLAY, clears isActive and leaves
	 * the queue empty. Activating only sets the flag.
	 */
	public void setIsActive(boolean isActive) {
		if (!isActive) {
			
			if (DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() > 1) {

				Help his = (Help) DragonsEmpireCanvas.getInstance().helpAdd
						.getHelpHolder().elementAt(1);
				
				this.setTitleStr(his.titleStr);
				this.setIsEnemy(his.isEnemy());
				this.initWithOutAdd(his.getObject(), his.getText(), his
						.isAnimOver(), his.getFrameId(), DragonsEmpireCanvas
						.isTouchMode(), his.isCenter);
			}

			if (DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() == 1) {
				// back to play
				DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				this.isActive = isActive;
			}
			if (DragonsEmpireCanvas.getInstance().helpAdd.getHelpCount() > 0) {
				DragonsEmpireCanvas.getInstance().helpAdd.getHelpHolder().removeElementAt(
						0);
			}
			// On level 0, while the flag is 1, this queues two more hints through the engine's
			// help and moves the cursor onto the first dragon's spawn cell. It then increments the
			// flag, so the condition no longer holds.
			if(Constant.CURRENT_LEVEL_ID == 0 && Constant.HELP_DIMOND_FOR_LEVEL_1_ONLY == 1){
				DragonsEmpireEngine.getInstance().help.init( new GAnim(DragonsEmpireEngine.getgTantraNeutralDragon(), 11), (String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(65), true, 0, DragonsEmpireCanvas.isTouchMode(), false, false, true);
				DragonsEmpireEngine.getInstance().help.init( Constant.IMG_TOTAL_POPUP[0][0].getImage(), (String)DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(66), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
				
				DragonsEmpireEngine.getInstance().isTouchHappened = false;
				Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo.getCurrentCol(((Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(0)).getxSpone()));
				Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo.getCurrentRow(((Dragon) DragonsEmpireEngine.getInstance().getDragons().elementAt(0)).getySpone()));
				
				Constant.HELP_DIMOND_FOR_LEVEL_1_ONLY++;
				
			}
		} else {
			this.isActive = isActive;
		}

	}

	public int getFrameId() {
		return frameId;
	}

	public Object getObject() {
		return object;
	}

	public String getText() {
		return text;
	}

	public boolean isAnimOver() {
		return isAnimOver;
	}

	public boolean isApplyTapforPopupMenu() {
		return isApplyTapforPopupMenu;
	}

	public void setIsApplyTapforPopupMenu(boolean isApplyTapforPopupMenu) {
		this.isApplyTapforPopupMenu = isApplyTapforPopupMenu;
	}

	public boolean isEnemy() {
		return isEnemy;
	}

	public void setIsEnemy(boolean isEnemy) {
		this.isEnemy = isEnemy;
	}

}
