/*
 * Shows AdMob interstitial ads for the game and reports ad events to Analytics. setup() starts the
 * Mobile Ads SDK, builds the AdsAI helper, marks consent as done and preloads one interstitial
 * with loadAd(). loadAd(int) filters each request by consent, the time since the last accepted
 * request and the premium flag, then posts start() to the ads handler, which shows the cached
 * interstitial if one is ready. Wait-dialog state lives in the static dialogStatus, and dismissals
 * that arrive while no activity is attached are queued for excecuteDismissEntry(). The analytics
 * methods share soFarAdsShown, lastStoredTime and overallTime to report index, delay and session
 * time.
 */
package com.garlevel.adssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.garlevel.adssdk.adsai.AdsAI;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.util.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each construction stores the new object in the static instance field and starts the session
 * clock behind the overalltime value.
 */
public class AppOnAds {

	private static final String TAG = "APPONADS";

	public static boolean ON_DEVICE_DEBUG = false;

	/**
	 * Cached interstitial; null until a load succeeds and again after it is dismissed or fails to
	 * show, so start() shows it only when it is non-null.
	 */
	InterstitialAd mInterstitial ;
	AdsAI adsAI;
	private AppOnAdActivity context;
	private int level = 0;
	private int location;
	/**
	 * Set by the start-location wait timeout; while true, showWait and dismissWait do nothing,
	 * until loadAd(int) resets it for the next accepted request.
	 */
	private boolean isAbortOperation = false;
	/**
	 * Time of the last accepted loadAd(int) request, not of an actual show; requests within
	 * MIDDLE_AD_TIME_DELAY of it are dropped.
	 */
	public static long lastAdShownTime = 0;
	/**
	 * Read as the Index value of each event; a value of 1 makes the reported delay 0.
	 */
	public static int soFarAdsShown = 0;
	public static boolean firstTimeSkipAd = false;
	/**
	 * Dialog statuses whose dismissal arrived while no activity was attached, kept in arrival
	 * order.
	 */
	private ArrayList<Integer> dismissWaitList = new ArrayList<Integer>();

	/**
	 * When true, adLoaded() dismisses the wait dialog and shows an ad; cleared by adLoaded itself,
	 * by loadAd(int) for non-start locations and by the start timeout.
	 */
	private boolean waitUntilLoaded = false;


	private static final int ID_MOPUB = 0;
	private static final int ID_HOUSE_AD = 1;
	/**
	 * Upper bound on level in adsLoadFailed.
	 */
	private static final int TOTAL_AD_NETWORKS = 2;


	public long videoAdsTimer = 0;

	/**
	 * Session start in ms; events report (now - overallTime) / 1000 as whole seconds.
	 */
	private long overallTime;
	/**
	 * Starts at -1 and is updated only by adShownForAnalytics, so click and empty-inventory delays
	 * are measured from the last shown ad.
	 */
	private long lastStoredTime = -1;

	public static final int APP_START = 0;
	public static final int APP_MIDDLE = 1;
	public static final int APP_END = 2;

	private int lastLocation = APP_START;

	public static final int VERSION_NO = 1;
	public static AppOnAds instance;

	HouseAdDialog dialog;

	//Dialog show and dismiss
	public static final int STATUS_SHOWING_COMMAN_WAIT_DIALOG = 0;
	public static final int STATUS_HOWING_VSERV_WAIT_DIALOG = 1;
	public static final int STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG = 2;
	public static final int STATUS_NO_DIALOG = 3 ;


	/**
	 * Static, so it is shared by all instances; setDismissDialog resets it only when the dismissed
	 * status matches it.
	 */
	private static int dialogStatus;

	public static boolean showReminders = true;

	private boolean houseAdInit = false;
	public AppOnAds (){
		AppOnAds.instance = this;
		overallTime = System.currentTimeMillis();
	}
	
	/**
	 * Logs AdShownNew with six values matched to the attribute names by position; exit is "true"
	 * only when the last location was APP_END. For example, 125000 ms after construction the
	 * overalltime value is "125".
	 */
	public void adShownForAnalytics(String adName){
		{
			long overall = System.currentTimeMillis() - overallTime;
			String exit = "false";
			if(lastLocation == APP_END){
				exit = "true";
			}
			// Whole seconds since the previous shown event; integer division drops the remainder,
			// so 4999 ms reports 4.
			long delay = (System.currentTimeMillis() - lastStoredTime) / 1000;
			if (soFarAdsShown == 1) {
				delay = 0;
			}
			String[] attributes = { "Index", "Name", "geo", "delay", "exit", "overalltime" };
			String[] valuesString = { "" + soFarAdsShown, adName,	adsAI.getWaterfallGenerator().getLocalGeoShortcode(), "" + delay, exit, ""	+ overall / 1000 };
			Analytics.getInstance();
			Analytics.logEventWithData("AdShownNew", attributes, valuesString);
			printMessage("AdShownNew", valuesString);
			// Marks this show so the next show, click or empty-inventory event measures its delay
			// from here.
			lastStoredTime = System.currentTimeMillis();
		}
	}
	//All ads cilck capture
	public void adClickedForAnalytics(String adName) {
		{
			// Same field layout as the shown event, but lastStoredTime is left alone, so repeated
			// clicks on one ad all count from that ad's show.
			long delay = 0;
			long overall = System.currentTimeMillis() - overallTime;
			String exit = "false";
			if(lastLocation == APP_END){
				exit = "true";
			}
			long current = System.currentTimeMillis();
			current = current - lastStoredTime;
			if (soFarAdsShown == 1) {
				delay = 0;
			}
			else {
				delay = (current) / 1000;
			}
			String[] attributes = { "Index", "Name", "geo", "delay", "exit", "overalltime" };
			String[] valuesString = { "" + soFarAdsShown, adName,
					adsAI.getWaterfallGenerator().getLocalGeoShortcode(), ""
							+ delay, exit,
					"" + overall / 1000 };

			Analytics.getInstance();
			Analytics.logEventWithData("AdClickedNew", attributes, valuesString);
			printMessage("AdClickedNew", valuesString);
		}
	}
	//Captures empty inventry
	public void inventryLeftEmptry(String adName) {
		{
			// Reports a network with nothing to show, using the same fields and delay rule as
			// click events; lastStoredTime is not updated.
			long delay = 0;
			long overall = System.currentTimeMillis() - overallTime;
			String exit = "false";
			if(lastLocation == APP_END){
				exit = "true";
			}
			long current = System.currentTimeMillis();
			current = current - lastStoredTime;
			if (soFarAdsShown == 1) {
				delay = 0;
			}
			else {
				delay = (current) / 1000;
			}
						
			String[] attributes = { "Index", "Name", "geo", "delay", "exit", "overalltime" };
			String[] valuesString = { "" + soFarAdsShown, adName, adsAI.getWaterfallGenerator().getLocalGeoShortcode(), "" + delay, exit, "" + overall / 1000 };
			Analytics.getInstance();
			Analytics.logEventWithData("EmptryInventryNew", attributes, valuesString);

			printMessage("EmptryInventryNew",valuesString);
		}
	}

	/**
	 * Does anything only when a caller is waiting for a load. It dismisses the wait dialog, then
	 * shows the house ad when the show count has reached its start index and it is loaded,
	 * one-time, not over and alternate; otherwise it posts adsAI.showAd() to the ads handler.
	 */
	public void adLoaded(){
		if(waitUntilLoaded){
			dismissWait();
			//show house ad 
			
			if(soFarAdsShown >= dialog.getHouseAd().getStartFrom() && dialog != null && dialog.getHouseAd().isAdLoaded() && dialog.getHouseAd().isShowOneTime() && !dialog.getHouseAd().isAdOver() && dialog.getHouseAd().isAlternate()){
				setShowDialog(STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG);
				dialog.getHouseAd().houseAdShown();
				Analytics.getInstance().houseAdShown();
			}
			else{
				AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
					@Override
					public void run() {
						adsAI.showAd();
					}
				});
				Analytics.getInstance().adShown();
			}
			// Cleared afterwards so a later load callback does not show a second ad for the same
			// request.
			waitUntilLoaded = false;

		}
	}

	/**
	 * Order matters: consentFormComplete must be true before any loadAd(int) request is accepted,
	 * and the interstitial preload starts last. The SDK initialization result is ignored.
	 */
	public void setup(Activity activity){
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		adsAI = new AdsAI(activity, this);
		RewardedVideoAd.getInstance().init(activity);
		videoAdsTimer = System.currentTimeMillis();
		AppOnAdActivity.consentFormComplete = true;
		loadAd();
	}


	/**
	 * Skips the load only when an attached activity reports no network; with no activity attached
	 * the network check is skipped. Errors from posting to the ads handler are ignored.
	 */
	public void reloadMopubAd(final String location){
		if(context != null)
			if(!isOnline()) return;
		try {
			AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
				@Override
				public void run() {
					AppOnAds.this.adsAI.loadWaterfallAD();
					Log.v("ADS", "Load mopub ad at: " + location);
				}
			});
		} catch (Exception e) {

		}
	}


	/**
	 * The house ad dialog is built on the first attach only; later attaches just replace the
	 * stored activity.
	 */
	public void attachActivity(AppOnAdActivity context){
		this.context = context;
		setupHouseAd();

	}

	public AppOnAdActivity getContext(){
		return this.context;
	}
	/**
	 * With no activity, isOnline returns false, setShowDialog only records the status and
	 * dismissals are queued.
	 */
	public void dettachActivity(){
		this.context = null;
	}

	public class PleaseWait extends Dialog{

		public PleaseWait(Context context){
			super(context);
		}
	}

	public boolean isAbortOperation(){
		return isAbortOperation;
	}


	/**
	 * The checks run in order: consent, throttle, premium. lastLocation is recorded even when the
	 * request is then dropped.
	 */
	public void loadAd(final int location) {
		if(!AppOnAdActivity.consentFormComplete)
			return;
		lastLocation = location;
		// Only the start location may keep waiting for a load.
		if(location != APP_START){
			waitUntilLoaded = false;
		}
		
		if(System.currentTimeMillis() - lastAdShownTime < AdsConstants.MIDDLE_AD_TIME_DELAY){
			return;
		}

		if(GameActivity.premiumVesion)
			return;
		level = 0;
		this.location = location;
		isAbortOperation = false;

		// Stamped before start() runs, so the throttle counts from the request even if no
		// interstitial is ready.
		lastAdShownTime = System.currentTimeMillis();

		try {
			AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
				@Override
				public void run() {
					start(location);
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Looks up the first store package; if it is missing, or the lookup throws, it checks the
	 * second package name.
	 */
	public static boolean isGooglePlayInstalled(Context context){
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try{
			app_installed = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES) != null;
		}
		catch (Exception e) {
			app_installed = false;
		}
		if(!app_installed){
			try{
				return pm.getPackageInfo("com.google.market", PackageManager.GET_ACTIVITIES) != null;
			}
			catch (Exception e) {
				return false;
			}
		}
		return app_installed;
	}



	/**
	 * Loads one interstitial with a default request. After the ad is dismissed the cache is
	 * cleared and the next load starts, so an ad can be ready for the next request; a failed show
	 * or a failed load only clears the cache.
	 */
	public void loadAd(){

		AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(GameActivity.getInstance(), "ca-app-pub-0000000000000000/0000000000", adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							// The mInterstitialAd reference will be null until
							// an ad is loaded.
							System.out.println("AdmobG: ad was loaded.... ");
							mInterstitial = interstitialAd;
							mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdDismissedFullScreenContent() {
									// Called when fullscreen content is dismissed.
									System.out.println("AdmobG: ad was dismissed ");

									mInterstitial = null;

									loadAd();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									// Called when fullscreen content failed to show.
									System.out.println("AdmobG: ad was failed to show ");

									mInterstitial = null;
								}

								@Override
								public void onAdShowedFullScreenContent() {
									// Called when fullscreen content is shown.
								}
							});
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// Handle the error
							mInterstitial = null;
							System.out.println("AdmobG: ad was failed to load ... "+loadAdError.getMessage());
						}
					});
	}

	/**
	 * Shows the cached interstitial if there is one; otherwise the request does nothing.
	 */
	private void start(int location) {
		lastLocation = location;

		if(mInterstitial!=null)
			mInterstitial.show(GameActivity.getInstance());

	}

	/**
	 * Calls start(location) again while level is below TOTAL_AD_NETWORKS.
	 */
	private void adsLoadFailed(String message, int level2){
		showToast("Failed::  " + level);
		if(level < TOTAL_AD_NETWORKS ){
			start(location);
		}
	}



	/**
	 * False when no activity is attached or no active network is connected or connecting.
	 */
	public boolean isOnline() {
		if(context == null){
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * With an activity attached, the dialog is shown for every status except the common wait
	 * dialog at non-start locations. For the common wait status, a timeout is added at APP_START
	 * and start(location) is posted at any location; for example, APP_MIDDLE with status 0 shows
	 * no dialog and sets no timer but still posts start.
	 */
	public void setShowDialog(int status){
		dialogStatus = status;
		if(context != null){
			if((location == APP_START && status == STATUS_SHOWING_COMMAN_WAIT_DIALOG) || status != STATUS_SHOWING_COMMAN_WAIT_DIALOG){
				if(context != null)
					AppOnAdActivity.adsActivity.showAdsDialogue(status);
			}
			if(status == STATUS_SHOWING_COMMAN_WAIT_DIALOG){
				if(location == APP_START){
					// One-shot timer; it is cancelled inside its task so its thread ends after it
					// fires.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							// Must run before isAbortOperation is set, because dismissWait does
							// nothing once the operation is aborted.
							dismissWait();
							isAbortOperation = true;
							waitUntilLoaded = false;
							timer.cancel();
						}
					}, AdsConstants.MAX_TIME_OUT_CANCALABLE);
				}
				try {
					AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
						@Override
						public void run() {
							start(location);
						}
					});
				} catch (Exception e) {

				}
			}
		}
	}
	/**
	 * With an activity attached, only the common wait dialog at the start location is actually
	 * dismissed; any other status only clears the matching dialogStatus.
	 */
	public void setDismissDialog(int status){
		if(status == dialogStatus)
			dialogStatus = STATUS_NO_DIALOG;
		if(context != null){
			if((location == APP_START && status == STATUS_SHOWING_COMMAN_WAIT_DIALOG)){
				AppOnAdActivity.adsActivity.dissmissAdsDialogue();
			}
		}
		else{
			dismissWaitList.add(status);
		}
	}
	/**
	 * Replays queued dismissals in arrival order, removing each one from the front; run it after
	 * an activity is attached, because setDismissDialog queues again when none is.
	 */
	public void excecuteDismissEntry(){
		while(dismissWaitList.size() > 0){
			setDismissDialog(dismissWaitList.get(0));
			dismissWaitList.remove(0);
		}
	}

	public void showWait(){
		if(isAbortOperation){
			return;
		}
		setShowDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
	}
	public void dismissWait(){
		if(isAbortOperation){
			return;
		}
		setDismissDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
	}

	public void destroy() {

	}

	public void printMessage(String eventName, String[] valueString){

	}


	/**
	 * Runs once per instance and needs an attached activity. The house ad load runs on the timer's
	 * own thread 1 ms later, not on the caller's thread.
	 */
	private void setupHouseAd(){
		if(!houseAdInit && context != null){
			dialog = new HouseAdDialog(context);
			houseAdInit = true;
			final Timer t = new Timer();
			t.schedule(new TimerTask() {

				@Override
				public void run() {
					dialog.getHouseAd().loadAd();					
					t.cancel();
				}
			}, 1);
		}
	}

	public HouseAdDialog getHouseAdDialog() {
		return dialog;
	}
	
	/**
	 * Opens the publisher's store search through the market scheme and falls back to the web store
	 * page when no activity handles that scheme; needs an attached activity.
	 */
	public void openApponGiftBox() {
		try {
			Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(goToMarket);
		}
	}
	

	private void showToast( String msg){
	}
	
	
}
