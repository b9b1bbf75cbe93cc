package com.garlevel.gtantra;

import java.util.HashMap;

/**
 * The animations of one character: getAnim returns the same GAnim for an id every time, made on
 * first use.
 */
public class GAnimGroup {

	private final GTantra gTantra;
	private final HashMap<Integer, GAnim> anims = new HashMap<Integer, GAnim>();

	public GAnimGroup(GTantra gTantra) {
		this.gTantra = gTantra;
	}

	public GAnim getAnim(int animId) {
		GAnim anim = anims.get(animId);
		if (anim == null) {
			anim = new GAnim(gTantra, animId);
			anims.put(animId, anim);
		}
		return anim;
	}
}
