package com.garlevel.ypositionar;

/**
 * An object painted in order of its y: smaller y (further back) first.
 */
public interface YPositionar {

	public int getObjectPositionY();
}
