package com.garlevel.gtantra;

/**
 * Word-wraps text with a GFont.
 */
public class LineEnumeration {

	private final GFont font;

	public LineEnumeration(GFont font, String text, int maxWidth) {
		this.font = font;
	}

	/** Lines of text no wider than maxWidth. */
	public String[] wrapText(String text, int maxWidth) {
		return font.getBoxString(text, maxWidth, -1);
	}
}
