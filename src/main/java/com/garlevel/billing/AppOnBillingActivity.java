package com.garlevel.billing;

import android.app.Activity;
import android.widget.Toast;

import com.garlevel.stubs.StoreBilling;

/**
 * Base activity for in-app purchases. Subclasses list their products in initCatalog; a purchase
 * goes through the store's billing service and answers through itemPurchaseSuccess or
 * itemPurchaseFailed.
 */
public abstract class AppOnBillingActivity extends Activity {

	public enum Managed {
		MANAGED, UNMANAGED
	}

	/**
	 * A product; the store stand-in needs only its sku.
	 */
	public static class CatalogEntry {
		public String sku;

		public CatalogEntry(String sku, String title, Managed managed) {
			this.sku = sku;
		}
	}

	public abstract CatalogEntry[] initCatalog();

	public abstract void itemPurchaseSuccess(String sku);

	public abstract void itemPurchaseFailed();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	/**
	 * Index of sku in initCatalog order, or -1 when no entry has it.
	 */
	public int getSKUIndex(String sku) {
		CatalogEntry[] catalog = initCatalog();
		for (int i = 0; i < catalog.length; i++) {
			if (catalog[i].sku.equals(sku)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Buys catalog entry index; the answer comes at once through the callbacks.
	 */
	public void doPurchase(int index) {
		String sku = initCatalog()[index].sku;
		if (StoreBilling.purchase(sku)) {
			itemPurchaseSuccess(sku);
		} else {
			itemPurchaseFailed();
		}
	}

	/**
	 * Shown on the main thread, since purchase answers may come from another one.
	 */
	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(AppOnBillingActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
