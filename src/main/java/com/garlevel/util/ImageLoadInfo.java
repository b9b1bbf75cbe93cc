package com.garlevel.util;

import android.graphics.Bitmap;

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
	 * xhres and xlarges take the resize path, like DragonsEmpireCanvas.loadImage.
	 */
	public void loadImage() {
		String dir = Resources.getResDirectory();
		if (dir.equalsIgnoreCase("xhres") || dir.equalsIgnoreCase("xlarges"))
			image = Resources.loadResizeImage("/" + name, -1, -1);
		else
			image = Resources.createImage("/" + name);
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
