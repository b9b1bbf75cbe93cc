/*
 * Shows a hint for a power: the power's image centered on a point, a faint circle behind it and a
 * hand animation on top, drawn only while actived is set. A moveable hint walks from the start
 * point toward the end point at a fixed speed per update and restarts from the start when it
 * arrives. A non-moveable hint stays in place and blinks. init sets the start point that reset
 * returns to.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.gtantra.GAnim;
import com.garlevel.util.ImageLoadInfo;

public class PowersHelp {

	private boolean actived;
	private int x;
	private int y;
	private LineWalker lineWalker = new LineWalker();
	private boolean isMoveable = false;
	private int speed;
	private int xInitial;
	private int yInitial;
	private ImageLoadInfo imgMoveable;
	private int counterBlinkNonMoveable;
	private GAnim gAnimHandAnim;
	private int powerID;
	
	public PowersHelp(boolean isMovaBle, ImageLoadInfo imgMoveable , int powerID) {
		 this.powerID = powerID;
		 this.isMoveable = isMovaBle;
		 
		 this.imgMoveable = imgMoveable;
		 // Speed per update, scaled from 5 by the tile port.
		 speed = Constant.portSingleValueOnTile(5);
		 gAnimHandAnim = new GAnim(DragonsEmpireEngine.getgTantraGoldAndJuwel(), 31);
	}
	
	public void init(int xI, int yI, int xF, int yF)
	{
		xInitial = xI;
		x = xInitial;
		yInitial = yI;
		y = yInitial;
		// The end point is kept only in the walker; reset reads it back from there.
		lineWalker.init(xI, yI, xF, yF);
	}
	
	public void reset()
	{
		// Restarting with the walker's own end point makes the hint repeat the same path.
		lineWalker.init(xInitial, yInitial, lineWalker.getFinalX(), lineWalker.getFinalY());
		
	}
	
	public void paint(Canvas canvas, Paint paint)
	{
		if(actived)
		{
			if(isMoveable)
			{		
				paint.setColor(0x3300FF00);
				// The circle radius is half the image height, and the bitmap is shifted by half
				// its size, so both center on x, y with no camera offset.
				canvas.drawCircle(x, y, imgMoveable.getHeight()>>1, paint);
				canvas.drawBitmap(imgMoveable.getImage(), x - (imgMoveable.getWidth()>>1), y - (imgMoveable.getHeight()>>1), paint);
				gAnimHandAnim.render(canvas, x, y, 0, true);
			}
			else
			{
				// non-moveable hint blinks
				if(counterBlinkNonMoveable%9<5 )
				{
					// Visible while the counter mod 9 is 0 to 4 and hidden for 5 to 8: five
					// updates on, four off.
					paint.setColor(0x3300FF00);
					canvas.drawCircle(x, y, imgMoveable.getHeight()>>1, paint);
					canvas.drawBitmap(imgMoveable.getImage(), x - (imgMoveable.getWidth()>>1), y - (imgMoveable.getHeight()>>1), paint);
					gAnimHandAnim.render(canvas, x, y, 0, true);
				}	
			}
		}
	}


    public void update()
    {
    	if(isMoveable)
    	{
    		lineWalker.update(speed);
    		x = lineWalker.getX();
    		y = lineWalker.getY();
    		
    		if(lineWalker.isOver())
    		{
    			reset();
    		}
    	}
    	else{
    		counterBlinkNonMoveable++;
    	}
    }
    
    public void setActived(boolean actived) {
		this.actived = actived;
		if(!actived)
		{
			// Deactivating also clears the hint from the canvas's powers holder; activating does
			// not register it there.
			DragonsEmpireCanvas.getInstance().powers.setPowersHelp(null);
		}
	}
    public boolean isActived() {
		return actived;
	}

	public int getPowerID() {
		return powerID;
	}
}
