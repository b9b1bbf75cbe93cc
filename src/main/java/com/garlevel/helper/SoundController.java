/*
 * Static helpers over the SoundManager singleton. A MediaPlayer track starts, looped, only if it
 * isn't already playing, while a pool effect plays on every call.
 */
package com.garlevel.helper;

public class SoundController
{

	public static void soundControllerResetOnLevelComplete()
	{
		 SoundManager.getInstance().stopSound();
	}

	public static void soundPlayController(int soundIndex)
	{
		if(SoundManager.getInstance().getFile(soundIndex).getType()==SoundManager.SoundFile.TYPE_MEDIA_PAYER)
		{
			if(!SoundManager.getInstance().isPlaying(soundIndex))
				SoundManager.getInstance().playSound(soundIndex,true);
		}
		else
		{
			SoundManager.getInstance().playSound(soundIndex);
		}		
	}

	public static void soundStopController(int soundIndex)
	{
		// Index -1 is skipped; any other index must be one that loaded, or soundList.get throws.
		if (soundIndex==-1) {
			return;
		}
		SoundManager.getInstance().stopSound(soundIndex);
	}

	
}
