package com.landero.ludo.Tools;

/**
 * Callback taking the signed-in player's name and picture url.
 */
public interface RunnbleUi {
    public void update(String name,String profileUrl);
}
