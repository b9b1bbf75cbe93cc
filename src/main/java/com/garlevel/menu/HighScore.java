/*
 * Wraps a LeaderBoard sized to the full screen and passes paint and pointer events straight
 * through to it. start() passes the number of entries to show. When the leaderboard reports a back
 * action, the listener callback switches the canvas to game state 2.
 */
package com.garlevel.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.leaderBoard.LeaderBoard;
import com.garlevel.gtantra.leaderBoard.LeaderBoardListener;

public class HighScore  implements LeaderBoardListener{
	
	LeaderBoard score;
	
	public HighScore(GFont  gFont, GFont GFONT_MEDIUM,Bitmap bitmap ) {
		// Passes Constant.GFONT as well as both given fonts, the bitmap and a fixed board key.
		score = new LeaderBoard(DragonsEmpireMidlet.getInstance() , Constant.WIDTH ,Constant.HEIGHT ,Constant.GFONT,gFont,GFONT_MEDIUM, bitmap ,"dragondefense" );
		score.setListener(this);
		
	}
	
	public void  start(int noOfLeaders)
	{
		score.start(noOfLeaders);
	}
	public void  paint(Canvas  c, Paint  p)
	{
		score.paint(c);
	}
	
	public void  pointerDragged (int  x, int  y)
	{
		score.pointerDragged(x, y);
	}
	
	
	public void pointerPressed(int x , int y)
	{
		score.pointerPressed(x, y);
	}
	public void pointerReleased(int x , int y)
	{
		score.pointerReleased(x, y);
	}

	@Override
	public void onBackFromLeaderBoard() {
		DragonsEmpireCanvas.getInstance().setGameState(2);
	}
}
