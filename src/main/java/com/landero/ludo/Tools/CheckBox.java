/*
 * Image that shows the skin drawable <name>_on or <name>_off and remembers which one is shown.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CheckBox extends Image {

    private boolean isChecked;

    public CheckBox(Skin skin, String name, boolean isChecked) {
        setValue(skin, name, isChecked);
    }

    /**
     * Setting the value only swaps the drawable; no change event is fired to listeners.
     */
    public void setValue(Skin skin, String name, boolean isChecked) {
        setDrawable(skin, name + ((!isChecked) ? "_off" : "_on"));
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
