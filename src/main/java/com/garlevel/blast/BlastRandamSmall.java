/*
 * Plays the small-blast animation at a world position, drawn relative to the camera, and listens
 * to its own frames. At frame index 2 it adds a light viking at the blast's position to the
 * engine's viking list and asks the listener for another random blast. When the whole animation
 * finishes it reports the end. setBlastListener must be called before either callback runs.
 */
package com.garlevel.blast;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;

public class BlastRandamSmall implements GAnimListener {
	IBlastListener blastListener;
	int x, y;
	private final int ANIM_SMALL_BLAST_ID=1;
	private GAnim animBlastSmall;

	public BlastRandamSmall(int x, int y, GTantra gTantraBlast) {

		animBlastSmall = new GAnim(gTantraBlast, ANIM_SMALL_BLAST_ID);
		this.x = x;
		this.y = y;
		animBlastSmall.setAnimListener(this);
	}

	public void animationOver(GAnim anim) {
		// Unlike the big blast, the end is reported only once the animation is over, not on a
		// frame change.
		blastListener.setBlastEnd();

	}

	public void frameChanged(GAnim anim) {
		if (anim.getAnimId() == ANIM_SMALL_BLAST_ID
				&& anim.getCurrentFrameIndex() == 2) {
			// spawn a viking where the blast lands
			DragonsEmpireEngine.getInstance().getVikings().addElement(
					new Viking(x, y, Viking.VIKING_TYPE_LIGHT_ASE));
			
			blastListener.setRandamBlast();
		}

	}

	public void setBlastListener(IBlastListener blastListener) {
		this.blastListener = blastListener;
	}

	public void paint(Canvas canvas, Paint paint) {
		animBlastSmall.render(canvas, x - Constant.CAMERA.getCamX(), y
				- Constant.CAMERA.getCamY(), 0, false);
	}

	public GAnim getAnimBlastSmall() {
		return animBlastSmall;
	}
	
	
}
