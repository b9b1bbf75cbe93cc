package com.garlevel.gtantra;

/**
 * Callbacks of a GAnim, called from its render.
 */
public interface GAnimListener {

	/** End of a cycle (looping) or of the single play (not looping). */
	void animationOver(GAnim anim);

	/** The current frame index changed; the anim already shows the new frame. */
	void frameChanged(GAnim anim);
}
