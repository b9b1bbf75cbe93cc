/*
 * Android activity for the game that answers platform and service callbacks: the back key, billing
 * results, rewarded-video rewards and the exit dialog. Most handlers act on the
 * DragonsEmpireCanvas and DragonsEmpireEngine singletons, switching the canvas game state or
 * updating the shop, and XP granted here goes through currencyReceived into ShopMain.setXp. The
 * instance stores itself in a static field on construction so other classes reach it through
 * getInstance. Rewarded-video payouts keep a counter and a reset timestamp in GlobalStorage so
 * they carry over between runs.
 */
package com.garlevel.dragondefense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.adssdk.videoads.RewardedVideoAdListener;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.dragondefense.shop.ShopMain;
import com.garlevel.helper.SoundManager;
import com.garlevel.rewards.RewardCallBack;
import com.garlevel.rewards.RewardEngine;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

public class DragonsEmpireMidlet extends GameActivity implements RewardedVideoAdListener, RewardCallBack {

	

	private static DragonsEmpireMidlet dragonDefenseMidlet;

	public DragonsEmpireMidlet() {
		// The last activity constructed wins, and getInstance keeps returning it.
		dragonDefenseMidlet = this;
	}
	
	
	public void destroyApp(boolean unconditional) {

		SoundManager.getInstance().destroySound();

		// Level and XP are saved as decimal text turned into bytes, so XP 250 is stored as the
		// bytes of "250" and must be parsed back as text.
		Util.updateRecord(DragonsEmpireCanvas.RMS_LEVEL_CONTINUE,
				(Constant.CURRENT_LEVEL_ID + "").getBytes());

		Util.updateRecord("xpamount",
				(Constant.XP_AMOUNT + "").getBytes());
		
		notifyDestroyed();
	}

	
	public void pauseApp() {

	}

	public static DragonsEmpireMidlet getInstance() {
		return dragonDefenseMidlet;
	}

	@Override
	public void showReward(int coin) {

		
	}
	
	@Override
	public void currencyReceived(int currency) {
		ShopMain.setXp(currency);
		
	}
	@Override
	public void onBackPressed() {
		

			// States not listed here ignore the back key. An active help overlay blocks the move
			// from play to the in-game menu and the move out of pause.
			switch (DragonsEmpireCanvas.getInstance().getGameState()) {
			case Constant.GAME_MENU:
				
			 DragonsEmpireCanvas.getInstance().exit();
				break;
			case Constant.GAME_PLAY:
				if(!DragonsEmpireEngine.getInstance().help.isActive()){
				DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU);
				}
				break;
			case Constant.GAME_CREDIT:
			case Constant.GAME_OVER:
			case Constant.GAME_CHALLENGE_LOST:
			case Constant.GAME_CHALLENGE_WON:
			case Constant.GAME_CHALLENGES_SCREEN:
				DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_MENU);
				break;
			case Constant.GAME_SHOP:
				DragonsEmpireCanvas.getInstance()
						.setGameState(
								DragonsEmpireCanvas.getInstance().getShopMain()
										.getPriviousGameState());
				break;
			case Constant.GAME_INGAME_MENU:
			case Constant.GAME_INGAME_MENU_LEVEL:
				DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				DragonsEmpireEngine.getInstance().help.setIsActive(false);
				break;
			case Constant.GAME_PAUSE:
			
				if(!DragonsEmpireEngine.getInstance().help.isActive()){
					// From pause, play resumes only when there is no dragon or the dragon is not
					// in a power update.
					if(DragonsEmpireEngine.getInstance().getDragon()!=null){
						if(!DragonsEmpireEngine.getInstance().getDragon().isPowerUpdate){
							DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
						}
					}else{
						DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					
				}
				break;
			case Constant.GAME_MENU_POPUP:
				
				// On level 0 the popup returns to play only once the canvas isEggPlant flag is
				// set; on any other level it always does.
				if(Constant.CURRENT_LEVEL_ID!=0){
				DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				DragonsEmpireEngine.getInstance().help.setIsActive(false);
				}else if(Constant.CURRENT_LEVEL_ID==0){
					if(DragonsEmpireCanvas.getInstance().isEggPlant){
						DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
						DragonsEmpireEngine.getInstance().help.setIsActive(false);
					}
				}
	
					
			break;
	}
		
	}
	
	@Override
	public void itemPurchaseSuccess(String sku) {
		
		// Branch 0 turns premium on in memory and in storage and refreshes the shop if one exists;
		// branch 1 passes 1000 to currencyReceived; branch 2 acts only when a shop exists. The
		// thank-you toast shows for any SKU, including one that matches no branch.
		if (getSKUIndex(sku) == 0) {
			premiumVesion = true;
			GlobalStorage.getInstance().addValue("premium", "true");
			if (DragonsEmpireCanvas.getInstance().getShopMain() != null)
				DragonsEmpireCanvas.getInstance().getShopMain().addRemove();
		
		} else if (getSKUIndex(sku) == 1) {
			
			currencyReceived(1000);
			
		
		}else if (getSKUIndex(sku) == 2) {
		
			if (DragonsEmpireCanvas.getInstance().getShopMain() != null)
				DragonsEmpireCanvas.getInstance().getShopMain().getHardCurrency3$();
		}


		showToast("Thanks for the purchase.");
	
	}
	
	
	
	@Override
	public void itemPurchaseFailed() {
		
		showToast("Purchase Failed");
	}
	
	
	@Override
	public void onSignInFailed() {
		
		
	}



	@Override
	public void onSignInSucceeded() {
	
		
	}
	

	@Override
	public AppOnBillingActivity.CatalogEntry[] initCatalog() {
	return new AppOnBillingActivity.CatalogEntry[] {
			new AppOnBillingActivity.CatalogEntry("com.garlevel.dragonsempire.goadfree", "Remove Ads", AppOnBillingActivity.Managed.MANAGED),
			new AppOnBillingActivity.CatalogEntry("com.garlevel.dragonsempire.buyxp", "Get 100 XP", AppOnBillingActivity.Managed.UNMANAGED), 
			new AppOnBillingActivity.CatalogEntry("com.garlevel.dragonsempire.unlockroller", "Get Roller Dragon", AppOnBillingActivity.Managed.UNMANAGED), 
			
		};
	}
	

	public void itemPurchasedSearchComplete() {
		
		// Guarded by premiumVesion, so once premium is on, later calls show no toast and change
		// nothing.
		if (!premiumVesion) {
			premiumVesion = true;
			GlobalStorage.getInstance().addValue("premium", "true");

			if (DragonsEmpireCanvas.getInstance().getShopMain() != null)
				DragonsEmpireCanvas.getInstance().getShopMain().addRemove();
		
			showToast("Thanks for removing ads.");
		}
	}

	public void startApp() {

		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	  
	@Override
	protected Dialog onCreateDialog(final int STATUS) {
		// Only the exit status builds a dialog here, taken from the canvas; every other id goes to
		// the superclass.
		if (STATUS == STATUS_DIALOG_EXIT) {
			return DragonsEmpireCanvas.getInstance().makeAndShowDialogBox();
		}
		return super.onCreateDialog(STATUS);
	}
	
	
	public RewardEngine rewardEngine = new RewardEngine();
	/**
	 * Used by giveReward: currency is the last amount granted and is read later by the posted
	 * dialog; timeInit makes the stored timestamp be read once per instance; dayStartedAgain
	 * records whether that read found the four-hour window expired or no timestamp at all.
	 */
	int currency = 0;
	int rewardVideoCOunter = 1;
	boolean timeInit = false;
	boolean dayStartedAgain = true;
	public static final int STATUS_DIALOG_EXIT = 4;
	
	private void giveReward() {
		System.out.println("RVideo: giveReward.... ");
		
		// the stored counter is picked up again once four hours have passed since the last reset
		if(!timeInit){
			Object value = GlobalStorage.getInstance().getValue("lastrewardtime");
			
			if(value != null) {
				long lastCurrencycollectionTime = (Long) value;
				// 4 × 60 × 60 × 1000 = 14,400,000 ms. The timestamp is moved to now only when that
				// much has passed, so the window runs from the last reset, not from the last
				// reward.
				if(System.currentTimeMillis() - lastCurrencycollectionTime > (4 * 60 * 60 * 1000L)) {
					dayStartedAgain = true;
					GlobalStorage.getInstance().addValue("lastrewardtime", System.currentTimeMillis());
				} else {
					dayStartedAgain = false;
				}
				timeInit = true;
				
			}else {
				dayStartedAgain = true;
				timeInit = true;
				GlobalStorage.getInstance().addValue("lastrewardtime", System.currentTimeMillis());
				
			}
			
		}
		
			// While dayStartedAgain holds, the counter is reloaded from storage on every reward;
			// otherwise the in-memory value carries on.
			if(dayStartedAgain) {
				Object counterObject = GlobalStorage.getInstance().getValue("rewardVideoCounter");
				System.out.println("rewardVideoCounter========= " + counterObject);
				
				if (counterObject != null) {
					rewardVideoCOunter = (Integer) counterObject;
				} else {
					GlobalStorage.getInstance().addValue("rewardVideoCounter", 1);
					rewardVideoCOunter =1;
				}
				
			
			}
			
			// Every branch grants 10 XP; they differ only in whether the counter is stored. From a
			// fresh install: no timestamp, counter 1, grant and store 2; the next reward reloads
			// 2, grants and stores 3; after that each reload gives 3, the else branch grants 10
			// and increments only in memory.
			if(rewardVideoCOunter == 1  && dayStartedAgain ) {
				currency = 10;
				rewardVideoCOunter++;
				GlobalStorage.getInstance().addValue("rewardVideoCounter", rewardVideoCOunter);
			}else if(rewardVideoCOunter == 2  && dayStartedAgain ) {
				currency = 10;
				rewardVideoCOunter++;
				GlobalStorage.getInstance().addValue("rewardVideoCounter", rewardVideoCOunter);
			} else {
				currency = 10;
				rewardVideoCOunter++;
			}
			
			currencyReceived(currency);
			
			System.out.println("Currency recived===================" + currency);
			
			
			// The dialog is posted to the activity handler rather than built here, and its message
			// reads the currency field when the runnable runs.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					new AlertDialog.Builder(GameActivity.getInstance())
			    	.setTitle("Congratulations!")
			        .setMessage("You got " + currency + " XP.")
			        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) { 
			            }
			         })
			        .create()
			        .show();

				}
				});

	}

	

	@Override
	public void adAvailable() {
		
	}

	@Override
	public void nothingRetured() {
		

	}

	@Override
	public void rewardCoins() {
		giveReward();
		
	}

	public void setVideoAdsListener() {
		// Registers the instance from getInstance, which may not be this one, as the video
		// listener and as both callbacks for the reward check.
		RewardedVideoAd.getInstance().setListener(DragonsEmpireMidlet.getInstance());
		DragonsEmpireMidlet.getInstance().rewardEngine.checkReward(DragonsEmpireMidlet.getInstance(), DragonsEmpireMidlet.getInstance(), true);
	}

	
}
