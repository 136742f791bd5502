package com.landero.ludo.Tools;

/**
 * Callback taking two strings, typeAsset and extraName.
 */
public interface RunnbleUi {
    public void update(String typeAsset,String extraName);
}
