/*
 * Callbacks reporting that a wave, a single level or all levels of a level have completed.
 */
package com.garlevel.level;

public interface ILevelsListner {

	public abstract void onAllLevelComplete(int levelNo);

	public abstract void onSingleLevelComplete(int levelNo, int waveNo);

	public abstract void onWaveComplete(int levelNo, int waveNo);

}
