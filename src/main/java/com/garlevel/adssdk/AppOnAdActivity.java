/*
 * Abstract base activity that adds ads on top of the billing activity. onCreate publishes the
 * instance in static fields, creates the shared AppOnAds, and starts the user-consent flow;
 * AppOnAds.setup is called only from the consent callbacks. onPause detaches the activity from the
 * ads and pauses rewarded video, onResume reattaches and resumes them, and onDestroy destroys the
 * ads object. Dialogs are created and shown by runnables posted to adsHandler.
 */
package com.garlevel.adssdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public abstract class AppOnAdActivity extends AppOnBillingActivity {

    /**
     * Points at the most recently created instance. The consent calls and GlobalStorage read it
     * through getAdsActivity, so it must be set before they run.
     */
    public static AppOnAdActivity adsActivity;
    /**
     * Static, so one ads object outlives activity recreation. It is created only when null, in
     * onCreate or onResume.
     */
    public static AppOnAds apponAds;
    private Dialog waitDialog;
    /**
     * Built in onCreate, so it is bound to the thread that runs onCreate. All dialog show and
     * dismiss work is posted here.
     */
    private Handler adsHandler;
    public static final String ALARM = "ALARMON";
    private ConsentInformation consentInformation;
    public static boolean consentFormComplete = false;
    private ConsentForm consentForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before GlobalStorage.init and checkConsentStatus, since both take the activity
        // from getAdsActivity().
        adsActivity = this;
        adsHandler = new Handler();
        Analytics.getInstance().initFlurry(this);
        GlobalStorage.getInstance().init(getAdsActivity(), true);

        if (apponAds == null) {
            apponAds = new AppOnAds();
        }
        System.out.println("ConsentForm:  onCreate");
        checkConsentStatus();

        apponAds.attachActivity(this);
        // The runnable reads DEFAULT_ALERT_ON when it fires, 500 ms later. By then the stored
        // ALARM preference handled below has already been applied, so the saved setting decides
        // whether the first reminder is reset.
        GameActivity.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (AdsConstants.DEFAULT_ALERT_ON) {
                    RemindersAlerts.resetAlarm(true, AppOnAdActivity.this, "1st");
                }
            }
        }, 500);
        // Only "true" or "false" (in any case) changes the flag. Any other stored value keeps its
        // current value, which starts as true.
        if (GlobalStorage.getInstance().getValue(ALARM) != null) {

            if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("false")) {
                AdsConstants.DEFAULT_ALERT_ON = false;
            } else if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("true")) {
                AdsConstants.DEFAULT_ALERT_ON = true;
            }
        }
    }

    /**
     * Asks the consent platform for an update. If a form is available, loadForm decides when ads
     * start; otherwise ads are set up at once. On failure ads are still set up, but only when a
     * non-null error is passed.
     */
    private void checkConsentStatus() {
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(AppOnAdActivity.getAdsActivity());
        consentInformation.requestConsentInfoUpdate(
                AppOnAdActivity.getAdsActivity(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        System.out.println("Consent: onConsentInfoUpdateSuccess " + consentInformation.isConsentFormAvailable());

                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            apponAds.setup(AppOnAdActivity.getAdsActivity());
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        if (formError != null) {
                            System.out.println("Consent: onConsentInfoUpdateFailure " + formError.getMessage());
                            apponAds.setup(AppOnAdActivity.getAdsActivity());
                        }
                    }
                });
    }

    /**
     * Shows the form only when the status is REQUIRED, and then starts ads on dismissal only if
     * consent was OBTAINED. For any other status, ads start only if it is OBTAINED or
     * NOT_REQUIRED, so for example UNKNOWN starts nothing. A load failure only logs, and ads are
     * not set up on that path.
     */
    public void loadForm() {
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                AppOnAdActivity.getAdsActivity(),
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        System.out.println("Consent: onConsentFormLoadSuccess ConsentStatus: " + consentInformation.getConsentStatus());
                        // Kept in a field so the loaded form stays reachable after this callback
                        // returns.
                        AppOnAdActivity.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            AppOnAdActivity.this.consentForm.show(AppOnAdActivity.getAdsActivity(),
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Any exception raised while reading the status or
                                            // starting setup is swallowed, so dismissing the form
                                            // cannot crash the activity.
                                            try {
                                                System.out
                                                        .println("Consent: @dismiss consentStatus:  " + consentInformation.getConsentStatus());
                                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                    System.out.println("Consent Init Ads... 2");
                                                    apponAds.setup(AppOnAdActivity.getAdsActivity());
                                                }
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                        } else {
                            // Consent already obtained or not required: start
                            // the ads.
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                                    || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                            ) {
                                System.out.println("Consent Init Ads... 1");
                                apponAds.setup(AppOnAdActivity.getAdsActivity());
                            }
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error if there was an error loading the
                        // form.
                        if (formError != null) {
                            try {
                                System.out.println("Consent onConsentFormLoadFailure: " + formError.getMessage() + " : "
                                        + formError.getErrorCode());
                            } catch (Exception e) {
                            }

                        }
                    }
                });
    }

    @Override
    protected void onStart() {

        super.onStart();
        Analytics.getInstance().initAnalytics(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        Analytics.getInstance().endAnalytics(this);
    }

    public static AppOnAdActivity getAdsActivity() {
        return adsActivity;
    }

    public Handler getAdsHandler() {
        return adsHandler;
    }

    /**
     * Whether the dialog is showing is checked inside the posted runnable, because it may change
     * before the runnable runs.
     */
    public void dissmissAdsDialogue() {
        if (adsHandler != null) {
            adsHandler.post(new Runnable() {
                public void run() {
                    if ((waitDialog != null) && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            });
        }
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
    }

    // 0: please-wait dialog, 2: house ad dialog
    public void showAdsDialogue(final int id) {
        // No-op if called before onCreate has created the handler. Ids other than the two dialog
        // statuses are ignored.
        if (adsHandler != null) {
            if (id == AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG || id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {
                adsHandler.post(new Runnable() {
                    public void run() {
                        Dialog d = createAdsDialogue(id);
                        if (d != null) {
                            try {
                                d.show();
                            } catch (Exception e) {
                                System.out.println();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Each wait request builds a new ProgressDialog and stores it in waitDialog, so
     * dissmissAdsDialogue closes the latest one. The title feature is requested before show(). It
     * cannot be cancelled by the user.
     */
    protected Dialog createAdsDialogue(int id) {
        switch (id) {
            case AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG: {
                this.waitDialog = new ProgressDialog(this);
                this.waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((ProgressDialog) waitDialog).setMessage("Please wait...");
                waitDialog.setCancelable(false);
                return waitDialog;
            }
            case AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG: {
                // The house-ad dialog comes from apponAds. If it is null, showAdsDialogue skips
                // showing it.
                return apponAds.getHouseAdDialog();
            }
        }
        return null;
    }

    protected void onPause() {
        super.onPause();
        apponAds.dettachActivity();
        RewardedVideoAd.getInstance().pause();
    }

    protected void onResume() {
        super.onResume();

        // When the ads object already exists, it is reattached and excecuteDismissEntry runs. A
        // newly created one is only attached here.
        if (apponAds == null) {
            apponAds = new AppOnAds();
            apponAds.attachActivity(this);
        } else {
            apponAds.attachActivity(this);
            apponAds.excecuteDismissEntry();
        }
        // A wait dialog still visible on return is closed through the handler.
        if ((waitDialog != null) && waitDialog.isShowing()) {
            dissmissAdsDialogue();
        }
        RewardedVideoAd.getInstance().resume();
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException for the given name.
     */
    public boolean isPackageExists(String targetPackage) {

        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the application context's package name, or null if reading it throws.
     */
    public String getPackageName() {
        try {
            return getApplicationContext().getPackageName();
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void onDestroy() {
        // The shared ads object is destroyed before the superclass teardown. The static reference
        // itself stays set.
        if (null != apponAds) {
            apponAds.destroy();
        }
        super.onDestroy();
    }

}
