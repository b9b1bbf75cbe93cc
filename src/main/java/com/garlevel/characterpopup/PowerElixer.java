/*
 * Draws the elixir power icon at its world position minus the camera, using sprite frame 44 while
 * the engine's elixir counter is above zero and frame 45 otherwise, then paints the shared help
 * from PowerIconContainer. setgtTantra must be called before paint, since drawing uses that sheet;
 * upgrade levels have no effect.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.gtantra.GTantra;

public class PowerElixer implements IPowerTypeListener {

	private int x, y;

	private GTantra gTantra;

	public void paint(Canvas canvas, Paint paint) {
		if (DragonsEmpireEngine.getInstance().getElixer()
				.getElixerCounter() > 0) {
			gTantra.DrawFrame(canvas,
					44, x
							- Constant.CAMERA.getCamX(), y
							- Constant.CAMERA.getCamY(), 0);

		} else {
			gTantra.DrawFrame(canvas,
					45, x
							- Constant.CAMERA.getCamX(), y
							- Constant.CAMERA.getCamY(), 0);
		}
		PowerIconContainer.help.paint(canvas, paint);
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

	public void setUpgrate(int upgradeGrade) {
		
	}

}
