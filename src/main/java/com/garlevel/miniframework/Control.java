package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of every node of a layout: position in the parent, size settings (0 wrap, 1 fill the
 * parent, 2 fixed), content alignment (0 left/top, 1 centre, 2 right/bottom), backgrounds and
 * selection. Backgrounds are stretched over the control; content is painted at the local origin,
 * without clipping.
 */
public abstract class Control {

	int id, identifier;
	Container parent;
	int x, y, width, height;
	/** Offset from the anchored edge in a free layout, in pixels. */
	int bx, by;
	int sizeX, sizeY;
	protected int alignX = 1, alignY = 1;
	/** Anchor in a free layout: 0 left/top, 1 centre, 2 right/bottom. */
	int posX, posY;
	protected int pad;
	boolean visible = true, selectable = true, selected, skipWrap;
	Bitmap bg, selBg;
	CornersPNGBox box;
	int border = -1, fill = -1;

	private static final Paint PAINT = new Paint();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdentifier() {
		return identifier;
	}

	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSizeSettingX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeSettingY(int sizeY) {
		this.sizeY = sizeY;
	}

	public void setXAllign(int alignX) {
		this.alignX = alignX;
	}

	public void setYAllign(int alignY) {
		this.alignY = alignY;
	}

	/**
	 * Position relative to the parent, or to the canvas origin for a control with no parent. A
	 * layout pass places laid-out controls again.
	 */
	public void setPoistion(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Hidden controls are not painted, hit or given space in a row or column.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSkipParentWrapSizeCalc(boolean skipWrap) {
		this.skipWrap = skipWrap;
	}

	/**
	 * A control that is not selectable is not highlighted and raises only event 4; a container
	 * that is not selectable lets nothing inside it be touched.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public Container getParent() {
		return parent;
	}

	/**
	 * RGB colour of a one-pixel outline, -1 for none.
	 */
	public void setBorderColor(int border) {
		this.border = border;
	}

	public void setBgImage(Bitmap bg) {
		this.bg = bg;
	}

	/**
	 * Paints the control at its position: fill, box, background, border, then the content.
	 */
	public void paintUI(Canvas g, Paint paint) {
		if (!visible) {
			return;
		}
		g.save();
		g.translate(x, y);
		if (fill != -1) {
			PAINT.setStyle(Paint.Style.FILL);
			PAINT.setColor(0xFF000000 | fill);
			g.drawRect(0, 0, width, height, PAINT);
		}
		if (box != null) {
			box.paint(g, width, height);
		}
		CornersPNGBox.draw(g, selected && selBg != null ? selBg : bg, 0, 0, width, height);
		if (border != -1) {
			PAINT.setStyle(Paint.Style.STROKE);
			PAINT.setColor(0xFF000000 | border);
			g.drawRect(0, 0, width - 1, height - 1, PAINT);
		}
		paint(g, paint);
		g.restore();
	}

	public abstract void paint(Canvas g, Paint paint);

	public abstract int getPreferredWidth();

	public abstract int getPreferredHeight();

	public abstract int getClassCode();

	/**
	 * Sets the size from the size settings; aw and ah are the space the parent offers.
	 */
	void layout(int aw, int ah) {
		if (sizeX == 1) {
			width = aw - bx;
		} else if (sizeX == 0) {
			width = getPreferredWidth();
		}
		if (sizeY == 1) {
			height = ah - by;
		} else if (sizeY == 0) {
			height = getPreferredHeight();
		}
	}

	/**
	 * The deepest control at (px, py), given in the parent's content coordinates, or null.
	 */
	Control hit(int px, int py) {
		return visible && inside(px, py) ? this : null;
	}

	boolean inside(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	protected int backWidth() {
		return Math.max(CornersPNGBox.w(bg), CornersPNGBox.w(selBg));
	}

	protected int backHeight() {
		return Math.max(CornersPNGBox.h(bg), CornersPNGBox.h(selBg));
	}

	/**
	 * Offset of something of the given size inside avail for an alignment or anchor mode.
	 */
	protected static int offset(int mode, int size, int avail) {
		return mode == 1 ? (avail - size) >> 1 : mode == 2 ? avail - size : 0;
	}
}
