/*
 * Provides a base for screens that paint their own content and then up to two soft keys in the
 * bottom corners, each of which is an ImageLoadInfo or a String. Touches reach the screen through
 * the final call* wrappers. A press inside a visible soft key's hit area records which key was hit
 * and sets isPointerPressed, which makes paintSoftKey draw a pressed look and blocks drags. A
 * release that follows such a press, and lands on a key, calls listener.listenSoftKeys with 0 for
 * left or 1 for right. Any other press or release goes to the subclass's abstract handlers, so
 * setListener must be called before a soft key can be released on.
 */
package com.garlevel.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public abstract class CustomCanvas {
	protected CustomEventListener listener;
	protected boolean visible_lsk = true;
	protected boolean visible_rsk = true;
	/**
	 * Padding in pixels around soft-key text, used for the pressed highlight and the right
	 * string's hit area; the constructor converts it with Constant.portSingleValue.
	 */
	int space = 6;
	private GFont gfont;
	/**
	 * Which soft key the current press hit, 1 for left and 2 for right; it only means something
	 * while isPointerPressed is true.
	 */
	private int lsk_1_rsk_2 = 1;
	/**
	 * True from a press that hits a soft key until the next press or release; while set, drags are
	 * ignored and the pressed key is highlighted.
	 */
	protected boolean isPointerPressed = false;
	protected Object lskObj, rskObj;

	public CustomCanvas(Object lskObj, Object rskObj) {
		this.lskObj = lskObj;
		this.rskObj = rskObj;

		gfont = Constant.GFONT_SOFTKEY;

		space = Constant.portSingleValue(space);
	}

	public void setGfont(GFont gfont) {
		this.gfont = gfont;
	}

	/**
	 * Soft keys are painted after the subclass content so they stay on top of it.
	 */
	public final void paintUi(Canvas c, Paint paint) {
		paint(c, paint);
		paintSoftKey(c, paint);
	}

	/**
	 * The soft key height is the current soft-key font's height, so it changes after setGfont.
	 */
	public int getSoftKeyHeight() {
		return gfont.getFontHeight();
	}

	protected abstract void paint(Canvas c, Paint paint);

	public void paintSoftKey(Canvas c, Paint paint) {

		// The paint colour and font colour are reset on every call, because the highlight below
		// changes the paint colour.
		paint.setColor(Color.WHITE);
		gfont.setColor(0);
		if (visible_lsk && lskObj != null) {
			if (lskObj instanceof ImageLoadInfo) {
				ImageLoadInfo lskImage = (ImageLoadInfo) lskObj;
				GraphicsUtil
						.drawBitmap(
								c,
								lskImage.getImage(),
								2,
								Constant.HEIGHT
										- lskImage.getHeight(),
								5);

			} else if (lskObj instanceof String) {
				String lskStr = (String) lskObj;
				// The text's vertical position is one and a half font heights above the bottom,
				// e.g. HEIGHT 800 and font height 20 give y = 800 - 30 = 770.
				gfont.drawString(
						c,
						lskStr,
						2,
						Constant.HEIGHT
								- (gfont.getFontHeight() + (gfont.getFontHeight() >> 1)),
						5, paint);
				
				// The highlight is drawn only while the left key is held; its width comes from
				// entry 82 of the localized text vector plus space/16.
				if (isPointerPressed && lsk_1_rsk_2 == 1) {
					paint.setColor(-11520);
					GraphicsUtil.drawRect(
							space >> 8,
							Constant.HEIGHT
									- (gfont.getFontHeight() + (gfont
											.getFontHeight() >> 1) + (space >> 1)),
							
							gfont.getStringWidth((String) DragonsEmpireCanvas.getInstance()
									.getLocalizedText().getVector().elementAt(82))
							+ (space >> 4), gfont.getCharHeight('A') + space, c,
							paint);
				}
			}
		}
		if (visible_rsk && rskObj != null) {
			if (rskObj instanceof ImageLoadInfo) {
				// The right image key is drawn only in game state 3, on top of IMG_PAUSE_BG[0],
				// whose width and height set the offset: WIDTH 480 and a 40-pixel-wide background
				// give x = 480 - (40 + 10) = 430.
				if(DragonsEmpireCanvas.getInstance().getGameState()==3) {
				ImageLoadInfo rskImage = (ImageLoadInfo) rskObj;
				GraphicsUtil.drawBitmap(c, Constant.IMG_PAUSE_BG[0].getImage(), Constant.WIDTH
						- (Constant.IMG_PAUSE_BG[0].getWidth()+ (Constant.IMG_PAUSE_BG[0].getWidth() >> 2)),
						Constant.HEIGHT
								- (Constant.IMG_PAUSE_BG[0].getHeight()+ (Constant.IMG_PAUSE_BG[0].getHeight() >> 2)), 0, paint);
				GraphicsUtil
						.drawBitmap(
								c,
								rskImage.getImage(),
								Constant.WIDTH
										- (Constant.IMG_PAUSE_BG[0]
												.getWidth()+ (Constant.IMG_PAUSE_BG[0].getWidth() >> 2)),
										Constant.HEIGHT
										- (Constant.IMG_PAUSE_BG[0]
												.getHeight()+ (Constant.IMG_PAUSE_BG[0].getHeight() >> 2)), 0);

				// While any soft key is held, IMG_PAUSE_BG[1] is drawn over the same spot as the
				// pressed look.
				if (isPointerPressed) {
					GraphicsUtil
							.drawBitmap(
									c,
									Constant.IMG_PAUSE_BG[1].getImage(),
									Constant.WIDTH
											- (Constant.IMG_PAUSE_BG[0]
													.getWidth()+ (Constant.IMG_PAUSE_BG[0]
															.getWidth() >> 2)),
															Constant.HEIGHT
													- (Constant.IMG_PAUSE_BG[0]
															.getHeight()+ (Constant.IMG_PAUSE_BG[0]
																	.getHeight() >> 2)), 0,
																	paint);
				}
				
				}
			} else if (rskObj instanceof String) {
				String rskStr = (String) rskObj;
				// Anchor 6 is used here where the left key uses 5, and the x is WIDTH - space/2,
				// so this text ends near the right edge.
				gfont.drawString(
						c,
						rskStr,
						Constant.WIDTH - (space >> 1),
						Constant.HEIGHT
								- (gfont.getFontHeight() + (gfont.getFontHeight() >> 1)),
						6, paint);
				
				if (isPointerPressed && lsk_1_rsk_2 == 2) {
					paint.setColor(-11520);
					// The highlight begins where the right-aligned text starts: WIDTH 480, space 6
					// and text width 60 give x = 480 - 3 - 60 = 417.
					GraphicsUtil.drawRect(
							Constant.WIDTH
									- (space >> 1)
									- gfont.getStringWidth(rskStr),
							Constant.HEIGHT
									- (gfont.getFontHeight() + (gfont
											.getFontHeight() >> 1) + (space >> 1)),
							gfont.getStringWidth(rskStr) + (space >> 4),
							gfont.getCharHeight('A') + space, c, paint);
				}
			}
		}
	}

	protected abstract void pointerDragged(int x, int y);

	protected abstract void pointerPressed(int x, int y);

	protected abstract void pointerReleased(int x, int y);

	/**
	 * Drags are swallowed while a soft key is held, so the screen content doesn't move under a key
	 * press.
	 */
	public final void callPointerDragged(int x, int y) {
		if (!isPointerPressed) {
			pointerDragged(x, y);
		}
	}

	/**
	 * Clears any earlier press, then tests the left key before the right, so where the two areas
	 * overlap the left key wins; the first hit returns without calling pointerPressed.
	 */
	public final void callPointerPressed(int x, int y) {
		isPointerPressed = false;
		if (visible_lsk && lskObj != null) {
			if (lskObj instanceof ImageLoadInfo) {
				ImageLoadInfo lskImage = (ImageLoadInfo) lskObj;
				// The hit area is four times the image's size, anchored at x 2 and extending 4 ×
				// height above the bottom, e.g. a 20-pixel-high image covers HEIGHT - 80 to
				// HEIGHT.
				if (Util.isInRect(2, Constant.HEIGHT
						- (lskImage.getHeight() << 2),
						lskImage.getWidth() << 2, lskImage.getHeight() << 2, x,
						y)) {
					lsk_1_rsk_2 = 1;
					isPointerPressed = true;
					return;
				}
			} else if (lskObj instanceof String) {
				String lskStr = (String) lskObj;
				// The hit area is two font heights tall at the bottom left, starting at space/2
				// and as wide as the label.
				if (Util.isInRect(space >> 1, Constant.HEIGHT
						- (gfont.getFontHeight() << 1), gfont
						.getStringWidth(lskStr), gfont.getFontHeight() << 1, x,
						y)) {
					lsk_1_rsk_2 = 1;
					isPointerPressed = true;
					return;
				}
			}
		}
		if (visible_rsk && rskObj != null) {
			if (rskObj instanceof ImageLoadInfo) {
				// The hit area is IMG_PAUSE_BG[0]'s rectangle at the same position paintSoftKey
				// uses, and it is tested in every game state.
				if (Util.isInRect(Constant.WIDTH
						- (Constant.IMG_PAUSE_BG[0]
								.getWidth()+ (Constant.IMG_PAUSE_BG[0]
										.getWidth() >> 2)), Constant.HEIGHT
						- (Constant.IMG_PAUSE_BG[0]
								.getHeight()+ (Constant.IMG_PAUSE_BG[0]
										.getHeight() >> 2)),
						Constant.IMG_PAUSE_BG[0].getWidth(),
						Constant.IMG_PAUSE_BG[0].getHeight(),
						x, y)) {
					lsk_1_rsk_2 = 2;
					isPointerPressed = true;
					return;
				}
			} else if (rskObj instanceof String) {
				String rskStr = (String) rskObj;
				// The hit area starts 1.25 × text width from the right edge and is twice the text
				// width wide, so it runs past the screen edge: width 60 on a 480 screen gives x
				// 405 and width 120.
				if (Util.isInRect(Constant.WIDTH
						- (gfont.getStringWidth(rskStr) + (gfont
								.getStringWidth(rskStr) >> 2)), Constant.HEIGHT
						- (gfont.getFontHeight() + (gfont.getFontHeight() >> 1) + (space >> 1)),
						gfont.getStringWidth(rskStr) << 1,
						gfont.getFontHeight() << 1, x, y)) {
					lsk_1_rsk_2 = 2;
					isPointerPressed = true;
					return;
				}
			}
		}
		// Only a press that misses both soft keys reaches the subclass.
		pointerPressed(x, y);
	}

	/**
	 * A key fires only when the release lands in the same hit area that the press tests; releasing
	 * elsewhere cancels the press and falls through to pointerReleased.
	 */
	public final void callPointerReleased(int x, int y) {
		if (isPointerPressed) {
			isPointerPressed = false;
			if (visible_lsk && lskObj != null) {
				if (lskObj instanceof ImageLoadInfo) {
					ImageLoadInfo lskImage = (ImageLoadInfo) lskObj;
					if (Util.isInRect(2, Constant.HEIGHT
							- (lskImage.getHeight() << 2),
							lskImage.getWidth() << 2,
							lskImage.getHeight() << 2, x, y)) {
						listener.listenSoftKeys(0);
						return;
					}
				} else if (lskObj instanceof String) {
					String lskStr = (String) lskObj;
					if (Util.isInRect(space >> 1, Constant.HEIGHT
							- (gfont.getFontHeight() << 1), gfont
							.getStringWidth(lskStr),
							gfont.getFontHeight() << 1, x, y)) {
						listener.listenSoftKeys(0);
						return;
					}
				}
			}
			if (visible_rsk && rskObj != null) {
				if (rskObj instanceof ImageLoadInfo) {
					if (Util.isInRect(Constant.WIDTH
							- (Constant.IMG_PAUSE_BG[0]
									.getWidth()+ (Constant.IMG_PAUSE_BG[0]
											.getWidth() >> 2)), Constant.HEIGHT
							- (Constant.IMG_PAUSE_BG[0]
									.getHeight()+ (Constant.IMG_PAUSE_BG[0]
											.getHeight() >> 2)),
							Constant.IMG_PAUSE_BG[0].getWidth(),
							Constant.IMG_PAUSE_BG[0].getHeight(),
							x, y)) {
						listener.listenSoftKeys(1);
						return;
					}
				} else if (rskObj instanceof String) {
					String rskStr = (String) rskObj;
					if (Util.isInRect(Constant.WIDTH
							- (gfont.getStringWidth(rskStr) + (gfont
									.getStringWidth(rskStr) >> 2)),
							Constant.HEIGHT
									- (gfont.getFontHeight() + (gfont
											.getFontHeight() >> 1) + (space >> 1)),
							gfont.getStringWidth(rskStr) << 1,
							gfont.getFontHeight() << 1, x, y)) {
						listener.listenSoftKeys(1);
						return;
					}
				}
			}
		}

		// A release with no soft key held, or one that missed both keys after a press, reaches the
		// subclass.
		pointerReleased(x, y);
	}

	public void setListener(CustomEventListener listener) {
		this.listener = listener;
	}

	public void setVisible_rsk(boolean visible_rsk) {
		this.visible_rsk = visible_rsk;
	}
}
