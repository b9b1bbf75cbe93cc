/*
 * Draws the ring background that matches the current upgrade level. Below it goes a badge for the
 * current dragon's type, and last the help panel that PowerIconContainer shares. setgtTantra()
 * must be called before paint(), because paint() uses the sprite set without checking it.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.gtantra.GTantra;

public class PowerRing implements IPowerTypeListener {

	private GTantra gTantra;
	private int x, y;
	private int upgrateId;

	public PowerRing() {
	}

	public void paint(Canvas c, Paint p) {
		// Upgrade 0 draws frame 51 and upgrade 1 draws frame 50. Any other value, including
		// negatives, draws frame 49.
		if(upgrateId == 0){
			gTantra.DrawFrame(c, 51, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		}else if(upgrateId == 1){
			gTantra.DrawFrame(c, 50, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		} else {
			gTantra.DrawFrame(c, 49, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
		}
		
		// The type badge is drawn only while a dragon exists and the upgrade is below 2. Types
		// that are not listed draw nothing.
		if(DragonsEmpireEngine.getInstance().getDragon() != null && upgrateId < 2){
			switch (DragonsEmpireEngine.getInstance().getDragon().getDragonType()) {
			case Dragon.DRAGON_TYPE_NEUTRAL:
			case Dragon.DRAGON_TYPE_ICE:
				// The badge is lowered by half the height of frame 41 below the ring centre.
				gTantra.DrawFrame(c, 46, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY() + (gTantra.getFrameHeight(41) >> 1), 0);
				break;
			case Dragon.DRAGON_TYPE_EARTH:
				gTantra.DrawFrame(c, 48, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY() + (gTantra.getFrameHeight(41) >> 1), 0);
				break;
			case Dragon.DRAGON_TYPE_FIRE:
				gTantra.DrawFrame(c, 47, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY() + (gTantra.getFrameHeight(41) >> 1), 0);
				break;
			case Dragon.DRAGON_TYPE_BLADE:
			case Dragon.DRAGON_TYPE_ROLLER:
			case Dragon.DRAGON_TYPE_SPIKE:
			case Dragon.DRAGON_TYPE_SNAKE:
				gTantra.DrawFrame(c, 47, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY() + (gTantra.getFrameHeight(41) >> 1), 0);
				break;
			default:
				break;
			}
			
		}
		PowerIconContainer.help.paint(c, p);
	}
	
	
	public void setUpgrate(int upgrateId){
		this.upgrateId = upgrateId;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}


	public void setgtTantra(GTantra t) {
		gTantra = t;
	}

}
