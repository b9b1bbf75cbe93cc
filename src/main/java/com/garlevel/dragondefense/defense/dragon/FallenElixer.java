/*
 * An elixer lying on the map at fixed world coordinates, drawn as animation 15 of the sheet passed
 * in and shifted by the camera offset. It also holds a lock flag that other code can set and read.
 */
package com.garlevel.dragondefense.defense.dragon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class FallenElixer {

	private int		x;
	private int	y;
	private boolean		isLockByWizard	= false;
	private GAnim		gAnimFallenElixer;

	public FallenElixer(int x, int y, GTantra gTan) {

		this.x = x;
		this.y = y;
		gAnimFallenElixer = new GAnim(gTan, 15);
	}

	public void paint(Canvas g, Paint p) {		
		gAnimFallenElixer.render(g, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0, false);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isLockByWizard() {
		return isLockByWizard;
	}

	public void setIsLockByWizard(boolean isLockByWizard) {
		this.isLockByWizard = isLockByWizard;
	}

}
