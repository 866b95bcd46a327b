package com.briritor.wakemeapp.util;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN for Google Play in-app billing, which this build has no access to. It is not the real
 * billing client: it knows no products, takes no money and answers "not paid" to every question;
 * every purchase attempt finishes unpaid. No key, setting, date or start of the app changes that.
 */
public class InAppBilling {

	/** The one product the upgrade path asks about. */
	public static final String SKU_PRO = "pro_version";

	/** Told when a purchase attempt has finished. */
	public interface PurchaseListener {
		void onPurchaseFinished(boolean purchased);
	}

	/** What the store would tell about a product; the stand-in knows no price. */
	public static class SkuDetails {
		private final String price;

		public SkuDetails(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}
	}

	public InAppBilling(Context context) {
	}

	/** True when the product has been paid for: never. */
	public boolean isPurchased(String sku) {
		return false;
	}

	public SkuDetails getSkuDetails(String sku) {
		return new SkuDetails("");
	}

	/** Finishes at once, unpaid. */
	public void purchase(Activity activity, String sku, PurchaseListener listener) {
		if (listener != null)
			listener.onPurchaseFinished(false);
	}
}
