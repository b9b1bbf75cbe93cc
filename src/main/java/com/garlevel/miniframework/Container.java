package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A control holding others, laid out freely (0), in a column (1) or in a row (2). Its alignment
 * places the run of children and their cross position. Content taller than the container
 * scrolls vertically and is clipped.
 */
public class Container extends Control {

	Control[] children = new Control[0];
	int lay, gap;
	int scrollY, contentH, scrollBackup;
	/** The whole container is touched as one control instead of its children. */
	boolean unit;

	public int getScrolledY() {
		return scrollY;
	}

	public int getSize() {
		return children.length;
	}

	public Control getChild(int i) {
		return children[i];
	}

	void add(Control c) {
		Control[] n = new Control[children.length + 1];
		System.arraycopy(children, 0, n, 0, children.length);
		n[children.length] = c;
		c.parent = this;
		children = n;
	}

	/**
	 * Removes one child.
	 */
	public void removeChildren(Control c) {
		Control[] o = children;
		for (int i = 0; i < o.length; i++) {
			if (o[i] == c) {
				Control[] n = new Control[o.length - 1];
				System.arraycopy(o, 0, n, 0, i);
				System.arraycopy(o, i + 1, n, i, o.length - i - 1);
				children = n;
				c.parent = null;
				return;
			}
		}
	}

	public void removeAll() {
		for (Control c : children) {
			c.parent = null;
		}
		children = new Control[0];
	}

	/**
	 * True lets the children be selected one by one; false makes the container one control.
	 */
	public void setSelectChild(boolean selectChild) {
		unit = !selectChild;
	}

	/**
	 * The selected control inside this container, or null.
	 */
	public Control getSelectedChild() {
		for (Control c : children) {
			if (c.selected) {
				return c;
			}
			if (c instanceof Container) {
				Control s = ((Container) c).getSelectedChild();
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

	/**
	 * Clears the selection of the whole tree.
	 */
	public void resetSelecton() {
		selected = false;
		for (Control c : children) {
			if (c instanceof Container) {
				((Container) c).resetSelecton();
			} else {
				c.selected = false;
			}
		}
	}

	/**
	 * Saves the scroll offsets of this container and every container inside it.
	 */
	public void takeScrollBackup() {
		scrollBackup = scrollY;
		for (Control c : children) {
			if (c instanceof Container) {
				((Container) c).takeScrollBackup();
			}
		}
	}

	public void restoreScrollBackup() {
		scrollY = scrollBackup;
		clampScroll();
		for (Control c : children) {
			if (c instanceof Container) {
				((Container) c).restoreScrollBackup();
			}
		}
	}

	void scrollTop() {
		scrollY = 0;
		for (Control c : children) {
			if (c instanceof Container) {
				((Container) c).scrollTop();
			}
		}
	}

	void clampScroll() {
		scrollY = Math.max(0, Math.min(scrollY, contentH - height));
	}

	public void setNinePatchCornerPngBox(NinePatchPNGBox box) {
		this.box = box;
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		Control[] c = children;
		g.save();
		if (contentH > height) {
			g.clipRect(0, 0, width, height);
		}
		g.translate(0, -scrollY);
		for (int i = 0; i < c.length; i++) {
			c[i].paintUI(g, paint);
		}
		g.restore();
	}

	@Override
	public int getPreferredWidth() {
		return width;
	}

	@Override
	public int getPreferredHeight() {
		return height;
	}

	@Override
	public int getClassCode() {
		return 1;
	}

	/**
	 * Sizes the children, then this container from them when it wraps, then places them.
	 */
	@Override
	void layout(int aw, int ah) {
		if (sizeX == 1) {
			width = aw - bx;
		}
		if (sizeY == 1) {
			height = ah - by;
		}
		int p2 = pad << 1;
		Control[] c = children;
		for (Control k : c) {
			k.layout((sizeX == 0 ? aw : width) - p2, (sizeY == 0 ? ah : height) - p2);
		}
		int cw = 0, ch = 0, n = 0;
		for (Control k : c) {
			if (!k.visible || k.skipWrap) {
				continue;
			}
			if (lay == 0) {
				cw = Math.max(cw, k.bx + k.width);
				ch = Math.max(ch, k.by + k.height);
			} else if (lay == 1) {
				cw = Math.max(cw, k.width);
				ch += k.height + (n > 0 ? gap : 0);
			} else {
				cw += k.width + (n > 0 ? gap : 0);
				ch = Math.max(ch, k.height);
			}
			n++;
		}
		if (sizeX == 0) {
			width = cw + p2;
		}
		if (sizeY == 0) {
			height = ch + p2;
		}
		int iw = width - p2, ih = height - p2;
		int mx = pad + Math.max(0, offset(alignX, cw, iw)), my = pad + Math.max(0, offset(alignY, ch, ih));
		contentH = 0;
		for (Control k : c) {
			boolean counted = k.visible && !k.skipWrap;
			if (lay == 0) {
				k.x = pad + place(k.posX, k.bx, k.width, iw);
				k.y = pad + place(k.posY, k.by, k.height, ih);
			} else if (lay == 1) {
				k.x = pad + offset(alignX, k.width, iw);
				k.y = my;
				if (counted) {
					my += k.height + gap;
				}
			} else {
				k.x = mx;
				k.y = pad + offset(alignY, k.height, ih);
				if (counted) {
					mx += k.width + gap;
				}
			}
			if (k.visible) {
				contentH = Math.max(contentH, k.y + k.height + pad);
			}
		}
		clampScroll();
	}

	private static int place(int mode, int off, int size, int avail) {
		return mode == 2 ? avail - size - off : Math.max(0, offset(mode, size, avail)) + off;
	}

	@Override
	Control hit(int px, int py) {
		if (!visible || !selectable || !inside(px, py)) {
			return null;
		}
		if (unit) {
			return this;
		}
		Control[] c = children;
		for (int i = c.length - 1; i >= 0; i--) {
			Control h = c[i].hit(px - x, py - y + scrollY);
			if (h != null) {
				return h;
			}
		}
		return null;
	}

	/**
	 * The deepest container at (px, py) whose content is taller than itself, or null.
	 */
	Container scroller(int px, int py) {
		if (!visible || !inside(px, py)) {
			return null;
		}
		Control[] c = children;
		for (int i = c.length - 1; i >= 0; i--) {
			if (c[i] instanceof Container) {
				Container s = ((Container) c[i]).scroller(px - x, py - y + scrollY);
				if (s != null) {
					return s;
				}
			}
		}
		return contentH > height ? this : null;
	}
}
