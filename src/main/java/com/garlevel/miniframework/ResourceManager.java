package com.garlevel.miniframework;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GFont;

import java.util.Hashtable;

/**
 * Slots of fonts, images and boxes that a layout names by number. Controls take the objects when
 * the layout is loaded, so later changes here do not touch screens already built.
 */
public class ResourceManager {

	private static ResourceManager instance;

	private Hashtable<Integer, GFont> fonts = new Hashtable<Integer, GFont>();
	private Hashtable<Integer, Bitmap> images = new Hashtable<Integer, Bitmap>();
	private Hashtable<Integer, CornersPNGBox> boxes = new Hashtable<Integer, CornersPNGBox>();

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void setFontResource(int id, GFont font) {
		put(fonts, id, font);
	}

	public GFont getFontResource(int id) {
		return fonts.get(id);
	}

	/**
	 * A null image empties the slot; a control bound to it draws nothing.
	 */
	public void setImageResource(int id, Bitmap bitmap) {
		put(images, id, bitmap);
	}

	public Bitmap getImageResource(int id) {
		return images.get(id);
	}

	public void setPNGBoxResource(int id, CornersPNGBox box) {
		put(boxes, id, box);
	}

	public CornersPNGBox getPNGBoxResource(int id) {
		return boxes.get(id);
	}

	/**
	 * Forgets every slot. Bitmaps are not recycled, since built screens still draw them.
	 */
	public void clear() {
		fonts.clear();
		images.clear();
		boxes.clear();
	}

	private static <T> void put(Hashtable<Integer, T> table, int id, T value) {
		if (value == null) {
			table.remove(id);
		} else {
			table.put(id, value);
		}
	}
}
