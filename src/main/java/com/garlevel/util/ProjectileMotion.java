package com.garlevel.util;

/**
 * Sine and cosine of an angle in degrees, fixed point scaled by 2^14: cos(0) = 16384. In screen
 * coordinates 90 points down, matching Util.getAngle.
 */
public class ProjectileMotion {

	public static int sin(int deg) {
		return (int) Math.round(16384 * Math.sin(Math.toRadians(deg % 360)));
	}

	public static int cos(int deg) {
		return (int) Math.round(16384 * Math.cos(Math.toRadians(deg % 360)));
	}
}
