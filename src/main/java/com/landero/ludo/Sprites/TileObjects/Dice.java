/*
 * Runs the dice: a physics body is flicked across the board while a frame animation cycles random
 * faces and settles on the rolled value, which is then handed to the current player. It also owns
 * turn order, moving currentPlayer round the four seats and skipping those typed none. It also
 * holds the capture rule, sending rival tokens on a shared non-safe index back home. The screen
 * flags isChoosing and isMoving gate every new roll, and saveTurn keeps the same player for one
 * more turn. The constructor needs all four players, with profiles, already in screen.sprites.
 */
package com.landero.ludo.Sprites.TileObjects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.landero.ludo.Animation.SpriteAccessor;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

import java.util.ArrayList;

public class Dice extends TileObject {
    private final Color YELLOW = new Color(0xCEA500FF);
    private final Color RED = new Color(0xAD0000FF);
    private final Color GREEN = new Color(0x00B200FF);
    private final Color BLUE = new Color(0x004ABAFF);

    /**
     * frame counts down to the next animation step, timeBetween is that wait and grows every step,
     * and time is the animation clock, advanced 0.1 per step.
     */
    private float timeBetween = 0;
    private float time = 0;
    private float frame;
    public boolean isRolling = false;
    /**
     * Value of the current roll. Player.finishChoose reads it again when a chosen token moves.
     */
    public int randomNbr;
    private Animation<TextureRegion> rollingAnim;
    private Animation<TextureRegion> backAnim;
    public Player currentPlayer;
    /**
     * Set by anotherTurn and used up by the next nextTurn, which then keeps the same player
     * instead of passing the turn.
     */
    public boolean saveTurn;
    private Sprite back;
    public boolean isStarAllow;

    /**
     * Fixed seat count, used both for setting player types and for the wrap-around in
     * setCurrentPlayer.
     */
    private int nbrOfPlayer = 4;

    public Dice(PlayScreen screen, MapObject mapObject) {
        super(screen, mapObject);
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        bodyDef();
        spriteDef();
        // Read once; it decides which indices isSafe treats as safe.
        isStarAllow = screen.game.prefs.isStarsAllow();

        ArrayList<Final.player> types;
        if (screen.isMultiPlayer){
            types = screen.game.prefs.getPlayers(screen.getGame().prefs.getPlayerNbr());
        } else {
            types = screen.game.prefs.getPlayers();
        }
        // Each of the first four players gets its type from preferences, so the list must hold at
        // least four entries.
        for (int i = 0 ; i < nbrOfPlayer ; i++) {
            screen.sprites.players.get(i).setType(types.get(i));
        }

        // Starting at seat 0 and calling nextTurn with saveTurn false passes the turn at once, so
        // the first turn goes to seat 1, or to the next seat after it whose type is not none.
        currentPlayer = screen.sprites.players.get(0);
        nextTurn();

        // Added last, so it updates and draws after the sprites that were added before it.
        screen.sprites.addDice(this);
    }

    public void anotherTurn() {
        saveTurn = true;
        if (screen.isMultiPlayer)
            currentPlayer.profile.startTurn();
}

    /**
     * Tokens on these indices can't be captured; allowing stars adds four more safe indices to the
     * basic four.
     */
    private boolean isSafe(int index){
        int[] withStar = {3,11,16,24,29,37,42,50};
        int[] withoutStar = {3,16,29,42};
        return isStarAllow ? isThere(withStar,index): isThere(withoutStar,index);
    }

    /**
     * Collects tokens of other active colours standing on index, skipping index -1 and safe
     * indices; these are the tokens a move to index captures. Tokens of the mover's own colour
     * never count.
     */
    private ArrayList<Token> getSameIndex(int index,Final.color color){
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (Player player : screen.sprites.players) {
            if (player.getType() != Final.player.none && player.color != color){
                for (Token token : player.tokens){
                    if (token.index == index && index != -1 && !isSafe(token.index)) {
                        tokens.add(token);
                    }
                }
            }
        }
        return tokens;
    }

    /**
     * Fans out all tokens sharing index so they stay visible. The first keeps its base position
     * and each later one is offset by a further 6/64 on both axes; with three tokens the offsets
     * are 0, 0.09375 and 0.1875.
     */
    public void scalePos(int index){
        ArrayList<Token> tokens = new ArrayList<Token>();
        float sX = 6f;
        float sY = 6f;
        for (Player player : screen.sprites.players) {
            if (player.getType() != Final.player.none){
                for (Token token : player.tokens){
                    if (token.index == index && index != -1) {
                        // Each match is reset to its base position first, so offsets from earlier
                        // calls don't pile up.
                        token.setPosition(token.POS_X,token.POS_Y);
                        tokens.add(token);
                    }
                }
            }
        }
        if (tokens.size() >= 2) {
            for (int i = 1 ; i < tokens.size() ; i++) {
                Token token = tokens.get(i);
                token.setPosition(token.POS_X + sX / 64f , token.POS_Y + sY / 64f);
                sX += 6f;
                sY += 6f;
            }
        }
    }

    /**
     * If the landing index holds capturable tokens, their reset timelines run together in one
     * parallel timeline pushed onto moveLine, and timeBit is set from tokenSpeed times nbr. When
     * the move completes, finishBeating runs before finishMoving. With no capture, only
     * finishMoving runs.
     */
    public void isDouble(final Timeline moveLine,final Token movingToken,int nbr) {
        final ArrayList<Token> tokens = getSameIndex(movingToken.index,movingToken.color);
        Timeline resetLine = Timeline.createParallel();
        if (!tokens.isEmpty()) {
            for (Token token : tokens){
                resetLine.push(token.resetLine());
            }
            movingToken.timeBit = (screen.tokenSpeed  * nbr);
            moveLine.push(resetLine);
            movingToken.addCompleteAction(new Runnable() {
                @Override
                public void run() {
                    movingToken.finishBeating();
                    movingToken.finishMoving();
                }
            });
        } else {
            movingToken.addCompleteAction(new Runnable() {
                @Override
                public void run() {
                    movingToken.finishMoving();
                }
            });
        }
    }

    /**
     * Tints the back sprite with the current player's colour, so the dice shows whose turn it is.
     */
    private void changeColor(){
        switch (currentPlayer.color) {
            case RED:
                back.setColor(RED.r, RED.g, RED.b, RED.a);
                break;
            case GREEN:
                back.setColor(GREEN.r, GREEN.g, GREEN.b, GREEN.a);
                break;
            case YALLO:
                back.setColor(YELLOW.r, YELLOW.g, YELLOW.b, YELLOW.a);
                break;
            case BLUE:
                back.setColor(BLUE.r, BLUE.g, BLUE.b, BLUE.a);
                break;
        }
    }

    /**
     * The old player ends its turn before currentPlayer advances, then the new player starts and
     * the dice is retinted.
     */
    public void changeNextPlayer() {
        currentPlayer.endTurn();
        setCurrentPlayer();
        currentPlayer.startTurn();
        changeColor();
    }

    /**
     * Forces a turn change even mid-choice. Closing the choice with null moves no token, and an
     * extra turn earned by a six (saveTurn) is lost with the turn.
     */
    public void autoNextTurn() {
        screen.isMoving = false;
        saveTurn = false;
        if (screen.isChoosing){
            currentPlayer.finishChoose(null);
        }
        changeNextPlayer();
        playIfAndroid();
        Gdx.app.log("autonextTurn", "");
    }

    /**
     * Clears isMoving so a new roll can start. A stored extra turn is used up here instead of
     * passing the turn, and either way a computer player rolls straight away.
     */
    public void nextTurn() {
        screen.isMoving = false;
        if (!saveTurn) {
            changeNextPlayer();
            Gdx.app.log("", "nextTurn");
        } else {
            saveTurn = false;
        }
        playIfAndroid();
    }

    /**
     * Computer players roll at once. makeItMove throws the body even if onHit's guard refuses the
     * roll.
     */
    public void playIfAndroid() {
        if (currentPlayer.getType() == Final.player.android) {
            onHit();
            makeItMove();
        }
    }

    private void makeItMove() {
        // Random impulse in -190..190 on each axis plus a random spin, waking the body so it
        // slides and turns.
        float f = 190;
        body.applyLinearImpulse(new Vector2(MathUtils.random(-f, f), MathUtils.random(-f, f)), body.getWorldCenter(), true);
        body.applyAngularImpulse(MathUtils.random(-f, f), true);
    }

    /**
     * Moves to the next seat, wrapping from index 3 to 0, and repeats while the seat's type is
     * none; from seat 3 with seat 0 empty, it lands on seat 1.
     */
    private void setCurrentPlayer() {
        int index = screen.sprites.players.indexOf(currentPlayer);
        currentPlayer = index + 1 < nbrOfPlayer ?  screen.sprites.players.get(index + 1) :  screen.sprites.players.get(0);
        if (currentPlayer.getType() == Final.player.none) {
            setCurrentPlayer();
        }
    }

    /**
     * Builds diceSpeed frames that alternate random dm and d faces, plus a final frame showing
     * randomNum. The back alternates dice_moving and dice_stand and ends on dice_stand. With
     * diceSpeed 10 there are 11 frames of 0.1 s each.
     */
    private void setAnim(int randomNum) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        Array<TextureRegion> framesBack = new Array<TextureRegion>();
        frames.clear();
        for (int i = 1 ; i <= screen.diceSpeed ; i++) {
            frames.add(screen.getRegion("sprites",i % 2 == 0 ? "dm" + MathUtils.random(1,6) : "d" + MathUtils.random(1,6)));
            framesBack.add(screen.getRegion("sprites", i % 2 == 0 ? "dice_moving" : "dice_stand"));
        }
        frames.add(screen.getRegion("sprites", "d" + randomNum));
        framesBack.add(screen.getRegion("sprites", "dice_stand"));
        rollingAnim = new Animation<TextureRegion>(0.1f, frames );
        backAnim = new Animation<TextureRegion>(0.1f, framesBack );
    }

    @Override
    public void bodyDef() {
        // Dynamic, gravity-free body whose damping brings it to rest; restitution 0.8 makes it
        // bounce, and the filter uses DICE_BIT and GROUND_BIT.
        createBody(BodyDef.BodyType.DynamicBody);
        body.setGravityScale(0f);
        body.setLinearDamping(1.8f);
        body.setAngularDamping(1.6f);
        fixture.setRestitution(0.8f);
        setCategoryFilter(Final.DICE_BIT, Final.GROUND_BIT);
    }

    @Override
    public void spriteDef() {
        createSprite("sprites", "d1");
        back = new Sprite();
        createSprite(back,body,new Vector2(WIDTH, HEIGHT), "sprites", "dice_stand");
    }

    @Override
    public void update(float dt) {
        if (isRolling){
            frame -= dt;
            if (frame <= 0 ) {

                // Each step waits longer than the last: step n waits n × diceSpeed / 2250 s, about
                // 0.0044 s, then 0.0089 s and so on with diceSpeed 10, so the faces change more
                // and more slowly.
                timeBetween += (screen.diceSpeed / 2250.f);
                time += .1;

                frame = timeBetween;

                setRegion(rollingAnim.getKeyFrame(time,false));
                back.setRegion(backAnim.getKeyFrame(time,false));

                // With 11 frames the animation counts as finished once time reaches about 1.1; the
                // body is put to sleep there so it stops moving.
                if (rollingAnim.isAnimationFinished(time)) {
                    body.setAwake(false);
                }
                // The roll resolves 0.4 later, four steps on, at about 1.5 in that example.
                // isRolling is cleared before play, because play can lead to nextTurn and a
                // computer roll whose onHit needs isRolling false.
                if (rollingAnim.isAnimationFinished(time - 0.4f)) {
                    isRolling = false;
                    currentPlayer.play(randomNbr);
                    // A six gives another turn, recorded only after play has run.
                    if (randomNbr == 6){
                    anotherTurn();
                    }
                }
            }
        } else if (!screen.isChoosing && !screen.isMoving) {
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_1))
                setRolling(1);
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_2))
                setRolling(2);
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_3))
                setRolling(3);
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_4))
                setRolling(4);
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_5))
                setRolling(5);
            if (Gdx.input.isKeyJustPressed(Input.Keys.NUMPAD_6))
                setRolling(6);
        }
        // The face and back sprites follow the body's position and angle every frame, rolling or
        // not.
        updateSprite();
        back.setPosition(POS_X,POS_Y);
        float rotation = getBodyAngle(body);
        setRotation(rotation);
        back.setRotation(rotation);
    }

    @Override
    public void render(Batch batch) {
        // The back is drawn first so the face shows on top of it.
        back.draw(batch);
        super.draw(batch);
    }

    @Override
    public void onHit() {
        // Rolls only when no choice, move or roll is pending and the screen allows it. In
        // multiplayer the value is sent through turnTache before the animation starts. Zeroed
        // counters let the first step run on the next update.
        if (!screen.isChoosing && !screen.isMoving && !isRolling && screen.isAllow()){
            randomNbr = MathUtils.random(1, 6);
            if (screen.isMultiPlayer)
            screen.turnTache.hitDice(randomNbr);

            isRolling = true;
            setAnim(randomNbr);
            frame = 0 ;
            timeBetween = 0 ;
            time = 0 ;
            screen.dj.playSound("dice_moving",0.6f);
        }

    }

    /**
     * Forces num as the roll. Unlike onHit, it skips screen.isAllow() and the multiplayer send,
     * and throws the body itself.
     */
    public void setRolling(int num) {
        if (!screen.isChoosing && !screen.isMoving && !isRolling){
            makeItMove();
            randomNbr = num;
            isRolling = true;
            setAnim(num);
            frame = 0 ;
            timeBetween = 0 ;
            time = 0 ;
            screen.dj.playSound("dice_moving",0.6f);
        }
    }

}
