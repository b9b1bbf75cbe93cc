/*
 * Word-wraps one message to the screen width less 10 px and centres the wrapped block vertically.
 * After reset() the block slides in from the right edge over frames of WIDTH/8. On every paint,
 * the right soft key is shown only while LevelGenerator reports a next level. The soft keys change
 * the game state in the same way as the game-over screen.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;
import com.garlevel.helper.CustomCanvas;

public class GameOverLevel extends CustomCanvas implements CustomEventListener{

	public static final int PADDING_Y	= 10;
	
	public static final int PADDING		= 5;
	
	private String[] elements;
	
	private int textHeight;
	
	private int animBoxX, animTextX;
	
	private int startY;
	
	private boolean animate;
	
	private GFont gfont;
	
	public GameOverLevel( String text, Object _minY, Object _maxY){
		super( _minY, _maxY);
		
		gfont = Constant.GFONT;
		
		setText( text);
		setListener(this);
	}
	
	private void setText( String text){
		
		int maxPageWidth = Constant.WIDTH - 10;
		
		LineEnumeration lineEnumeration = new LineEnumeration(
				gfont, text,
				maxPageWidth);
		
		elements = lineEnumeration.wrapText(text, maxPageWidth);
		
		// Block height is the line count times the font height plus 20; for example 3 lines of
		// height 20 give 80.
		textHeight = elements.length * gfont.getFontHeight() + 20;
		// Centres the block; with HEIGHT 480 and textHeight 80 the top is (480 - 80) / 2 = 200.
		startY = ( Constant.HEIGHT - textHeight) >> 1;
		
	}
	
	public void reset(){
		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		
		// Before the first reset, animate is false and animTextX is 0, so the text is drawn in
		// place without a slide.
		animate = true;
	}
	
	public void animationMenu(Canvas c, Paint p){
		
		if( animate){
			animBoxX += (Constant.WIDTH / 8 );
			animTextX -= (Constant.WIDTH / 8 );
			
			if( animBoxX >= 0){
				animate = false;
				// Snapping to 0 removes any leftover offset when WIDTH is not a multiple of 8.
				animTextX = 0;
			}
		}
	}
	
	
	@Override
	protected void paint(Canvas c, Paint p) {
		
		
		// Checked on every frame, so the key's visibility follows level changes made while this
		// screen is showing.
		if(DragonsEmpireCanvas.getInstance().dragonsEmpireEngine.getLevelGenerator().isNextLevelThere()){
			
		
		setVisible_rsk(true);
		}else{
			
 

		setVisible_rsk(false);
		}
		
		animationMenu(c, p);
		
		
		gfont.setColor(0);
		
		// The text is always drawn at animTextX, which the end of the slide sets to 0.
		gfont.drawPage(c, elements, animTextX, startY,
				   Constant.WIDTH, textHeight, 272, p);
	
	
	
	}

	@Override
	public void listenSoftKeys(int whichSoftKey) {
		switch (whichSoftKey) {
		case 0:
			DragonsEmpireCanvas.getInstance().setGameState(15);
			break;

		case 1:
			// Only game state 10 advances the level before loading state 24.
			if(DragonsEmpireCanvas.getInstance().getGameState()==10){
				DragonsEmpireEngine.getInstance().getLevelGenerator().nextLevel();
			}
			
			DragonsEmpireCanvas.getInstance().setGameState(24);
			DragonsEmpireCanvas.getInstance().loadUnloadCounter = 0;
			break;
		}
	}

	protected void keyPressed(int keyCode, int keyAction) {
	}

	@Override
	protected void pointerPressed(int x, int y) {
	}

	@Override
	protected void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void listenMenu(int selectedOption) {
	}

	@Override
	public void itemClicked(int itemIndex) {
		
		
	}
}
