/*
 * Builds scene2d widgets that all draw from one shared skin, and gives the touchable ones a press
 * effect. The skin loads when the class initialises, so Ui must first be used after the libGDX
 * application has started and Gdx.files exists. Each button-like factory adds a listener that
 * shrinks the widget by MIN on touch down and restores the given size on touch up, and most of
 * them then run a callback. The add helper places a finished widget in a Table at the size it
 * already has.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.landero.ludo.Ludo;

public class Ui {
    /**
     * Pixels taken off both width and height while a widget is held down, so 100x50 becomes 94x44.
     */
    private static final int MIN = 6;
    public static Skin skin = new Skin(Gdx.files.internal("ui/menuSkin.json"), new TextureAtlas(Gdx.files.internal("sprites/button.atlas")));

    public Ui() {
    }

    /**
     * The down callback runs on press and the up callback on release, and either may be null.
     * setSize keeps the actor's position, so the shrink pulls in the top and right edges; the
     * centred origin only affects rotation and scaling.
     */
    public static Image setButton(final String name, final Vector2 size, final Runnable down, final Runnable up) {
        final Image mybutton = new Image(skin, name);
        mybutton.setSize(size.x, size.y);
        mybutton.setOrigin(size.x / 2, size.y / 2);
        mybutton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mybutton.setSize(size.x - MIN, size.y - MIN);
                if (down != null)
                    down.run();
                // Returning true claims the touch, and scene2d only sends touchUp to a listener
                // that did this.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mybutton.setSize(size.x, size.y);
                if (up != null)
                    up.run();
            }
        });
        return mybutton;
    }

    /**
     * onClick runs on touchUp, and touchUp fires wherever the pointer is released, so a press that
     * slides off the button still counts.
     */
    public static TextButton setTextButton(String text, final String name, final Vector2 size, final Runnable onClick) {
        final TextButton mybutton = new TextButton(text, skin, name);
        mybutton.setSize(size.x, size.y);
        mybutton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The label font scale is set on press, and touchUp leaves it as it is.
                mybutton.getLabel().setFontScale(.18f);
                mybutton.setSize(size.x - MIN, size.y - MIN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mybutton.setSize(size.x, size.y);
                if (onClick != null)
                    onClick.run();
            }
        });
        return mybutton;
    }

    /**
     * A release flips the stored value through setValue and only then runs the callback, so the
     * callback runs after the new value is in place.
     */
    public static CheckBox setCheckBox(final String name, final Vector2 size, boolean isCheck, final Runnable down) {
        final CheckBox checkBox = new CheckBox(skin, name, isCheck);
        checkBox.setSize(size.x, size.y);
        checkBox.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                checkBox.setSize(size.x - MIN, size.y - MIN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                checkBox.setSize(size.x, size.y);
                checkBox.setValue(skin, name, !checkBox.isChecked());
                if (down != null)
                    down.run();
            }
        });

        return checkBox;
    }

    public static Type setType(final String name, final Ludo game, final Vector2 size) {
        final Type type = new Type(name, game);
        type.setSize(size.x, size.y);
        type.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                type.setSize(size.x - MIN, size.y - MIN);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                type.setSize(size.x, size.y);
                // The release passes the shared skin to change.
                type.change(skin);
            }
        });
        return type;
    }

    /**
     * The cell takes the actor's current width and height, so the actor must be sized before it is
     * added; a zero size gives a zero cell.
     */
    public static Cell<Actor> add(Table table, Actor actor) {
        return table.add(actor).size(actor.getWidth(), actor.getHeight()).center();
    }

    public static ProgressBar setProgressBar(final String name, final Vector2 size, float value, float step) {
        // The range runs from 0 to value, and the true flag makes the bar vertical.
        ProgressBar bar = new ProgressBar(0, value, step, true, skin, name);
        bar.setSize(size.x, size.y);
        bar.setAnimateDuration(.2f);
        return bar;
    }

    public static ScrollPane setScroll(Table table) {
        ScrollPane scrollPane = new ScrollPane(table);
        // Fill-parent layout replaces the 100x100 size once the pane is laid out inside a parent.
        scrollPane.setFillParent(true);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setSize(100, 100);
        return scrollPane;
    }

    /**
     * max comes before min in this signature but is passed in the other order to Slider. The
     * slider is horizontal, and setValue clamps the start value to the range and snaps it to the
     * step.
     */
    public static Slider setSlider(final String name, final float max, final float min, final float step, float value, Vector2 size) {
        final Slider slide = new Slider(min, max, step, false, skin, name);
        slide.setSize(size.x,size.y);
        slide.setValue(value);
        return slide;
    }

    public static Image setImg(final String name, final Vector2 size) {
        Image image = new Image(skin, name);
        image.setSize(size.x, size.y);
        image.setOrigin(size.x / 2, size.y / 2);
        return image;
    }
      /**
       * name selects the skin style and value is the text shown. Alignment and origin are both
       * centred on the given size.
       */
      public static Label setLabel(final String name, Vector2 size, final float scale, final String value) {
        Label label = new Label(value, skin, name);
        label.setSize(size.x,size.y);
        label.setAlignment(Align.center);
        label.setOrigin(size.x / 2, size.y / 2);
        label.setFontScale(scale);
        return label;
    }
}
