package com.landero.ludo.Services;

import com.landero.ludo.Tools.RunnbleUi;

/**
 * Multiplayer hooks. sendMsg carries raw bytes and updateUi takes a RunnbleUi.
 */
public interface PlayServices  {
    void showInvi();
    void signIn();
    void iLeft();
    void quickGame(int playerCount);
    void updateUi(RunnbleUi runnbleUi);
    void sendMsg(byte[] msg);
    void sendInvi();
}
