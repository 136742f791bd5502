/*
 * Keeps game settings and progress in one libGDX Preferences store. Each update method writes a
 * single key and flushes it to storage straight away. The getters return a fixed default when a
 * key is missing. Player seats are stored under keys player0 to player3 as names of Final.player
 * constants.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

public class UpdatePrefs {

    /**
     * Public and set once for each instance, so code outside the class can read or write the same
     * store directly.
     */
    public Preferences prefs = Gdx.app.getPreferences("fdg_spnr_Prefs");

    public void updateMusic(boolean value) {
        prefs.putBoolean("music", value);
        prefs.flush();
    }

    public void updateStars(boolean value) {
        prefs.putBoolean("stars", value);
        prefs.flush();
    }

    public void updateInfo(boolean value) {
        prefs.putBoolean("info", value);
        prefs.flush();
    }

    public Final.player getPlayer(String player) {
        // An absent key gives "user". A stored string that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return Final.player.valueOf(prefs.getString(player, "user"));
    }

    public void updatePlayer(String checkBoxName, String playerName) {
        prefs.putString(checkBoxName, playerName);
        prefs.flush();
    }

    public void updateSound(boolean value) {
        prefs.putBoolean("sound", value);
        prefs.flush();
    }

    public void updateDiceSpeed(float value) {
        prefs.putFloat("diceSpeed", value);
        prefs.flush();
    }

    public void updateTokenSpeed(float value) {
        prefs.putFloat("tokenSpeed", value);
        prefs.flush();
    }

    public void updateControl(boolean value) {
        prefs.putBoolean("control", value);
        prefs.flush();
    }

    public ArrayList<Final.player> getPlayers() {
        ArrayList<Final.player> arr = new ArrayList<>();

        for (int i = 0; i < 4; i++)
            arr.add(getPlayer("player" + i));

        return arr;
    }



    /**
     * Ignores stored prefs. With size 2 the result is user, user, none, none; a size of 4 or more
     * gives all user, and 0 or less gives all none.
     */
    public  ArrayList<Final.player> getPlayers(int size) {
        ArrayList<Final.player> players = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i < size)
                players.add(Final.player.user);
            else
                players.add(Final.player.none);
        }
        return players;
    }

    public void updateBitLudo(int value) {
        // value is a change added to the stored balance, which starts at 1000, so -200 on a fresh
        // store saves 800. int addition wraps on overflow.
        value += getBitLudo();
        prefs.putInteger("bitludo", value);
        prefs.flush();
    }

    public Integer getBitLudo() {
        return prefs.getInteger("bitludo", 1000);
    }

    public float getDiceSpeed() {
        return prefs.getFloat("diceSpeed", 15f);
    }

    public float getTokenSpeed() {
        return prefs.getFloat("tokenSpeed", .22f);
    }

    public int getPlayerNbr() {
        // The count is stored as a float and truncated, so 2.7 reads as 2.
        return (int) prefs.getFloat("playerNbrSlide", 2);
    }

    public boolean isSoundAllow() {
        return prefs.getBoolean("sound", true);
    }

    public boolean isMusicAllow() {
        return prefs.getBoolean("music", true);
    }

    public boolean isInfoAllow() {
        return prefs.getBoolean("info", true);
    }

    public boolean isStarsAllow() {
        return prefs.getBoolean("stars", true);
    }

    public void updateLevel(int level) {
        // The level only ever rises: with 3 stored, updateLevel(2) does nothing. A missing key
        // reads as 1, so updateLevel(1) on a fresh store writes nothing.
        if (getLevel() < level) {
            prefs.putInteger("level", level);
            prefs.flush();
        }
    }

    public int getLevel() {
        return prefs.contains("level") ? prefs.getInteger("level") : 1;
    }


}
