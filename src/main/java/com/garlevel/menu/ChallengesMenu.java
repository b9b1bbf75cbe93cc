/*
 * Challenge-selection screen that draws a centred title above a GallaryScreen, with soft keys
 * along the bottom edge, and forwards touch input to that gallery. It persists two records through
 * Util: the count of unlocked challenges and a string holding one medal character per challenge.
 * load() must run before selection so that both values come from storage. updateChallange() grants
 * XP through xpApply(), raises the unlocked count, and stores the medal earned. The right soft key
 * then starts the selected challenge only if it is unlocked.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.Util;

public class ChallengesMenu extends CustomCanvas implements
		CustomEventListener {

	public GallaryScreen gallaryScreen;
	private GFont gfont;
	private int _y;
	int total_Screen_Id;
	int screen_Id = 0;
	private String title;
	private String lsk, rsk;
	public static int MAIN_MENU_START_Y;
	int boxHeight;
	
	private static final String RMS_CHALLANGE = "challenges";
	
	private static final String RMS_MEDAL_TYPE = "medaltype";
	

	public ChallengesMenu(String lsk, String rsk, String title) {
		super(lsk, rsk);

		setListener(this);
		this.lsk = lsk != null ? lsk : "";
		this.rsk = rsk != null ? rsk : "";
		this.gfont = Constant.GFONT_SOFTKEY;
		this.title = title;

		// Box height is 4.5 times the level-box image height; a 40 px image gives 160 + 20 = 180.
		boxHeight = (Constant.IMG_LEVEL_BOX.getHeight() << 2)
				+ (Constant.IMG_LEVEL_BOX.getHeight() >> 1);
		// Centres that box vertically; with HEIGHT 480 this is 240 - 90 = 150. The title is drawn
		// one font height above it.
		MAIN_MENU_START_Y = (Constant.HEIGHT >> 1) - (boxHeight >> 1);

		gallaryScreen = new GallaryScreen(Constant.WIDTH, Constant.HEIGHT);
	}

	public void reset() {
		gallaryScreen.reset();
	}
	
	
public void updateChallange(int id){
		
		// Must run before the count is raised, because xpApply compares id against the current
		// count to decide whether the progress bonus applies.
		xpApply(id);
		
		// Only finishing the newest unlocked challenge unlocks the next one and saves the new
		// count as decimal text.
		if(id == GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			GallaryScreen.MAX_UNLOCAKED_CHALLANGES = id + 1; 
			Util.updateRecord(RMS_CHALLANGE, (GallaryScreen.MAX_UNLOCAKED_CHALLANGES + "").getBytes());
		}
		if(id <= GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			// Writes the new medal at index id-1 and deletes the old character, which the insert
			// shifted to index id, then appends '0'. For example "210" with id 2 and medal '3'
			// becomes "2310", then "230", then "2300".
			gallaryScreen.strMedalsType.insert(id -1, gallaryScreen.getMedalType());
			gallaryScreen.strMedalsType.deleteCharAt(id);
			gallaryScreen.strMedalsType.append('0');
			Util.updateRecord(RMS_MEDAL_TYPE, (gallaryScreen.strMedalsType.toString()).getBytes());
			gallaryScreen.selectedIndex = id;
		}
		
	}

	

	public void setGMenufont(GFont gmenuFont) {
		this.gfont = gmenuFont;
	}

	public void load() {
		gallaryScreen.load();
		
		byte[] unlockedChalleng = Util.getRmsData(RMS_CHALLANGE);
		if(unlockedChalleng != null){
			GallaryScreen.MAX_UNLOCAKED_CHALLANGES = Integer.parseInt(new String(unlockedChalleng));
		}
		
		byte[] medalType = Util.getRmsData(RMS_MEDAL_TYPE);
		if(medalType != null){
			gallaryScreen.strMedalsType = new StringBuffer(new String(medalType)); 
		}
		else{
			gallaryScreen.strMedalsType.append('0');
		}
	}

	public void unload() {
		
		gallaryScreen.unload();
	}
	
	/**
	 * The first clear of the newest challenge earns the victory XP plus the progress bonus; a
	 * replay earns the victory XP only. For medal '2', that is 40 + 110 = 150 the first time and
	 * 40 after. If id is above the count, the previous static xpForLevel is added again.
	 */
	public void xpApply(int id){
		if(id == GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			char medalType = gallaryScreen.getMedalType();
			xpForLevel = getXpVectoryForMedal(medalType)
						+getXpProgressBounusForMedal(medalType);
		}else if(id < GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			xpForLevel = getXpVectoryForMedal(gallaryScreen.getMedalType());
		}
		 
		Constant.XP_AMOUNT += xpForLevel;
	}


	public static int xpForLevel = 0;
	
	@Override
	public void paint(Canvas g, Paint p) {

		Constant.GFONT_SOFTKEY.setColor(0);
		Constant.GFONT_SOFTKEY.drawString(g, title,
				(Constant.WIDTH >> 1) - (Constant.GFONT_SOFTKEY.getStringWidth(title) >> 1),
				MAIN_MENU_START_Y - Constant.GFONT_SOFTKEY.getFontHeight(), 0, p);

		gallaryScreen.paint(g, p);

		super.paintSoftKey(g, p);

	}

	public void pointerPressed(int x, int y) {

		gallaryScreen.pointerPressed(x, y);

	}

	public void pointerDragged(int x, int y) {

		gallaryScreen.pointerDragged(x, y);

	}

	public void pointerReleased(int x, int y) {

		// The left soft-key hit area is the lsk text width by one 'A' glyph height, in the
		// bottom-left corner. The right area mirrors it in the bottom-right. The gallery still
		// receives the release either way.
		if (Util.isInRect(0, Constant.HEIGHT
				- Constant.GFONT_SOFTKEY.getCharHeight('A'),
				Constant.GFONT_SOFTKEY.getStringWidth(lsk),
				Constant.GFONT_SOFTKEY.getCharHeight('A'), x, y)) {
			listenSoftKeys(0);

		} else if (Util.isInRect(Constant.WIDTH
				- Constant.GFONT_SOFTKEY.getStringWidth(rsk), Constant.HEIGHT
				- Constant.GFONT_SOFTKEY.getCharHeight('A'),
				Constant.GFONT_SOFTKEY.getStringWidth(rsk),
				Constant.GFONT_SOFTKEY.getCharHeight('A'), x, y)) {
			listenSoftKeys(1);
		}

		gallaryScreen.pointerReleased(x, y);

	}

	public void listenSoftKeys(int keyType) {
		if (keyType == 0) {
			DragonsEmpireCanvas.getInstance().setGameState(2);
		} else if (keyType == 1) {
			levelSelected();
		}

	}

	public void levelSelected() {
		
		// Locked entries (index not below the unlocked count) are ignored. Otherwise the level
		// generator is set to the selected index before the state changes.
		if (gallaryScreen.selectedIndex < GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			
			DragonsEmpireEngine.getInstance().getLevelGenerator().setCurrentLevel(gallaryScreen.selectedIndex);
			DragonsEmpireCanvas.getInstance().setGameState(24);
		}
	}

	public void listenMenu(int id) {

	}

	public void itemClicked(int id) {

	}

	/**
	 * Bonus for characters '0' to '3'; any other character gives 0.
	 */
	public static int getXpProgressBounusForMedal(char medalType){
		
		switch (medalType) {
		case '0':
			return 0; 
		case '1':
			return   70;
		case '2':
			return  110;
		case '3':
			return   150;
		}
		
		return 0;
	}
	
	/**
	 * Victory XP for characters '0' to '3'; any other character gives 20, the same as '0'.
	 */
	public static int getXpVectoryForMedal(char medalType){
		
		switch (medalType) {
		case '0':
			return 20; 
		case '1':
			return  30;
		case '2':
			return 40;
		case '3':
			return  50;
		}
		
		return 20;
	}

}
