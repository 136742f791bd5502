/*
 * A player's piece. It starts on its base square, enters the board through init, then walks square
 * by square along the track as tween sequences run by the screen's tween manager. totalMove counts
 * steps since leaving base, and its value decides where the path turns (curves and corners) and
 * when the token is home. index is the square on the shared 52-square ring, or -1 once the token
 * is off it. POS_X and POS_Y track where the last queued step ends, not where the sprite is drawn
 * now. onHit, setChooseMode and setNormalMode handle picking which token to move, and resetLine
 * sends the token back to base.
 */
package com.landero.ludo.Sprites.TileObjects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.landero.ludo.Animation.SpriteAccessor;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

public class Token extends TileObject {

	public Final.color color;
    /**
     * Lower-left base position, taken after createSprite in the constructor; resetLine tweens the
     * token back here.
     */
    private Vector2 originPos;
    public boolean inChoosingMode, isFinished;
	/**
	 * pos is this token's place in its player's token list and is what onHit passes on in
	 * multiplayer.
	 */
	public int totalMove, index, pos;
	public float timeBit;
    private Timeline moveLine, chooseAnim;
    private enum Direction {left, right, down, up}
    private Direction currentDir;
    private Sound tokenMove;
    //change Dir when total move in this cases
    private static int[] curves = {6, 19, 32, 45},corners = {12,14,25,27,38,40,51,52};

	public Token(PlayScreen screen, MapObject object) {
        super(screen, object);
        color = Final.color.valueOf(object.getProperties().get("color", String.class));
        bodyDef();
        spriteDef();
        // Registration applies to the whole Sprite class, so each new token registers the same
        // kind of accessor again.
        Tween.registerAccessor(Sprite.class,new SpriteAccessor());
		index = 0;totalMove = 0;
        originPos = new Vector2(POS_X,POS_Y);
        inChoosingMode = false; isFinished = false;
        Player myPlayer=screen.sprites.getPlayerColor(color);
        // The size is read before add, so the first token gets 0, the second gets 1, and so on.
        pos = myPlayer.tokens.size();
        myPlayer.tokens.add(this);
        // tokenMove stays null when sound is off at construction. Later uses check isSoundAllow
        // again.
        if (screen.dj.isSoundAllow) {
            tokenMove = screen.dj.getSound("token_moving");
        }
    }

    public void init(Vector2 startPoint){
		index = object.getProperties().get("index",Integer.class);
        POS_X = startPoint.x;POS_Y = startPoint.y;
        moveLine = Timeline.createSequence();
        moveLine.push(timeLine(POS_X, POS_Y));
		screen.isMoving = true;
        // Leaving base counts as two steps of totalMove and advances index by two squares.
        totalMove += 2;setIndex(2);
		// setIndex hands moveLine to the dice before start, so the dice sees the sequence before
		// it plays.
		moveLine.start(screen.tweenManager);
        initDirection();
		if (screen.dj.isSoundAllow) {
			screen.dj.getSound("token_out").play(0.8f);
		}
    }

	private void setIndex(int add) {
		int oldIndex = index;
		index += add;
		// When totalMove is over 52 the token has left the shared ring, so index becomes -1.
		// Otherwise index wraps; for example, index 50 plus 4 gives 54, which becomes 2.
		if (totalMove > 52) {
			index = -1;
		} else if (index > 52) {
			index -= 52;
		}
		// scalePos receives the square being left, not the new one.
		screen.sprites.dice.scalePos(oldIndex);
		screen.sprites.dice.isDouble(moveLine, this, add);
	}

    private void initDirection() {
        switch (color) {
            case RED:
                currentDir = Direction.left;
                break;
            case YALLO:
                currentDir = Direction.right;
                break;
            case GREEN:
                currentDir = Direction.down;
                break;
            case BLUE:
                currentDir = Direction.up;
                break;
        }
    }
	
	void move(int nbrMove){
        moveLine = Timeline.createSequence();
        // The direction is decided by totalMove before it is incremented, so the step taken at
        // count 6 is a curves turn.
        for (int i = 1; i <= nbrMove; i++) {
            setDirection();
			// Each step is its own tween, queued in sequence toward the position setDirection just
			// computed.
			moveLine.push(timeLine(POS_X, POS_Y));
            totalMove++;
			if (screen.dj.isSoundAllow) {
				// Each step starts a new looping sound instance. Its pitch is 0.3/tokenSpeed, so a
				// tokenSpeed of 0.3 plays at normal pitch and faster steps play higher.
				tokenMove.setPitch(tokenMove.loop(),1f/(screen.tokenSpeed/0.3f));
			}
        }
        // A total of exactly 58 is home, and isAllowedToMove rejects any move past 58.
        if (totalMove == Final.MOVES) {
            moveLine.push(finishLine());
        }
		// setIndex runs after the loop, so it sees the final totalMove.
		setIndex(nbrMove);
        moveLine.start(screen.tweenManager);
        screen.isMoving = true;
    }

    private void setDirection() {
        // At a curve the token moves one square, turns, then moves once more through the moveTo
        // below, so a single tween goes diagonally. For example, heading left at count 6 gives one
        // square left and one square down.
        if (isThere(curves,totalMove)) {
            switch (currentDir){
                case down:
                    moveTo();
                    currentDir = Direction.right;
                    break;
                case left:
                    moveTo();
                    currentDir = Direction.down;
                    break;
                case up:
                    moveTo();
                    currentDir = Direction.left;
                    break;
                case right:
                    moveTo();
                    currentDir = Direction.up;
                    break;
            }
        } else if (isThere(corners, totalMove)) {
            switch (currentDir){
                case down:
                    currentDir = Direction.left;
                    break;
                case up:
                    currentDir = Direction.right;
                    break;
                case right:
                    currentDir = Direction.down;
                    break;
                case left:
                    currentDir = Direction.up;
                    break;
            }
        }
        moveTo();
    }

    private void moveTo() {
        switch (currentDir){
            case right:
                // 16/15f is one board square in world units.
                POS_X += 16 / 15f;
                break;
            case left:
                POS_X -= 16 / 15f;
                break;
            case down:
                POS_Y -= 16 / 15f;
                break;
            case up:
                POS_Y += 16 / 15f;
                break;
        }
    }

    /**
     * Attaches to the most recent moveLine, so it must be called after init or move; it replaces
     * any earlier callback on that timeline.
     */
    public void addCompleteAction(final Runnable runnable){
        moveLine.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (i==TweenCallback.COMPLETE){
                    runnable.run();
                }
            }
        });
    }

    public void finishMoving() {
        screen.sprites.dice.scalePos(index);
		if (screen.dj.isSoundAllow) {
			tokenMove.stop();
		}
        screen.sprites.getPlayerColor(color).updateStep();
        // Reaching Final.MOVES marks the token as home and lets its player check for a win before
        // the turn passes.
        if (totalMove >= Final.MOVES) {
			screen.dj.playSound("finish");
            isFinished = true;
            screen.sprites.getPlayerColor(color).isPlayerWin();
        }
        screen.sprites.dice.nextTurn();
    }

    public void finishBeating() {
        // A beat gives the same player another turn instead of calling nextTurn.
        screen.sprites.dice.anotherTurn();
		if (screen.dj.isSoundAllow) {
			tokenMove.stop();
		}
        screen.dj.playSound("token_reset");
    }

	@Override
    public void bodyDef() {
        createBody(BodyDef.BodyType.StaticBody);
        setCategoryFilter(Final.TOKEN_BIT);
	}

	@Override
    public void spriteDef() {
        createSprite("sprites", color.name().toLowerCase()+"_token");
	}

	@Override
    public void update(float dt) {
        // Centres the body on the sprite as the tweens move it, so hits land where the token is
        // drawn.
        body.setTransform(getX() + WIDTH / 2, getY() + HEIGHT / 2, 0);
    }

    @Override
    public void render(Batch batch) {
        super.draw(batch);
    }

    @Override
    public void onHit() {
        // Reacts only while the screen is asking for a choice and setChooseMode has marked this
        // token as selectable.
        if (screen.isChoosing&&inChoosingMode) {
			if (screen.isAllow()) {
				if (screen.isMultiPlayer) {
					// In multiplayer the token's list position is passed on before the local
					// player finishes the choice.
					screen.turnTache.hitToken(pos);
				}
				screen.sprites.dice.currentPlayer.finishChoose(this);
			}
        }
    }
	
	public boolean isAllowedToMove(int nbr) {
		// Example: with totalMove at 55, a roll of 4 gives 59 and is refused, while a roll of 3 is
		// allowed.
		return totalMove + nbr <= Final.MOVES;
	}

	public void setChooseMode() {
        inChoosingMode = true;
        chooseAnim = chooseLine();
        chooseAnim.start(screen.tweenManager);
    }

    public void setNormalMode() {
		inChoosingMode = false;
        // Needs setChooseMode to have run first, since chooseAnim is only set there. The scale is
        // reset because the pulse may be stopped while the token is enlarged.
        chooseAnim.kill();
		setScale(1f);
    }

    private Timeline finishLine() {
        // A 0.4 s bounce up to 1.6, then 0.4 s back to 1, queued when a move ends exactly on home.
        return Timeline.createSequence()
                .push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.4f)
                        .target(1.6f, 1.6f).ease(TweenEquations.easeOutBounce))
				.push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.4f).
                        target(1f,1f).ease(TweenEquations.easeInOutSine));
    }

    private Timeline timeLine(float nextX, float nextY) {
        // The position tween and the scale pulse run together; the pulse takes tokenSpeed/1.5 plus
        // tokenSpeed/3, which sums to tokenSpeed, so both end at the same time.
        return Timeline.createParallel()
                .push(Tween.to(this, SpriteAccessor.POS_XY, screen.tokenSpeed)
                        .target(nextX, nextY).ease(TweenEquations.easeInQuad))
                .push(Timeline.createSequence().
						push(Tween.to(this, SpriteAccessor.SCALE_XY, screen.tokenSpeed / 1.5f)
								.target(1.2f, 1.2f))
						.push(Tween.to(this, SpriteAccessor.SCALE_XY, screen.tokenSpeed / 3f)
								.target(1f, 1f)));
    }

    /**
     * Loops with a 0.2 s pause between cycles; each cycle grows the token to 1.4 in 0.3 s and
     * shrinks it back in 0.2 s.
     */
    private Timeline chooseLine() {
        // Repeats forever until setNormalMode kills it.
        return Timeline.createSequence().repeat(-1, 0.2f).push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.3f)
                .target(1.4f, 1.4f)).push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.2f).target(1f, 1f));

    }

    public Timeline resetLine() {
        // The body jumps to base at once while the sprite is tweened there. The returned timeline
        // is not started, so the caller must start it.
        body.setTransform(originPos.x+WIDTH/2,originPos.y+HEIGHT/2,0);
        Player player = screen.sprites.getPlayerColor(color);
        player.totalToken--;
        totalMove = 0;
        // POS_X and POS_Y are left unchanged, because init overwrites them when the token next
        // leaves base.
        index=0;
        Gdx.app.log(""+ player.color,""+ player.totalToken);
        player.updateStep();
        // The move takes 0.8 s and the pulse takes 0.6 plus 0.2 s, so both finish together.
        return Timeline.createParallel()
                .push(Tween.to(this, SpriteAccessor.POS_XY, 0.8f).target(originPos.x, originPos.y).ease(TweenEquations.easeInOutCubic))
                .push(Timeline.createSequence()
                                .push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.6f).target(1.4f, 1.4f))
                                .push(Tween.to(this, SpriteAccessor.SCALE_XY, 0.2f).target(1f, 1f))
                );
   }
}
