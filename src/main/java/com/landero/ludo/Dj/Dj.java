/*
 * Plays looping music and sound effects for a PlayScreen, reading the music and sound settings
 * from the game's preferences once at construction. Each clip is fetched by name from the game's
 * asset manager under music/NAME.ogg, so it must already be loaded there. The music object exists
 * only when music was allowed at construction, which is why each use of it checks that flag.
 */
package com.landero.ludo.Dj;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.landero.ludo.Screens.PlayScreen;

public class Dj implements Disposable {
    private PlayScreen screen;
    public boolean isMusicAllow, isSoundAllow;
    private Music music;
    private float volume;

    public Dj(PlayScreen screen) {
        this.screen = screen;
        isMusicAllow = screen.getGame().prefs.isMusicAllow();
        isSoundAllow = screen.getGame().prefs.isSoundAllow();

        // Music plays at 0.6 when sound effects are also on and at 1 when they are off.
        volume = isSoundAllow ? 0.6f : 1f;

        initMusic();
    }

    private void initMusic() {

        if (isMusicAllow) {
            music = getMusic("music");
            music.setLooping(true);
            music.setVolume(volume);
            music.play();
        }


    }

    public void playSound(String ch) {
        if (isSoundAllow)
            getSound(ch).play();
    }
    /**
     * Plays at this pitch, with volume 1 and pan -1.
     */
    public void playSound(String ch,float pitch) {
        if (isSoundAllow)
            getSound(ch).play(1,pitch,-1);
    }
    /**
     * Lowers the music rather than stopping it, to an eighth of its volume (0.075 from 0.6), and
     * pauses the token_moving sound.
     */
    public void pauseMusic() {
        if (isMusicAllow)
            music.setVolume(volume/8);
        if (isSoundAllow)
            getSound("token_moving").pause();

    }

    public void stopMusic() {
        if (isMusicAllow)
            music.stop();
    }

    /**
     * Restores the volume set at construction and resumes token_moving, reversing pauseMusic.
     */
    public void playMusic() {
        if (isMusicAllow)
            music.setVolume(volume);
        if (isSoundAllow)
            getSound("token_moving").resume();

    }

    private Music getMusic(String ch) {
        return screen.getGame().assets.manager.get("music/" + ch + ".ogg", Music.class);
    }

    /**
     * Uses the same path pattern as the music but loads the file as a Sound; the asset manager's
     * get throws if that file is not loaded.
     */
    public Sound getSound(String ch) {
        return screen.getGame().assets.manager.get("music/" + ch + ".ogg", Sound.class);
    }

    /**
     * The music and sounds belong to the asset manager, which hands them to the next PlayScreen:
     * they are stopped here, not disposed.
     */
    @Override
    public void dispose() {
        if (isMusicAllow)
            music.stop();
        if (isSoundAllow)
            screen.dj.getSound("token_moving").stop();
    }
}
