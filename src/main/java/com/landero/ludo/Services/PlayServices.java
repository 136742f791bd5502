package com.landero.ludo.Services;

import com.landero.ludo.Tools.RunnbleUi;

/**
 * Multiplayer hooks. sengMsg carries raw bytes and updateUi takes a RunnbleUi.
 */
public interface PlayServices  {
    void showInvi();
    void signIn();
    void iLeft();
    void quickQame(int playerCount);
    void updateUi(RunnbleUi runnbleUi);
    void sengMsg(byte[] msg);
    void sendInvi();
}
