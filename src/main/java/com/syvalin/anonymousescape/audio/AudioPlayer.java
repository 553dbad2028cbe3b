/*
 * Plays looping background music and one-shot sounds through static methods, checking the music or
 * audio preference from Pref on each call. Tracks and sounds are fetched from Assets by name. The
 * last started track is kept in a shared static field so stop and pause can reach it later.
 */
package com.syvalin.anonymousescape.audio;

import com.badlogic.gdx.audio.Music;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.pref.Pref;

@SuppressWarnings("WeakerAccess")
public class AudioPlayer
{
    public static final String BGM = "music1";
    public static final String EXPLOSION = "explosion";
    public static final String POWER_COLLECT = "power_collect";
    public static final String COIN_COLLECT = "coin_collect";
    public static final String COIN_DROP = "coin_drop";
    public static final String FOOTSTEP = "footstep";
    public static final String HIT = "hit";
    public static final String GUNSHOT = "gunshot";
    public static final String CLICK = "click";
    /**
     * Last track started by playMusic; it stays null until then, which is why stopMusic and
     * pauseMusic check it first.
     */
    private static Music music_playing;

    public static void playMusic(String track)
    {
        if (!Pref.isPlayMusic()) return;

        music_playing = Assets.getMusic(track);
        music_playing.setLooping(true);
        music_playing.setVolume(1f);
        music_playing.play();
    }

    public static void stopMusic()
    {
        if (music_playing != null)
            music_playing.stop();
    }

    public static void pauseMusic()
    {
        if (isPlayingMusic())
            music_playing.pause();
    }

    public static boolean isPlayingMusic()
    {
        return (music_playing != null && music_playing.isPlaying());
    }

    public static void playGameMusic()
    {
        playMusic(BGM);
    }

    public static void playMenuMusic()
    {
        // Menu and game use the same BGM track.
        playMusic(BGM);
    }

    public static void playSound(String name)
    {
        if (!Pref.isPlayAudio()) return;

        Assets.getSound(name).play();
    }

    public static void btnPress()
    {
        AudioPlayer.playSound(CLICK);
    }
}
