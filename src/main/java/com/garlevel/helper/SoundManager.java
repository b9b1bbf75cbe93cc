/*
 * Holds one singleton with 24 sound slots indexed by the SOUND_* constants. The two music tracks,
 * 0 and 23, each have their own MediaPlayer, and every other slot is a SoundPool sample.
 * initSounds must run before anything else, since it creates the pool and loads every file from
 * the assets "sound/" folder. playSound applies the mute flags, keeps the two music tracks from
 * playing together, and records pool stream ids so that stopSound and isPlaying can find them. The
 * bulk stop methods run on new threads and call the synchronized stopSound for each recorded
 * index.
 */
package com.garlevel.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.garlevel.dragondefense.DragonsEmpireCanvas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class SoundManager implements MediaPlayer.OnPreparedListener {
	public static final int	SOUND_DRAGON_BG_MUSIC				=0;
	public static final int	SOUND_WIN							=1;
	public static final int	SOUND_LOSE							=2;
	public static final int	SOUND_CATAPULT_FIRE					=3;
	public static final int	SOUND_DRAGON_HELTH_FILL				=4;
	public static final int	SOUND_DRUMMER_FIRE					=5;
	public static final int	SOUND_EGG_BREAK						=6;
	public static final int	SOUND_ELIXER_FALLEN					=7;
	public static final int	SOUND_ERROR							=8;
	public static final int	SOUND_FIRE_DRAGON_FIRE				=9;
	public static final int	SOUND_GATE_BLAST					=10;
	public static final int	SOUND_ICE_DRAGON_FIRE				=11;
	public static final int	SOUND_METEOR_POWER					=12;
	public static final int	SOUND_MONKEY_DIE					=13;
	public static final int	SOUND_QUEENS_POWER					=14;
	public static final int	SOUND_VIKING_DIE					=15;
	public static final int	SOUND_VIKING_TO_MURGI				=16;
	public static final int	SOUND_WOODEN_BREAK					=17;
	public static final int	SOUND_DIMOND_PICKUP					=18;
	public static final int	SOUND_EARTH_DRAGON_FIRE				=19;
	public static final int	SOUND_GOLD_PICK						=20;
	public static final int	SOUND_STOPER_POWER					=21;
	public static final int	SOUND_WAVE_ENTRY					=22;
	public static final int	SOUND_MENU_BG						=23;
	
	// AudioManager
	private AudioManager					mAudioManager;
	// SoundPool
	private SoundPool						mSoundPool;
	// Maps sound indexes to SoundPool sample IDs
	private HashMap<Integer, Integer>		mSoundPoolMap;
	private Context							mContext;
	
	/**
	 * Maps each pool sound index to the stream ids from play that haven't been stopped. Only
	 * stopSound empties a list, so a finished one-shot still counts as playing in isPlaying until
	 * it is stopped; music indexes never appear here.
	 */
	private Hashtable<Integer, ArrayList<Integer>>	playedSoundIndexes	= new Hashtable<Integer, ArrayList<Integer>>();
	
	/**
	 * A sound's position in this list equals its index, because addSound inserts each sound at its
	 * own index in ascending order.
	 */
	private ArrayList<SoundFile>			soundList			= new ArrayList<SoundFile>();
	
	private static SoundManager				manager;
	/**
	 * soundOff mutes effects. musicOff mutes both music tracks.
	 */
	private boolean							soundOff			= false;
	private boolean							musicOff			= false;
	
	
	public StarTimerSound starTimerSound;
	
	/**
	 * Created lazily on first use; the lock keeps two threads from making separate instances.
	 */
	public static synchronized SoundManager getInstance() {
		if (manager == null) {
			manager = new SoundManager();
		}
		return manager;
	}
	
	
	
	
	
	private SoundManager() {
	}
	
	
	/**
	 * Must run before any play or stop call. The pool allows four streams, so at most four effects
	 * sound at once.
	 */
	public void initSounds(Context context) {
		mContext = context;
		// SoundPool(maxStreams, streamType, srcQuality)
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		
		loadSounds(context);
	}
	
	public void playSound(int soundIndex) {
		playSound(soundIndex, false);
	}
	
	
	/**
	 * The other music track is stopped before the mute checks, so starting one track always
	 * silences the other, even when musicOff then stops this one. soundOff blocks effects only,
	 * musicOff blocks music only, and both together block everything.
	 */
	public synchronized void playSound(int soundIndex, boolean isLoop) {
		
		if (soundIndex == SOUND_DRAGON_BG_MUSIC) {
			stopSound(SOUND_MENU_BG);
		}else if (soundIndex == SOUND_MENU_BG) {
			stopSound(SOUND_DRAGON_BG_MUSIC);
		}
		
		if (musicOff && soundOff)
			return;
		// Only the two music tracks get past soundOff.
		if (soundOff && soundIndex != SOUND_DRAGON_BG_MUSIC && soundIndex != SOUND_MENU_BG)
			return;
		if (soundIndex == SOUND_DRAGON_BG_MUSIC || soundIndex == SOUND_MENU_BG )
			if (musicOff)
				return;
		final SoundFile soundFile = soundList.get(soundIndex);
		// The player is reset and pointed at the asset, then prepared asynchronously; onPrepared
		// starts it later, so playback begins after this method returns.
		if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			try {
				MediaPlayer player = soundFile.getPlayer();
				player.reset();
				String filePath = soundFile.getPath();
				AssetFileDescriptor descriptor = mContext.getAssets()
						.openFd(filePath);
				player.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				try {
					player.prepareAsync();
					player.setOnPreparedListener(getInstance());
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				
				if (isLoop) {
					player.setLooping(true);
				}
				soundFile.setStop(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				ArrayList<Integer> streamList = playedSoundIndexes.get(soundIndex);
				
				if (streamList == null) {
					streamList = new ArrayList<Integer>();
					playedSoundIndexes.put(soundIndex, streamList);
				}
				
				// Getting the user sound settings
				float volume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				int streamId;
				// A loop count of -1 repeats the sample until it is stopped, and 0 plays it once.
				if (isLoop) {
					streamId = mSoundPool.play(mSoundPoolMap.get(soundIndex),
							volume, volume, 1, -1, 1f);
				} else {
					streamId = mSoundPool.play(mSoundPoolMap.get(soundIndex),
							volume, volume, 1, 0, 1f);
				}
				// SoundPool.play returns 0 when it fails, so failed plays are not recorded.
				if (streamId != 0) {
					streamList.add(streamId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A MediaPlayer that isn't playing, for example one still preparing, is reset instead. Pool
	 * streams are stopped from the head of the list; finally removes each id even if stop throws,
	 * so a failing id is never retried.
	 */
	public synchronized void stopSound(int soundIndex) {
		SoundFile soundFile = soundList.get(soundIndex);
		if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			MediaPlayer player = soundFile.getPlayer();
			if (player.isPlaying()) {
				player.stop();
				soundFile.setStop(true);
			} else {
				// A track still preparing is reset, so that onPrepared does not start it.
				player.reset();
			}
		} else {
			ArrayList<Integer> streamList = playedSoundIndexes.get(soundIndex);
			if (null != streamList) {
				while (streamList.size() > 0) {
					try {
						mSoundPool.stop(streamList.get(0));
					} finally {
						streamList.remove(0);
					}
				}
			}
		}
	}

	/**
	 * Music reports the player's own state. An effect counts as playing while it has any recorded
	 * stream id.
	 */
	public boolean isPlaying(int soundIndex) {
		boolean isPlaying=true;
		SoundFile soundFile = soundList.get(soundIndex);
		int type=soundFile.getType();
		if(type==SoundFile.TYPE_MEDIA_PAYER)
		{
			return soundFile.getPlayer().isPlaying();
		}
		else
		{
			ArrayList<Integer> streamList = playedSoundIndexes.get(soundIndex);
			if (null != streamList) {
				isPlaying=streamList.size()<=0?false:true;
			}
			else
				isPlaying=false;
		}
		
		return isPlaying;
	}


	public boolean isMusicOff() {
		return musicOff;
	}
	
	public boolean isSoundOff() {
		return soundOff;
	}
	
	/**
	 * Turning music back on picks the menu track in game state 2 and the in-game track in any
	 * other state, both looped.
	 */
	public void musicSwitchToggle() {
		musicOff = !musicOff;
		if (musicOff) {
			try {
				stopSound(SOUND_DRAGON_BG_MUSIC);
				
				stopSound(SOUND_MENU_BG);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if(DragonsEmpireCanvas.getInstance().getGameState()==2)
				getInstance().playSound(SOUND_MENU_BG,true);
			else
				getInstance().playSound(SOUND_DRAGON_BG_MUSIC,true);
		}
		
	}
	
	/**
	 * Muting stops only the recorded pool streams, and unmuting restarts nothing.
	 */
	public void soundSwitchToggle() {
		soundOff = !soundOff;
		if (soundOff) {
			try {
				stopSound();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * If an exception escapes any addSound, it is swallowed and every later sound is left
	 * unregistered, which makes soundList.get fail for those indexes.
	 */
	public void loadSounds(Context context) {
		
		
		try {
			addSound(SOUND_DRAGON_BG_MUSIC, SoundFile.TYPE_MEDIA_PAYER, "dragon_bgm.ogg", context);
			addSound(SOUND_WIN, SoundFile.TYPE_SOUND_POOL, "win.ogg", context);
			addSound(SOUND_LOSE, SoundFile.TYPE_SOUND_POOL, "lose.ogg", context);
			addSound(SOUND_CATAPULT_FIRE, SoundFile.TYPE_SOUND_POOL,
					"catapult_fire.ogg", context);
			addSound(SOUND_DRAGON_HELTH_FILL, SoundFile.TYPE_SOUND_POOL,
					"dragon_health_fill.ogg", context);
			addSound(SOUND_DRUMMER_FIRE, SoundFile.TYPE_SOUND_POOL,
					"drummer_fire.ogg", context);
			addSound(SOUND_EGG_BREAK, SoundFile.TYPE_SOUND_POOL, "egg_break.ogg", context);
			addSound(SOUND_ELIXER_FALLEN, SoundFile.TYPE_SOUND_POOL,
					"elixer_fallen.ogg", context);
			addSound(SOUND_ERROR, SoundFile.TYPE_SOUND_POOL, "error_sound.ogg", context);
			addSound(SOUND_FIRE_DRAGON_FIRE, SoundFile.TYPE_SOUND_POOL,
					"fire_dragon.ogg", context);
			addSound(SOUND_GATE_BLAST, SoundFile.TYPE_SOUND_POOL, "gate_blast.ogg", context);
			addSound(SOUND_ICE_DRAGON_FIRE, SoundFile.TYPE_SOUND_POOL, "icedragon_fire.ogg", context);
			addSound(SOUND_METEOR_POWER, SoundFile.TYPE_SOUND_POOL,
					"meteor_power.ogg", context);
			addSound(SOUND_MONKEY_DIE, SoundFile.TYPE_SOUND_POOL, "monkey_die.ogg", context);
			addSound(SOUND_QUEENS_POWER, SoundFile.TYPE_SOUND_POOL,
					"queens_power.ogg", context);
			addSound(SOUND_VIKING_DIE, SoundFile.TYPE_SOUND_POOL, "viking_die.ogg", context);
			addSound(SOUND_VIKING_TO_MURGI, SoundFile.TYPE_SOUND_POOL,
					"viking_to_murgi.ogg", context);
			addSound(SOUND_WOODEN_BREAK, SoundFile.TYPE_SOUND_POOL,
					"wooden_break.ogg", context);
			addSound(SOUND_DIMOND_PICKUP, SoundFile.TYPE_SOUND_POOL,
					"dimond_pickup.ogg", context);
			addSound(SOUND_EARTH_DRAGON_FIRE, SoundFile.TYPE_SOUND_POOL,
					"earth_draong.ogg", context);
			addSound(SOUND_GOLD_PICK, SoundFile.TYPE_SOUND_POOL,
					"gold_pickup.ogg", context);
			addSound(SOUND_STOPER_POWER, SoundFile.TYPE_SOUND_POOL,
					"stoper_power.ogg", context);
			addSound(SOUND_WAVE_ENTRY, SoundFile.TYPE_SOUND_POOL,
					"wave_entry.ogg", context);
			addSound(SOUND_MENU_BG, SoundFile.TYPE_MEDIA_PAYER, "dragon_menu_bgm.ogg",
					context);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * soundList.add(index, …) throws if index exceeds the list size, so sounds must be added in
	 * index order with no gaps.
	 */
	private void addSound(int soundIndex, int type, String path, Context context) {
		path = "sound/" + path;
		SoundFile soundFile = new SoundFile(soundIndex, type, path);
		soundList.add(soundIndex, soundFile);
		if (type == SoundFile.TYPE_SOUND_POOL) {
			addPoolSound(soundIndex, soundFile.getPath(),context);
		} else {
			MediaPlayer mediaPlayer = new MediaPlayer();
			soundFile.setPlayer(mediaPlayer);
		}
	}
	
	/**
	 * SoundPool.load returns a sample id at once and decodes in the background, so a play before
	 * loading finishes can return 0. A failed open leaves the index out of mSoundPoolMap.
	 */
	private void addPoolSound(int soundIndex, String path, Context context) {
		// Load the sound
		try {
			
			AssetFileDescriptor descriptor = context.getAssets().openFd(
					path);
			mSoundPoolMap.put(soundIndex, mSoundPool.load(descriptor, 1));
			descriptor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public SoundFile getFile(int index)
	{
		return soundList.get(index);
	}
	
	/**
	 * Returns at once; the stops run later on a new thread and share the synchronized stopSound
	 * with playSound.
	 */
	public void stopSound() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Enumeration<Integer> keys = playedSoundIndexes.keys();
				while (keys.hasMoreElements()) {
					int soundIndex = keys.nextElement();
					stopSound(soundIndex);
				}
			}
		}).start();
	}

	/**
	 * Stops all recorded pool streams, then stops each music player that is playing and not yet
	 * flagged stopped. It then always resets the player, so a track still preparing won't start
	 * from onPrepared.
	 */
	public void stopSoundAndMusic() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Enumeration<Integer> keys = playedSoundIndexes.keys();
					while (keys.hasMoreElements()) {
						int soundIndex = keys.nextElement();
						stopSound(soundIndex);
					}
					
					for (int i = 0; i < soundList.size(); i++) {
						SoundFile soundFile = soundList.get(i);
						if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
							try {
								if ( soundFile.getPlayer().isPlaying() && !soundFile.isStop) {
									soundFile.getPlayer().stop();
									soundFile.setStop(true);
								}
							} catch (Exception e) {
								System.out.println("======= sound stop error  =  "+i);
								e.printStackTrace();
							}
							
							soundFile.getPlayer().reset();
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					System.out.println("======= SoundManager in  stopSoundAndMusic() = ArrayIndexOutOfBoundsException");
					e.printStackTrace();
				}
				 catch (Exception e) {
					 System.out.println("======= SoundManager in  stopSoundAndMusic() = Exception");
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Releases the pool, then stops and releases each MediaPlayer; if stopping throws, the catch
	 * still releases that player.
	 */
	public void destroySound() {

		mSoundPool.release();

		for (int i = 0; i < soundList.size(); i++) {
			SoundFile soundFile = soundList.get(i);
			try {
				
					if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
						if (soundFile.getPlayer().isPlaying()) {
							soundFile.getPlayer().stop();
							soundFile.setStop(true);
						}
						soundFile.getPlayer().release();
					}
				
			} catch (Exception e) {
				System.out.println("======= destroySound error  = " + i );
				if (soundFile.getType() == SoundFile.TYPE_MEDIA_PAYER) {
					soundFile.getPlayer().release();
				}
				e.printStackTrace();
			}

			
		}
	}

	
	/**
	 * This singleton is the listener for both music players, so whichever player finishes
	 * preparing starts here.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}



	/**
	 * Describes one sound slot. isStop is set true by the stop paths and false by playSound, and
	 * only stopSoundAndMusic reads it.
	 */
	class SoundFile {
		boolean			isStop			= false;
		public static final int	TYPE_SOUND_POOL		= 0;
		public static final int	TYPE_MEDIA_PAYER	= 1;
		
		int				type;
		String			path;
		int				index;
		MediaPlayer		player;
		
		public SoundFile(int index, int type, String path) {
			super();
			this.type = type;
			this.path = path;
			this.index = index;
		}
		
		public int getIndex() {
			return index;
		}
		
		public String getPath() {
			return path;
		}
		
		public int getType() {
			return type;
		}
		
		public void setPlayer(MediaPlayer player) {
			this.player = player;
		}
		
		public MediaPlayer getPlayer() {
			return player;
		}
		
		
		public boolean isStop() {
			return isStop;
		}

		
		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}

	}
}
