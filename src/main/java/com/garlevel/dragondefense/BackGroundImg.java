/*
 * Holds a set of named background tiles and draws them as a 4x4 grid scrolled by the camera. Call
 * load before paint; unload recycles the bitmaps. Each instance takes the next id from a shared
 * static counter.
 */
package com.garlevel.dragondefense;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.Resources;

public class BackGroundImg {
	String[] imgBgName;
	Bitmap[] img;

	/**
	 * The counter is pre-incremented, so the first instance gets id 1.
	 */
	public static int idGenerator;

	public int id;

	public BackGroundImg(String[] imgBgName) {
		this.imgBgName = imgBgName;
		img = new Bitmap[imgBgName.length];
		id = ++idGenerator;
	}

	public void load() {
		for (int i = 0; i < imgBgName.length; i++) {
			// The xhres and xlarges directories load through loadResizeImage; every other
			// directory uses createImage.
			if (!Resources.getResDirectory().equalsIgnoreCase("xhres") && !Resources.getResDirectory().equalsIgnoreCase("xlarges"))

			{
				img[i] = Resources.createImage(imgBgName[i]);
			} else {
				
				img[i] = Resources.loadResizeImage(imgBgName[i],-1, -1);
			}

		}
	}

	public void unload() {
		for (int i = 0; i < imgBgName.length; i++) {
			if (img[i] != null) {
				// recycle frees the bitmap's pixel memory. Nulling the slot afterwards means a
				// second unload skips it instead of recycling it again.
				img[i].recycle();
			}

			img[i] = null;
		}
	}

	public void paint(Canvas g,Paint paint) {
		// Negating the camera offset scrolls the background opposite to the camera.
		int startX = -Constant.CAMERA.getCamX();
		int startY = -Constant.CAMERA.getCamY();

		// tiles are laid out as a 4x4 grid
		int index = 0;
		// paint needs at least 16 loaded images. Positions come from img[0]'s size, so every tile
		// is assumed to be the same size.
		g.drawBitmap(img[index], startX, startY, paint);
		index ++;
		// With tiles 256 wide and camX 100, the columns land at x = -100, 156, 412 and 668.
		g.drawBitmap(img[index], startX + img[0].getWidth(), startY, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 2, startY, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 3, startY, paint);
		index++;
		g.drawBitmap(img[index], startX, startY + img[0].getHeight(), paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth(), startY + img[0].getHeight(), paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 2, startY + img[0].getHeight(), paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 3, startY + img[1].getHeight(), paint);
		index++;
		g.drawBitmap(img[index], startX, startY + img[0].getHeight() * 2, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth(), startY + img[0].getHeight() * 2, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 2, startY + img[0].getHeight() * 2, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 3, startY + img[0].getHeight() * 2, paint);
		index++;
		g.drawBitmap(img[index], startX, startY + img[0].getHeight() * 3, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth(), startY + img[0].getHeight() * 3, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 2, startY + img[0].getHeight() * 3, paint);
		index++;
		g.drawBitmap(img[index], startX + img[0].getWidth() * 3, startY + img[0].getHeight() * 3, paint);
	}

}
