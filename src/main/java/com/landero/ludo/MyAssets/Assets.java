package com.landero.ludo.MyAssets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {
    public AssetManager manger;
    public Assets(){
        manger=new AssetManager();
    }

/**
 * Returns true once everything queued has loaded; each call does one step of loading.
 */
public boolean isUpdated(){
   return manger.update();
}
    public void loadAssets() {
        manger.load("music/music.ogg",Music.class);
        manger.load("music/dice_moving.ogg",Sound.class);
        manger.load("music/finish.ogg",Sound.class);
        manger.load("music/token_moving.ogg",Sound.class);
        manger.load("music/token_reset.ogg",Sound.class);
        manger.load("music/token_out.ogg",Sound.class);
        manger.load("sprites/button.atlas",TextureAtlas.class);
        manger.load("sprites/sprites.atlas",TextureAtlas.class);
        // Blocks until every queued asset is loaded.
        manger.finishLoading();
    }
    public TextureAtlas  getAtlas(String atlasName){
        // Takes a bare name, so "button" gives "sprites/button.atlas"; the atlas must already be
        // loaded.
        return  manger.get("sprites/"+atlasName+".atlas",TextureAtlas.class);
    }

    @Override
    public void dispose() {
        manger.dispose();
    }
}
