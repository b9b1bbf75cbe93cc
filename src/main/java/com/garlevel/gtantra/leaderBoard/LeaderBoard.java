// Plain stand-in for the online score service: no network; it shows the score it is given on this
// device, and a tap hands back to the listener.
package com.garlevel.gtantra.leaderBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;

public class LeaderBoard {

	private final int width, height;
	private final GFont font;
	private LeaderBoardListener listener;
	private int score;

	public LeaderBoard(Context ctx, int width, int height, GFont font, GFont titleFont, GFont smallFont,
			Bitmap arrow, String gameId) {
		this.width = width;
		this.height = height;
		this.font = font;
	}

	public void setListener(LeaderBoardListener listener) {
		this.listener = listener;
	}

	/** Shows this score. */
	public void start(int score) {
		this.score = score;
	}

	public void paint(Canvas c) {
		c.drawColor(Color.BLACK);
		font.setColor(1);
		font.drawString(c, "HIGH SCORE", width >> 1, (height >> 1) - font.getFontHeight(), GraphicsUtil.HCENTER, null);
		font.setColor(0);
		font.drawString(c, "" + score, width >> 1, height >> 1, GraphicsUtil.HCENTER, null);
	}

	/** Any tap goes back. */
	public void pointerPressed(int x, int y) {
		listener.onBackFromLeaderBoard();
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}
}
