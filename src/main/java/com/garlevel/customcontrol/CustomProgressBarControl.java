/*
 * Declares an empty progress bar control with no state or behaviour.
 */
package com.garlevel.customcontrol;

public class CustomProgressBarControl {
}
