/*
 * Plays single-device games on the launcher under Robolectric, covering the settings screen,
 * seating, turn order, dice faces, token moves, captures, finishing, the win and over menus and
 * the pause menu. openMenu starts each test on the main menu. startGame saves the seats through
 * the preferences and starts from the settings' play button. roll forces a face with setRolling
 * and plays long enough for the move and the turn change. place puts a token at a chosen step
 * count and board index without playing to it; it is static so that StoreAndAdsTest can build the
 * same positions.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Scenes.HudMenu;
import com.landero.ludo.Scenes.OverMenu;
import com.landero.ludo.Scenes.PauseMenu;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Screens.SettingScreen;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Sprites.TileObjects.Token;
import com.landero.ludo.Tools.Final;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    private LauncherDriver driver;
    private Ludo game;

    @Before
    public void openMenu() {
        driver = new LauncherDriver();
        game = driver.game;
        driver.toMenu();
    }

    private SettingScreen settings() {
        // Reused when a test is already on settings, as starSquaresAreSafeOnlyWithStarsOn is after
        // going home from a game. Otherwise the current screen must be the MenuScreen, or the cast
        // fails.
        if (game.getScreen() instanceof SettingScreen) return (SettingScreen) game.getScreen();
        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "play"));
        return driver.until(SettingScreen.class, 2);
    }

    /** Seats as the settings screen saves them, then a game from the settings' play button. */
    private PlayScreen startGame(String... seats) {
        // Seats are saved in order as player0, player1 and so on; seats not given keep their saved
        // value.
        for (int i = 0; i < seats.length; i++) game.prefs.updatePlayer("player" + i, seats[i]);
        driver.tap(settings().sc.get(Image.class, "play"));
        return driver.until(PlayScreen.class, 2);
    }

    private Player current(PlayScreen screen) {
        return screen.sprites.dice.currentPlayer;
    }

    /** A numpad face for the current player, played until the move and its turn change end. */
    private void roll(PlayScreen screen, int face) {
        screen.sprites.dice.setRolling(face);
        // Four of play covers the dice animation, the token's walk and the turn change.
        driver.play(4);
    }

    /** A token as if it had walked totalMove steps from its start square, its direction set there. */
    static void place(Token token, int totalMove, int index) {
        token.totalMove = totalMove;
        token.index = index;
        try {
            // initDirection is private, so it is reached by reflection. It runs after totalMove
            // and index are set so that it works from the new position.
            java.lang.reflect.Method direction = Token.class.getDeclaredMethod("initDirection");
            direction.setAccessible(true);
            direction.invoke(token);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsCycleTheSeatsSaveTheControlsAndGoHome() {
        SettingScreen settings = settings();
        StageCreator sc = settings.sc;
        // These are the values before any change: dice speed 15 and token speed .22.
        assertEquals(15, sc.get(Slider.class, "diceSpeed").getValue(), 0);
        assertEquals(.22f, sc.get(Slider.class, "tokenSpeed").getValue(), .001f);

        Type seat = sc.get(Type.class, "player1");
        // Each tap moves the seat one step along user, android, none and back to user, and the
        // preference changes at once.
        driver.tap(seat);
        assertEquals(Final.player.android, game.prefs.getPlayer("player1"));
        driver.tap(seat);
        assertEquals(Final.player.none, game.prefs.getPlayer("player1"));
        driver.tap(seat);
        assertEquals(Final.player.user, game.prefs.getPlayer("player1"));

        driver.tap(sc.get(Image.class, "music"));
        assertFalse(game.prefs.isMusicAllow());
        driver.tap(sc.get(Image.class, "info"));
        assertFalse(game.prefs.isInfoAllow());

        Slider dice = sc.get(Slider.class, "diceSpeed");
        // A tap one pixel inside the left end gives the dice slider's lowest value, saved as 5.
        driver.tap(dice.getStage(), dice.getX() + 1, dice.getY() + dice.getHeight() / 2);
        assertEquals(5, game.prefs.getDiceSpeed(), 0);

        driver.tap(sc.get(Image.class, "home"));
        driver.until(MenuScreen.class, 2);
    }

    @Test
    public void playNeedsTwoSeatsThatAreNotNone() {
        // With seats 0 to 2 set to none, only player3 remains, so play keeps the settings screen.
        game.prefs.updatePlayer("player0", "none");
        game.prefs.updatePlayer("player1", "none");
        game.prefs.updatePlayer("player2", "none");
        SettingScreen settings = settings();
        driver.tap(settings.sc.get(Image.class, "play"));
        driver.play(1);
        assertSame(settings, game.getScreen());

        // This tap turns player2 from none to user, giving two seats and letting play start.
        driver.tap(settings.sc.get(Type.class, "player2"));
        driver.tap(settings.sc.get(Image.class, "play"));
        driver.until(PlayScreen.class, 2);
    }

    @Test
    public void gameSeatsThePlayersAndPassesTheDiceOnNonSixes() {
        game.prefs.updateMusic(false);
        game.prefs.updateInfo(false);
        PlayScreen screen = startGame("user", "user", "none", "user");
        // Music follows the saved preference, while sound stays on.
        assertFalse(screen.dj.isMusicAllow);
        assertTrue(screen.dj.isSoundAllow);
        // With info off, the HUD's tab0 is fully transparent.
        assertEquals(0, LauncherDriver.stageOf(screen.hud).get(Table.class, "tab0").getColor().a, 0);
        Player red = screen.sprites.players.get(0), blue = screen.sprites.players.get(1),
                yallo = screen.sprites.players.get(2), green = screen.sprites.players.get(3);
        assertEquals(Final.player.none, yallo.getType());
        // The empty seat is drawn at alpha .2.
        assertEquals(.2f, yallo.getColor().a, .001f);
        // Turn order is the players' order; the first turn is the one after the first player.
        assertSame(blue, current(screen));

        roll(screen, 3);
        // A 3 cannot bring a token out, so blue's first token stays at 0 steps.
        assertEquals(0, blue.tokens.get(0).totalMove);
        // The empty seat is skipped.
        assertSame(green, current(screen));
        roll(screen, 5);
        assertSame(red, current(screen));
        roll(screen, 2);
        assertSame(blue, current(screen));
    }

    @Test
    public void sixBringsATokenOutAndRollsAgainThenItWalks() {
        PlayScreen screen = startGame("user", "user", "user", "user");
        Player blue = current(screen);
        Token token = blue.tokens.get(0);

        // A six puts the token on its start square, 2 steps along at index 16, and blue rolls
        // again.
        roll(screen, 6);
        assertEquals(2, token.totalMove);
        assertEquals(16, token.index);
        assertSame(blue, current(screen));

        // A 4 walks the token to 6 steps and index 20, and a non-six passes the turn.
        roll(screen, 4);
        assertEquals(6, token.totalMove);
        assertEquals(20, token.index);
        assertNotSame(blue, current(screen));
        // The HUD follows the colour's steps: 6 of 232.
        assertEquals(1, LauncherDriver.stageOf(screen.hud).get(Table.class, "tab0").getColor().a, 0);
        ProgressBar bar = LauncherDriver.stageOf(screen.hud).get(ProgressBar.class, "BLUE_bar");
        assertEquals(6, bar.getValue(), 0);
        // The percentage is steps over the colour's total: 6 / 232 * 100 = 2.586, shown as 2.59%.
        // 232 is four tokens of 58 steps.
        assertEquals("2.59%", LauncherDriver.stageOf(screen.hud).get(Label.class, "BLUE_prcent").getText().toString());
    }

    /** Blue, whose turn comes first, lands by a roll of 3 on red's token; true when it is sent home. */
    private boolean captures(int landingIndex, boolean stars) {
        game.prefs.updateStars(stars);
        PlayScreen screen = startGame("user", "user", "user", "user");
        Player blue = current(screen), red = screen.sprites.players.get(0);
        Token mine = blue.tokens.get(0), theirs = red.tokens.get(0);
        // Blue's only token sits 3 squares short of the landing index, and red's only token is on
        // that square 30 steps along, so a roll of 3 meets it.
        place(mine, 20, landingIndex - 3);
        blue.totalToken = 1;
        place(theirs, 30, landingIndex);
        red.totalToken = 1;
        roll(screen, 3);
        // Blue's token reaches the landing square whether or not it captures.
        assertEquals(landingIndex, mine.index);
        // A capture gives another roll; otherwise the turn passes.
        assertEquals(theirs.totalMove == 0, current(screen) == blue);
        // A capture resets red's token to 0 steps and leaves red with no token on the board.
        return theirs.totalMove == 0 && red.totalToken == 0;
    }

    @Test
    public void landingOnAnOpponentSendsItHomeAndRollsAgain() {
        // Index 25 is not safe even with stars on.
        assertTrue(captures(25, true));
    }

    @Test
    public void startSquaresAreSafe() {
        // Index 42 stays safe even with stars off.
        assertFalse(captures(42, false));
    }

    @Test
    public void starSquaresAreSafeOnlyWithStarsOn() {
        assertFalse(captures(50, true));
        // With stars on, the map's stars layer is shown.
        assertTrue(((PlayScreen) game.getScreen()).getMap().getLayers().get("stars").isVisible());
        // Back, not the pause button: the thrown dice may have come to rest under that button.
        driver.launcher.onBackPressed();
        // One short frame lets the back press open the pause menu before its home button is looked
        // up.
        driver.frame(.05f);
        driver.tap(LauncherDriver.stageOf(((PlayScreen) game.getScreen()).scenes).get(Image.class, "home"));
        driver.until(SettingScreen.class, 2);
        // With stars off, the same square 50 allows the capture and the stars layer is hidden.
        assertTrue(captures(50, false));
        assertFalse(((PlayScreen) game.getScreen()).getMap().getLayers().get("stars").isVisible());
    }

    /** Blue's token 55 steps along rolls the face. */
    private Token fromFiftyFive(int face) {
        PlayScreen screen = startGame("user", "user", "user", "user");
        Player blue = current(screen);
        Token token = blue.tokens.get(0);
        // At 55 steps the token is 3 short of the 58 that finish it.
        place(token, 55, -1);
        blue.totalToken = 1;
        roll(screen, face);
        // Finishing a token gives another roll; otherwise the turn passes.
        assertEquals(token.isFinished, current(screen) == blue);
        return token;
    }

    @Test
    public void aTokenThatCannotMoveTheWholeCountStays() {
        // 55 + 4 = 59 overshoots 58, so the token does not move.
        assertEquals(55, fromFiftyFive(4).totalMove);
    }

    @Test
    public void exactlyFiftyEightStepsBringATokenHomeAndRollAgain() {
        Token token = fromFiftyFive(3);
        // 55 + 3 = 58 exactly, so the token finishes.
        assertEquals(58, token.totalMove);
        assertTrue(token.isFinished);
    }

    @Test
    public void tokensOnDifferentSquaresWaitForTheTappedOne() {
        PlayScreen screen = startGame("user", "user", "user", "user");
        Player blue = current(screen);
        Token first = blue.tokens.get(0), second = blue.tokens.get(1);
        place(first, 5, 19);
        place(second, 6, 20);
        // On neighbouring squares of blue's column, cells (6, 4) and (6, 5).
        first.setPosition(6.4f, 640 / 60f);
        second.setPosition(6.4f, 704 / 60f);
        // With two tokens on the board, a roll of 2 can move either one, so the screen waits for a
        // choice.
        blue.totalToken = 2;

        screen.sprites.dice.setRolling(2);
        driver.play(3);
        assertTrue(screen.isChoosing);
        assertTrue(first.inChoosingMode && second.inChoosingMode);

        // A tap on the first token's edge next to the second.
        driver.tap(screen.stage, first.getX() + first.getWidth() / 2, first.getY() + first.getHeight() - .1f);
        driver.play(2);
        assertFalse(screen.isChoosing);
        // Only the tapped token moves, 5 + 2 = 7; the other stays at 6.
        assertEquals(7, first.totalMove);
        assertEquals(6, second.totalMove);
    }

    @Test
    public void theFourthTokenHomeRetiresThePlayerAndThreeRetiredEndTheGame() {
        PlayScreen screen = startGame("user", "user", "none", "none");
        Player blue = current(screen);
        // All four tokens are first placed at 58 and then the last is put back to 57, so blue has
        // three home and one needing exactly 1.
        for (Token token : blue.tokens) place(token, 58, -1);
        blue.finishedToken = 3;
        blue.totalToken = 4;
        Token last = blue.tokens.get(3);
        place(last, 57, -1);

        // The 1 brings the fourth token home and blue becomes none. With the two empty seats that
        // makes three retired, which ends the game with the over menu and pauses play.
        roll(screen, 1);
        assertEquals(Final.player.none, blue.getType());
        assertTrue(screen.scenes instanceof OverMenu);
        assertTrue(screen.isPaused);

        StageCreator over = LauncherDriver.stageOf(screen.scenes);
        driver.tap(over.get(Image.class, "share"));
        // The share button starts a chooser wrapping a plain-text send with the subject "Ludo".
        Intent chooser = shadowOf(driver.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Ludo", share.getStringExtra(Intent.EXTRA_SUBJECT));
        driver.tap(over.get(Image.class, "home"));
        driver.until(MenuScreen.class, 2);
    }

    @Test
    public void winShowsTheBetAndTheBalanceAndGoesHome() {
        game.prefs.prefs.putFloat("bitLudoSlide", 300).flush();
        PlayScreen screen = startGame("user", "user", "user", "user");
        screen.win();
        StageCreator win = LauncherDriver.stageOf(screen.scenes);
        // The bet comes from the saved slider value and is shown as a float, while the balance
        // stays at its starting 1000.
        assertEquals("300.0", win.get(Label.class, "bitLudoValue").getText().toString());
        assertEquals("1000", win.get(Label.class, "myBitLudo").getText().toString());
        assertTrue(screen.isPaused);
        driver.tap(win.get(Image.class, "home"));
        driver.until(MenuScreen.class, 2);
    }

    @Test
    public void computerPlayersRollAndMoveByThemselves() {
        PlayScreen screen = startGame("android", "android", "none", "none");
        // Nothing is tapped, so any step counted after 90 of play was made by the two computer
        // players.
        driver.play(90);
        int moved = 0;
        for (Player player : screen.sprites.players)
            for (Token token : player.tokens) moved += token.totalMove;
        assertTrue("the computers moved no token in 90 s", moved > 0);
    }

    @Test
    public void pauseMenuOpensFromTheHudAndTheBackButtonOnceAndResumes() {
        PlayScreen screen = startGame("user", "user", "user", "user");
        HudMenu hud = screen.hud;
        // Records the managed shader count before the menu opens, to compare after it closes.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        driver.tap(LauncherDriver.stageOf(hud).get(Image.class, "pause"));
        assertTrue(screen.scenes instanceof PauseMenu);
        assertTrue(screen.isPaused);
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "play"));
        // Resuming puts back the very same HudMenu object.
        assertSame(hud, screen.scenes);
        assertFalse(screen.isPaused);
        // The closed menu released all it drew with.
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());

        driver.launcher.onBackPressed();
        driver.frame(.05f);
        PauseMenu pause = (PauseMenu) screen.scenes;
        // A second back press while paused keeps the same pause menu in place rather than opening
        // another.
        driver.launcher.onBackPressed();
        driver.frame(.05f);
        assertSame(pause, screen.scenes);
        // resume restores the HUD just as the play button does.
        screen.resume();
        assertSame(hud, screen.scenes);
        assertFalse(screen.isPaused);

        screen.pause();
        // Replay starts a new PlayScreen, and home from its pause menu goes to the settings
        // screen, not the main menu.
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "replay"));
        PlayScreen replay = driver.until(PlayScreen.class, 2);
        assertNotSame(screen, replay);
        replay.pause();
        driver.tap(LauncherDriver.stageOf(replay.scenes).get(Image.class, "home"));
        driver.until(SettingScreen.class, 2);
    }
}
