/*
 * Holds the PlayScreen it was made for, along with a player count of four and a current player
 * colour.
 */
package com.landero.ludo.Manger;

import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

public class Manger {
   private int nbrPlayer = 4;
   private Final.color currentPlayer;
     private PlayScreen screen;
    public Manger(PlayScreen screen) {
         this.screen = screen;
    }


}
