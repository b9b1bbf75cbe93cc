package com.garlevel.miniframework;

import com.garlevel.miniframework.controls.GradualUpdate;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;

import java.util.Hashtable;

/**
 * Loads layouts and lays them out.
 * <p>
 * Layout file (*.menuex): UTF-8 text, one control a line; blank lines and lines starting with '#'
 * are skipped.
 * <pre>
 * TYPE ID PARENT X Y W H [key=value | flag]... ["text]
 * </pre>
 * <ul>
 * <li>TYPE: C container (always a ScrollableContainer), T TextControl, M MultilineTextControl,
 * I ImageControl, G ToggleIconControl, U GradualUpdate, D DummyControl, X custom control.</li>
 * <li>ID: the control's id (unique in the file). PARENT: the id of a container on an earlier
 * line; 0 is the root, a full-screen container laid out freely, made by the loader.</li>
 * <li>X Y W H: the box in design units, scaled to the screen per axis (x and w by
 * screenW/designW, y and h by screenH/designH). W or H greater than 0 is a fixed size (size
 * setting 2), 0 wraps the content (0), -1 fills the parent's inner size less the offset (1). X
 * and Y are offsets from the anchored edge in a free layout; rows and columns ignore them.</li>
 * <li>pos=PX,PY: anchor in a free layout, 0 left/top (default), 1 centre, 2 right/bottom.</li>
 * <li>al=AX,AY: alignment, 0 left/top, 1 centre (default), 2 right/bottom. A leaf places its
 * text or icon with it; a row or column places its run of children and their cross position.</li>
 * <li>lay=0|1|2 free (default), column, row; gap=N between children, pad=N inner margin; both
 * design units scaled by the smaller factor.</li>
 * <li>font=F font slot (text controls default to 0); col=N the GFont colour (default 0; a
 * selected control draws with 1).</li>
 * <li>bg=I background image, hi=I background when selected (both stretched over the control),
 * icon=I image (toggle off, empty level unit), icon2=I toggle on or filled level unit, done=I
 * look of an enabled toggle (see ToggleIconControl), box=B PNG box slot, border=RRGGBB outline,
 * fill=RRGGBB background colour.</li>
 * <li>max=N, cur=N: GradualUpdate levels. class=NAME, arg=N: a custom control, built by its public
 * (int) constructor with arg; it keeps the line's ID.</li>
 * <li>Flags: hide (not visible), sel / nosel (selectable or not; text and level controls default
 * to nosel, others to sel), unit (a container touched as one control), on (toggle on), noflip
 * (toggle not flipped by taps), dis (toggle disabled), skip (left out of the parent's size).</li>
 * <li>Text: from the first '"' to the end of the line (a closing '"' is dropped).</li>
 * </ul>
 * Images, fonts and boxes are taken from the ResourceManager slots while loading.
 */
public class Util {

	public static ScrollableContainer loadContainer(byte[] data, int designW, int designH,
			int screenW, int screenH, boolean touch) throws Exception {
		ScrollableContainer root = new ScrollableContainer();
		root.sizeX = root.sizeY = 2;
		root.width = screenW;
		root.height = screenH;
		int s = Math.min(screenW * 1000 / designW, screenH * 1000 / designH);
		Hashtable<Integer, Control> ids = new Hashtable<Integer, Control>();
		ids.put(0, root);
		ResourceManager rm = ResourceManager.getInstance();
		for (String line : new String(data, "UTF-8").split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			String text = null;
			int q = line.indexOf('"');
			if (q >= 0) {
				text = line.substring(q + 1);
				if (text.endsWith("\"")) {
					text = text.substring(0, text.length() - 1);
				}
				line = line.substring(0, q).trim();
			}
			String[] t = line.split("\\s+");
			Hashtable<String, String> kv = new Hashtable<String, String>();
			for (int i = 7; i < t.length; i++) {
				int e = t[i].indexOf('=');
				kv.put(e < 0 ? t[i] : t[i].substring(0, e), e < 0 ? "" : t[i].substring(e + 1));
			}
			Control c;
			switch (t[0].charAt(0)) {
			case 'C':
				ScrollableContainer sc = new ScrollableContainer();
				sc.lay = num(kv, "lay", 0);
				sc.gap = num(kv, "gap", 0) * s / 1000;
				sc.unit = kv.containsKey("unit");
				c = sc;
				break;
			case 'T':
				c = new TextControl();
				break;
			case 'M':
				c = new MultilineTextControl();
				break;
			case 'I':
				c = new ImageControl();
				break;
			case 'G':
				c = new ToggleIconControl();
				break;
			case 'U':
				c = new GradualUpdate();
				break;
			case 'D':
				c = new DummyControl();
				break;
			default:
				c = (Control) Class.forName(kv.get("class")).getConstructor(int.class)
						.newInstance(num(kv, "arg", 0));
				break;
			}
			c.setId(Integer.parseInt(t[1]));
			int w = Integer.parseInt(t[5]), h = Integer.parseInt(t[6]);
			c.bx = Integer.parseInt(t[3]) * screenW / designW;
			c.by = Integer.parseInt(t[4]) * screenH / designH;
			c.sizeX = w > 0 ? 2 : w < 0 ? 1 : 0;
			c.sizeY = h > 0 ? 2 : h < 0 ? 1 : 0;
			c.width = Math.max(w, 0) * screenW / designW;
			c.height = Math.max(h, 0) * screenH / designH;
			int[] v = pair(kv, "pos", 0);
			c.posX = v[0];
			c.posY = v[1];
			v = pair(kv, "al", 1);
			c.alignX = v[0];
			c.alignY = v[1];
			c.pad = num(kv, "pad", 0) * s / 1000;
			c.visible = !kv.containsKey("hide");
			c.selectable = kv.containsKey("sel")
					|| !kv.containsKey("nosel") && !(c instanceof TextControl || c instanceof GradualUpdate);
			c.skipWrap = kv.containsKey("skip");
			c.bg = rm.getImageResource(num(kv, "bg", -1));
			c.selBg = rm.getImageResource(num(kv, "hi", -1));
			c.box = rm.getPNGBoxResource(num(kv, "box", -1));
			c.border = hex(kv, "border");
			c.fill = hex(kv, "fill");
			if (c instanceof TextControl) {
				TextControl tc = (TextControl) c;
				tc.setFont(rm.getFontResource(num(kv, "font", 0)));
				tc.setColor(num(kv, "col", 0));
				tc.setText(text == null ? "" : text);
			} else if (c instanceof ImageControl) {
				((ImageControl) c).setIcon(rm.getImageResource(num(kv, "icon", -1)));
				if (c instanceof ToggleIconControl) {
					ToggleIconControl tg = (ToggleIconControl) c;
					tg.setImages(rm.getImageResource(num(kv, "icon2", -1)),
							rm.getImageResource(num(kv, "done", -1)), !kv.containsKey("noflip"));
					tg.setToggleSelected(kv.containsKey("on"));
					tg.setDisabled(kv.containsKey("dis"));
				}
			} else if (c instanceof GradualUpdate) {
				((GradualUpdate) c).setUp(num(kv, "max", 5), num(kv, "cur", 0),
						rm.getImageResource(num(kv, "icon", -1)), rm.getImageResource(num(kv, "icon2", -1)));
			}
			((Container) ids.get(Integer.parseInt(t[2]))).add(c);
			ids.put(c.getId(), c);
		}
		root.ids = ids;
		reallignContainer(root);
		return root;
	}

	private static int num(Hashtable<String, String> kv, String key, int def) {
		String v = kv.get(key);
		return v == null ? def : Integer.parseInt(v);
	}

	private static int[] pair(Hashtable<String, String> kv, String key, int def) {
		String v = kv.get(key);
		if (v == null) {
			return new int[] { def, def };
		}
		int e = v.indexOf(',');
		return new int[] { Integer.parseInt(v.substring(0, e)), Integer.parseInt(v.substring(e + 1)) };
	}

	private static int hex(Hashtable<String, String> kv, String key) {
		String v = kv.get(key);
		return v == null ? -1 : Integer.parseInt(v, 16);
	}

	/**
	 * The control with the given id in the tree, or one removed from the tree of a loaded root;
	 * null when there is none.
	 */
	public static Control findControl(Container root, int id) {
		Control c = find(root, id);
		if (c == null && root instanceof ScrollableContainer && ((ScrollableContainer) root).ids != null) {
			c = ((ScrollableContainer) root).ids.get(id);
		}
		return c;
	}

	private static Control find(Control c, int id) {
		if (c.id == id) {
			return c;
		}
		if (c instanceof Container) {
			for (Control k : ((Container) c).children) {
				Control f = find(k, id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Lays the tree out again from its size settings, keeping the scroll offsets in range.
	 */
	public static void reallignContainer(Container c) {
		c.layout(c.width + c.bx, c.height + c.by);
	}

	/**
	 * Makes a root ready to show: laid out again, scrolled to the top and with no selection. A
	 * touch in progress goes on.
	 */
	public static void prepareDisplay(Container c) {
		if (c instanceof ScrollableContainer) {
			((ScrollableContainer) c).prepare();
		} else {
			c.scrollTop();
			reallignContainer(c);
			c.resetSelecton();
		}
	}

	/**
	 * The control's left edge on the screen.
	 */
	public static int getActualX(Control c) {
		int ax = c.x;
		for (Container p = c.parent; p != null; p = p.parent) {
			ax += p.x;
		}
		return ax;
	}

	/**
	 * The control's top edge on the screen, taking the scroll of its containers into account.
	 */
	public static int getActualY(Control c) {
		int ay = c.y;
		for (Container p = c.parent; p != null; p = p.parent) {
			ay += p.y - p.scrollY;
		}
		return ay;
	}
}
