/*
 * Shows timed help popups when the engine has no wizards, and separately when it has neither
 * dragons nor dragon eggs. update is meant to run once per frame after reset. Each condition has
 * its own counter: a popup fires when the counter is zero, then the counter climbs to a limit and
 * wraps to zero, so the popup repeats while the condition holds. When the condition clears, the
 * counter drops to zero, so the popup shows at once the next time it holds.
 */
package com.garlevel.dragondefense.defense.wizard;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;

public class HelpWizardNotAvailable {
	private static final int WAIT_LIMIT = 250;
	private int counter;
	private int counterForDragon;
	
	/**
	 * Starting counterForDragon at 1 instead of 0 holds back the first dragon popup for one full
	 * cycle (about 124 frames) after a reset.
	 */
	public void reset(){
		counter = 0;
		counterForDragon = 1;
	}
	public void update(){
		if(DragonsEmpireEngine.getInstance().getWizard().size()<1){
			if(counter == 0){
				counter++;
				// With no diamond, or a fallen one, the text follows the first non-empty pile in
				// the order eggs, gold, elixir; if all are empty no popup shows, but the counter
				// has still advanced.
				if(DragonsEmpireEngine.getInstance().getFallenDiamond()==null || DragonsEmpireEngine.getInstance().getFallenDiamond().isFallen()){
					if(DragonsEmpireEngine.getInstance().getDragonEggs().size()>0){
						DragonsEmpireEngine.getInstance().help.init(Constant.IMG_TOTAL_POPUP[7][0].getImage(), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(57), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
					} else if(DragonsEmpireEngine.getInstance().getFallenGold().size()>0){
						DragonsEmpireEngine.getInstance().help.init(Constant.IMG_TOTAL_POPUP[7][0].getImage(), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(58), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
					} else if(DragonsEmpireEngine.getInstance().getFallenElixer().size()>0){
						DragonsEmpireEngine.getInstance().help.init(Constant.IMG_TOTAL_POPUP[7][0].getImage(), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(59), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
					}
					
				} else if(!DragonsEmpireEngine.getInstance().getFallenDiamond().isFallen()){
					DragonsEmpireEngine.getInstance().help.init(Constant.IMG_TOTAL_POPUP[7][0].getImage(), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(56), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
				}
			
			} else{
				counter++;
				// Wraps after 250 frames, so the wizard popup repeats every 250 calls while no
				// wizard exists.
				if(counter >= WAIT_LIMIT){
					counter = 0;
				}
			}
		} else{
			counter = 0;
		}
		if(DragonsEmpireEngine.getInstance().getDragons().size()<1 && DragonsEmpireEngine.getInstance().getDragonEggs().size()<1){
			if(counterForDragon == 0){
				counterForDragon++;
				DragonsEmpireEngine.getInstance().help.init(Constant.IMG_TOTAL_POPUP[0][0].getImage(), (String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(60), false, -1, DragonsEmpireCanvas.isTouchMode(), false, false, true);
			} else{
				counterForDragon++;
				// WAIT_LIMIT>>1 is 125, so the dragon popup repeats twice as often as the wizard
				// one.
				if(counterForDragon >= (WAIT_LIMIT>>1)){
					counterForDragon = 0;
				}
			}
		} else{
			counterForDragon = 0;
		}
		
	}
}
