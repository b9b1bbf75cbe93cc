/*
 * Contract for one power icon: PowerIcon forwards painting, coordinates, sprite sheet and upgrade
 * level to an implementation.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;

public interface IPowerTypeListener {
	
	
	public void paint(Canvas canvas, Paint paint) ;
	public void setX(int x) ;
	public void setY(int y) ;
	public int getX() ;
	public int getY();
	public void setgtTantra(GTantra gTantra );
	public void setUpgrate(int upgradeGrade);
}
