/*
 * A single meteor that falls straight down from the top of the map (y 0) to its target along a
 * LineWalker, then plays a blast animation. paint marks it inactive once the blast ends. From then
 * on, each update damages every active viking whose position falls inside the blast circle.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.util.Util;

public class MateorShowerPower {
	private int x;
	private int y;
	private LineWalker walker;
	private int speedOfMeteorFall;
	private GAnim mateorBlast;
	private GAnim mateorFall;
	private int lineOfSideRadius;
	private static final int DAMAGE_OF_MATEOR = 80;
	private boolean isActive = true;

	public MateorShowerPower(int x, int y, int speedOfMeteorFall) {
		this.x = x;
		// The walker runs from (x,0) to (x,target y), so the fall is vertical and the target y is
		// reached only through the walker.
		this.y = 0;
		walker = new LineWalker();
		walker.init(this.x, 0, this.x, y);
		isActive = true;
		this.speedOfMeteorFall = Constant.portSingleValueOnTile(speedOfMeteorFall);
		mateorBlast = new GAnim(DragonsEmpireEngine.getgTantraEarthDragon(), 25);
		mateorFall = new GAnim(DragonsEmpireEngine.getgTantraEarthDragon(), 26);
		// The blast radius is taken from a frame height of the shared earth-dragon sprite sheet.
		lineOfSideRadius = DragonsEmpireEngine.getgTantraEarthDragon().getFrameHeight(101);
	}

	public void reset() {
		mateorBlast.reset();
		mateorFall.reset();
		isActive = true;
	}

	public void paint(Canvas canvas, Paint paint) {
		if (walker.isOver()) {
			mateorBlast.render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, false);
			// Going inactive here, in paint, is what enables the damage pass in update.
			if (mateorBlast.isAnimationOver()) {
				isActive = false;
			}
		} else {
			mateorFall.render(canvas, x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), 0, true);
		}

	}

	public void update() {

		walker.update(speedOfMeteorFall);
		// Once the walker is over, the position freezes at its last step, which is where the blast
		// is drawn and damage is centred.
		if (!walker.isOver()) {
			x = walker.getX();
			y = walker.getY();
		}
		if (!isActive) {
			for (int i = DragonsEmpireEngine.getInstance().getVikings().size() - 1; i >= 0; i--) {
				Viking viking = ((Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i));
				if (viking.isActive()) {
					if (Util.isCollisionCircleWithRectangle(x, y, lineOfSideRadius, viking.getX(), viking.getY())) {
						// Applies the damage on each update while inactive and in range, by
						// passing -80 as the amount.
						viking.setHelthRemaining(-DAMAGE_OF_MATEOR);
						
					}
				}
			}
		}
	}

	public boolean isActive() {
		return isActive;
	}

}
