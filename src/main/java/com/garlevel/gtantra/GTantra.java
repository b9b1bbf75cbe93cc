package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sprite bank read from a plain-text .GT file: modules (solid rectangles or ovals in the bank's one
 * colour), frames (placed modules and collision rects) and animations (frames with offsets and
 * durations in ticks). Missing ids read as empty.
 */
public class GTantra {

	private int color;
	/** Per module {w, h, oval}. */
	private int[][] modules = new int[0][];
	/** Per frame, placed modules as flat {m, x, y} triples. */
	private int[][] frameModules = new int[0][];
	/** Per frame, collision rects as flat {x, y, w, h} quads. */
	private int[][] frameRects = new int[0][];
	/** Per animation, flat {frame, dx, dy, ticks} quads. */
	private int[][] anims = new int[0][];
	private Bitmap[] moduleImages = new Bitmap[0];

	/**
	 * Reads the whole asset; one leading '/' is dropped, sub-folders stay.
	 */
	public static byte[] getFileByteData(String path, Context ctx) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		try {
			InputStream in = ctx.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + path, e);
		}
	}

	/**
	 * Parses a bank, dropping whatever was loaded before. The flag is
	 * accepted for the callers and unused.
	 */
	public void Load(byte[] data, boolean flag) {
		unload();
		ArrayList<int[]> mods = new ArrayList<int[]>();
		ArrayList<int[]> fMods = new ArrayList<int[]>();
		ArrayList<int[]> fRects = new ArrayList<int[]>();
		ArrayList<int[]> anis = new ArrayList<int[]>();
		for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
			int hash = line.indexOf('#');
			if (hash >= 0) {
				line = line.substring(0, hash);
			}
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("color")) {
				color = 0xFF000000 | Integer.parseInt(t[1], 16);
			} else if (t[0].equals("module")) {
				put(mods, Integer.parseInt(t[1]), new int[] { Integer.parseInt(t[2]), Integer.parseInt(t[3]),
						t.length > 4 && t[4].equals("oval") ? 1 : 0 });
			} else if (t[0].equals("frame")) {
				ArrayList<Integer> m = new ArrayList<Integer>();
				ArrayList<Integer> r = new ArrayList<Integer>();
				for (int i = 2; i < t.length; i++) {
					if (t[i].equals("rect")) {
						addInts(r, t[++i].split(","));
					} else {
						int at = t[i].indexOf('@');
						m.add(Integer.parseInt(t[i].substring(0, at)));
						addInts(m, t[i].substring(at + 1).split(","));
					}
				}
				int[] range = range(t[1]);
				for (int f = range[0]; f <= range[1]; f++) {
					put(fMods, f, toArray(m));
					put(fRects, f, toArray(r));
				}
			} else if (t[0].equals("anim")) {
				ArrayList<Integer> a = new ArrayList<Integer>();
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split(":");
					a.add(Integer.parseInt(p[0]));
					addInts(a, p[1].split(","));
					a.add(Integer.parseInt(p[2]));
				}
				int[] range = range(t[1]);
				for (int id = range[0]; id <= range[1]; id++) {
					put(anis, id, toArray(a));
				}
			}
		}
		modules = mods.toArray(new int[0][]);
		frameModules = fMods.toArray(new int[0][]);
		frameRects = fRects.toArray(new int[0][]);
		anims = anis.toArray(new int[0][]);
		moduleImages = new Bitmap[modules.length];
	}

	private static int[] range(String s) {
		int dash = s.indexOf('-');
		if (dash < 0) {
			int v = Integer.parseInt(s);
			return new int[] { v, v };
		}
		return new int[] { Integer.parseInt(s.substring(0, dash)), Integer.parseInt(s.substring(dash + 1)) };
	}

	private static void put(ArrayList<int[]> list, int id, int[] value) {
		while (list.size() <= id) {
			list.add(null);
		}
		list.set(id, value);
	}

	private static void addInts(ArrayList<Integer> list, String[] parts) {
		for (String p : parts) {
			list.add(Integer.parseInt(p));
		}
	}

	private static int[] toArray(ArrayList<Integer> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = list.get(i);
		}
		return a;
	}

	/**
	 * Drops all data; module bitmaps are not recycled, since callers may still hold them.
	 */
	public void unload() {
		color = 0;
		modules = new int[0][];
		frameModules = new int[0][];
		frameRects = new int[0][];
		anims = new int[0][];
		moduleImages = new Bitmap[0];
	}

	private static int[] get(int[][] table, int id) {
		return id >= 0 && id < table.length && table[id] != null ? table[id] : new int[0];
	}

	/**
	 * Draws every module of the frame at (x, y) plus its offset. Banks hold no transforms, so the
	 * flags are ignored.
	 */
	public void DrawFrame(Canvas g, int frame, int x, int y, int flags) {
		int[] m = get(frameModules, frame);
		for (int i = 0; i < m.length; i += 3) {
			g.drawBitmap(getModuleImage(0, m[i]), x + m[i + 1], y + m[i + 2], null);
		}
	}

	/**
	 * Bounding box of the frame's modules as {minX, minY, maxX, maxY}; zeros when empty.
	 */
	private int[] bounds(int frame) {
		int[] m = get(frameModules, frame);
		int[] b = new int[4];
		for (int i = 0; i < m.length; i += 3) {
			int[] mod = modules[m[i]];
			int x0 = m[i + 1], y0 = m[i + 2], x1 = x0 + mod[0], y1 = y0 + mod[1];
			if (i == 0 || x0 < b[0]) b[0] = x0;
			if (i == 0 || y0 < b[1]) b[1] = y0;
			if (i == 0 || x1 > b[2]) b[2] = x1;
			if (i == 0 || y1 > b[3]) b[3] = y1;
		}
		return b;
	}

	public int getFrameWidth(int frame) {
		int[] b = bounds(frame);
		return b[2] - b[0];
	}

	public int getFrameHeight(int frame) {
		int[] b = bounds(frame);
		return b[3] - b[1];
	}

	/**
	 * Fills out with rect i {x, y, w, h} of the frame, relative to its origin; zeros when the frame
	 * has no rect i.
	 */
	public int[] getCollisionRect(int frame, int[] out, int i) {
		int[] r = get(frameRects, frame);
		for (int k = 0; k < 4; k++) {
			out[k] = i * 4 + 3 < r.length ? r[i * 4 + k] : 0;
		}
		return out;
	}

	/**
	 * Solid bitmap of module m in the bank colour, made on first use and cached. The first
	 * argument is always 0 and unused.
	 */
	public Bitmap getModuleImage(int a, int m) {
		if (moduleImages[m] == null) {
			int[] mod = modules[m];
			Bitmap b = Bitmap.createBitmap(mod[0], mod[1], Bitmap.Config.ARGB_8888);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(color);
			Canvas c = new Canvas(b);
			if (mod[2] == 1) {
				c.drawOval(0, 0, mod[0], mod[1], p);
			} else {
				c.drawColor(color);
			}
			moduleImages[m] = b;
		}
		return moduleImages[m];
	}

	/** Offset DX of position i in animation anim. */
	public int getFrameX(int anim, int i) {
		return get(anims, anim)[i * 4 + 1];
	}

	/** Offset DY of position i in animation anim. */
	public int getFrameY(int anim, int i) {
		return get(anims, anim)[i * 4 + 2];
	}

	public int getFirstModuleWidth(int frame) {
		return modules[get(frameModules, frame)[0]][0];
	}

	public int getFirstModuleHeight(int frame) {
		return modules[get(frameModules, frame)[0]][1];
	}

	int getAnimLength(int anim) {
		return get(anims, anim).length / 4;
	}

	/** Frame id at position i of animation anim. */
	int getAnimFrame(int anim, int i) {
		return get(anims, anim)[i * 4];
	}

	/** Ticks position i of animation anim is held. */
	int getAnimTicks(int anim, int i) {
		return get(anims, anim)[i * 4 + 3];
	}
}
