/*
 * Draws one shop item tile: a background, the item picture, a coin icon and a strip showing the
 * item's cost. Each paint first calls checkIfEnable, which picks one of three looks. An egg that
 * is still locked gets the shop overlay. An affordable item gets the coloured art. An unaffordable
 * one gets greyed art and cannot be selected. The strip's background image and the control's
 * selectability change together with that state. The preferred size is the popup background plus
 * the coin strip below it.
 */
package com.garlevel.customcontrol;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.ImageLoadInfo;

public class CustomItemControl extends CustomControl {
	// State to check which type strips to draw
	private boolean isEnable;
	private TextControl strip;

	public CustomItemControl(int Id) {

		// The identifier must be set first, because the strip text right below indexes the cost
		// table with it.
		setIdentifier(Id);

		// Creation of strip
		strip = new TextControl();
		strip.setFont(Constant.GFONT_SELL_POPUP_MONEY);
		// The strip text is this item's cost, taken from COST_INVENTORY_ID at the item's
		// identifier.
		strip.setText(Constant.COST_INVENTORY_ID[getIdentifier()] + "");
		strip.setXAllign(0);
		strip.setYAllign(1);
		strip.setSizeSettingX(0);
		strip.setWidth(strip.getPreferredWidth());
		strip.setHeight(strip.getPreferredHeight());
		// Places the strip just right of the coin icon and directly below the popup background, so
		// it lines up with the coin drawn in paint.
		strip.setPoistion(Constant.IMG_COIN_ICON[0].getWidth(),
				Constant.IMG_POPUPATIVETED[0].getHeight());
		strip.setBorderColor(-1);
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
		// Disabled means the greyed strip (index 1) and no selection; enabled means the coloured
		// strip (index 0) and selection.
		if (!isEnable) {
			strip.setBgImage(Constant.IMG_COIN_STRIP[1].getImage());
			setSelectable(false);
		} else {
			strip.setBgImage(Constant.IMG_COIN_STRIP[0].getImage());
			setSelectable(true);
		}
	}
	/**
	 * The egg-locked state still uses the greyed strip but stays selectable, unlike a plain
	 * disabled item.
	 */
	public void setEnableEggLock(boolean isEnable) {
		this.isEnable = isEnable;
			strip.setBgImage(Constant.IMG_COIN_STRIP[1].getImage());
			setSelectable(true);
	}

	public void checkIfEnable() {
		// An identifier of -1 leaves the current state as it is.
		if (getIdentifier() != -1) {
			// The egg lock is checked before money, so a locked egg never shows as affordable or
			// unaffordable. Otherwise, for example, money 500 against cost 300 enables the item.
			if(checkEggLock()){
				setEnableEggLock(true);
			}else if (DragonsEmpireEngine.getInstance().getMoney() >= Constant.COST_INVENTORY_ID[getIdentifier()]) {
				setEnable(true);
			} else {
				setEnable(false);
			}
		}

	}
	
	/**
	 * Only identifiers 4, 5 and 6 map to egg unlock flags; every other identifier reports no lock.
	 */
	private boolean checkEggLock(){
		if ((getIdentifier() == 4)) {
			return !DragonEgg.isBladeDragonEggUnlock;

		} else if ((getIdentifier() == 5)) {
			return !DragonEgg.isRollerDragonEggUnlock;
		}else if((getIdentifier() == 6)) {
			return !DragonEgg.isSpikeDragonEggUnlock;
		}
		return false;
		
	}

	public void paint(Canvas g, Paint paint) {
		checkIfEnable();
		// if enabled, use the colored item image, else the non-colored one
		ImageLoadInfo imgInf = Constant.IMG_TOTAL_POPUP[getIdentifier()][isEnable() ? 0
				: 1];
		if (isEnable()) {
			// A locked egg draws the greyed item centred with the shop image on top, and draws no
			// coin or cost strip.
			if(checkEggLock()){
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_POPUPATIVETED[0].getImage(), 0, 0,
						0);
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_TOTAL_POPUP[getIdentifier()][1].getImage(),
						(Constant.IMG_POPUPATIVETED[1].getWidth() - Constant.IMG_TOTAL_POPUP[getIdentifier()][1]
								.getImage().getWidth()) >> 1,
						(Constant.IMG_POPUPATIVETED[1].getHeight() - Constant.IMG_TOTAL_POPUP[getIdentifier()][1]
								.getImage().getHeight()) >> 1, 0);
				GraphicsUtil.drawBitmap(g, Constant.IMG_SHOP.getImage(),
						(Constant.IMG_POPUPATIVETED[1].getWidth() - Constant.IMG_SHOP.getImage().getWidth()) >> 1,
						(Constant.IMG_POPUPATIVETED[1].getHeight() - Constant.IMG_SHOP.getImage().getHeight()) >> 1, 0);
			}else{
			GraphicsUtil.drawBitmap(g,
					Constant.IMG_POPUPATIVETED[0].getImage(), 0, 0,
					0);
			GraphicsUtil.drawBitmap(g,
					Constant.IMG_COIN_ICON[0].getImage(), 0,
					Constant.IMG_POPUPATIVETED[0].getHeight(), 0);
			GraphicsUtil.drawBitmap(g, imgInf.getImage(),
					(Constant.IMG_POPUPATIVETED[0].getWidth() - imgInf
							.getImage().getWidth()) >> 1,
					(Constant.IMG_POPUPATIVETED[0].getHeight() - imgInf
							.getImage().getHeight()) >> 1, 0);
			strip.paintUI(g, paint);
			}
		} else {
			
			// When the item is unaffordable, the greyed background and the greyed coin icon are
			// drawn.
			GraphicsUtil.drawBitmap(g, Constant.IMG_POPUPATIVETED[1].getImage(),
					0, 0, 0);
			GraphicsUtil
					.drawBitmap(g, Constant.IMG_COIN_ICON[1].getImage(), 0,
							Constant.IMG_POPUPATIVETED[1].getHeight(),
							0);
			GraphicsUtil.drawBitmap(g, imgInf.getImage(),
					(Constant.IMG_POPUPATIVETED[1].getWidth() - imgInf
							.getImage().getWidth()) >> 1,
					(Constant.IMG_POPUPATIVETED[1].getHeight() - imgInf
							.getImage().getHeight()) >> 1, 0);
			strip.paintUI(g, paint);

		}
		// The selection frame is drawn last so it lies over whichever state was painted.
		if (isSelected()) {
			// if item selected then draw the selection frame over the image
			GraphicsUtil.drawBitmap(g,
					Constant.IMG_POPUPSELECTED.getImage(), 0, 0, 0);
		}
	}

	public int getPreferredWidth() {
		return Constant.IMG_POPUPATIVETED[0].getWidth();
	}

	public int getPreferredHeight() {

		// The height adds the coin strip drawn under the popup image.
		return Constant.IMG_POPUPATIVETED[0].getHeight() +Constant.IMG_COIN_STRIP[0].getHeight();
	}

	@Override
	public int getClassCode() {
		return 0;
	}
}
