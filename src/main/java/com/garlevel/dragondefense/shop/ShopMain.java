/*
 * Runs the in-game shop screen. It restores saved XP and a one-digit-per-slot upgrade string from
 * record storage, builds two UI containers from layout files, and turns button events into XP
 * spending, dragon egg unlocks, upgrade levels and store purchase requests. A static state value
 * picks which view gets paint and pointer calls: the main list, a dragon preview screen, or a
 * not-enough-XP overlay drawn over the main list. Construction and load() must come before reset,
 * paint and pointer calls, because those all use the main container. reset saves XP, and in the
 * main state also the upgrade string. The upgrade string, the state and setXp are static and
 * shared with callers outside this class.
 */
package com.garlevel.dragondefense.shop;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.eggs.DragonEgg;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.SoundManager;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.controls.GradualUpdate;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Util;

/**
 * The static setXp finds the live screen through DragonsEmpireCanvas.getShopMain(), so that
 * instance is the one whose container gets refreshed.
 */
public class ShopMain {

	/**
	 * Values for SHOP_STATE. paint, reset and the pointer handlers switch on them. Any other value
	 * skips every case, so only the steps before and after each switch run.
	 */
	public static final int SHOP_MAIN = 0, SHOP_NOT_ENOUTH_XP = 1,
			SHOP_DRAGON_PREVIEW = 2;
	/**
	 * Static, so it is kept across instances and across unload/load. As an int field it starts at
	 * 0, which is SHOP_MAIN. Change it through setSHOP_STATE so that entering the overlay plays
	 * the error sound.
	 */
	private static int SHOP_STATE;
	/**
	 * Layout id of the text control that shows the XP balance. Both reset variants rewrite it from
	 * Constant.XP_AMOUNT.
	 */
	private static final int CONTROL_ID_XP_AMOUNT = 5;

	/**
	 * Ids from the main layout file. Each stat upgrade has two: the button id, which comes in the
	 * click event, and a _GRADULA_UPDATE id for the GradualUpdate control that holds the current
	 * and maximum level. Each handler case looks up the second id from the first.
	 */
	private static final int CONTROL_ID_bladeDragonp_PREVIEW = 46;
	private static final int CONTROL_ID_bladeDragonBuy = 47;
	private static final int CONTROL_ID_ROLLER_Dragon_PREVIEW = 60;
	private static final int CONTROL_ID_rollerDragonBuy = 61;
	private static final int CONTROL_ID_SPIKE_Dragon_PREVIEW = 53;
	private static final int CONTROL_ID_spikeDragonBuy = 54;
	private static final int CONTROL_ID_bloodDragonHelth = 81;
	private static final int CONTROL_ID_bloodDragonHelth_GRADULA_UPDATE = 79;
	private static final int CONTROL_ID_bloodDragonDamage = 86;
	private static final int CONTROL_ID_bloodDragonDamage_GRADULA_UPDATE = 84;
	private static final int CONTROL_ID_iceDragonHelth = 97;
	private static final int CONTROL_ID_iceDragonHelth_GRADULA_UPDATE = 95;
	private static final int CONTROL_ID_iceDragonDamage = 102;
	private static final int CONTROL_ID_iceDragonDamage_GRADULA_UPDATE = 100;
	private static final int CONTROL_ID_fireDragonHelth = 112;
	private static final int CONTROL_ID_fireDragonHelth_GRADULA_UPDATE = 110;
	private static final int CONTROL_ID_fireDragonDamage = 117;
	private static final int CONTROL_ID_fireDragonDamage_GRADULA_UPDATE = 115;
	private static final int CONTROL_ID_earthDragonHelth = 127;
	private static final int CONTROL_ID_earthDragonHelth_GRADULA_UPDATE = 125;
	private static final int CONTROL_ID_earthDragonDamage = 132;
	private static final int CONTROL_ID_earthDragonDamage_GRADULA_UPDATE = 130;

	/**
	 * Ids of the store, social and ad buttons. They are handled under event id 4 in the event
	 * manager that loadContainer installs.
	 */
	private static final int CONTROL_ID_BUY_XP = 19;
	
	private static final int CONTROL_ID_removeAdds = 12;
	private static final int CONTROL_ID_faceBookLike = 27;
	private static final int CONTROL_ID_TAPJOY = 307;
	private static final int CONTROL_ID_VIDEO_ADS = 23;
	

	/**
	 * Record-store keys. XP is saved as decimal text, and the upgrade flags as the raw characters
	 * of strshopMainUpgrades.
	 */
	public static final String RMS_XP_AMOUNT = "xpamount";
	public static final String RMS_SHOPMAIN_UPGRADES = "shopmainupgrades";
	/**
	 * One digit per slot, indexed by the slot constants below: 0-2 are egg purchases, 3-10 are
	 * health and damage levels for four dragons, 11 is ad removal and 12 is the like. The default
	 * sets every egg and flag to 0 and every level to 2. Each constructor replaces it with the
	 * stored copy when one exists.
	 */
	public static StringBuffer strshopMainUpgrades = new StringBuffer("0002222222200");

	/**
	 * Both are built in load(). If an exception happens before the assignment, the field stays
	 * null, and every later method that uses it would throw.
	 */
	private ScrollableContainer shopMainContainer, shopNotEnoughXpContainer;

	/**
	 * Shown while in SHOP_DRAGON_PREVIEW. The preview buttons load it with a dragon animation and
	 * two localized strings.
	 */
	private ShopDragonPreviewScreen shopDragonPreviewScreen = new ShopDragonPreviewScreen();
	/**
	 * True between a press and the next release when the press landed on the close icon. paint
	 * uses it to pick the pressed image.
	 */
	private boolean isClosePressed = false;

	/**
	 * pointerPressed writes these: the scrolled offset of container 40 and the y of the last
	 * press.
	 */
	private static int lastScrolledPos;
	/**
	 * The constructor scales this with Constant.portSingleValue.
	 */
	private static int yDragged = 5;
	private int y;

	// positions of the upgrade flags inside strshopMainUpgrades
	private final int bladeDragonBuy = 0, rollerDragonBuy = 1,
			spikeDragonBuy = 2, removeAdds = 11, faceBookLike = 12;
	/**
	 * Slot indexes for the health and damage levels. Each slot holds one digit, 0-9, read by
	 * getUpgradeId and written by setUpgradeId.
	 */
	public final int bloodDragonHelth = 3, bloodDragonDamage = 4,
			iceDragonHelth = 5, iceDragonDamage = 6, fireDragonHelth = 7,
			fireDragonDamage = 8, earthDragonHelth = 9,
			earthDragonDamage = 10;

	/**
	 * The game state restored when the close icon is released. It is 2 until reset(int) records
	 * the caller's state.
	 */
	private int priviousGameState = 2;
	
	Dialog dialogue = null;
	

	/**
	 * Restores persistent shop state before any UI exists. It reads saved XP and the upgrade
	 * string, syncs the ad-removal flag with GameActivity.premiumVesion both ways, copies egg
	 * unlocks into DragonEgg statics and loads the close icons. Changes made here stay in memory
	 * until a reset writes them.
	 */
	public ShopMain() {
		yDragged=Constant.portSingleValue(yDragged);
		// If there is no record, Constant.XP_AMOUNT keeps its current value. If the stored text is
		// not a decimal integer, parseInt throws out of the constructor.
		byte[] xpAmount = Util.getRmsData(RMS_XP_AMOUNT);
		if (xpAmount != null) {
			Constant.XP_AMOUNT = Integer.parseInt(new String(xpAmount));
		}
		// The stored text replaces the default entirely, so it must still reach slot 12, or later
		// charAt calls throw StringIndexOutOfBoundsException.
		byte[] strshopMainUpgradesDate = Util.getRmsData(RMS_SHOPMAIN_UPGRADES);
		if (strshopMainUpgradesDate != null) {
			strshopMainUpgrades = new StringBuffer(new String(
					strshopMainUpgradesDate));
			
		}
		
		// A premium build marks ads as removed in memory. The removeAdds check below then sees the
		// flag and keeps premiumVesion true.
		if (GameActivity.premiumVesion && getUpgradeId(removeAdds)==0) {
			setUpgradeId(removeAdds,1);
		}
		
		

		// Egg unlocks are static flags on DragonEgg, rebuilt from the string each time a ShopMain
		// is built. Only a 1 sets a flag; any other digit leaves the flag as it was.
		if (getUpgradeId(bladeDragonBuy)==1) {
			DragonEgg.isBladeDragonEggUnlock = true;
		}

		if (getUpgradeId(rollerDragonBuy)==1) {
			DragonEgg.isRollerDragonEggUnlock = true;
		}

		if (getUpgradeId(spikeDragonBuy)==1) {
			DragonEgg.isSpikeDragonEggUnlock = true;
		}

		// Handles a removal saved on an earlier run: the stored flag turns premiumVesion on and
		// calls GameActivity.enableAdvertise.
		if (getUpgradeId(removeAdds)==1) {
			GameActivity.premiumVesion = true;
			GameActivity.enableAdvertise();
		}
		 // Both close images are loaded here because, in SHOP_MAIN, paint and the pointer handlers
		 // read the sizes and images of IMG_CLOSE[0] and IMG_CLOSE[1].
		 for (int i = 0; i < Constant.IMG_CLOSE.length; i++) {
			  Constant.IMG_CLOSE[i].loadImage();
		}
		

	}

	/**
	 * Order matters. loadUpgradesId looks up controls inside shopMainContainer, so the main layout
	 * must be built first. loadNotEnoughXpContainer then rebinds ResourceManager image slots 0-5
	 * and PNG box slot 0, which the main layout was just built from.
	 */
	public void load() {

		loadContainer();

		// load container with data from rms

		loadUpgradesId();

		loadNotEnoughXpContainer();

		// The overlay is prepared once here, and again by reset whenever the state is
		// SHOP_NOT_ENOUTH_XP.
		com.garlevel.miniframework.Util.prepareDisplay(shopNotEnoughXpContainer);

	}

	/**
	 * Binds the font and images to numbered ResourceManager slots, builds the main container from
	 * /shopmain.menuex, fills its text controls from the localized string vector by index, and
	 * installs the event manager that applies purchases. The slot numbers and control ids must
	 * match the ones the layout file uses.
	 */
	private void loadContainer() {
		Constant.IMG_VIDEO_FREE.loadImage();
		// Font slot 0 holds the shop font. The overlay loader binds the same slot again.
		ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SHOP);
		
		// The language index picks localized art for the buy, free-XP, get, like and preview
		// buttons (slots 18, 52, 40, 37, 44). Indexes 2 and 3 share most files. Any index other
		// than 0-3 leaves those five slots as they were.
		if(DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==0){
			ResourceManager.getInstance().setImageResource(
					18,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_buy.png"));
			ResourceManager.getInstance().setImageResource(
					52,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_freexp.png"));
			ResourceManager.getInstance().setImageResource(
					40,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_get.png"));
			ResourceManager.getInstance().setImageResource(
					37,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_like.png"));
			ResourceManager.getInstance().setImageResource(
					44,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/preview_button.png"));
		}else if(DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==3){
			ResourceManager.getInstance().setImageResource(
					18,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_buy_sp.png"));
			ResourceManager.getInstance().setImageResource(
					52,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/free_xp_sp.png"));
			ResourceManager.getInstance().setImageResource(
					40,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/get_sp.png"));
			ResourceManager.getInstance().setImageResource(
					37,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/like_sp.png"));
			ResourceManager.getInstance().setImageResource(
					44,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/preview_button_sp.png"));
		}else if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==2) {
			ResourceManager.getInstance().setImageResource(
					18,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_buy_sp.png"));
			ResourceManager.getInstance().setImageResource(
					52,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/free_xp_sp.png"));
			ResourceManager.getInstance().setImageResource(
					40,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/get_spl.png"));
			ResourceManager.getInstance().setImageResource(
					37,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/like_sp.png"));
			ResourceManager.getInstance().setImageResource(
					44,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/preview_button_spl.png"));
		}else if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==1) {
			ResourceManager.getInstance().setImageResource(
					18,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_buy_th.png"));
			ResourceManager.getInstance().setImageResource(
					52,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/free-xp_th.png"));
			ResourceManager.getInstance().setImageResource(
					40,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/get_th.png"));
			ResourceManager.getInstance().setImageResource(
					37,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/like_th.png"));
			ResourceManager.getInstance().setImageResource(
					44,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/preview_button_th.png"));
		}
		// These slots are the same in every language: frame pieces, dragon portraits, stat icons,
		// price buttons and checkboxes.
		ResourceManager.getInstance().setImageResource(
				0,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b1.png"));
		ResourceManager.getInstance().setImageResource(
				1,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b2.png"));
		ResourceManager.getInstance().setImageResource(
				2,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b8.png"));
		ResourceManager.getInstance().setImageResource(
				3,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b9.png"));
		ResourceManager.getInstance().setImageResource(
				4,
				DragonsEmpireCanvas.getInstance()
						.loadImage("shop/xp_1.png"));
		ResourceManager.getInstance().setImageResource(
				6,
				DragonsEmpireCanvas.getInstance().loadImage("shop/damage.png"));
		ResourceManager.getInstance().setImageResource(
				8,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_earth.png"));
		ResourceManager.getInstance().setImageResource(
				9,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_fire.png"));
		ResourceManager.getInstance().setImageResource(
				10,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_bload.png"));
		ResourceManager.getInstance().setImageResource(
				12,
				DragonsEmpireCanvas.getInstance()
						.loadImage("shop/b500xp.png"));
		ResourceManager.getInstance().setImageResource(
				13,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/unit1_black.png"));
		ResourceManager.getInstance().setImageResource(
				14,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/unit1_select.png"));
		ResourceManager.getInstance().setImageResource(
				15,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/unit_2_black.png"));
		ResourceManager.getInstance().setImageResource(
				16,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/unit_2_select.png"));
		ResourceManager.getInstance().setImageResource(
				17,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b250xp_s.png"));
		ResourceManager.getInstance().setImageResource(
				19,
				DragonsEmpireCanvas.getInstance()
						.loadImage("shop/$.png"));
		ResourceManager.getInstance().setImageResource(
				20,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/facebook_like.png"));
		ResourceManager.getInstance().setImageResource(
				21,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/buy_buttonbig_grey.png"));
		// Slot 22 reuses the image loaded at the top of this method instead of loading a file
		// again.
		ResourceManager.getInstance().setImageResource(22, Constant.IMG_VIDEO_FREE.getImage());
		ResourceManager.getInstance().setImageResource(
				23,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/buy-button_selection.png"));
		
		ResourceManager.getInstance().setImageResource(
				24,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_big_s.png"));
		ResourceManager.getInstance().setImageResource(
				25,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_roller.png"));
		ResourceManager.getInstance().setImageResource(
				26,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_ice.png"));
		ResourceManager.getInstance().setImageResource(
				28,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/box_big.png"));
		ResourceManager.getInstance().setImageResource(
				29,
				DragonsEmpireCanvas.getInstance()
						.loadImage("shop/xp_2.png"));
		ResourceManager.getInstance().setImageResource(
				30,
				DragonsEmpireCanvas.getInstance().loadImage("shop/helth.png"));
		ResourceManager.getInstance().setImageResource(
				31,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_blade.png"));
		ResourceManager.getInstance().setImageResource(
				32,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/checkbox.png"));
		ResourceManager.getInstance().setImageResource(
				34,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/checkbox_1.png"));
		ResourceManager.getInstance().setImageResource(
				35,
				DragonsEmpireCanvas.getInstance().loadImage("shop/x_button.png"));
		ResourceManager.getInstance().setImageResource(
				36,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_max.png"));
		ResourceManager.getInstance().setImageResource(
				38,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_like_p.png"));
		ResourceManager.getInstance().setImageResource(
				39,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/buy_buttonbig_grey.png"));
		ResourceManager.getInstance().setImageResource(
				41,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_get_p.png"));
		ResourceManager.getInstance().setImageResource(
				42,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_3000xp.png"));
		ResourceManager.getInstance().setImageResource(
				43,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/dragon_spike.png"));
		ResourceManager.getInstance().setImageResource(
				45,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/preview-s_button.png"));
		ResourceManager.getInstance().setImageResource(
				46,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b1000xp.png"));
		ResourceManager.getInstance().setImageResource(
				47,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b1500xp.png"));
		ResourceManager.getInstance().setImageResource(
				48,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b750xp.png"));
		ResourceManager.getInstance().setImageResource(
				50,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_6000xp.png"));
		ResourceManager.getInstance().setImageResource(
				51,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/b_$3.png"));
		ResourceManager.getInstance().setImageResource(
				53,
				DragonsEmpireCanvas.getInstance().loadImage(
						"shop/no_ads.png"));
		

		// Builds the frame for PNG box slot 0 from image slots 0-3. The fourth argument is -1 here
		// and 0 in the overlay's frame.
		CornersPNGBox cornersPNGBox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(0),
				ResourceManager.getInstance().getImageResource(1),
				ResourceManager.getInstance().getImageResource(2), -1,
				ResourceManager.getInstance().getImageResource(3));
		ResourceManager.getInstance().setPNGBoxResource(0, cornersPNGBox);

		try {
			// The layout is designed at 240x320 and built for the actual screen size,
			// Constant.WIDTH by Constant.HEIGHT. Constant.ISTOUCH is passed along with them.
			shopMainContainer = com.garlevel.miniframework.Util.loadContainer(
					GTantra.getFileByteData("/shopmain.menuex",
							DragonsEmpireMidlet.getInstance()), 240, 320,
					Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
			// Controls are looked up by layout id and cast to the expected type. If an id gives
			// null or a control of another type, the next call throws, and the catch below skips
			// the rest of this setup, including the event manager.
			ImageControl tapjoyImageControl = (ImageControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 304);
			tapjoyImageControl.setIcon(DragonsEmpireCanvas.getInstance().loadImage("shop/tapjoy.png"));

			
			ImageControl addsImageControl = (ImageControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 8);
			addsImageControl.setIcon(DragonsEmpireCanvas.getInstance().loadImage(
					"shop/no_ads.png"));

			TextControl textControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 33);
			// Texts come from the localized vector at fixed indexes. The vector must have entries
			// up to the highest index used in this method, 103.
			textControl.setText((String) DragonsEmpireCanvas.getInstance()
					.getLocalizedText().getVector()
					.elementAt(79));

			MultilineTextControl multilineTextControl;
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 300);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(99));
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 301);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(101));
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 302);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(100));
			textControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 64);
			textControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(94));

			textControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 67);
			textControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(68));
			textControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 71);
			textControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(69));
			
			
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 75);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(95));
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 90);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(96));
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 106);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(98));
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 121);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(97));

			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 10);
			multilineTextControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(38));
		
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 11);
			multilineTextControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(92));
			
			textControl = (TextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 15);
			textControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(102));
			
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 30);
			multilineTextControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(71));
			
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 31);
			multilineTextControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(103));
			
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 28);
			// This label is set from a literal, not from the localized vector, so it reads the
			// same in every language.
			multilineTextControl.setText("Get Free 10 XP");
			
			
			multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util.findControl(shopMainContainer, 29);
			multilineTextControl.setText((String) DragonsEmpireCanvas
					.getInstance().getLocalizedText().getVector().elementAt(91));
			
			
			// Container 303 starts hidden and is left out of its parent's wrap-size calculation
			// through setSkipParentWrapSizeCalc.
			Container videoAdsContainer = (Container) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 303);
			videoAdsContainer.setVisible(false);
			videoAdsContainer.setSkipParentWrapSizeCalc(true);
			
			// Event id 0 handles the three preview buttons. Event id 4 handles the buy, upgrade,
			// store and ad buttons. Other ids are ignored. Most branches that change state or data
			// end with reset(), which saves XP and, in SHOP_MAIN, the upgrade string.
			shopMainContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event ev) {
					if (ev.getEventId() == 0) {
						System.out.println("=========== CONTROL_CLICKED  "
								+ ev.getSource().getId());
						switch (ev.getSource().getId()) {
						// Each preview loads an animation from the dragon's GTantra (animation
						// index 18, 25 or 8) and two localized strings into the preview screen,
						// then switches state.
						case CONTROL_ID_bladeDragonp_PREVIEW:
							System.out
									.println("=========== Blade Dragon Preview Button");
							shopDragonPreviewScreen
									.load(new GAnim(
											DragonsEmpireEngine.getgTantraBladeDragon(),
											18),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(99),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(48));
							// The state is set before reset so that reset takes the preview branch
							// and runs the preview screen's own reset.
							setSHOP_STATE(SHOP_DRAGON_PREVIEW);
							reset();

							break;
							
						case CONTROL_ID_ROLLER_Dragon_PREVIEW:
							System.out
									.println("=========== Roller Dragon Preview Button ");
							shopDragonPreviewScreen
									.load(new GAnim(
											DragonsEmpireEngine.getgTantraRollerDragon(),
											25),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(100),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(49));
							setSHOP_STATE(SHOP_DRAGON_PREVIEW);
							reset();

							break;
						case CONTROL_ID_SPIKE_Dragon_PREVIEW:
							System.out
									.println("=========== Spike Dragon Preview Button");
							shopDragonPreviewScreen
									.load(new GAnim(
											DragonsEmpireEngine.getgTantraSpikeDragon(),
											8),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(101),
											(String) DragonsEmpireCanvas
													.getInstance()
													.getLocalizedText()
													.getVector()
													.elementAt(50));
							setSHOP_STATE(SHOP_DRAGON_PREVIEW);
							reset();

							break;
						default:
							break;
						}

					} else if (ev.getEventId() == 4) {
						// purchase, upgrade and social buttons
						switch (ev.getSource().getId()) {
						// The blade egg costs 3000 XP. XP is checked before ownership. With too
						// little XP the overlay opens even if the egg is already owned; with
						// enough XP, pressing an owned egg does nothing. For example, 3500 XP buys
						// it and leaves 500.
						case CONTROL_ID_bladeDragonBuy:
							System.out
									.println("=========== Blade Dragon Xp Button");
							if (Constant.XP_AMOUNT >= 3000) {
								if ((getUpgradeId(bladeDragonBuy)==0)) {
									setUpgradeId(bladeDragonBuy,1);
									DragonEgg.isBladeDragonEggUnlock = true;
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 3000;
									ToggleIconControl tgicd = (ToggleIconControl) com.garlevel.miniframework.Util
											.findControl(shopMainContainer,
													CONTROL_ID_bladeDragonBuy);
									// setDisabled(false) is the same call loadUpgradesId makes for
									// owned items, so the button looks the same now as after a
									// restart.
									tgicd.setDisabled(false);
						
									// Analytics gets localized string 9 as the egg name, plus the
									// current level id.
									Analytics.dragonEggUnlock((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(9), Constant.CURRENT_LEVEL_ID);

									reset();
								}

							} else {
								// Setting the state before reset makes reset prepare the overlay,
								// and setSHOP_STATE plays the error sound.
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}
							break;

						// The roller egg is bought through store request 2, not with XP, and XP is
						// never checked. getHardCurrency3$ sets the flag and unlocks the egg. If
						// the flag is already 1, the not-enough-XP overlay is shown.
						case CONTROL_ID_rollerDragonBuy:
							System.out
									.println("=========== Roller Dragon Xp Button");
							if (getUpgradeId(rollerDragonBuy)==0) {
								DragonsEmpireMidlet.getInstance().doPurchase(2);

								
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}
							break;
						case CONTROL_ID_spikeDragonBuy:
							// The spike egg costs 6000 XP and uses the same check order as the
							// blade egg. For example, 6200 XP buys it and leaves 200.
							if (Constant.XP_AMOUNT >= 6000) {

								System.out
										.println("=========== Spike Dragon Xp Button");
								if (getUpgradeId(spikeDragonBuy)==0) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 6000;
									setUpgradeId(spikeDragonBuy,1);
									DragonEgg.isSpikeDragonEggUnlock = true;
									ToggleIconControl tgiSd = (ToggleIconControl) com.garlevel.miniframework.Util
											.findControl(shopMainContainer,
													CONTROL_ID_spikeDragonBuy);
									tgiSd.setDisabled(false);
									Analytics.dragonEggUnlock((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(11), Constant.CURRENT_LEVEL_ID);


									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}
							break;
						// All stat upgrades follow one pattern, with a price per level for each
						// dragon: blood 500, ice 750, fire 1000, earth 1500 XP. The level lives in
						// the GradualUpdate control and is copied into the dragon's slot. At the
						// maximum, the button switches like an owned egg and further presses do
						// nothing. For example, 600 XP at level 2 below the maximum leaves 100 XP,
						// level 3, and a 3 in slot 3.
						case CONTROL_ID_bloodDragonHelth:
							if (Constant.XP_AMOUNT >= 500) {

								System.out.println("=========== Blood Dragon Health Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_bloodDragonHelth_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 500;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									// setUpgradeId stores each level as one character, so the
									// GradualUpdate maximum must stay at 9 or below for the slot
									// layout to hold.
									setUpgradeId(bloodDragonHelth,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_bloodDragonHelth);
										tgibdH.setDisabled(false);
									}

									// The dragon index passed to the restore calls does not follow
									// slot order: blood 0, ice 1, earth 2, fire 3. In that same
									// dragon order, the analytics name indexes are 5, 6, 7 and 8.
									Dragon.dragonHelthRestore(0);
									Analytics.dragonUpgradeHealth((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(5), Constant.CURRENT_LEVEL_ID);

									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Blood damage costs 500 XP per level, uses slot 4 and restore index 0.
						case CONTROL_ID_bloodDragonDamage:
							if (Constant.XP_AMOUNT >= 500) {
								System.out.println("=========== Blood Dragon Damage Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_bloodDragonDamage_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 500;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(bloodDragonDamage,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_bloodDragonDamage);
										tgibdH.setDisabled(false);
									}

									// Each damage upgrade calls dragonDamageRestore with the same
									// dragon index as the matching health upgrade.
									Dragon.dragonDamageRestore(0);
									Analytics.dragonUpgradeDamage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(5), Constant.CURRENT_LEVEL_ID);
									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Ice health costs 750 XP per level, uses slot 5 and restore index 1.
						case CONTROL_ID_iceDragonHelth:
							if (Constant.XP_AMOUNT >= 750) {

								System.out.println("=========== Ice Dragon Health Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_iceDragonHelth_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 750;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(iceDragonHelth,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_iceDragonHelth);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonHelthRestore(1);
									Analytics.dragonUpgradeHealth((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(6), Constant.CURRENT_LEVEL_ID);

									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Ice damage costs 750 XP per level and uses slot 6.
						case CONTROL_ID_iceDragonDamage:
							if (Constant.XP_AMOUNT >= 750) {
								System.out.println("=========== Ice Dragon Damage Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_iceDragonDamage_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 750;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(iceDragonDamage,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_iceDragonDamage);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonDamageRestore(1);
									Analytics.dragonUpgradeDamage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(6), Constant.CURRENT_LEVEL_ID);
									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Fire health costs 1000 XP per level, uses slot 7 and restore index 3.
						case CONTROL_ID_fireDragonHelth:
							if (Constant.XP_AMOUNT >= 1000) {

								System.out.println("=========== Fire Dragon Health Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_fireDragonHelth_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 1000;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(fireDragonHelth,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_fireDragonHelth);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonHelthRestore(3);
									Analytics.dragonUpgradeHealth((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(8), Constant.CURRENT_LEVEL_ID);
									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Fire damage costs 1000 XP per level and uses slot 8.
						case CONTROL_ID_fireDragonDamage:
							if (Constant.XP_AMOUNT >= 1000) {
								System.out.println("=========== Fire Dragon Damage Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_fireDragonDamage_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 1000;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(fireDragonDamage,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_fireDragonDamage);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonDamageRestore(3);
									Analytics.dragonUpgradeDamage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(8), Constant.CURRENT_LEVEL_ID);

									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}
							break;
						// Earth health costs 1500 XP per level, uses slot 9 and restore index 2.
						case CONTROL_ID_earthDragonHelth:
							if (Constant.XP_AMOUNT >= 1500) {

								System.out.println("=========== Earth Dragon Health Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_earthDragonHelth_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 1500;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(earthDragonHelth,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_earthDragonHelth);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonHelthRestore(2);
									Analytics.dragonUpgradeHealth((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(7), Constant.CURRENT_LEVEL_ID);

									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// Earth damage costs 1500 XP per level and uses slot 10. For example, with
						// 3000 XP two presses in a row buy two levels and leave 0, and a third
						// press opens the overlay.
						case CONTROL_ID_earthDragonDamage:
							if (Constant.XP_AMOUNT >= 1500) {
								System.out.println("=========== Earth Dragon Damage Button");
								GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
										.findControl(
												shopMainContainer,
												CONTROL_ID_earthDragonDamage_GRADULA_UPDATE);
								if (gradualUpdate.getCurrentUpgrade() < gradualUpdate
										.getMaxUpgrade()) {
									Constant.XP_AMOUNT = Constant.XP_AMOUNT - 1500;
									gradualUpdate.setCurrentUpgrade(gradualUpdate
											.getCurrentUpgrade() + 1);
									setUpgradeId(earthDragonDamage,gradualUpdate.getCurrentUpgrade());
									if (gradualUpdate.getMaxUpgrade() <= gradualUpdate
											.getCurrentUpgrade()) {
										ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
												.findControl(
														shopMainContainer,
														CONTROL_ID_earthDragonDamage);
										tgibdH.setDisabled(false);
									}

									Dragon.dragonDamageRestore(2);
									Analytics.dragonUpgradeDamage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(7), Constant.CURRENT_LEVEL_ID);

									reset();
								}
							} else {
								setSHOP_STATE(SHOP_NOT_ENOUTH_XP);
								reset();

							}

							break;
						// This branch only starts store request 0 and changes nothing locally.
						// addRemove is what sets the flag, the button and premiumVesion.
						case CONTROL_ID_removeAdds:
							System.out
									.println("=========== Remove Adds Get Button");
							DragonsEmpireMidlet.getInstance().doPurchase(0);
							
							break;
						case CONTROL_ID_faceBookLike:
							System.out
									.println("=========== FaceBook Like Button");
							// The like can be credited only once. The flag and button change only
							// when doFaceBookLike returns true, but reset runs in both cases.
							if (getUpgradeId(faceBookLike)==0) {
								if(DragonsEmpireMidlet.getInstance().doFaceBookLike()){
									ToggleIconControl faceBookLikeControl = (ToggleIconControl) com.garlevel.miniframework.Util
											.findControl(shopMainContainer,
													CONTROL_ID_faceBookLike);
									faceBookLikeControl.setDisabled(false);
									setUpgradeId(faceBookLike,1);
								}
								reset();
							}
							break;
						case CONTROL_ID_BUY_XP:
							
								System.out
								.println("=========== Buy Xp Get Button");
								
								// Starts store request 1. No XP is added in this branch.
								DragonsEmpireMidlet.getInstance().doPurchase(1);
								
								break;
								
							
						case CONTROL_ID_VIDEO_ADS:
							System.out.println("=========== Tapjoy Buy Button");
							// Shows a rewarded video, then resets. Nothing in this branch adds XP.
							RewardedVideoAd.getInstance().showRewardedAd();
							
							reset();
							break;
						case CONTROL_ID_TAPJOY:
							// Only logs; no state changes.
							System.out.println("=========== Tapjoy Buy Button");
							break;

				

						default:
							break;
						}

					}

				}
			});
			com.garlevel.miniframework.Util.reallignContainer(shopMainContainer);
		} catch (Exception e) {
			// Any failure is only printed. The shop then runs with whatever was built before it.
			e.printStackTrace();
		}

	}

	/**
	 * Builds the not-enough-XP overlay from /notenoughxp.menuex at the same 240x320 design size.
	 * Its only handled event, id 0 from control 3, returns to SHOP_MAIN.
	 */
	private void loadNotEnoughXpContainer() {

		ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SHOP);
		
		// Localized OK button images, normal and pressed, go in slots 0 and 1. Languages 2 and 3
		// share files, and any other index leaves the slots as they were.
		if(DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==0){
			ResourceManager.getInstance().setImageResource(
					0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1.png"));
			ResourceManager.getInstance().setImageResource(
					1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p.png"));
		}else if(DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==3){
			ResourceManager.getInstance().setImageResource(
					0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_sp.png"));
			ResourceManager.getInstance().setImageResource(
					1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_sp.png"));
		}else if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==2) {
			ResourceManager.getInstance().setImageResource(
					0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_sp.png"));
			ResourceManager.getInstance().setImageResource(
					1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_sp.png"));
		}else if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected()==1) {
			ResourceManager.getInstance().setImageResource(
					0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_th.png"));
			ResourceManager.getInstance().setImageResource(
					1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_th.png"));
		}
		
		
		// Slots 2-5 get the same frame images that loadContainer put in slots 0-3, shifted up to
		// make room for the OK button.
		ResourceManager.getInstance().setImageResource(
				2,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b1.png"));
		ResourceManager.getInstance().setImageResource(
				3,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b2.png"));
		ResourceManager.getInstance().setImageResource(
				4,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b8.png"));
		ResourceManager.getInstance().setImageResource(
				5,
				DragonsEmpireCanvas.getInstance().loadImage("shop/b9.png"));
		CornersPNGBox cornersPNGBox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(2),
				ResourceManager.getInstance().getImageResource(3),
				ResourceManager.getInstance().getImageResource(4), 0,
				ResourceManager.getInstance().getImageResource(5));
		ResourceManager.getInstance().setPNGBoxResource(0, cornersPNGBox);

		try {
			shopNotEnoughXpContainer = com.garlevel.miniframework.Util
					.loadContainer(GTantra.getFileByteData(
							"/notenoughxp.menuex",
							DragonsEmpireMidlet.getInstance()), 240, 320,
							Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH);
			// The message text is localized string 89.
			MultilineTextControl multilineTextControl = (MultilineTextControl) com.garlevel.miniframework.Util
					.findControl(shopNotEnoughXpContainer, 2);
			multilineTextControl
					.setText((String) DragonsEmpireCanvas
							.getInstance()
							.getLocalizedText()
							.getVector()
							.elementAt(89));

			shopNotEnoughXpContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event ev) {
					if (ev.getEventId() == 0) {
						switch (ev.getSource().getId()) {
						case 3:
							// Going back through setSHOP_STATE and reset refreshes the XP label
							// and saves both records.
							setSHOP_STATE(SHOP_MAIN);
							reset();
							break;
						}

					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Frees the main container and empties every ResourceManager slot. load() rebinds all of them
	 * before the shop is used again.
	 */
	public void unload() {
		shopMainContainer.cleanup();
		
		ResourceManager.getInstance().clear();
	}

	/**
	 * Refreshes the view that SHOP_STATE selects and saves progress. In SHOP_MAIN it rewrites the
	 * XP label, relays out the container and saves the upgrade string. In the preview state it
	 * resets that screen, and in the overlay state it prepares the overlay. XP is saved in every
	 * state.
	 */
	public void reset() {
		
		// The main container's scroll backup is taken before the switch and restored after it,
		// whatever the state.
		shopMainContainer.takeScrollBackup();
		switch (SHOP_STATE) {
		case SHOP_MAIN:
			isClosePressed = false;
			TextControl tControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_XP_AMOUNT);
			tControl.setText("" + Constant.XP_AMOUNT);
		
			com.garlevel.miniframework.Util.reallignContainer(shopMainContainer);

			// The upgrade flags are written only in SHOP_MAIN. A change made in another state
			// reaches storage at the next reset in SHOP_MAIN.
			Util.updateRecord(RMS_SHOPMAIN_UPGRADES, new String(
					strshopMainUpgrades).getBytes());

			break;
		case SHOP_DRAGON_PREVIEW:

			shopDragonPreviewScreen.reset();
			break;
		case SHOP_NOT_ENOUTH_XP:

			com.garlevel.miniframework.Util
					.prepareDisplay(shopNotEnoughXpContainer);
			break;

		}
		shopMainContainer.restoreScrollBackup();
		
		// XP is stored as decimal text, the same format the constructor parses back.
		Util.updateRecord(RMS_XP_AMOUNT, ("" + Constant.XP_AMOUNT).getBytes());

	}

	/**
	 * Entry version of reset. It records the game state to return to on close, then refreshes the
	 * current view like reset(). It differs in two ways: it calls prepareDisplay on the main
	 * container instead of reallignContainer, and it takes no scroll backup.
	 */
	public void reset(int priviousGameState) {
		this.priviousGameState = priviousGameState;
		switch (SHOP_STATE) {
		case SHOP_MAIN:
			isClosePressed = false;
			TextControl tControl = (TextControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_XP_AMOUNT);
			tControl.setText("" + Constant.XP_AMOUNT);
			com.garlevel.miniframework.Util.prepareDisplay(shopMainContainer);
			Container diamondCollecter = (Container) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, 40);
			Util.updateRecord(RMS_SHOPMAIN_UPGRADES, new String(
					strshopMainUpgrades).getBytes());

			break;
		case SHOP_DRAGON_PREVIEW:

			shopDragonPreviewScreen.reset();
			break;
		case SHOP_NOT_ENOUTH_XP:

			com.garlevel.miniframework.Util
					.prepareDisplay(shopNotEnoughXpContainer);
			break;

		}

		Util.updateRecord(RMS_XP_AMOUNT, ("" + Constant.XP_AMOUNT).getBytes());

	}

	/**
	 * Empty; nothing advances per frame.
	 */
	public void update() {

	}

	/**
	 * Always paints a black background and then the main container, so the preview and overlay
	 * states draw on top of it.
	 */
	public void paint(Canvas canvas, Paint paint) {
		paint.setColor(0xff000000);
		canvas.drawRect(0, 0, Constant.WIDTH, Constant.HEIGHT, paint);
		shopMainContainer.paintUI(canvas, paint);
		switch (SHOP_STATE) {
		case SHOP_MAIN:
			if (isClosePressed) {
			
				// The close icon's x is WIDTH - (w + w) / 2, which equals WIDTH - w, so the icon
				// sits flush with the right edge. For example, WIDTH 480 and w 64 give x 416. Both
				// images use IMG_CLOSE[0]'s width, and the pointer hit tests use the same
				// rectangle.
				canvas.drawBitmap(
						Constant.IMG_CLOSE[1].getImage(),
						Constant.WIDTH
								- (Constant.IMG_CLOSE[0].getWidth() + Constant.IMG_CLOSE[0]
										.getWidth()) / 2, 0, paint);

			} else {
				
				canvas
						.drawBitmap(
								Constant.IMG_CLOSE[0].getImage(),
								Constant.WIDTH
										- (Constant.IMG_CLOSE[0].getWidth() + Constant.IMG_CLOSE[0]
												.getWidth()) / 2, 0, paint);
			}
			break;
		case SHOP_DRAGON_PREVIEW:

			// The preview screen's reset runs on every frame, just before it is painted.
			shopDragonPreviewScreen.reset();
			shopDragonPreviewScreen.paint(canvas, paint);
			break;
		case SHOP_NOT_ENOUTH_XP:
			// Alpha 0xaa, which is 170 out of 255, dims the main container behind the overlay
			// instead of hiding it.
			paint.setColor(0xaa000000);
			GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT,
					canvas, paint);
			shopNotEnoughXpContainer.paintUI(canvas, paint);
			break;

		}

	}

	/**
	 * Sends a press only to the active view. In SHOP_MAIN, a press on the close icon only sets
	 * isClosePressed; the container never sees that press.
	 */
	public void pointerPressed(int x, int y) {
		this.y = y;
		// This line runs before the state switch on every press. It expects control 40 in the main
		// layout to be a Container, or the cast or call throws.
		lastScrolledPos = ((Container) com.garlevel.miniframework.Util.findControl(shopMainContainer, 40)).getScrolledY();

		shopMainContainer.takeScrollBackup();
		switch (SHOP_STATE) {
		case SHOP_MAIN:

			if (Util.isInRect(
					Constant.WIDTH
							- (Constant.IMG_CLOSE[0].getWidth() + Constant.IMG_CLOSE[0].getWidth()) / 2, 0,
							Constant.IMG_CLOSE[0].getWidth(),
							Constant.IMG_CLOSE[0].getHeight(), x, y)) {
				isClosePressed = true;
			} else {
				// Every other press in SHOP_MAIN goes to the container that loadContainer's event
				// manager is attached to.
				shopMainContainer.pointerPressed(x, y);
			}

			break;
		case SHOP_DRAGON_PREVIEW:

			shopDragonPreviewScreen.pointerPressed(x, y);
			break;
		case SHOP_NOT_ENOUTH_XP:

			shopNotEnoughXpContainer.pointerPressed(x, y);
			break;

		}
		shopMainContainer.restoreScrollBackup();

	}

	/**
	 * Drags go straight to the active view, without the scroll backup that presses and releases
	 * use.
	 */
	public void pointerDragged(int x, int y) {

		switch (SHOP_STATE) {
		case SHOP_MAIN:

			shopMainContainer.pointerDragged(x, y);
			break;
		case SHOP_DRAGON_PREVIEW:

			shopDragonPreviewScreen.pointerDragged(x, y);
			break;
		case SHOP_NOT_ENOUTH_XP:

			shopNotEnoughXpContainer.pointerDragged(x, y);
			break;

		}

	}

	/**
	 * Closing needs both the press and the release on the icon: isClosePressed must be true and
	 * the release must land inside the same rectangle. A release anywhere else goes to the
	 * container.
	 */
	public void pointerReleased(int x, int y) {
		shopMainContainer.takeScrollBackup();
		switch (SHOP_STATE) {
		case SHOP_MAIN:
			if (isClosePressed
					&& Util.isInRect(
							Constant.WIDTH
									- (Constant.IMG_CLOSE[0].getWidth() + Constant.IMG_CLOSE[0]
											.getWidth()) / 2, 0,
							Constant.IMG_CLOSE[0].getWidth(),
							Constant.IMG_CLOSE[0].getHeight(), x, y)) {
				System.out.println("get priveousGameState===========  "
						+ priviousGameState);
				// setGameState gets the stored value, which is 2 unless reset(int) has recorded
				// another state.
				DragonsEmpireCanvas.getInstance()
						.setGameState(priviousGameState);

			} else {
				shopMainContainer.pointerReleased(x, y);
			}

			break;
		case SHOP_DRAGON_PREVIEW:

			shopDragonPreviewScreen.pointerReleased(x, y);
			break;
		case SHOP_NOT_ENOUTH_XP:

			shopNotEnoughXpContainer.pointerReleased(x, y);
			break;

		}
		shopMainContainer.restoreScrollBackup();
		// Cleared after every release in every state, so a press that slides off the icon cancels
		// the close.
		isClosePressed = false;

	}

	/**
	 * Copies the upgrade string into the newly built controls. Egg, ad and like buttons switch
	 * when their digit is 1. Each GradualUpdate gets its slot's digit as the current level, and
	 * its button switches once the level reaches the maximum. With the default string, every level
	 * starts at 2.
	 */
	private void loadUpgradesId() {
		if ((strshopMainUpgrades.charAt(bladeDragonBuy))=='1') {
			ToggleIconControl tgicd = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_bladeDragonBuy);
			tgicd.setDisabled(false);
		}

		if ((strshopMainUpgrades.charAt(rollerDragonBuy))=='1') {
			ToggleIconControl tgirD = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_rollerDragonBuy);
			tgirD.setDisabled(false);
		}

		if ((strshopMainUpgrades.charAt(spikeDragonBuy))=='1') {
			ToggleIconControl tgisD = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_spikeDragonBuy);
			tgisD.setDisabled(false);
		}

		// The digit is parsed as a number. A non-digit in the slot throws NumberFormatException,
		// and the rest of this method does not run.
		int level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(bloodDragonHelth));
		GradualUpdate gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_bloodDragonHelth_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_bloodDragonHelth);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(bloodDragonDamage));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_bloodDragonDamage_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_bloodDragonDamage);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(iceDragonHelth));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_iceDragonHelth_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_iceDragonHelth);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(iceDragonDamage));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_iceDragonDamage_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_iceDragonDamage);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(fireDragonHelth));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_fireDragonHelth_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_fireDragonHelth);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(fireDragonDamage));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_fireDragonDamage_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_fireDragonDamage);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(earthDragonHelth));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_earthDragonHelth_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_earthDragonHelth);
			tgibdH.setDisabled(false);
		}

		level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(earthDragonDamage));
		gradualUpdate = (GradualUpdate) com.garlevel.miniframework.Util
				.findControl(shopMainContainer,
						CONTROL_ID_earthDragonDamage_GRADULA_UPDATE);
		gradualUpdate.setCurrentUpgrade(level);
		if (gradualUpdate.getMaxUpgrade() <= gradualUpdate.getCurrentUpgrade()) {
			ToggleIconControl tgibdH = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_earthDragonDamage);
			tgibdH.setDisabled(false);
		}

		// The ad and like flags are compared as the character 1, the same way as the egg flags.
		if ((strshopMainUpgrades.charAt(removeAdds))=='1') {
			ToggleIconControl tgiR = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_removeAdds);
			tgiR.setDisabled(false);
		}
		
		if ((strshopMainUpgrades.charAt(faceBookLike))=='1') {
			ToggleIconControl faceBookLikeControl = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer,
							CONTROL_ID_faceBookLike);
			faceBookLikeControl.setDisabled(false);
		}

	}

	/**
	 * Parses the single digit at slot id. With the default string, slot 3 gives 2 and slot 11
	 * gives 0. An id past the end of the string throws StringIndexOutOfBoundsException.
	 */
	public int getUpgradeId(int id) {
		int level = Integer.parseInt(""
				+ strshopMainUpgrades.charAt(id));
		return level;

	}
	/**
	 * Replaces one character: the digit is deleted, then insert(int, int) adds the decimal text of
	 * level at the same index. For example, setUpgradeId(4, 3) turns 0002222222200 into
	 * 0002322222200. A level of 10 or more would insert two characters and shift every later slot,
	 * so callers keep level within 0-9. The change stays in memory until a reset saves it.
	 */
	private void setUpgradeId(int id,int level){
		strshopMainUpgrades.deleteCharAt(id);
		strshopMainUpgrades.insert(id,level);
		
	}

	public static int getSHOP_STATE() {
		return SHOP_STATE;
	}

	/**
	 * Static, so the state is shared by every ShopMain instance. Entering SHOP_NOT_ENOUTH_XP plays
	 * the error sound.
	 */
	public static void setSHOP_STATE(int sHOP_STATE) {

		// The sound plays on every call with this value, even if the state was already
		// SHOP_NOT_ENOUTH_XP.
		if (sHOP_STATE == SHOP_NOT_ENOUTH_XP) {
			SoundManager.getInstance().playSound(SoundManager.SOUND_ERROR);
		}
		SHOP_STATE = sHOP_STATE;
	}

	public int getPriviousGameState() {
		return priviousGameState;
	}

	/**
	 * Starts a background thread that sleeps 10 seconds and then adds 1000 XP through setXp, which
	 * then runs on that thread. An interrupt during the sleep is swallowed and skips the grant,
	 * and any failure inside setXp is swallowed too.
	 */
	private void isGetHardCurrencyForXp() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					System.out.println("0000000000000000000000000000000000000");
					setXp(1000);
				} catch (Exception e) {

				}
			}
		}).start();
	}

	/**
	 * Completes the roller egg purchase: it sets slot 1, unlocks the egg, switches the button,
	 * reports localized name 10 and resets, which saves the flag. Any exception is swallowed. If
	 * one happens after setUpgradeId, the flag stays set in memory without the reset that would
	 * save it.
	 */
	public void getHardCurrency3$() {

		try {
			System.out.println("0000000000000000000000000000000000000");
			setUpgradeId(rollerDragonBuy,1);
			DragonEgg.isRollerDragonEggUnlock = true;
			ToggleIconControl tgiRd = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_rollerDragonBuy);
			tgiRd.setDisabled(false);
			Analytics.dragonEggUnlock((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(10), Constant.CURRENT_LEVEL_ID);
			reset();
		} catch (Exception e) {

		}

	}
	
	/**
	 * Applies ad removal once. When the flag is 0, it switches the button, sets the flag and
	 * premiumVesion, and resets to save. When the flag is already 1, it does nothing.
	 */
	public void addRemove() {
		if(getUpgradeId(removeAdds)==0){
			ToggleIconControl tgiR = (ToggleIconControl) com.garlevel.miniframework.Util
					.findControl(shopMainContainer, CONTROL_ID_removeAdds);
			tgiR.setDisabled(false);
			setUpgradeId(removeAdds,1);
			GameActivity.premiumVesion= true;
			reset();
		
			
		}
	}
	
	/**
	 * Static entry point for adding XP from outside. It adds xp to the shared balance (a negative
	 * value subtracts), refreshes through the canvas's ShopMain, whose reset saves the new total,
	 * and then calls GameActivity.disableAdvertise. That shop must already be loaded, because
	 * reset reads its container. The sum is plain int arithmetic, so it wraps past
	 * Integer.MAX_VALUE.
	 */
	public static void setXp(int xp) {
		
		Constant.XP_AMOUNT=Constant.XP_AMOUNT+xp;
		DragonsEmpireCanvas.getInstance().getShopMain().reset();
		GameActivity.disableAdvertise();
		
	}

	
	

}
