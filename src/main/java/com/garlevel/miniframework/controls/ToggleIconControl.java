package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;

/**
 * An image button with two states: the off image, or the on image once toggled. A tap flips it
 * unless it is disabled or marked not to flip. When it is enabled and has a done image, that
 * image replaces the other two (the shop's bought or maxed look).
 */
public class ToggleIconControl extends ImageControl {

	private Bitmap onIcon, doneIcon;
	private boolean on, flip = true, disabled;

	public void setImages(Bitmap onIcon, Bitmap doneIcon, boolean flip) {
		this.onIcon = onIcon;
		this.doneIcon = doneIcon;
		this.flip = flip;
	}

	public void setToggleSelected(boolean on) {
		this.on = on;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * Flips the state for a tap; false when the control does not flip.
	 */
	public boolean tap() {
		if (!flip || disabled) {
			return false;
		}
		on = !on;
		return true;
	}

	@Override
	Bitmap shown() {
		if (!disabled && doneIcon != null) {
			return doneIcon;
		}
		return on && onIcon != null ? onIcon : icon;
	}

	@Override
	public int getClassCode() {
		return 6;
	}
}
