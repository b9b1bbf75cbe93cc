/*
 * Spawns a burst of meteors around a target point. init clears old state, stores the count and
 * target, spawns the first meteor and plays the meteor sound. Each later mateorGenerate call with
 * meteors left adds a meteor on every WAIT-th call, scattered within half a tile of the target and
 * falling at speed 50.
 */
package com.garlevel.dragondefense.powers;

import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

/**
 * For generating mateors
 */
public class MateorFallGenerator {
	private int mateorCounter;
	
	private int waitCounter;
	private static final int WAIT = 2;
	private int x;
	private int y;
	public MateorFallGenerator() {
		waitCounter = WAIT;
	}
	
	public void init(int x, int y, int mateorCounter){
		reset();
		this.mateorCounter = mateorCounter;
		this.x = x;
		this.y = y;
		mateorGenerate();
		
		SoundManager.getInstance().playSound(SoundManager.SOUND_METEOR_POWER);
	}
	
	public void reset(){
		waitCounter = 0;
		x = 0;
		y = 0;
		waitCounter = WAIT;
		
	}
	
	public void mateorGenerate(){
		if(mateorCounter>0){
			// waitCounter starts at WAIT (2), so the first call spawns; after that, every second
			// call does. A count of 10 spawns on calls 1, 3, …, 19.
			if(waitCounter%WAIT == 0){
				DragonsEmpireEngine.getInstance().getMateorShowerPower().addElement(new MateorShowerPower(x + Util.getRandomNumber(-(DragonsEmpireEngine.getInstance().mapInfo.getTileWidth()>>1), (DragonsEmpireEngine.getInstance().mapInfo.getTileWidth()>>1)), y + Util.getRandomNumber(-(DragonsEmpireEngine.getInstance().mapInfo.getTileHeight()>>1), (DragonsEmpireEngine.getInstance().mapInfo.getTileHeight()>>1)), 50));
				mateorCounter--;
				if(mateorCounter == 0){
					// After the last meteor, the target and counter are cleared, so further calls
					// do nothing until the next init.
					reset();
				}
				
			}
			waitCounter++;
			
		}
		
	}
	
}
