/*
 * Draws a gate at the centre of its map tile and plays a blast animation once a viking is near,
 * the tile is active and the camera is still. reset must run before paint, since it loads the gate
 * sprite sheet that paint draws from; it also rewinds the blast and clears both flags. After the
 * blast finishes, the gate frame keeps drawing and play resumes unless help is showing.
 */
package com.garlevel.dragondefense;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.SoundManager;

public class Gate {

	private Tile tile;
	private boolean isGateBlast=false,isVikingNear=false;
	
	private int x, y;
	private int gateFrameId;
	private GTantra gTantraGate;
	private GAnim gAnimblastGate;
	public Gate(Tile tile,int gateFrameId) {
		this.tile = tile;
		this.gateFrameId=gateFrameId;
			
		
		 Point point =	DefenceUtil.getMapXY(tile.getTileId(), DragonsEmpireEngine.getInstance().mapInfo);
		 
		 x=point.getX();
		 y=point.getY();
		 gAnimblastGate = new  GAnim(DragonsEmpireEngine.getgTantraBlast(), 1);
	}
	
	public void reset(){
  gTantraGate=DragonsEmpireEngine.getgTantraGate();
  gAnimblastGate.reset();
		isGateBlast=false;
		 isVikingNear=false;
		 tile.reset();
	}
	
	
	public void update(){
		
	
	}
	
	
	
	
	
	
	public void paint(Canvas c, Paint p) {

		if (isGateBlast) {
			gTantraGate.DrawFrame(c, gateFrameId, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0);
		}else if(tile.isAtctive()&&! isGateBlast&&isVikingNear){
			gTantraGate.DrawFrame(c, gateFrameId, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0);
			// the blast only plays once the camera has stopped moving
			if(xhold==Constant.CAMERA.getCamX()&&yhold==Constant.CAMERA.getCamY()){
			gAnimblastGate.render(c, x-Constant.CAMERA.getCamX(), y-Constant.CAMERA.getCamY(), 0, false);
			// When the animation ends, isGateBlast latches true, so this branch and the blast do
			// not run again until reset.
			if(gAnimblastGate.isAnimationOver()==true){
				isGateBlast=true;
				if(!DragonsEmpireEngine.getInstance().help.isActive()){
				    	DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_PLAY);
				    }
				xhold=0;yhold=0;
			}
		}else{
			// Records this frame's camera position in xhold and yhold. On a later frame the blast
			// renders only if the camera is still at that spot.
			xhold=Constant.CAMERA.getCamX();
			yhold=Constant.CAMERA.getCamY();
		}
	}

		
	}

	
	int xhold,yhold;
	
	public Tile getTile() {
		return tile;
	}

	public void setTile(Tile tile) {
		this.tile = tile;
	}
	
	
	
	

	public boolean isGateBlast() {
		return isGateBlast;
	}



	public boolean isVikingNear() {
		return isVikingNear;
	}

	public void setIsVikingNear(boolean isVikingNear) {
		// The gate blast sound plays on every call, including when clearing the flag.
		SoundManager.getInstance().playSound(SoundManager.SOUND_GATE_BLAST);
		this.isVikingNear=isVikingNear;
	}
	
}
