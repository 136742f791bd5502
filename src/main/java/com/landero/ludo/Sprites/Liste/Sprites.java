/*
 * Keeps every game object in ordered groups and updates and draws them group by group. The general
 * sprite list is the first group, and players and the dice are put into it as well as into their
 * own fields.
 */
package com.landero.ludo.Sprites.Liste;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.landero.ludo.Sprites.TileObjects.Dice;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Sprites.TileObjects.TileObject;
import com.landero.ludo.Tools.Final;

import java.util.ArrayList;

public class Sprites {
    private ArrayList<ArrayList<TileObject>> sprites= new ArrayList<ArrayList<TileObject>>();
    //players
    public ArrayList<Player> players = new ArrayList<Player>(4);
    //objects
    public ArrayList<TileObject> sprite = new ArrayList<TileObject>();
    //Dice
    public Dice dice;

    /**
     * Groups added later with add(ArrayList) update and draw after this one, so they appear on top
     * of it.
     */
    public Sprites() {
        add(sprite);
    }

    public void add(ArrayList<TileObject> sprs) {
        sprites.add(sprs);
    }

    public void add(TileObject spr) {
        sprite.add(spr);
    }

    /**
     * A player goes both into players, for turn and colour lookups, and into the general list, so
     * it is updated and drawn with everything else.
     */
    public void addPlayer(Player spr) {
        players.add(spr);
        add(spr);
    }

    public void addDice(Dice myDice) {
        dice = myDice;
        add(dice);
    }

    /**
     * Returns null when no player has the colour.
     */
    public Player getPlayerColor(Final.color color) {
        for (Player player : players) {
            if (player.color == color) {
                return player;
            }
        }
        return null;
    }

    public void update(float dt) {
        for (ArrayList<TileObject> sprs : sprites) {
            for (TileObject spr : sprs) {
                spr.update(dt);
            }
        }
    }

    public void draw(Batch batch) {
        for (ArrayList<TileObject> sprs : sprites) {
            for (TileObject spr : sprs) {
                spr.render(batch);
            }
        }
    }
}
