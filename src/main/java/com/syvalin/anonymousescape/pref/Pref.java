/*
 * A static wrapper around one libGDX Preferences store that keeps the audio flag, the music flag
 * and the coin total cached in fields. init must run first: it opens the store, writes the
 * first-init flag and loads the caches, and most other methods use the store directly. Each setter
 * writes, flushes at once and reloads the matching cache, so the getters read memory and not the
 * store.
 */
package com.syvalin.anonymousescape.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Pref {

    public static final String ITEM_BOOST = "item_boost";
    public static final String ITEM_LIFE = "item_life";
    public static final String ITEM_SHIELD = "item_shield";
    public static final String ITEM_BOARD = "item_board";
    public static final String ITEM_MOTO = "item_moto";

    public static final String LATEST_COIN = "lc";
    public static final String LATEST_DISTANCE = "ld";

    private static final String PREF_AMOUNT_COIN = "coin";
    private static final String PREF_FIRST_INIT = "first_init";
    private static final String PREF_PLAY_AUDIO = "play_audio";
    private static final String PREF_PLAY_MUSIC = "play_music";
    private static final String PREF_NAME = "Pref";
    private static final String PREF_DISTANCE_RECORD = "dr";

    private static Preferences pref;

    private static boolean playAudio;
    private static boolean playMusic;
    /**
     * A cached copy of the stored coin total. addCoin and subCoin compute from this cache, so init
     * or refreshCoin must load it before either is used.
     */
    private static int coin;

    public static void init() {
        pref = Gdx.app.getPreferences(PREF_NAME);
        firstInit();
        refreshAudio();
        refreshCoin();
    }

    public static void putInt(String key, int value) {
        pref.putInteger(key, value);
        pref.flush();
    }

    /**
     * A missing key reads as 0, so a distance or record that was never saved counts as 0.
     */
    public static int getInt(String key) {
        return pref.getInteger(key, 0);
    }

    /**
     * A read-modify-write with an immediate flush; a key holding 7 plus a value of 3 stores 10.
     */
    public static void addInt(String key, int value) {
        int val = getInt(key);
        putInt(key, val+value);
    }

    /**
     * The flag defaults to true when absent, so only the first call on a fresh store writes false.
     */
    private static void firstInit() {
        if (isFirstInit()) {
            pref.putBoolean(PREF_FIRST_INIT, false);
            pref.flush();
        }
    }

    private static boolean isFirstInit() {
        return pref.getBoolean(PREF_FIRST_INIT, true);
    }

    /**
     * Both flags default to true when they were never saved.
     */
    public static void refreshAudio() {
        playAudio = pref.getBoolean(PREF_PLAY_AUDIO, true);
        playMusic = pref.getBoolean(PREF_PLAY_MUSIC, true);
    }

    public static boolean isPlayAudio() {
        return playAudio;
    }

    public static boolean isPlayMusic() {
        return playMusic;
    }

    public static void setPlayAudio(boolean value) {
        pref.putBoolean(PREF_PLAY_AUDIO, value);
        pref.flush();
        refreshAudio();
    }

    public static void setPlayMusic(boolean value) {
        pref.putBoolean(PREF_PLAY_MUSIC, value);
        pref.flush();
        refreshAudio();
    }

    public static void setCoin(int value) {
        pref.putInteger(PREF_AMOUNT_COIN, value);
        pref.flush();
        refreshCoin();
    }

    public static void addCoin(int value) {
        setCoin(coin + value);
    }

    /**
     * Refuses a debit larger than the balance instead of going negative: with coin 5, a value of 8
     * leaves 5 and a value of 5 leaves 0.
     */
    public static void subCoin(int value) {
        if (coin >= value) setCoin(coin - value);
    }

    public static void refreshCoin() {
        coin = pref.getInteger(PREF_AMOUNT_COIN, 0);
    }

    public static int getCoin() {
        return coin;
    }

    public static void setLatestDistance(int distance) {
        putInt(LATEST_DISTANCE, distance);
    }

    /**
     * Besides storing the last run's coins, each call also adds value to the total balance.
     */
    public static void setLatestCoin(int value) {
        putInt(LATEST_COIN, value);
        addCoin(value);
    }

    public static int getLatestDistance() {
        return getInt(LATEST_DISTANCE);
    }

    public static int getLatestCoin() {
        return getInt(LATEST_COIN);
    }

    public static int getDistanceRecord() {
        return getInt(PREF_DISTANCE_RECORD);
    }

    public static void setDistanceRecord(int distance) {
        putInt(PREF_DISTANCE_RECORD, distance);
    }

    /**
     * Keeps the maximum: with a record of 120, a distance of 100 leaves 120 and 150 stores 150; an
     * equal distance writes nothing.
     */
    public static void pushDistanceRecord(int distance) {
        if (distance > getDistanceRecord()) {
            setDistanceRecord(distance);
        }
    }

}
