/*
 * One power button in the bottom tray. On construction it loads its images, takes the slot after
 * the powers already in Powers, and starts just below the screen. update slides it up to a fixed
 * row, fills a cooldown pie from a counter, and activates it once the pie reaches 360. Touch
 * handling then lets an active button be pressed, dragged (for draggable powers) over a
 * dragon-path tile, and released to call Powers.applyPower. It shares the static Powers.isApply
 * flag and the PowersHelp overlay with the other powers.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public class Power {
	
	private  int X ;
	
	private  int Y ;
	
	private boolean isActive;
	
	/**
	 * Its parity gives a 0 or 1 pixel offset that alternates on each paint while active, making
	 * the ready button bob.
	 */
	private int counterBlink = 3;
	
	private float sweepAngle;
	
	protected boolean isApply;
	
	private float waitTime;
	
	private boolean isOnPossion = false ; 
	
	private boolean isDraggable = false ; 
	
	private int xDraggable ; 
	
	private int yDraggable ; 
	
	/**
	 * Static: every constructor rewrites it from its own image height, so all powers share the
	 * last value.
	 */
	public static int Y_FIXED_POSSION ; 
	
	private int powerId ;
	
	private ImageLoadInfo img[];
	
	private ImageLoadInfo imgDraggable ; 
	
	private int PADDING ;
	
	RectF oval ;
	
	private int speedMoveUp ;
	
	
	
	public Power(int powerId, ImageLoadInfo[] img,float partCount, ImageLoadInfo imgDraggable, boolean isDraggable){
		this.powerId = powerId ;
		
		this.img = img;
		
		this.imgDraggable  = imgDraggable;
		
		this.isDraggable = isDraggable ; 
		
		speedMoveUp = Constant.portSingleValueOnTile(2);
		load();
		// Slots are one width plus a quarter-width gap apart: with width 80, X is 20, 120, 220 for
		// the first three powers. This counts the powers already in the list, so it assumes
		// construction happens before addPower.
		if(Powers.getTotalPower()==0){
			X = getWidth()>>2;
			
		} else{
			X = (getWidth()>>2)+(getWidth()+(getWidth()>>2))*Powers.getTotalPower();
			
		}
		Y = Constant.HEIGHT ;
		
		// Rests a height plus a quarter above the bottom: height 80 gives HEIGHT-100.
		Y_FIXED_POSSION = ( Constant.HEIGHT - (( getHeight() + (getHeight()>>2)))) ;
		
		// Degrees added per counter tick: partCount 600 gives 0.6, so the pie is full at a counter
		// of 600.
		waitTime  = 360.0f/partCount;
		
		PADDING = Constant.portSingleValueOnTile(2); 
		
		oval = new RectF((X+PADDING), (Y+PADDING), (X+(getWidth()-PADDING)), (Y+(getHeight()-PADDING)));
		
	}
	
	public void reset(){
		counterBlink = 3 ; 
		 sweepAngle = 0;
		 isApply = false;
		 isActive = false;
		 isOnPossion = false ; 
		Y = Constant.HEIGHT ;
	}
	/**
	 * Unlike reset, Y is kept, so after use the button stays in the tray and only its cooldown
	 * restarts; the help overlay is switched off.
	 */
	public void restored(){
		counterBlink = 3 ; 
		sweepAngle = 0;
		isApply = false;
		isActive = false;
		isOnPossion = false ; 
		if(DragonsEmpireCanvas.getInstance().powers.getPowersHelp()!=null){
			DragonsEmpireCanvas.getInstance().powers.getPowersHelp().setActived(false);
		}
	}
	
	
	public void load(){
		for(int i =0; i<img.length; i++){
			img[i].loadImage();
			
		}
		
	}
	public void unload(){
		for(int i =0; i<img.length; i++){
			img[i].clear();
			
		}
		
	}
	
	public void paint(Canvas canvas, Paint paint){
		if(isOnPossion){
			paint.setColor(0x3300FF00);
		} else{
			paint.setColor(0x33FF0000);
		}
		if(isApply ){
			if(isDraggable && imgDraggable!=null){
				canvas.drawCircle(xDraggable, yDraggable-imgDraggable.getHeight(), (imgDraggable.getHeight()>>1), paint);
				canvas.drawBitmap(imgDraggable.getImage(), xDraggable-(imgDraggable.getWidth()>>1), yDraggable-(imgDraggable.getHeight()+(imgDraggable.getHeight()>>1)), paint);
			}
		}
		
		
		// Nothing from the tray is drawn while a help popup is up or outside GAME_PLAY; the drag
		// preview above is still drawn.
		if(!DragonsEmpireEngine.getInstance().help.isActive()){
			if(DragonsEmpireCanvas.getInstance().getGameState() == Constant.GAME_PLAY){
				int hit = (counterBlink % 2 );
				if(isActive){
					counterBlink++ ;
					
					paint.setColor(0xBB000000);
					canvas.drawCircle(X+(img[0].getWidth()>>1), Y+(img[0].getHeight()>>1)+ hit ,(img[0].getHeight()>>1)-PADDING , paint);
					paint.setColor(Color.GREEN);
					canvas.drawCircle(X+(img[0].getWidth()>>1), Y+(img[0].getHeight()>>1)+ hit ,(img[0].getHeight()>>1)-PADDING , paint);
					
					
					canvas.drawBitmap(img[0].getImage(), X, Y+ hit,paint);
					
					
				} else{
					paint.setColor(0xBB000000);
					canvas.drawCircle(X+(img[0].getWidth()>>1), Y+(img[0].getHeight()>>1),(img[0].getHeight()>>1)-PADDING , paint);
					paint.setColor(Color.GREEN);
					
					
					// The cooldown pie sweeps clockwise from the 3 o'clock position, inside the
					// padded oval.
					canvas.drawArc(oval, 0, sweepAngle, true, paint);
					
					canvas.drawBitmap(img[1].getImage(), X, Y,paint);
					
				}
				
				
				
				
			}
			
			
			
		}
		
	}
	public void update(int waitCounter){
		if(!isActive){
			// The check runs before sweepAngle is recomputed, so activation comes one update after
			// the pie reaches 360.
			if(sweepAngle >= 360){
				isActive = true;
			}
			sweepAngle = waitTime*waitCounter;
			
			// While sliding, the oval is rebuilt because Y changed. At rest, each setY call
			// re-initialises the help overlay if it targets this power.
			if(!setY()){
				oval = new RectF((X+PADDING), (Y+PADDING), (X+(getWidth()-PADDING)), (Y+(getHeight()-PADDING)));
			}
			
		}
		
	}
	public int getX(){
		return X;
	}
	public int getY(){
		return Y;
	}
	
	/**
	 * Returns true once at the rest row; otherwise it moves up by speedMoveUp and returns false.
	 */
	public boolean setY(){
		if(Y <= Y_FIXED_POSSION){
			Y = Y_FIXED_POSSION ;
			if(DragonsEmpireCanvas.getInstance().powers.getPowersHelp()!=null && DragonsEmpireCanvas.getInstance().powers.getPowersHelp().getPowerID() == this.powerId){
				DragonsEmpireCanvas.getInstance().powers.getPowersHelp().init(X+(getWidth()>>1), Y + (getHeight()>>1), (Constant.WIDTH>>1), (Constant.HEIGHT>>1));
				DragonsEmpireCanvas.getInstance().powers.getPowersHelp().setActived(true);
			}
			return true ; 
		} else{
			Y -= speedMoveUp;
			return false ; 
		}
	}
	
	public int getWidth(){
		return img[0].getWidth();
	}
	public int getHeight(){
		return img[0].getHeight();
	}
    public int getPowerId(){
        return powerId ;
    }
	
	public void pointerPressed(int x, int y){
		if(isActive){
			// Only a press inside the button rectangle of an active power starts an apply, and
			// only when no help popup is showing.
			if(Util.isInRect(X, Y, getWidth(), getHeight(), x, y)){
			if(!DragonsEmpireEngine.getInstance().help.isActive()){
				
					isApply = true ; 
					Powers.isApply= true ; 
					xDraggable = x ;
					yDraggable = y ;
					
				}
				
			}
		}
		
	}
	
	public void pointerReleased(int x, int y){
		if(isActive){
			if(isApply){
				// Non-draggable powers apply on any release. Draggable ones apply only if the tile
				// half a button height above the finger, the one the drag highlights, is on the
				// dragon path, and they apply on that tile. isApply is cleared on every release.
				if(DragonsEmpireEngine.getInstance().isDragonPahtTile((Powers.xFindOncol( Constant.CAMERA.getCamX()+ x)), Powers.yFindOnRow( Constant.CAMERA.getCamY()+y-( getHeight() >>1))) || !isDraggable){
					Powers.applyPower(powerId,Powers.xFindOncol( x+Constant.CAMERA.getCamX()), Powers.yFindOnRow( y + Constant.CAMERA.getCamY()-( getHeight() >>1))) ;
					
					restored();
				}
				
			}
			
		}
			isApply = false;
		
	}
	
	public void pointerDragged(int x, int y){
		if(isActive){
			if(isApply && isDraggable){
				
				// Uses the same tile test as release, half a button height above the finger, so
				// the green or red tint matches whether a release would apply.
				if(DragonsEmpireEngine.getInstance().isDragonPahtTile((Powers.xFindOncol( Constant.CAMERA.getCamX()+ x)), Powers.yFindOnRow( Constant.CAMERA.getCamY()+y-( getHeight() >>1)))){
					isOnPossion = true ; 
				} else{
					isOnPossion = false ; 
				}
				
				xDraggable = x ;
				yDraggable = y ;
			}
		}
		
	}
}
