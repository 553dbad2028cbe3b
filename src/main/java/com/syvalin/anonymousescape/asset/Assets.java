/*
 * Keeps a static registry of textures, texture regions, sounds and music loaded from internal
 * files and keyed by file name without directory or extension. load() creates the maps and loads
 * every asset eagerly, so it must run before any loader or getter. Getters return null for unknown
 * names. Flipped regions are built lazily on first request and cached in separate maps. dispose()
 * frees the textures, sounds and music; regions reference those textures and are not disposed
 * themselves.
 */
package com.syvalin.anonymousescape.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.syvalin.anonymousescape.util.B2d;

public class Assets {
    private static ArrayMap<String, Texture> textureMap;
    private static ArrayMap<String, TextureRegion> textureRegionMap;
    private static ArrayMap<String, TextureRegion> textureRegionMapFlipX;
    private static ArrayMap<String, TextureRegion> textureRegionMapFlipY;
    private static ArrayMap<String, Sound> soundMap;
    private static ArrayMap<String, Music> musicMap;

    public static void load() {
        // The maps are only created here; before load() runs, they are null and any getter or
        // loader throws NullPointerException.
        textureMap = new ArrayMap<>();
        textureRegionMap = new ArrayMap<>();
        textureRegionMapFlipX = new ArrayMap<>();
        textureRegionMapFlipY = new ArrayMap<>();
        soundMap = new ArrayMap<>();
        musicMap = new ArrayMap<>();
        // Textures
        loadTextures(".png", "texture/bg", true,
                "bg_landscape_day", "bg_landscape_evening", "bg_landscape_night",
                "buildings_day", "buildings_evening", "buildings_night");
        loadTextures(".png", "texture/helicopter", true, "heli", "heli_mg");
        // Intro frames are loaded with toRegion false, so only getTexture returns them;
        // getTextureRegion returns null for these names.
        loadTextures(".png", "texture/intro", false, "intro_frame1", "intro_frame2",
                "intro_frame3", "intro_frame4", "intro_frame5");
        loadTextures(".png", "texture/jetpack", true, "jetpack_body", "jetpack_arm");
        loadTextures(".png", "texture/moto", true, "moto_body", "moto_wheel");
        loadTextures(".png", "texture/player", true, "player_arm",
                "player_body", "player_head", "player_leg");
        loadTextures(".png", "texture/ui", true,
                "bg_anon", "bg_dialog", "bg_menu", "btn_bg_pressed", "btn_bg",
                "trans", "trans_black", "trans_gray", "btn_back", "btn_boost",
                "btn_pause", "checkbox", "checkbox_checked", "heart",
                "item_board", "item_boost", "item_life", "item_moto",
                "item_shield", "lock", "warning_sign", "watch_video",
                "btn_back_pressed", "btn_prev", "btn_prev_pressed");
        // Keys omit the directory, and ArrayMap.put replaces an existing key, so a name reused in
        // another directory would overwrite the earlier entry.
        loadTextures(".png", "texture", true,
                "box_black", "billboard", "billboard_message", "billboard_message_blur",
                "smoke_black", "board", "bomb", "building_tiles", "bullet",
                "circle_orange", "coin", "explosion", "block",
                "gas_tube", "smoke_gray", "missile", "power_shield",
                "power_boost", "power", "shoot_fx", "steel", "wall",
                "circle_black", "debug_red");
        loadTextures(".png", "texture/interstitial", true,
                "i_bg", "i_btn_p", "i_btn_n",
                "i_image", "i_s_1", "i_s_2",
                "i_s_3");
        // Sounds
        loadSounds(".mp3", "audio",
                "click", "coin_collect", "coin_drop", "explosion",
                "footstep", "gunshot", "hit", "power_collect");
        // Music
        loadMusics(".mp3", "audio", "music1");
    }

    /**
     * Shrinks the region by amount on every side: a region at (0,0) of size 32x32 with amount 2
     * becomes (2,2) of size 28x28. A negative amount grows it. The region is changed in place, so
     * a shared region from getTextureRegion changes for every user.
     */
    public static void reduceRegion(TextureRegion textureRegion, int amount) {
        textureRegion.setRegionX(textureRegion.getRegionX() + amount);
        textureRegion.setRegionY(textureRegion.getRegionY() + amount);
        textureRegion.setRegionWidth(textureRegion.getRegionWidth() - amount * 2);
        textureRegion.setRegionHeight(textureRegion.getRegionHeight() - amount * 2);
    }

    /**
     * Names map to tiles in array order; more names than tiles throws
     * ArrayIndexOutOfBoundsException, and extra tiles are ignored.
     */
    public static void unpack(Texture texture, int width, int height, ArrayMap<String, TextureRegion> map, String... names) {
        TextureRegion[] textureRegions = B2d.tileSheet(texture, width, height);
        for (int i = 0; i < names.length; ++i) {
            map.put(names[i], textureRegions[i]);
        }
    }

    public static Texture texture(String path) {
        // Each call creates a new Texture that the registry does not track, so dispose() does not
        // free textures made directly through this method.
        return new Texture(Gdx.files.internal(path));
    }

    public static Sound sound(String path) {
        return Gdx.audio.newSound(Gdx.files.internal(path));
    }

    public static Music music(String path) {
        return Gdx.audio.newMusic(Gdx.files.internal(path));
    }

    public static void loadTextures(String extension, String dir, boolean toRegion, String... names) {
        // For example, extension ".png", dir "texture/ui" and name "heart" give
        // "texture/ui/heart.png"; a null or empty dir gives just "heart.png".
        String path = dir != null && !dir.isEmpty() ? dir + "/" : "";
        for (String s : names) {
            Texture t = texture(path + s + extension);
            // Nearest filtering keeps pixel edges sharp when textures are scaled.
            t.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            textureMap.put(s, t);
            if (toRegion)
                textureRegionMap.put(s, B2d.tr(t));
        }
    }

    public static void loadSounds(String extension, String dir, String... names) {
        String path = dir != null && !dir.isEmpty() ? dir + "/" : "";
        for (String s : names) {
            Sound t = sound(path + s + extension);
            soundMap.put(s, t);
        }
    }

    public static void loadMusics(String extension, String dir, String... names) {
        String path = dir != null && !dir.isEmpty() ? dir + "/" : "";
        for (String s : names) {
            Music t = music(path + s + extension);
            musicMap.put(s, t);
        }
    }


    public static void dispose() {
        // The maps are not cleared, so getters still return disposed objects after this.
        for (Texture texture : textureMap.values()) texture.dispose();
        for (Sound sound : soundMap.values()) sound.dispose();
        for (Music music : musicMap.values()) music.dispose();
    }

    public static Texture getTexture(String name) {
        return textureMap.get(name);
    }

    public static TextureRegion getTextureRegion(String name) {
        return textureRegionMap.get(name);
    }

    public static TextureRegion getTextureRegionFlipX(String name) {
        // On first request, the base region is copied, the copy is flipped horizontally and then
        // cached; the base region stays unflipped. If the name is not in the base map, nothing is
        // cached, null is returned, and later calls repeat the lookup.
        if (!textureRegionMapFlipX.containsKey(name)) {
            if (textureRegionMap.containsKey(name)) {
                TextureRegion textureRegion = new TextureRegion(textureRegionMap.get(name));
                textureRegion.flip(true, false);
                textureRegionMapFlipX.put(name, textureRegion);
            }
        }
        return textureRegionMapFlipX.get(name);
    }

    public static TextureRegion getTextureRegionFlipY(String name) {
        // Mirrors getTextureRegionFlipX but flips vertically, with the same caching and null
        // behavior.
        if (!textureRegionMapFlipY.containsKey(name)) {
            if (textureRegionMap.containsKey(name)) {
                TextureRegion textureRegion = new TextureRegion(textureRegionMap.get(name));
                textureRegion.flip(false, true);
                textureRegionMapFlipY.put(name, textureRegion);
            }
        }
        return textureRegionMapFlipY.get(name);
    }


    public static Sound getSound(String name) {
        return soundMap.get(name);
    }


    public static Music getMusic(String name) {
        return musicMap.get(name);
    }
}
