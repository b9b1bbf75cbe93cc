package com.garlevel.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads images from the assets folder of the resolution chosen from the screen's long side.
 * "/x/y.png" is read from "&lt;resDir&gt;/x/y.png".
 */
public class Resources {

	/** getResDirectory returns one of these very String objects, so == comparisons hold. */
	public static String[] resNames = { "lres", "mres", "hres", "xhres", "xlarges" };
	private static Resources instance;
	private static String resDirectory = resNames[2];
	private static AssetManager assets;

	public static Resources getInstance() {
		if (instance == null)
			instance = new Resources();
		return instance;
	}

	/**
	 * Long side below 400 gives lres, below 640 mres, up to 1024 hres, up to 1600 xhres, else
	 * xlarges; 800x480 gives hres.
	 */
	public static void init(Context ctx) {
		assets = ctx.getAssets();
		int w = GameCanvas.getWidth();
		resDirectory = resNames[w < 400 ? 0 : w < 640 ? 1 : w <= 1024 ? 2 : w <= 1600 ? 3 : 4];
	}

	public static String getResDirectory() {
		return resDirectory;
	}

	/**
	 * Returns the image, or null when it is missing or unreadable.
	 */
	public static Bitmap createImage(String path) {
		try {
			// path starts with '/', which joins it to the folder name.
			InputStream in = assets.open(resDirectory + path);
			Bitmap img = BitmapFactory.decodeStream(in);
			in.close();
			return img;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Like createImage, scaled to w x h when both are positive; -1, -1 keeps the image's size.
	 */
	public static Bitmap loadResizeImage(String path, int w, int h) {
		Bitmap img = createImage(path);
		if (img != null && w > 0 && h > 0)
			img = Bitmap.createScaledBitmap(img, w, h, true);
		return img;
	}
}
