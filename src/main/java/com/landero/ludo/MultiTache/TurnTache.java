/*
 * Links board players to the multiplayer participants and turns each turn action into a short byte
 * message. The constructor gives user-type players ids, names and picture URLs from mapInfo in
 * board order, then picks as me the player whose id equals myId. The hit methods pack an opcode
 * byte followed by byte arguments and send them through playServices. receiveMsg decodes the dice
 * and token opcodes back into moves on the shared board.
 */
package com.landero.ludo.MultiTache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Tools.Final;

public  class TurnTache  implements PlayStatus {
    public final  byte HIT_DICE=0;
    public final  byte  HIT_TOKEN=1;
    public final  byte  HIT_PLAYER=2;
    public PlayScreen screen;
    public Player me ;

    public TurnTache( PlayScreen screen,  ArrayMap<String, String> mapInfo){
        this.screen=screen;
        Gdx.app.log("errorgdx","inout "+mapInfo.toString());
        // c numbers user-type players from 1 in board order. For example, the second user player
        // reads the keys id2, name2 and url2.
        int c=0;
        for (Player player:screen.sprites.players  ) {
            if(player.getType().equals(Final.player.user)){
                c++;
                Gdx.app.log("errorgdx","i "+c);
                 player.playerId=mapInfo.get("id"+c);
                 player.profile.updateUi(mapInfo.get("name"+c),mapInfo.get("url"+c));
            }
        }

        for (Player player:screen.sprites.players  ) {
            if(player.getType().equals(Final.player.user)){
                // Only the first match is kept, and the constructor returns there; me stays null
                // if no id equals myId.
                if(player.playerId.equals(mapInfo.get("myId"))){
                    Gdx.app.log("errorgdx","me "+c);
                    me=player;
                      return;
                }

            }
        }
           Gdx.app.log("errorgdx","end c "+c);

    }




    @Override
    public void hitPlayer(int pSindex, int pRindex, int msgId) {
        // Each int is narrowed to one byte, so values outside -128..127 wrap around.
        sendMsg(new byte[]{HIT_PLAYER,(byte)pSindex,(byte)pRindex,(byte)msgId});
    }

    @Override
    public void hitDice(int id) {
        sendMsg(new byte[]{HIT_DICE,(byte)id});
    }

    @Override
    public void hitToken(int id) {
        sendMsg(new byte[]{HIT_TOKEN,(byte)id});
    }





    @Override
    public void sendMsg(byte[] msg) {
        Gdx.app.log("errorgdx","sendmsg"+msg.toString());
        screen.game.playServices.sendMsg(msg);
    }

    @Override
    public void receiveMsg(byte[] msg) {
        Gdx.app.log("errorgdx","recivmsg");
            // Every decoded opcode needs at least the opcode byte and one argument byte.
            if (msg == null || msg.length < 2) {
                return;
            }
            switch (msg[0]){
                case HIT_DICE:
                    // msg[1] is the id sent by the peer's hitDice, so both devices roll the same
                    // value.
                    screen.sprites.dice.setRolling(msg[1]);
                    break;
                case HIT_TOKEN:
                    // The token move goes to whichever player the dice marks as current. A
                    // negative or out-of-range index is dropped without moving anything.
                    Player player=screen.sprites.dice.currentPlayer;
                    int tokenIndex = msg[1];
                    if (player == null || tokenIndex < 0) {
                        break;
                    }
                    try {
                        player.finishChoose(player.tokens.get(tokenIndex));
                    } catch (IndexOutOfBoundsException e) {
                        Gdx.app.log("errorgdx","token index out of range "+tokenIndex);
                    }
                    break;
            }
    }
}
