/*
 * Reads and moves the current level. The level id is kept in the static Constant.CURRENT_LEVEL_ID,
 * so it is shared with all other code that reads it. nextLevel only advances while the next id is
 * below GallaryScreen.MAX_UNLOCAKED_CHALLANGES. The inLevelMode flag is set from outside and
 * cleared by reset().
 */
package com.garlevel.menu;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;

public class LevelGenerator {
    private boolean inLevelMode = false;
	
	public void reset(){
		inLevelMode = false;
	}
	
	public void updateLevel(){
		// Uses a fixed bound of 50: at id 48 challenge 49 is updated, and from id 49 on nothing
		// happens.
		if(Constant.CURRENT_LEVEL_ID + 1 < 50){
			DragonsEmpireCanvas.getInstance().getChallengesMenu().updateChallange(Constant.CURRENT_LEVEL_ID + 1);
		}
	}
    
	public boolean isNextLevelThere(){
	
		return Constant.CURRENT_LEVEL_ID + 1 < GallaryScreen.MAX_UNLOCAKED_CHALLANGES;
	}

	
	public void nextLevel(){
		// At the last unlocked id the level stays unchanged instead of moving past the limit.
		if(Constant.CURRENT_LEVEL_ID + 1 < GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			Constant.CURRENT_LEVEL_ID = Constant.CURRENT_LEVEL_ID + 1;
		}
	}
	
	public boolean isInLevelMode() {
		return inLevelMode;
	}

	public void setInLevelMode(boolean inLevelMode) {
		this.inLevelMode = inLevelMode;
	}
	
	public void setCurrentLevel( int levelId){
		Constant.CURRENT_LEVEL_ID = levelId;
	}
	
	public int getCurrentLevel(){
		return Constant.CURRENT_LEVEL_ID;
	}
}
