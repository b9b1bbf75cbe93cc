// Stand-in for the store's billing service behind AppOnBillingActivity: no store is reached, and every
// purchase answers unpaid unless test code sets paid.
package com.garlevel.stubs;

public class StoreBilling {

	/** Only test code sets this; the game never does. */
	public static boolean paid = false;

	/**
	 * True when the purchase of sku went through.
	 */
	public static boolean purchase(String sku) {
		return paid;
	}
}
