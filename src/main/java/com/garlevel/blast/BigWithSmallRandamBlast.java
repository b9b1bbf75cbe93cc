/*
 * Plays the big-blast animation at a fixed world position, drawn relative to the camera, and
 * listens to its own frames. When getCurrentFrame reports 1, it asks the blast listener for a
 * random blast and then reports this blast ended. setBlastListener must be called before that
 * frame, or the callback fails on a null listener.
 */
package com.garlevel.blast;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;

public class BigWithSmallRandamBlast implements GAnimListener {
	int x, y;
	private final int ANIM_BIG_BLAST_ID=0;
	private GAnim animBlastBig;

	GTantra gTantraBlast;
	IBlastListener blastListener;

	public BigWithSmallRandamBlast(int x, int y, GTantra gTantraBlast) {
		this.x = x;
		this.y = y;
		this.gTantraBlast = gTantraBlast;
		animBlastBig = new GAnim(gTantraBlast, ANIM_BIG_BLAST_ID);
		animBlastBig.setAnimListener(this);
	}

	public void paint(Canvas canvas, Paint paint) {
		animBlastBig.render(canvas, x - Constant.CAMERA.getCamX(), y
				- Constant.CAMERA.getCamY(), 0, false);
	}

	public void setBlastListener(IBlastListener blastListener) {
		this.blastListener = blastListener;

	}

	public void animationOver(GAnim anim) {

	}

	public void frameChanged(GAnim anim) {
		// The random blast is requested before the end is reported, so the listener sees them in
		// that order.
		if (anim.getAnimId() == ANIM_BIG_BLAST_ID && anim.getCurrentFrame() == 1) {
			blastListener.setRandamBlast();
			blastListener.setBlastEnd();
		}
		
	}

	public GAnim getAnimBlastBig() {
		return animBlastBig;
	}

}
