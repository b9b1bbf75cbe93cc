/*
 * Lays out four power icons around a ring centre, paints them and tracks which one is selected for
 * the dragon. init() must run before paint() or any input. It places the icons above, right of,
 * below and left of the centre, picks a starting selection and fills the shared help panel. Keys
 * and touches both go through keyReleased(): a direction moves the selection, and a two-step
 * confirm hands the selected icon to the dragon's setPowerType(). The touch handlers hit-test the
 * icons and then reuse keyReleased() with fixed key codes.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.defense.dragon.Elixer;
import com.garlevel.dragondefense.help.Help;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;

public class PowerIconContainer {

	

	/**
	 * Arms the two-step confirm. It is set by the first confirm in keyReleased(), or by releasing
	 * on icon 2. It stays set when the dragon rejects the power, and is cleared once the power is
	 * applied.
	 */
	private boolean isSelectedPowerIcon = false;
	

	private int x, y;
	private int radius;
	private PowerIcon[] powerIcons;
	private GAnim gAnimPopup;
	/**
	 * Shared static help panel. PowerRing.paint() draws it, and every selection change here
	 * re-initialises it with that icon's image and localized text.
	 */
	public static Help help = new Help(0, Constant.HEIGHT - (Constant.HEIGHT >> 4), Constant.GFONT_SOFTKEY);
	private PowerIcon selectedPowerIcon;
	
	/**
	 * Set at init() in touch mode, so the first confirm applies the power straight away instead of
	 * only arming it.
	 */
	private boolean isFirstSelectedPowerIcon = false;
	/**
	 * Icon index last hit by pointerPressed(); -1 means none. pointerReleased() only reacts to a
	 * release on this same icon.
	 */
	private int selectionPowerIconId  = -1;
	/**
	 * Icon index of the previous touch. pointerReleased() compares it with selectionPowerIconId to
	 * tell a first tap from a repeated tap.
	 */
	private int selectionPowerIconIdPrevious = -1;
	
	
	
	
	public void reset() {
		
	}

	public void unload() {
		
	}
	public PowerIconContainer(PowerIcon[] powerIcons) {
		this.powerIcons = powerIcons;
	}

	/**
	 * Centres the container and sets up all four icons. The powerIcons array needs at least four
	 * entries. Each icon is moved out from the centre by half the frame-40 size minus half the
	 * frame-41 size.
	 */
	public void init(int centerX, int centerY, int ringRadius, int upgrateId) {
		
		this.x = centerX;
		this.y = centerY;
		this.radius = ringRadius;
		
		// Opening animation; paint() draws no icons until it is over.
		gAnimPopup = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 7);
		
		int frameWidth = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(40);
		int frameHeight = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameHeight(40);
		
		int frameWidthSelection = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(41);
		int frameHeightSelection = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameHeight(41);
		
		// Icon 0 sits above the centre. For example, frame 40 of height 60 and frame 41 of height
		// 40 give an offset of 30 - 20 = 10, so y - 10.
		powerIcons[0].setX(x);
		powerIcons[0].setY(y - ((frameHeight >> 1) - (frameHeightSelection >> 1)));
		powerIcons[0].setUpgrate(upgrateId);
		powerIcons[0].setGtantra(DragonsEmpireEngine.getgTantraGoldAndJuwel());
		
		powerIcons[1].setX(x + ((frameWidth >> 1) - (frameWidthSelection >> 1)));
		powerIcons[1].setY(y);
		powerIcons[1].setUpgrate(upgrateId);
		powerIcons[1].setGtantra(DragonsEmpireEngine.getgTantraGoldAndJuwel());
		
		powerIcons[2].setX(x);
		powerIcons[2].setY(y  + ((frameHeight >> 1) - (frameHeightSelection >> 1)));
		powerIcons[2].setUpgrate(upgrateId);
		powerIcons[2].setGtantra(DragonsEmpireEngine.getgTantraGoldAndJuwel());
		
		powerIcons[3].setX(x - ((frameWidth >> 1) - (frameWidthSelection >> 1)));
		powerIcons[3].setY(y);
		powerIcons[3].setUpgrate(upgrateId);
		powerIcons[3].setGtantra(DragonsEmpireEngine.getgTantraGoldAndJuwel());
		
		
		// Tutorial states for levels 1 and 2 preselect the icon the help text points at. Every
		// other state starts on icon 0.
		if(Constant.CURRENT_LEVEL_ID == 1 && Elixer.HELP_ELIXER0_AND_RING10 ==2){
			selectedPowerIcon = powerIcons[1];
			
			if(DragonsEmpireCanvas.isTouchMode()){
				isFirstSelectedPowerIcon = true;
				selectionPowerIconIdPrevious = 1;
				selectionPowerIconId = 1;
			}
			
			help.initWithOutAdd(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 39), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(1), false, 0, false, false);
		}else if (Constant.CURRENT_LEVEL_ID == 2 && Elixer.HELP_ELIXER0_AND_RING10 == 11){
			selectedPowerIcon = powerIcons[3];
			
			if(DragonsEmpireCanvas.isTouchMode()){
				isFirstSelectedPowerIcon = true;
				selectionPowerIconIdPrevious = 3;
				selectionPowerIconId = 3;
			}
			
			help.initWithOutAdd(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 13), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(2), false, 0, false, false);
		}else{
			selectedPowerIcon = powerIcons[0];
			
			if(DragonsEmpireCanvas.isTouchMode()){
				isFirstSelectedPowerIcon = true;
				selectionPowerIconIdPrevious = 0;
				selectionPowerIconId = 0;
			}
			
			help.initWithOutAdd(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 37), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(3), false, 0, false, false);
		}

	}

	

	/**
	 * Paints a translucent circle, then the opening animation. Once that is over it paints every
	 * icon, the selection frame on the selected icon, and in tutorial states an arrow.
	 */
	public void paint(Canvas c, Paint p) {
		p.setColor(0x551D6011);
		
		// Bounding box of the full circle: the top-left corner is the camera-relative centre minus
		// radius, and the side is 2 * radius.
		GraphicsUtil.drawArc(c,  x - Constant.CAMERA.getCamX() -  radius, y - Constant.CAMERA.getCamY() -  radius, radius << 1, radius << 1, 0, 360, p);
		
		gAnimPopup.renderOnPause(c, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);
		
		if(gAnimPopup.isAnimationOver()){
	
			for (int i = 0; i < powerIcons.length; i++) {
				powerIcons[i].paint(c, p);
			}
		
			DragonsEmpireEngine.getgTantraGoldAndJuwel().DrawFrame(c, 41, selectedPowerIcon.getX() - Constant.CAMERA.getCamX(), selectedPowerIcon.getY()- Constant.CAMERA.getCamY(), 0);
			
			// Level 0, and the two tutorial states that init() also checks, show the guide arrow
			// on the selected icon.
			if(Constant.CURRENT_LEVEL_ID == 0 || 
					(Constant.CURRENT_LEVEL_ID == 1 && Elixer.HELP_ELIXER0_AND_RING10 ==2) ||
					(Constant.CURRENT_LEVEL_ID == 2 && Elixer.HELP_ELIXER0_AND_RING10 ==11) 
					){
				DragonsEmpireEngine.getInstance().getgAnimArrow().renderOnPause(c, selectedPowerIcon.getX() - Constant.CAMERA.getCamX(), selectedPowerIcon.getY() - Constant.CAMERA.getCamY(), 0, true);
			}
		}
		
		
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
	

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Direction keys select icons 3, 1, 0 and 2 and refresh the help panel. The confirm branch
	 * below applies the selection.
	 */
	public void keyReleased(int keyCode){
		if (Util.isLeftPressed(keyCode)) {
			selectedPowerIcon = powerIcons[3];
			help.initWithOutAdd(new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 13), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(2), false, 0, false, false);
		} else if (Util.isRightPressed(keyCode)) {
			selectedPowerIcon = powerIcons[1];
			help.initWithOutAdd(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 39), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(1), false, 0, false, false);
		} else if (Util.isUpPressed(keyCode)) {
			selectedPowerIcon = powerIcons[0];
			help.initWithOutAdd(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 37), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(3), false, 0, false, false);
		} else if (Util.isDownPressed(keyCode)) {
			selectedPowerIcon = powerIcons[2];
			help.initWithOutAdd(DragonsEmpireEngine.getgTantraGoldAndJuwel().getModuleImage(0, 38), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(4), false, 0, false, false);
		} else if (Util.isFirePressed(keyCode)) {
			// First confirm only arms the choice, unless touch mode already set
			// isFirstSelectedPowerIcon.
			if(!isSelectedPowerIcon && !isFirstSelectedPowerIcon){
				selectionPowerIconIdPrevious = selectionPowerIconId;
				isSelectedPowerIcon = true;	
			}else{
				// If setPowerType() refuses, the choice stays armed and nothing is reset. With no
				// dragon, the code skips the call and goes straight to the reset.
				if (DragonsEmpireEngine.getInstance().getDragon() != null
						&& !DragonsEmpireEngine.getInstance().getDragon().setPowerType(selectedPowerIcon)){
					isSelectedPowerIcon = true;	
					return;
				}
				// Power applied, or no dragon: every selection flag and id returns to its idle
				// value.
				selectionPowerIconId = -1;
				selectionPowerIconIdPrevious = -1;
				isSelectedPowerIcon = false;
				isFirstSelectedPowerIcon = false;
			}
		} 
	}

	public void keyPressed(int keyCode, int repeatCount) {
		
	}

	/** Handling selection for all the powerIcons*/
	public void pointerPressed(int x1, int y1) {
		// The selection frame's width serves as both sides of a square hit box centred on each
		// icon. The icons are tested in order 0 to 3 and the first hit wins.
		int frameWidth = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(41);
		int iconX = powerIcons[0].getX(); 
		int iconY = powerIcons[0].getY();
		// Example: with an icon at (100, 50), frame width 40 and the camera at 0, the box spans x
		// 80–120 and y 30–70.
		if(Util.isInRect(iconX - frameWidth / 2 - Constant.CAMERA.getCamX(), iconY - frameWidth / 2 - Constant.CAMERA.getCamY(), frameWidth, frameWidth, x1, y1)){
			selectionPowerIconId = 0;
			keyReleased(0);
		}else {
			iconX = powerIcons[1].getX(); 
			iconY = powerIcons[1].getY();
			if(Util.isInRect(iconX - frameWidth / 2 - Constant.CAMERA.getCamX(), iconY - frameWidth / 2 - Constant.CAMERA.getCamY(), frameWidth, frameWidth, x1, y1)){
				selectionPowerIconId = 1;
				keyReleased(3);
			}else{
				iconX = powerIcons[2].getX(); 
				iconY = powerIcons[2].getY();
				if(Util.isInRect(iconX - frameWidth / 2 - Constant.CAMERA.getCamX(), iconY - frameWidth / 2 - Constant.CAMERA.getCamY(), frameWidth, frameWidth, x1, y1)){
					selectionPowerIconId = 2;
					// Icon 2 also records itself as the previous icon, so its release is never
					// treated as a new tap.
					selectionPowerIconIdPrevious = 2;
					keyReleased(1);
				}else{
					iconX = powerIcons[3].getX(); 
					iconY = powerIcons[3].getY();
					if(Util.isInRect(iconX - frameWidth / 2 - Constant.CAMERA.getCamX(), iconY - frameWidth / 2 - Constant.CAMERA.getCamY(), frameWidth, frameWidth, x1, y1)){
						selectionPowerIconId = 3;
						keyReleased(2);
					}
				}
			}
		}
	}
	

	public void pointerDragged(int x1, int y1) {
		
	}
	/** This function handles the part where we click on any other 
	 * Powericon is equal to Powericon on which it was touched , that time only both equal and it will set that PowerIcon.*/
	public void pointerReleased(int x1, int y1){
		// Acts only when the release lands on the same icon as the press. A tap on a newly chosen
		// icon just records it; a repeated tap forwards key code 5 to keyReleased().
		int frameWidth = DragonsEmpireEngine.getgTantraGoldAndJuwel().getFrameWidth(41);
		int iconX;
		int iconY;
		for (int i = 0; i < powerIcons.length; i++) {
			iconX = powerIcons[i].getX(); 
			iconY = powerIcons[i].getY();
			if(i == selectionPowerIconId && Util.isInRect(iconX - frameWidth / 2 - Constant.CAMERA.getCamX(), iconY - frameWidth / 2 - Constant.CAMERA.getCamY(), frameWidth, frameWidth, x1, y1)){
				if(selectionPowerIconId == 2){
					isSelectedPowerIcon = true;
				}
				// With previous 0 and current 1, the release only stores 1. Releasing on icon 1
				// again then reaches keyReleased(5).
				if(selectionPowerIconIdPrevious != -1 && (selectionPowerIconId != selectionPowerIconIdPrevious)){
					selectionPowerIconIdPrevious = selectionPowerIconId;
				}else{
					keyReleased(5);
				}
			}
		}
	}
	
	public PowerIcon getSelectedPowerIcon(){
		return selectedPowerIcon;
	}

}
