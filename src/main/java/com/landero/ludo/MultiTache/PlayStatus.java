/*
 * Turn actions a player sends, plus raw byte messages both ways.
 */
package com.landero.ludo.MultiTache;

public interface PlayStatus {
     void hitDice(int id);
     void hitPlayer(int pSindex,int pRindex,int msgId);
     void hitToken(int id);
     void  receiveMsg(byte[] msg);
     void sendMsg(byte[] msg);
  }
