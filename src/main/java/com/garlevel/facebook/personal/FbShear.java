/*
 * Lazily builds one shared object whose construction installs a Facebook client in
 * Utility.mFacebook, then opens a feed dialog prefilled with fixed game details. The dialog is
 * built on the game's handler, and its listener reports to Analytics only when Facebook returns a
 * post id.
 */
package com.garlevel.facebook.personal;

import android.os.Bundle;

import com.garlevel.adssdk.Analytics;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.facebook.BaseDialogListener;
import com.garlevel.facebook.Utility;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FbShear {

	private static FbShear intance = null;

	/**
	 * Overwrites the shared client, so it should run only once, through getIntance.
	 */
	private FbShear() {
		Utility.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	}

	public static FbShear getIntance() {
		if (intance == null) {
			intance = new FbShear();
		}
		return intance;
	}

	public void FBShear() {
		// Posting defers the dialog to the handler's thread rather than the calling thread.
		DragonsEmpireMidlet.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("caption", "Example Studio");
				params.putString("description", "Download it from google play");
				params.putString("link", "https://play.google.com/store/apps/details?id=com.example.dragondefense");

				params.putString("name", "Dragons Empire TD");
				params.putString("picture",
				"http://www.studio.example/images/dragonEmpire.png");

				Utility.mFacebook.dialog(DragonsEmpireMidlet.getInstance_2(),
				"feed", params,
				new UpdateStatusListener());
			}
		});
	}

	public class UpdateStatusListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			// Bundle.getString yields null when the key is absent.
			final String postId = values.getString("post_id");
			// A post id is only returned when the story was actually published
			if (postId != null) {

				Analytics.facebook();

			}
		}
		
		public void onFacebookError(FacebookError error) {
		}

		public void onCancel() {
		}
	}

}
