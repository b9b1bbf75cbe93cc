package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GTantra;

/**
 * The move icon of the dragon ring: frame 42 of the gold and jewel GTantra. The shared help is left
 * to PowerRing and PowerElixer, which paint it on every call.
 */
public class PowerMove implements IPowerTypeListener {

	private int x, y;

	protected int frame = 42;

	private GTantra gTantra;

	public void paint(Canvas canvas, Paint paint) {
		gTantra.DrawFrame(canvas, frame, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0);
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

	public void setgtTantra(GTantra gTantra) {
		this.gTantra = gTantra;
	}

	/**
	 * Upgrades have no effect on this icon.
	 */
	public void setUpgrate(int upgradeGrade) {
	}

}
