/*
 * The constructor builds one SoundPool and one MediaPlayer and keeps them in static fields. The
 * static play, stop and lifecycle methods therefore work only after a Sound has been constructed.
 * The Sound flag gates player and onResume, but playMusic starts the music whatever the flag says.
 * onPause and onResume let the activity's lifecycle pause and resume the music.
 */
package a.b.c;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * 音乐和音效. The looping background music plays through a MediaPlayer and the effects through a
 * SoundPool, all from assets/sound. Sound is the on/off switch for both.
 */
public class Sound {
	public static boolean Sound;
	public static int sound_touch;
	public static int sound_broken;

	private static MediaPlayer music;
	private static SoundPool soundPool;

	public Sound(Context context) {
		AssetManager assets = context.getAssets();
		// Up to four effects can play at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		music = new MediaPlayer();
		// Any failure is printed and the constructor still returns, possibly leaving effect ids at
		// 0 or the music unprepared.
		try {
			sound_touch = load(assets, "sound/touch.wav");
			sound_broken = load(assets, "sound/broken.wav");
			AssetFileDescriptor fd = assets.openFd("sound/music.wav");
			music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			music.setLooping(true);
			// prepare blocks until the player is ready, and start needs this step done first.
			music.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int load(AssetManager assets, String name) throws IOException {
		AssetFileDescriptor fd = assets.openFd(name);
		// The returned id, loaded at priority 1, is the value player expects.
		int id = soundPool.load(fd, 1);
		fd.close();
		return id;
	}

	public static void playMusic() {
		music.start();
	}

	public static void stopMusic() {
		// Pauses rather than stops, so a later start resumes from the same point without another
		// prepare.
		if (music.isPlaying()) {
			music.pause();
		}
	}

	/** Plays effect id while sound is on. */
	public static void player(int id) {
		if (Sound) {
			soundPool.play(id, 1, 1, 0, 0, 1);
		}
	}

	public static void onPause() {
		stopMusic();
	}

	public static void onResume() {
		if (Sound) {
			playMusic();
		}
	}
}
