/*
 * Builds waves of vikings for the current level from per-level tables and releases them onto the
 * map one at a time. load resets the level totals, sums every wave's counts into
 * TOTAL_LEVEL_VIKINGS, sets the starting money and loads wave zero. loadWave reads one row of
 * counts, createWave opens the due gates and queues vikings on random open spawn tiles, and
 * loadElixerIntoVikings marks some of them as carrying elixir. Each getWaveCharacter call advances
 * a counter, moves a random queued viking into the engine's viking list at each spacing step, and
 * reports wave completion. State is shared through static fields here and in Constant.
 */
package com.garlevel.dragondefense.attack.vikings;

import com.garlevel.dragondefense.AbilitiesOfCharecterManagement;
import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DefenceUtil;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.Gate;
import com.garlevel.dragondefense.Point;
import com.garlevel.dragondefense.SpownTile;
import com.garlevel.dragondefense.Tile;
import com.garlevel.level.ILevelsListner;
import com.garlevel.util.Util;
import com.garlevel.ypositionar.BinaryInsertionSort;
import com.garlevel.ypositionar.YPositionar;

import java.util.Vector;

public class VikingsGenerator{

	public final static int DIST = 15;
	/**
	 * Vikings built for the current wave but not yet released; reset empties it and
	 * getWaveCharacter drains it.
	 */
	Vector wave = new Vector();
	/**
	 * Calls of getWaveCharacter since the last release; a viking is released when this reaches a
	 * multiple of the spacing, then it returns to zero.
	 */
	private int counter;
	/**
	 * Count of vikings in the current wave that should carry elixir, read from the level's elixir
	 * table at the current wave index.
	 */
	public static int TOTAL_ELIXER_IN_WAVE;
	/**
	 * Sum of all viking counts over all waves of the level, built by load; createFirstWave sets it
	 * to 3.
	 */
	public static int TOTAL_LEVEL_VIKINGS;
	
	public static int TOTAL_LEVEL_VIKINGS_DIE;
	/**
	 * Stays true until the first release after load, so that release on wave zero of any level but
	 * 0 waits 50 calls instead of 15.
	 */
	private boolean isFistComeWait = true;
	
	ILevelsListner levelsListner;
	
	
	
	/**
	 * The wave index and totals are zeroed first because TOTAL_LEVEL_VIKINGS is built by adding.
	 * Example: rows {2,1,0,0,0,0} and {3,0,1,0,0,0} give 7.
	 */
	public void load() {
		TOTAL_LEVEL_VIKINGS = 0;
		
		TOTAL_ELIXER_IN_WAVE = 0;
		
		TOTAL_LEVEL_VIKINGS_DIE = 0;
		
		Constant.CURRENT_WAVE_ID = 0;
		isFistComeWait = true;
		
		int controlLevelArray[][] = AbilitiesOfCharecterManagement
				.getLevelArray(Constant.CURRENT_LEVEL_ID);
		for (int i = controlLevelArray.length - 1; i >= 0; i--) {

			for (int j = controlLevelArray[i].length - 1; j >= 0; j--) {

				TOTAL_LEVEL_VIKINGS = TOTAL_LEVEL_VIKINGS
						+ controlLevelArray[i][j];
			}
		}
		DragonsEmpireEngine.getInstance().setMoney(AbilitiesOfCharecterManagement
				.getMoneyForLevels(Constant.CURRENT_LEVEL_ID));

		// Wave zero is loaded, since CURRENT_WAVE_ID was just set to 0.
		loadWave(Constant.CURRENT_WAVE_ID, Constant.CURRENT_LEVEL_ID);

	}
	 
	public void unload() {

	}

	/**
	 * Clears the shared y-sorted list as well as the queue, so any vikings still in that list are
	 * dropped when a new wave is built.
	 */
	public void reset() { 

		BinaryInsertionSort.getvSortedObjects().removeAllElements();
		this.wave.removeAllElements();
		this.counter = 0;
		
	}

	/**
	 * Takes one count per viking kind and queues them in kind order; release order is still
	 * random, because getWaveCharacter picks a random queued index.
	 */
	private void createWave(final int aseVikings, final int pikeManVikings,final int monkeyVikings,final int drumerVikings,final int catapultVikings,final int trojanDragonVikings) {

		reset();

		
		Vector openSpownTiles = new Vector();
		int[] gateSpone = AbilitiesOfCharecterManagement.getGateSpone(Constant.CURRENT_LEVEL_ID);
		int[] gateOpeningWave = AbilitiesOfCharecterManagement.getGateOpeningWave(Constant.CURRENT_LEVEL_ID);
		// gateSpone[i] indexes the engine's spawn tiles and gates; gate i opens once the current
		// wave reaches gateOpeningWave[i]. Example: opening waves {0,2} add the second gate from
		// wave 2 on.
		for (int i = 0; i < gateSpone.length; i++) {
			if (Constant.CURRENT_WAVE_ID >= gateOpeningWave[i]) {
				int spownIndex = gateSpone[i];
				Tile tile = ((SpownTile) DragonsEmpireEngine.getInstance()
						.getSpownTiles().elementAt(spownIndex)).getTile();
				openSpownTiles.addElement(tile);
				if (!tile.isAtctive()) {
					tile.setIsAtctive(true);
				}
				// Clears the wave-on-spawn flag of every spawn tile, once for each open gate.
				for (int j = DragonsEmpireEngine.getInstance().getSpownTiles()
						.size() - 1; j >= 0; j--) {
					((SpownTile) DragonsEmpireEngine.getInstance()
							.getSpownTiles().elementAt(j))
							.setIsWaveOnSpown(false);
				}

				// On wave zero of any level but 0: level 1 shows a help popup with localized text
				// 47, and other levels move the cursor to the gate's map cell.
				if (Constant.CURRENT_WAVE_ID == 0 && Constant.CURRENT_LEVEL_ID != 0) {
					Gate gate = (Gate) DragonsEmpireEngine.getInstance().getGates()
							.elementAt(spownIndex);
					if(Constant.CURRENT_LEVEL_ID==1){
						
						DragonsEmpireEngine
						.getInstance()
						.help
						.init(Constant.IMG_POPUP_EGG_NEUTRAL[0].getImage(),
								(String) DragonsEmpireCanvas.getInstance().getLocalizedText()
										.getVector().elementAt(47),
								true, -1, false, true, false, false);
					}else{
						
					Point gateXY = DefenceUtil.getMapXY(
							gate.getTile().getTileId(), DragonsEmpireEngine.mapInfo);
					Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo
							.getCurrentCol(gateXY.getX()));
					Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo
							.getCurrentRow(gateXY.getY()));
					}
					gate.getTile().setIsAtctive(true);

				}

			}
		}
		

		for (int i = 0; i < aseVikings; i++) {
			
			int index = 0;
			// With one open tile it is used directly; otherwise Util.getRandomNumber picks among
			// the open tiles, so vikings may spread over several gates.
			index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_LIGHT_ASE);
			vikingAdd(viking);

		}

		for (int i = 0; i < pikeManVikings; i++) {
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_PIKE_MAN);
			vikingAdd(viking);

		}
		
		
		
		for (int i = 0; i < monkeyVikings; i++) {
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_MONKEY);
			vikingAdd(viking);

		}

		for (int i = 0; i < drumerVikings; i++) {
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_DRUMER);
			vikingAdd(viking);

		}
		
		for (int i = 0; i < catapultVikings; i++) {
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_CATAPULT);
			vikingAdd(viking);

		}

		for (int i = 0; i < trojanDragonVikings; i++) {
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_TROJAN_DRAGON);
			vikingAdd(viking);

		}

	}

	private void vikingAdd(Viking v) {
		wave.addElement(v);
	}

	/**
	 * Sets TOTAL_WAVE_IN_LEVEL on every call, but builds a wave and returns true only when levelId
	 * is at most 50 and waveId is a row of the table. Columns 0 to 5 hold the six viking kinds.
	 */
	public boolean loadWave(final int waveId, final int levelId) {

		boolean canReturn = false;
		int[][] controlLevelArray = AbilitiesOfCharecterManagement
				.getLevelArray(levelId);
		Constant.TOTAL_WAVE_IN_LEVEL = controlLevelArray.length;
		// each wave row holds the number of vikings of each kind
		if (levelId <= 50) {
			if (waveId < controlLevelArray.length) {

				int aseVikings = controlLevelArray[waveId][0];
				int pikeManVikings = controlLevelArray[waveId][1];
				int monkeyVikings = controlLevelArray[waveId][2];
				int drumerVikings = controlLevelArray[waveId][3];
				int catapultVikings = controlLevelArray[waveId][4];

				int trojanDragonVikings = controlLevelArray[waveId][5];

				canReturn = true;
				createWave(aseVikings, pikeManVikings, monkeyVikings,drumerVikings,catapultVikings,trojanDragonVikings);
				// Must follow createWave, since it marks vikings already in the queue.
				loadElixerIntoVikings();
			}
		}
		return canReturn;
	}

	/**
	 * Marks random queued vikings. A pick that already has elixir is retried and costs one of
	 * wave.size() spare tries, so after that many repeats the loop stops early. Example: 4
	 * vikings, 2 elixir, 4 repeats end it with 1 marked. The index comes from CURRENT_WAVE_ID.
	 */
	private void loadElixerIntoVikings() {
		int counterMax = wave.size();
		TOTAL_ELIXER_IN_WAVE = AbilitiesOfCharecterManagement.getelixerForLevels(Constant.CURRENT_LEVEL_ID)[Constant.CURRENT_WAVE_ID];
		for (int i = 0; i < TOTAL_ELIXER_IN_WAVE; i++) {
			int index = 0;

			if (wave.size() > 1) {
				index = Util.getRandomNumber(0, wave.size());
			} else {
				index = 0;
			}
			if (!((Viking) wave.elementAt(index)).isHavingElixer()) {
				((Viking) wave.elementAt(index)).setHavingElixer(true);
			} else {

				i--;
				counterMax--;
				if (counterMax <= 0) {

					break;
				}
			}
		}
	}

	public void getWaveCharacter() {

		if (wave.size() != 0) {
			counter++;
			int index = 0;

			if (wave.size() > 1) {
				// The index is picked on every call, but that viking is released only when the
				// counter reaches the spacing.
				index = Util.getRandomNumber(0, wave.size());
			} else {
				index = 0;
			}
			
			
			Object vikingToPlace = wave.elementAt(index);
		    // Spacing in calls between releases: 15, so releases fall on calls 15, 30 and so on,
		    // or 50 for the first viking of wave zero.
		    int DIST = 15;
			// the first viking of the first wave waits longer
			if(Constant.CURRENT_WAVE_ID==0 && isFistComeWait && Constant.CURRENT_LEVEL_ID != 0){
				DIST = 50;	
			}

			if (counter % DIST == 0) {
				isFistComeWait = false;
				
				counter = 0;

				DragonsEmpireEngine.getInstance().getVikings()
						.addElement(vikingToPlace);

				// Adds the viking to the y-sorted list used for ordering.
				BinaryInsertionSort
						.binaryInsertion((YPositionar) vikingToPlace);
				wave.removeElementAt(index);

			}
		
		}
		
		// Needs both the queue and the engine's live viking list empty, and fires on every call
		// while that holds.
		if (levelsListner != null && isWaveComplete()) {

			levelsListner.onWaveComplete(Constant.CURRENT_WAVE_ID, Constant.CURRENT_LEVEL_ID);
		}

	}
	
	public boolean isWaveComplete() {

		if (wave.isEmpty() && DragonsEmpireEngine.getInstance().getVikings().isEmpty()) {

			return true;
		} else {

			return false;
		}
	}

	/**
	 * Only advances the wave index and elixir total; the queue is built by loadWave. Returns false
	 * after notifying the listener that the level is done, with single-level completion below
	 * level 50 and all-level completion from 50. With no listener it returns true.
	 */
	public boolean levelIncremental() {
	

		int controlLevelArray[][] = AbilitiesOfCharecterManagement
				.getLevelArray(Constant.CURRENT_LEVEL_ID);
		Constant.TOTAL_WAVE_IN_LEVEL = controlLevelArray.length;
		

		if (Constant.CURRENT_WAVE_ID < controlLevelArray.length - 1) {
			Constant.CURRENT_WAVE_ID++;
			TOTAL_ELIXER_IN_WAVE = AbilitiesOfCharecterManagement.getelixerForLevels(Constant.CURRENT_LEVEL_ID)[Constant.CURRENT_WAVE_ID];
		} else {

			if (Constant.CURRENT_LEVEL_ID < 50) {

				if (levelsListner != null) {
					levelsListner.onSingleLevelComplete(Constant.CURRENT_WAVE_ID, Constant.CURRENT_LEVEL_ID);
					return false;
				}
			} else {

				if (levelsListner != null) {

					levelsListner.onAllLevelComplete(Constant.CURRENT_LEVEL_ID);
					return false;
				}

			}
		}

		return true;
	}

	/**
	 * Queues a fixed wave of three VIKING_TYPE_LIGHT_ASE vikings, with no elixir assigned and no
	 * table lookup for counts.
	 */
	public void createFirstWave() {

		reset();
		TOTAL_LEVEL_VIKINGS = 3;
		

		Vector openSpownTiles = new Vector();
		int[] gateSpone = AbilitiesOfCharecterManagement.getGateSpone(Constant.CURRENT_LEVEL_ID);
		int[] gateOpeningWave = AbilitiesOfCharecterManagement.getGateOpeningWave(Constant.CURRENT_LEVEL_ID);

		for (int i = 0; i < gateSpone.length; i++) {
			if (Constant.CURRENT_WAVE_ID >= gateOpeningWave[i]) {
				int spownIndex = gateSpone[i];
				Tile tile = ((SpownTile) DragonsEmpireEngine.getInstance()
						.getSpownTiles().elementAt(spownIndex)).getTile();
				openSpownTiles.addElement(tile);
				if (!tile.isAtctive()) {
					tile.setIsAtctive(true);
				}

				// Only wave zero of level 0 moves the cursor to gate 0 and clears every spawn
				// tile's wave flag.
				if (Constant.CURRENT_WAVE_ID == 0 && Constant.CURRENT_LEVEL_ID==0) {
					Gate gate = (Gate) DragonsEmpireEngine.getInstance().getGates()
							.elementAt(0);
					Point gateXY = DefenceUtil.getMapXY(
							gate.getTile().getTileId(), DragonsEmpireEngine.mapInfo);
					Constant.CURSOR.setCurrentCol(DragonsEmpireEngine.mapInfo
							.getCurrentCol(gateXY.getX()));
					Constant.CURSOR.setCurrentRow(DragonsEmpireEngine.mapInfo
							.getCurrentRow(gateXY.getY()));
					gate.getTile().setIsAtctive(true);

					for (int j = DragonsEmpireEngine.getInstance().getSpownTiles()
							.size() - 1; j >= 0; j--) {
						((SpownTile) DragonsEmpireEngine.getInstance()
								.getSpownTiles().elementAt(j))
								.setIsWaveOnSpown(false);
					}

				}

			}
		}
		

		for (int i = 0; i < TOTAL_LEVEL_VIKINGS; i++) {
			
			int index = openSpownTiles.size()-1==0?0:Util.getRandomNumber(0,openSpownTiles.size());
			Tile tile = (Tile) openSpownTiles.elementAt(index);
			int targetId = tile.getTileId();

			Viking viking = new Viking(targetId, Viking.VIKING_TYPE_LIGHT_ASE);
			vikingAdd(viking);

		}
		

	}
	
	/**
	 * The listener may stay null; then no wave or level events are sent.
	 */
	public void setLevelsListner(ILevelsListner levelsListner) {
		this.levelsListner = levelsListner;
	}

}
