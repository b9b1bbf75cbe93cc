// Stand-in for Google's User Messaging Platform (com.google.android.ump.UserMessagingPlatform): consent is
// not required and no form exists, so the update succeeds at once and ads can start.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

	/**
	 * The update calls the success listener at once; no form is available and the status is NOT_REQUIRED.
	 */
	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation() {

			public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
					OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
				success.onConsentInfoUpdateSuccess();
			}

			public boolean isConsentFormAvailable() {
				return false;
			}

			public int getConsentStatus() {
				return ConsentStatus.NOT_REQUIRED;
			}
		};
	}

	/**
	 * There is no form to load, so the failure listener is called at once.
	 */
	public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
			OnConsentFormLoadFailureListener failure) {
		failure.onConsentFormLoadFailure(new FormError(0, "No consent form"));
	}

	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError formError);
	}
}
