package com.garlevel.gtantra.leaderBoard;

/**
 * Told when the user leaves the leaderboard.
 */
public interface LeaderBoardListener {

	void onBackFromLeaderBoard();
}
