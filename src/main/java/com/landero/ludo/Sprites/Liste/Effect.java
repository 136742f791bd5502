package com.landero.ludo.Sprites.Liste;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.landero.ludo.Sprites.TileObjects.Player;

/**
 * A burst of eight particle effects scattered around one point. Each effect leaves the list, and
 * is disposed, once it completes.
 */
public class Effect implements Disposable {
    private Array<ParticleEffect> effects   = new Array<ParticleEffect>();

    public void init(float x, float y,Player player) {
        // Disposing first means a new init replaces any burst still playing.
        dispose();
        for (int i = 0 ; i < 8 ; i++) {
            effects.add(getParticleEffect(x,y,player.color.name().toLowerCase()));
        }
    }

    public void init(float x, float y,String name) {
        dispose();
        for (int i = 0 ; i < 8 ; i++) {
            effects.add(getParticleEffect(x,y,name));
        }
    }

    private ParticleEffect getParticleEffect(float x,float y,String name){
        ParticleEffect pe = new ParticleEffect();
        // The effect file is ui/<name>, and its images resolve from ui/. For a Player, the name is
        // its color in lower case.
        pe.load(Gdx.files.internal("ui/" + name), Gdx.files.internal("ui/"));
        pe.scaleEffect(0.1f);
        pe.setDuration(4);
        pe.allowCompletion();
        pe.setPosition(getRandom(x), getRandom(y));
        pe.start();
        return pe;
    }

    // random offset around the given coordinate
    private float getRandom(float x) {
        // Offset of up to 4.266667 either way, so points land in a band 8.533334 wide centred on
        // x.
        return MathUtils.random(x - 4.266667f, 4.266667f + x);
    }

    public void update(float dt) {
        for (int i = 0 ; i < effects.size ; i++) {
            if (effects.get(i).isComplete()) {
                // The next effect moves into i, so i is updated again.
                effects.removeIndex(i--).dispose();
            } else {
                effects.get(i).update(dt);
            }
        }
    }

    public void draw(Batch batch) {
        for (ParticleEffect pe : effects){
            pe.draw(batch);
        }
    }

    @Override
    public void dispose() {
        for (ParticleEffect pe : effects){
            pe.dispose();
        }
        effects.clear();
    }
}
