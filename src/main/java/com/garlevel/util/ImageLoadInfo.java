package com.garlevel.util;

import android.graphics.Bitmap;

import com.garlevel.dragondefense.DragonsEmpireCanvas;

/**
 * An image name whose bitmap is loaded on first use (or by loadImage) and dropped by clear.
 */
public class ImageLoadInfo {

	private String name;
	private Bitmap image;

	/**
	 * Loads nothing, since it runs before Resources is ready. name has no leading slash; type (0 or
	 * 3) does not change how the image is loaded.
	 */
	public ImageLoadInfo(String name, byte type) {
		this.name = name;
	}

	/**
	 * Loads through the canvas's own rule (DragonsEmpireCanvas.loadImage), which exists by the
	 * time any image is used.
	 */
	public void loadImage() {
		image = DragonsEmpireCanvas.getInstance().loadImage(name);
	}

	public Bitmap getImage() {
		if (image == null)
			loadImage();
		return image;
	}

	public int getWidth() {
		return getImage().getWidth();
	}

	public int getHeight() {
		return getImage().getHeight();
	}

	/**
	 * Drops the reference without recycling; callers recycle where they want to.
	 */
	public void clear() {
		image = null;
	}

	public boolean isNull() {
		return image == null;
	}
}
