/*
 * Full-screen black credits view that draws a title and, 25 px below it, a ScrollableBox holding
 * the credits text. Key, press and drag input go to the box. Releases do nothing. Soft key 1 or
 * item 1 switches the game to state 2.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.ScrollableBox;

public class Credits extends CustomCanvas implements CustomEventListener{
	
	private int _x, _y;
	private String title, str;
	public static final int MENU_PADDING_Y = 25;
	ScrollableBox scrollableBox ;
	
	public Credits(GFont gfont, String lsk, String rsk, String title, String str) {
		super(lsk, rsk);
		
		// The arrow image is loaded only while the ScrollableBox is built, then cleared again by
		// unload() at the end of the constructor.
		load();
		this.str = this.str;
		this.title = title;
		
		
		// The box height is the screen height minus the menu start offset, the soft-key strip and
		// the 25 px padding. With HEIGHT 480, start 150, soft keys 30: 480 - 180 - 25 = 275.
		scrollableBox = new ScrollableBox(str, gfont, Constant.WIDTH, (Constant.HEIGHT - (HandleMenu.MAIN_MENU_START_Y +  getSoftKeyHeight()))-MENU_PADDING_Y,
				 Constant.IMG_PAUSE_ARROW.getImage(), 0);
		setListener(this);
		
		unload();
	}

	public void itemClicked(int id) {
	
		if(id == 1)
			DragonsEmpireCanvas.getInstance().setGameState(2);
		
	}
	
	public void load(){
		Constant.IMG_PAUSE_ARROW.loadImage();
	}
	
	public void unload(){
		
		Constant.IMG_PAUSE_ARROW.clear();
	}

	
	protected void paint(Canvas g, Paint p) {
		p.setColor(Color.BLACK);
		GraphicsUtil.fillRect(0,0, Constant.WIDTH, Constant.HEIGHT, g, p);

		int width = Constant.WIDTH;
		int height = Constant.HEIGHT - (HandleMenu.MAIN_MENU_START_Y +  getSoftKeyHeight());
		_x = 0;
		_y = HandleMenu.MAIN_MENU_START_Y;

		Constant.GFONT.setColor(1);

		scrollableBox.paint(g ,_x, _y+ MENU_PADDING_Y, p);

		Constant.GFONT.setColor(0);
		Constant.GFONT
				.drawString(g, title, Constant.WIDTH >> 1, _y, 20, p);
		Constant.GFONT
		.drawString(g, title, Constant.WIDTH >> 1, _y, 20,  p);

		
	}
	
	/**
	 * Only the second argument, key, is passed to the box; keyCode is ignored.
	 */
	protected void keyPressed(int keyCode,int key){
		scrollableBox.keyPressed(key);
	}
	
	protected void pointerDragged(int x, int y) {
		
		scrollableBox.pointerDragged(x, y);
	}
	
	
	protected void pointerPressed(int x, int y) {
		
		scrollableBox.pointerPressed(x, y);
	}
	
	
	protected void pointerReleased(int x, int y) {
	
		
	}

	/**
	 * Soft key 1 leaves the screen and clears the arrow image again; other keys are ignored.
	 */
	public void listenSoftKeys(int keyType) {
		if (keyType == 1) {
			DragonsEmpireCanvas.getInstance().setGameState(2);
			unload();
		}
	}

	public void listenMenu(int id) {
		
	}

}
