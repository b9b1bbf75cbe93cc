/*
 * Moves a point along a straight line in 14-bit fixed point, one pixel per step on the longer axis
 * and a fraction of a pixel on the shorter. init clears progress, update adds steps, isOver
 * compares the steps with the longer axis length, and changeFinalLocation restarts from the
 * current point toward a new target.
 */
package com.garlevel.dragondefense;

public class LineWalker {

	private static final int FP = 14;
	
	
	
	public void init(int initialX, int initialY, int finalX, int finalY) {
		this.initialX = initialX;
		this.initialY = initialY;
		this.finalX = finalX;
		this.finalY = finalY;
		init();
	}
	
	private void init() {
		steps = 0;
		currentX = 0;
		currentY = 0;
		int width = Math.abs(initialX - finalX);
		int height = Math.abs(initialY - finalY);
		totalPoints = Math.max(width, height);
		// A zero-length line sets steps to 1, so isOver is already true.
		if (totalPoints == 0) {
			steps = totalPoints + 1;
			return;
		}
		// From (0,0) to (10,4): totalPoints is 10, xAdder is 16384 (one pixel) and yAdder is 65536
		// / 10 = 6553. After 5 steps currentY is 32765, so getY gives 1.
		xAdder = (width << FP) / totalPoints;
		yAdder = (height << FP) / totalPoints;
		if(finalX < initialX) {
			
			xAdder = -xAdder;
		}
		if(finalY < initialY) {
			yAdder = -yAdder;
		}
	}
	
	public void changeFinalLocation(int x, int y) {
		initialX = getX();
		initialY = getY();
		this.finalX = x;
		this.finalY = y;
		init();
	}
	
	public int getX() {
		return initialX + (currentX >> FP);
	}
	
	public int getY() {
		return initialY + (currentY >> FP);
	}
	
	public void update(int sp) {
		currentX += (xAdder * sp);
		currentY += (yAdder * sp);
		steps += sp;
	}
	
	public boolean isOver() {
		return (steps >= totalPoints);
	}
	
	public int getFinalX() {
		return finalX;
	}
	
	public int getFinalY() {
		return finalY;
	}
	
	private int steps;
	
	private int totalPoints;
	
	private int currentX;
	private int currentY;
	
	private int xAdder;
	private int yAdder;
	
	private int initialX, initialY, finalX, finalY;
	
	
	
	public Point getXInBitWeenLine(int x1, int y1, int x2, int y2,int par,int rute){
		int width = Math.abs(x1 - x2);
		int height = Math.abs(y1 - y2);
		int tempTotalPoints = Math.max(width, height);
		if (tempTotalPoints == 0) {
			return null;
		}
		int tempxAdder = (width << FP) / tempTotalPoints;
		int tempyAdder = (height << FP) / tempTotalPoints;
		if(x2 < x1) {
			
			tempxAdder = -tempxAdder;
		}
		if(y2 < y1) {
			tempyAdder = -tempyAdder;
		}
		int temp=0;
			// Gives the point at par percent of the longer-axis length times rute, without
			// touching the walker state. (0,0) to (100,50) with par 25 and rute 1 gives (25, 12);
			// a zero-length line gives null.
			temp+=(par*tempTotalPoints/100)*rute;
			int currentX1 = x1 + ((temp * tempxAdder) >> FP);
			int currentY1 = y1 + ((temp * tempyAdder) >> FP);
			return new Point(currentX1, currentY1);
		
	}
}
