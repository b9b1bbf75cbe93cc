/*
 * Moves an image in a straight line, walked by LineWalker, and removes it from the caller's Vector
 * when the walk ends. END_X and END_Y are static, so the five-argument constructor also changes
 * the target for later two-argument coins.
 */
package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.gtantra.GraphicsUtil;

import java.util.Vector;

public class MovingCoin {

	/**
	 * Distance passed to LineWalker.update on each paint: a fifth of Constant.HEIGHT.
	 */
	public static final int STAR_MOVING_SPEED = Constant.HEIGHT / 5;
	public static int END_X = 1, END_Y = 1;
	private Bitmap imgCoin;

	LineWalker line;

	public MovingCoin(int startX, int startY) {
		line = new LineWalker();
		imgCoin = Constant.IMG_COIN.getImage();
		line.init(startX, startY, END_X, END_Y);
	}

	public MovingCoin(int startX, int startY, int endX, int endY, Bitmap img) {
		line = new LineWalker();
		END_X = endX;
		END_Y = endY;
		imgCoin = img;
		// The start is shifted by the camera position, while the end is used as given.
		line.init(startX - Constant.CAMERA.getCamX(), startY - Constant.CAMERA.getCamY(), endX, endY);
	}

	public void paintStar(Canvas canvas, Vector vec, Paint p) {
		// Drawing and advancing happen together, so the coin moves one step per paint.
		GraphicsUtil.drawBitmap(canvas, imgCoin, line.getX(), line.getY(), 0);
		update(vec);
	}

	private void update(Vector vec) {
		line.update(STAR_MOVING_SPEED);
		if (line.isOver()) {
			// Removed after its final draw, once the line is over.
			vec.removeElement(this);
		}
	}

	public void load() {

	}
}
