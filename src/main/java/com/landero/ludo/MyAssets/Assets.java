/*
 * Owns one AssetManager that queues the game's music, sound effects and two texture atlases, then
 * blocks until all of them are loaded. getAtlas builds the path from a short name, for example
 * "button" becomes "sprites/button.atlas". dispose releases everything the manager holds.
 */
package com.landero.ludo.MyAssets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {
    public AssetManager manager;
    public Assets(){
        manager=new AssetManager();
    }

/**
 * Advances asynchronous loading by one step and returns true once the queue is empty, which is
 * always the case after loadAssets.
 */
public boolean isUpdated(){
   return manager.update();
}
    public void loadAssets() {
        manager.load("music/music.ogg",Music.class);
        manager.load("music/dice_moving.ogg",Sound.class);
        manager.load("music/finish.ogg",Sound.class);
        manager.load("music/token_moving.ogg",Sound.class);
        manager.load("music/token_reset.ogg",Sound.class);
        manager.load("music/token_out.ogg",Sound.class);
        manager.load("sprites/button.atlas",TextureAtlas.class);
        manager.load("sprites/sprites.atlas",TextureAtlas.class);
        // Blocks until every queued asset is loaded, so get calls made afterwards do not fail on
        // an unloaded asset.
        manager.finishLoading();
    }
    public TextureAtlas  getAtlas(String atlasName){
        return  manager.get("sprites/"+atlasName+".atlas",TextureAtlas.class);
    }

    @Override
    public void dispose() {
        manager.dispose();
    }
}
