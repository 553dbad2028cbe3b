/*
 * Holds the game's package name and title as constants, plus the UI strings for the menus, the
 * store and the play screen's pause, revive and game-over panels.
 */
package com.syvalin.anonymousescape.main;

public final class Texts {
    /**
     * Only these two are final. The rest are plain static fields and can be reassigned at runtime.
     */
    public static final String PKG_NAME = "com.syvalin.anonymousescape";
    public static final String GAME_TITLE = "Anonymous Escape";

    // Symbol
    public static String xSymbol = "x";
    public static String meterSymbol = "m";
    /**
     * levelSymbol ends with a space, so a value placed after it stays separated.
     */
    public static String levelSymbol = "lvl ";

    // Common
    public static String checkboxSound = "Sound";
    public static String checkboxMusic = "Music";

    public static String notEnoughCoin = "Not enough coin!";
    public static String videoNotLoaded="Video is not ready, please try again!";

    // Main menu
    public static String btnPlay = "PLAY";
    public static String btnSetting = "SETTING";
    public static String btnStore = "STORE";

    // Setting menu
    public static String titleSetting = "SETTING";

    // Store menu
    public static String titleStore = "STORE";
    public static String btnUpgrade = "UPGRADE";
    public static String btnBuy = "BUY";
    public static String btnUnlock = "UNLOCK";

    // Item descriptions
    public static String descriptionLifeItem = "Revive your character.";
    public static String descriptionPowershieldItem = "Protect character from bullets/explosions.";
    public static String descriptionBoostItem = "Accelerate your character speed";
    public static String descriptionFlyingboardItem = "Ride a flying board";
    public static String descriptionMotorcycleItem = "Ride a motorcycle.";
    /**
     * The string contains a %s placeholder that must be filled, for example by String.format,
     * before it is displayed.
     */
    public static String descriptionMoreCoin = "Watch video to get %s coin.";

    public static String controlInstruction = "Tap to jump";

    // Play - pause menu
    public static String titleGamePause = "PAUSE";
    public static String btnContinue = "CONTINUE";
    public static String btnMainMenu = "MAIN MENU";

    // Play - revive chance menu
    public static String titleRevive = "SAVE ME";
    public static String btnRevive = "REVIVE";

    // Play - gameover menu
    public static String titleGameOver = "GAME OVER";
    public static String btnSkip = "SKIP >>";
    public static String btnPlayAgain = "PLAY AGAIN";
    /**
     * The string ends with ": " so the record value can follow directly.
     */
    public static String bestRecord = "Best Record: ";
    public static String newRecord = "New Record!";
    public static String btnWatchVideo = "WATCH VIDEO";

    // Store content
    public static String titleLifeItem = "LIFE";
    public static String titlePowershieldItem = "POWER SHIELD";
    public static String titleBoostItem = "BOOST";
    public static String titleFlyingboardItem = "FLYING BOARD";
    public static String titleMotorcycleItem = "MOTORCYCLE";
    public static String titleMoreCoins = "MORE COINS";

    public static String itemMax = "MAX";
}
