package com.garlevel.miniframework.controls;

import com.garlevel.miniframework.Control;

/**
 * Base of the game's own controls. The layout loader builds them by their public (int)
 * constructor and then gives them the id of their line.
 */
public abstract class CustomControl extends Control {
}
