/*
 * Image showing the player kind stored in prefs under its name, which is user, android or none;
 * every change is written back to prefs.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.landero.ludo.Ludo;

public class Type extends Image {

    private Final.player type;
    private Ludo game;
    private String name;

    public Type(String name,Ludo game) {
        this.game = game;
        this.name = name;
        setType();
    }

    /**
     * Writing the read value back right away keeps the stored kind in step with the icon.
     */
    private void setType(){
        type = game.prefs.getPlayer(name);

        switch (type){
            case user:
                setDrawable(Ui.skin, "user");
                break;
            case android:
                setDrawable(Ui.skin, "laptop");
                break;
            case none:
                setDrawable(Ui.skin, "exit");
                break;
        }

        game.prefs.updatePlayer(name,type.name());
    }

    public Final.player getType() {
        return type;
    }

    /**
     * Cycles user → android → none → user; for example, user becomes android and shows the laptop
     * drawable.
     */
    public void change(Skin skin){
        switch (type){
            case user:
                type = Final.player.android;
                setDrawable(skin, "laptop");
                break;
            case android:
                type = Final.player.none;
                setDrawable(skin, "exit");
                break;
            case none:
                type = Final.player.user;
                setDrawable(skin, "user");
                break;
        }
        game.prefs.updatePlayer(name,type.name());
    }
}
