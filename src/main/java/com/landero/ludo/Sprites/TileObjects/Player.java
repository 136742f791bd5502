/*
 * A player seat takes each roll from the dice, decides which token moves, and tells the dice when
 * the turn should pass. play picks the candidates, and chooseToken either moves one at once or
 * puts several into choose mode until finishChoose. moveToken enters a home token on a six or
 * moves one on the board, and calls dice.nextTurn when nothing can move. isPlayerWin counts
 * finished tokens and ends the game once three seats are typed none. startTurn and endTurn drive
 * the looping select highlight.
 */
package com.landero.ludo.Sprites.TileObjects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.landero.ludo.Animation.SpriteAccessor;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

import java.util.ArrayList;
import java.util.List;

/**
 * One seat at the table, with its <color>_tapi sprite, tokens, turn highlight and profile.
 * totalToken counts tokens entered and finishedToken counts tokens finished.
 */
public class Player extends TileObject {
    public int finishedToken;
    public Final.color color;
    public List<Token> tokens;
    private Sprite select;
    public String playerId;
    private Vector2 startPoint;
    /**
     * The token the next moveToken acts on; set by play, chooseToken or finishChoose.
     */
    public Token currentToken;
    public int totalToken;
    public Timeline animation;
    /**
     * The select highlight is drawn only while this is true.
     */
    private boolean isMyTurn;
    public Profile profile;
    private Final.player type;

    public Final.player getType() {
        return type;
    }

    public Player(PlayScreen screen, MapObject mapObject) {
        super(screen, mapObject);
        // color is read before spriteDef, which builds the sprite name from it.
        color = Final.color.valueOf(mapObject.getProperties().get("color", String.class));
        bodyDef();
        spriteDef();
        // init comes after spriteDef because the highlight timeline targets select.
        init();
        screen.sprites.addPlayer(this);
    }

    private void init(){
        finishedToken = 0;
        totalToken = 0;
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        tokens = new ArrayList<Token>(4);
        // Endless loop with 0.4 s between cycles: grow to 1.1, rotate to 20, rotate back to 1,
        // shrink to 1, each for 0.6 s, so one cycle lasts 2.4 s.
        animation = Timeline.createSequence().repeat(-1,0.4f)
                .push(Tween.to(select, SpriteAccessor.SCALE_XY, 0.6f).target(1.1f,1.1f))
                .push(Tween.to(select, SpriteAccessor.ROTATE, 0.6f).target(20))
                .push(Tween.to(select, SpriteAccessor.ROTATE, 0.6f).target(1))
                .push(Tween.to(select, SpriteAccessor.SCALE_XY,0.6f).target(1,1));
    }

    /**
     * With no token entered yet, only the first token is tried, so only a six does anything.
     * Otherwise a six lets home tokens compete with those already on the board.
     */
    public void play(int nbrMove) {
        switch (totalToken) {
            default:
                if (nbrMove == 6){
                    chooseToken(nbrMove,true);
                } else {
                    chooseToken(nbrMove,false);
                }
                break;
            case 0:
                currentToken = tokens.get(0);
                moveToken(nbrMove);
                break;
        }
    }

    private void moveToken(int nbrMove) {
        // A null currentToken makes this do nothing, so the turn does not pass from here.
        if (currentToken != null) {
            // totalMove 0 means the token has not entered. It can only come in on a six, at
            // startPoint, raising totalToken. No nextTurn is called on entry; the extra turn for
            // the six is set by the dice.
            switch (currentToken.totalMove) {
                default:
                    // A token on the board that can't take the full roll costs the player the
                    // turn.
                    if (currentToken.isAllowedToMove(nbrMove))
                        currentToken.move(nbrMove);
                    else
                        screen.sprites.dice.nextTurn();
                    break;
                case 0:
                    switch (nbrMove) {
                        case 6:
                            currentToken.init(startPoint);
                            totalToken++;
                            break;
                        default:
                            screen.sprites.dice.nextTurn();
                            break;
                    }
                    break;
            }
        }
    }

    private ArrayList<Token> getListToken(int nbr,boolean fromAll) {
        ArrayList<Token> movingList = new ArrayList<Token>();
        for (Token token: tokens){
            // A token qualifies if it can move nbr and is on the board, or is anywhere when
            // fromAll is set; a roll of 4 with fromAll false skips tokens with totalMove 0.
            if ((token.totalMove > 0 || fromAll)&& token.isAllowedToMove(nbr)){
                movingList.add(token);
            }
        }
        return movingList;
    }

    /**
     * When all candidates share one index they are interchangeable, so one is picked at random;
     * otherwise this returns null. The list must not be empty, since the first entry is read.
     */
    private Token isSameIndex(ArrayList<Token> list){
        Token token = null;
        boolean isSame = true;
        int index = list.get(0).index;
        for (Token t : list){
            if (t.index != index){
                isSame = false;
                break;
            }
        }
        if (isSame) {
            token = list.get(MathUtils.random(0,list.size() -1));
        }
        return token;
    }

    private void chooseToken(int nbr,boolean fromAll) {
        ArrayList<Token> list =getListToken(nbr,fromAll);
        if (list.isEmpty()) {
            screen.sprites.dice.nextTurn();
        } else if (list.size() == 1){
            currentToken = list.get(0);
            moveToken(nbr);
        } else {
            Token sameToken = isSameIndex(list);
            if (sameToken != null) {
                currentToken = sameToken;
                moveToken(nbr);
            } else {
                // isChoosing blocks new rolls until finishChoose clears it.
                screen.isChoosing = true;
                for (Token token : list){
                    token.setChooseMode();
                }
                // A computer player picks at random at once; a human's pick comes later through
                // finishChoose.
                if (type == Final.player.android) {
                    finishChoose(list.get(MathUtils.random(0, list.size() - 1)));
                }
            }
        }
    }

    /**
     * Clears choose mode on every token. A null choice, as autoNextTurn passes, just leaves choose
     * mode without moving. The move uses the roll stored in dice.randomNbr.
     */
    public void finishChoose(Token chosen) {
        screen.isChoosing = false;
        for (Token token : tokens){
            if (token.inChoosingMode)
            token.setNormalMode();
        }
        if (chosen != null) {
            currentToken = chosen;
            moveToken(screen.sprites.dice.randomNbr);
        }
    }

    /**
     * Called for each finished token; below four it grants another turn. At four the seat becomes
     * none and an effect bursts over it. Empty seats count as none too, so in a two-player game
     * the first player to finish makes three and ends the game.
     */
    public void isPlayerWin() {
        finishedToken ++ ;
        if (finishedToken == 4) {
            setType(Final.player.none);
            screen.effect.init(POS_X,POS_Y,this);
            int nbrPlayerwin = 0;
            for (Player player : screen.sprites.players) {
                if (player.getType() == Final.player.none) {
                    nbrPlayerwin ++ ;
                }
            }
            if (nbrPlayerwin >= 3) {
                screen.over();
            } else {
                screen.getGame().showAds();
            }
        } else {
            screen.sprites.dice.anotherTurn();
        }
    }

    public void updateStep(){
        // Sums totalMove over all tokens for the HUD; totals of 10, 0, 5 and 0 show 15.
        int s = 0;
        for (Token token : tokens) {
            s+= token.totalMove;
        }
        screen.hud.updateStep(s,color);
    }

    @Override
    public void bodyDef() {
        createBody(BodyDef.BodyType.StaticBody);
        setCategoryFilter(Final.PLAYER_BIT, Final.NOTHING_BIT);
        // The body is removed from the world right after creation, so the seat takes no part in
        // physics. spriteDef still passes the body reference to createSprite.
        world.destroyBody(body);
    }

    @Override
    public void spriteDef() {
        select = new Sprite();
        createSprite("sprites",color.name().toLowerCase() + "_tapi");
        // select is 1.0666667 larger than the seat on each axis, so it frames the seat sprite.
        createSprite(select,body,new Vector2(WIDTH + 1.0666667f, HEIGHT + 1.0666667f), "sprites", "select");
    }

    @Override
    public void update(float dt) {
        for (Token token : tokens){
            token.update(dt);
        }
        profile.update(dt);
    }

    @Override
    public void render(Batch batch) {
        // Draw order: tokens, then the highlight when it is this player's turn, then the profile,
        // then the seat sprite last.
        for (Token token : tokens){
            token.render(batch);
        }
        if (isMyTurn)
            select.draw(batch);
        profile.render(batch);
        super.draw(batch);
    }

    @Override
    public void onHit() {}


    public void setType(Final.player type) {
        this.type = type;
        // Only none changes the look: seat and tokens fade to alpha 0.2, and the HUD and profile
        // UI hide. The profile must already be set, since the dice constructor calls this for
        // every seat.
        if (type == Final.player.none) {
            setColor(1,1,1,0.2f);
            screen.hud.hideUi(color);
            profile.hideUi();
            for (Token tk : tokens) {
                tk.setColor(1,1,1,0.2f);
            }
        }
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void startTurn() {
        profile.startTurn();
        isMyTurn = true;
        // The timeline is started on the screen's tweenManager the first time and resumed on later
        // turns.
        if (animation.isStarted()) {
            animation.resume();
        } else {
            animation.start(screen.tweenManager);
        }
    }

    public void endTurn() {
        profile.endTurn();
        isMyTurn = false;
        // Pausing keeps the loop's progress for the next startTurn, and the highlight is not drawn
        // meanwhile because isMyTurn is false.
        animation.pause();
        setScale(1);
    }

    public void setStartPoint(Vector2 startPoint) {
        this.startPoint = startPoint;
    }
}
