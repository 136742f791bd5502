/*
 * Drives the Android launcher under Robolectric through the multiplayer paths: signing in, the
 * multiplayer menu's sliders, quick games, friend and inbox invitations, turns played by
 * exchanging bytes with other participants, and leaving rooms. Each test starts from a fresh
 * LauncherDriver. signIn brings up the MultiMenuScreen and keeps it in menu, which quickGame and
 * quickGameBackFromTheWaitingRoom then rely on. The launcher's private rtmp field is read by
 * reflection to check sign-in, the progress dialog, the room and the playing flag. Incoming
 * messages arrive as if from participant "p_2", and sent ones are read back from Games.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.example.games.basegameutils.GameHelper;
import com.landero.ludo.MultiPlayer.Rtmp;
import com.landero.ludo.Scenes.WinMenu;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.MultiMenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Sprites.TileObjects.Dice;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Tools.Final;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    private LauncherDriver driver;
    private Ludo game;
    /**
     * Set by signIn and reassigned whenever a test comes back to the multiplayer menu, so any
     * helper using it must run after signIn.
     */
    private MultiMenuScreen menu;

    @Before
    public void startLauncher() {
        // Games and GameHelper are reset here and again in forgetRooms, so what one test leaves in
        // them is cleared before the next test, however it ended.
        Games.resetForTest();
        GameHelper.setTestInvitation(null);
        driver = new LauncherDriver();
        game = driver.game;
    }

    @After
    public void forgetRooms() {
        Games.resetForTest();
        GameHelper.setTestInvitation(null);
    }

    /**
     * Reads AndroidLauncher's private rtmp field by reflection, so renaming that field makes every
     * test that calls this fail with NoSuchFieldException.
     */
    private Rtmp rtmp() throws ReflectiveOperationException {
        Field field = AndroidLauncher.class.getDeclaredField("rtmp");
        field.setAccessible(true);
        return (Rtmp) field.get(driver.launcher);
    }

    /** The main menu signs the player in as it opens; then its multiplayer button. */
    private void signIn() throws ReflectiveOperationException {
        driver.tap(driver.toMenu().sc.get(Image.class, "multiPlayer"));
        menu = driver.until(MultiMenuScreen.class, 2);
        // Asserting here makes a sign-in failure show up in the helper rather than later as a
        // missing room.
        assertTrue(rtmp().gameHelper.isSignedIn());
    }

    private PlayScreen quickGame(int players) throws ReflectiveOperationException {
        signIn();
        // The count is saved under the same "playerNbrSlide" key the players slider writes, as a
        // float like the slider's value, so the quick game reads it as if it were chosen on the
        // menu. For example, 3 seats p_1 to p_3 and leaves the fourth seat none.
        game.prefs.prefs.putFloat("playerNbrSlide", players).flush();
        driver.tap(menu.sc.get(Image.class, "multiPlayer"));
        // The play screen opens before the waiting room is dealt with, so tests that check the
        // waiting room take its request afterwards with nextRequest.
        return driver.until(PlayScreen.class, 3);
    }

    /**
     * Takes started-for-result intents in order and drops those with another action, so a skipped
     * request can no longer be found by a later call. The action is the assertion message, so a
     * failure names the screen that never opened.
     */
    private ShadowActivity.IntentForResult nextRequest(String action) {
        ShadowActivity.IntentForResult request = shadowOf(driver.launcher).getNextStartedActivityForResult();
        while (request != null && !action.equals(request.intent.getAction()))
            request = shadowOf(driver.launcher).getNextStartedActivityForResult();
        assertNotNull(action, request);
        return request;
    }

    private void message(int... bytes) {
        // The cast keeps the low 8 bits, which lets callers write -1 for the byte 0xFF; message(1,
        // -1) sends {1, -1}. As the tests below show, a first byte of 0 carries a dice face and 1
        // carries a token choice.
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        Games.deliverMessage(data, "p_2");
        // Three of play lets the received roll or choice finish before the caller asserts.
        driver.play(3);
    }

    private void tapDice(PlayScreen screen) {
        Dice dice = screen.sprites.dice;
        // Taps the centre of the dice in stage coordinates, the same way a finger would.
        driver.tap(screen.stage, dice.getX() + dice.getWidth() / 2, dice.getY() + dice.getHeight() / 2);
    }

    private boolean screenKeptOn() {
        // True while the launcher window carries FLAG_KEEP_SCREEN_ON, which these tests expect
        // only while a multiplayer game is running.
        return (driver.launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void slidersShowTheValueUnderTheFingerAndSaveItOnRelease() throws Exception {
        signIn();
        Slider bet = menu.sc.get(Slider.class, "bitLudoSlide");
        // A tap one pixel inside the right end picks the slider's maximum: the label shows it and
        // the preference holds 1000.
        driver.tap(bet.getStage(), bet.getX() + bet.getWidth() - 1, bet.getY() + bet.getHeight() / 2);
        assertEquals("1000", menu.sc.get(Label.class, "bitLudoValue").getText().toString());
        assertEquals(1000, game.prefs.prefs.getFloat("bitLudoSlide"), 0);

        Slider players = menu.sc.get(Slider.class, "playerNbrSlide");
        // The middle of the players slider gives 3, stored as a float that getPlayerNbr returns as
        // an int.
        driver.tap(players.getStage(), players.getX() + players.getWidth() / 2, players.getY() + players.getHeight() / 2);
        assertEquals("3", menu.sc.get(Label.class, "playerNbrValue").getText().toString());
        assertEquals(3, game.prefs.getPlayerNbr());

        driver.tap(menu.sc.get(Image.class, "home"));
        driver.tap(driver.until(MenuScreen.class, 2).sc.get(Image.class, "multiPlayer"));
        // Back on the menu, the sliders and their labels show the saved values.
        menu = driver.until(MultiMenuScreen.class, 2);
        assertEquals(1000, menu.sc.get(Slider.class, "bitLudoSlide").getValue(), 0);
        assertEquals("3", menu.sc.get(Label.class, "playerNbrValue").getText().toString());
    }

    @Test
    public void multiplayerActionsWhileSignedOutOnlyBeginSignIn() throws Exception {
        // All three are called while signed out, and none of them shows the progress dialog or
        // starts an activity.
        driver.launcher.quickGame(2);
        driver.launcher.sendInvi();
        driver.launcher.showInvi();
        assertNull(rtmp().progressDialog);
        assertNull(shadowOf(driver.launcher).getNextStartedActivityForResult());
        // Once the sign-in they began has completed, there is still no room, so the actions were
        // not queued to run after sign-in.
        driver.idle();
        assertTrue(rtmp().gameHelper.isSignedIn());
        assertNull(rtmp().mRoom);
    }

    @Test
    public void signInCompletingShowsThePlayersNameOnTheMenuOnScreen() {
        MenuScreen mainMenu = driver.toMenu();
        assertEquals("Me", mainMenu.sc.get(Label.class, "name").getText().toString());
    }

    @Test
    public void quickGameSeatsTheRoomAndOnlyTheLocalPlayerActsOnItsTurn() throws Exception {
        PlayScreen screen = quickGame(3);
        // Consumes the waiting-room request. By this point the room has connected and the progress
        // dialog is closed.
        nextRequest("com.google.android.gms.games.WAITING_ROOM");
        assertFalse(rtmp().progressDialog.isShowing());
        assertTrue(screen.isMultiPlayer);
        // Multiplayer uses these fixed speeds instead of the settings' defaults of 15 and .22
        // checked in SinglePlayerTest.
        assertEquals(13, screen.diceSpeed);
        assertEquals(.16f, screen.tokenSpeed, 0);
        // Seats follow participant order. p_1, the local player, is red, so red is the seat this
        // device controls.
        Player red = screen.sprites.players.get(0), blue = screen.sprites.players.get(1);
        assertEquals(Arrays.asList("p_1", "p_2", "p_3"),
                Arrays.asList(red.playerId, blue.playerId, screen.sprites.players.get(2).playerId));
        assertEquals(Final.player.none, screen.sprites.players.get(3).getType());
        assertSame(red, screen.turnTache.me);
        // The HUD name label joins the participants' names with " - ".
        assertEquals("Me - Player 2 - Player 3", LauncherDriver.stageOf(screen.hud).get(Label.class, "name").getText().toString());

        // Blue's turn: the dice does not roll for this device.
        assertSame(blue, screen.sprites.dice.currentPlayer);
        tapDice(screen);
        assertFalse(screen.sprites.dice.isRolling);
        // Each unplayed turn passes after 16 s.
        driver.play(17);
        driver.play(17);
        assertSame(red, screen.sprites.dice.currentPlayer);
        tapDice(screen);
        assertTrue(screen.sprites.dice.isRolling);
        // The local roll is sent as {0, face}, and the same bytes go to each of the two other
        // participants as separate messages.
        byte[] sent = Games.getSentMessages().get(0);
        assertEquals(Arrays.toString(new byte[]{0, (byte) screen.sprites.dice.randomNbr}), Arrays.toString(sent));
        // One reliable message to each other participant.
        assertEquals(Arrays.asList("p_2", "p_3"), Games.getSentRecipients());
        assertEquals(Arrays.toString(sent), Arrays.toString(Games.getSentMessages().get(1)));
    }

    @Test
    public void aSixLeftUnplayedWhenTheTurnTimesOutGivesTheNextPlayerNoExtraTurn() throws Exception {
        PlayScreen screen = quickGame(2);
        Player red = screen.sprites.players.get(0), blue = screen.sprites.players.get(1);
        // The first six brings blue's first token out. The second six gives a choice between
        // moving that token and bringing out another, so the screen waits in choosing mode.
        message(0, 6);
        message(0, 6);
        assertTrue(screen.isChoosing);
        // The turn times out while blue is still choosing, which passes the dice to red.
        driver.play(17);
        assertSame(red, screen.sprites.dice.currentPlayer);
        screen.sprites.dice.setRolling(3);
        // Red's 3 passes the dice straight to blue, showing that blue's unused six gave red no
        // extra roll.
        driver.play(3);
        assertSame(blue, screen.sprites.dice.currentPlayer);
    }

    @Test
    public void receivedMessagesRollTheFaceAndPickTheTokenAndBadOnesChangeNothing() throws Exception {
        PlayScreen screen = quickGame(2);
        Player blue = screen.sprites.players.get(1);
        assertSame(blue, screen.sprites.dice.currentPlayer);
        // A received face is played as blue's roll, and the six brings token 0 out at 2 steps.
        message(0, 6);
        assertEquals(2, blue.tokens.get(0).totalMove);
        message(0, 6);
        assertTrue(screen.isChoosing);

        // A choice with no token index, with index 9 (outside the four tokens) and with byte 0xFF
        // are all ignored, and the choice stays open.
        message(1);
        message(1, 9);
        message(1, -1);
        assertTrue(screen.isChoosing);
        // Index 2 picks blue's third token, which comes out at 2 steps.
        message(1, 2);
        assertFalse(screen.isChoosing);
        assertEquals(2, blue.tokens.get(2).totalMove);
    }

    @Test
    public void invitingAFriendCreatesARoomWithTheChosenPlayer() throws Exception {
        signIn();
        driver.tap(menu.sc.get(Image.class, "addFriend"));
        ShadowActivity.IntentForResult select = nextRequest("com.google.android.gms.games.SELECT_OPPONENTS");
        // The selection returns one invitee, so the room has two seats: the invitee is p_2 and the
        // third seat stays none.
        shadowOf(driver.launcher).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("friend"))));
        PlayScreen screen = driver.until(PlayScreen.class, 3);
        assertEquals("p_2", screen.sprites.players.get(1).playerId);
        assertEquals(Final.player.none, screen.sprites.players.get(2).getType());
    }

    @Test
    public void invitationFromTheInboxJoinsAndTheJoinerCanSendAndLeave() throws Exception {
        signIn();
        driver.tap(menu.sc.get(Image.class, "invitation"));
        ShadowActivity.IntentForResult inbox = nextRequest("com.google.android.gms.games.INVITATION_INBOX");
        shadowOf(driver.launcher).receiveResult(inbox.intent, Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv")));
        PlayScreen screen = driver.until(PlayScreen.class, 3);
        // Joining from the inbox leaves the room held in rtmp.
        assertNotNull(rtmp().mRoom);
        // The joiner is the second participant, whose turn comes first.
        assertSame(screen.sprites.players.get(1), screen.turnTache.me);
        // The joiner's dice tap sends exactly one message, to the room's one other participant,
        // and the screen is kept on while the game runs.
        tapDice(screen);
        assertEquals(1, Games.getSentMessages().size());
        assertTrue(screenKeptOn());

        // Leaving through the pause menu's home button returns to the multiplayer menu and clears
        // the keep-screen-on flag.
        screen.pause();
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "home"));
        driver.until(MultiMenuScreen.class, 2);
        assertFalse(screenKeptOn());
        // A roll made after leaving sends nothing more.
        screen.sprites.dice.onHit();
        assertEquals(1, Games.getSentMessages().size());
    }

    @Test
    public void invitationTheAppOpenedWithIsAcceptedAfterSignInAndLaterOnesAreNotified() throws Exception {
        // Set before create so the launch carries an invitation; it is accepted once sign-in
        // completes, and the play screen appears within a limit of 12.
        GameHelper.setTestInvitation(new Invitation("opened"));
        driver.create();
        driver.until(PlayScreen.class, 12);

        // An invitation that arrives during the game adds exactly one runnable to the launcher's
        // queue.
        int waiting = driver.launcher.getRunnables().size;
        Games.deliverInvitation(new Invitation("later"));
        driver.idle();
        assertEquals(waiting + 1, driver.launcher.getRunnables().size);
    }

    @Test
    public void fewerThanTwoConnectedLeaveTheRoomAndTheGameEndsWon() throws Exception {
        PlayScreen screen = quickGame(3);
        // The bet is saved after the game has started, and the win menu still shows 200 when it
        // opens.
        game.prefs.prefs.putFloat("bitLudoSlide", 200).flush();
        // With p_3 gone, two participants stay connected, so the game goes on.
        Games.disconnectPeer("p_3");
        driver.play(1);
        assertFalse(screen.scenes instanceof WinMenu);

        // Now only the local player is left: the win menu shows the bet as a float, rtmp stops
        // playing and the keep-screen-on flag is cleared.
        Games.disconnectPeer("p_2");
        driver.play(1);
        assertTrue(screen.scenes instanceof WinMenu);
        assertEquals("200.0", LauncherDriver.stageOf(screen.scenes).get(Label.class, "bitLudoValue").getText().toString());
        assertFalse(rtmp().mPlaying);
        assertFalse(screenKeptOn());
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "home"));
        driver.until(MenuScreen.class, 2);
    }

    /** A quick game whose waiting room is closed with back before the room connects: the menu stays. */
    private void quickGameBackFromTheWaitingRoom() {
        // Needs signIn to have run first, with menu set to the multiplayer menu on screen, since
        // the final assertion compares against it.
        driver.launcher.quickGame(2);
        // Only the room's creation: the waiting room opens.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowActivity.IntentForResult waiting = nextRequest("com.google.android.gms.games.WAITING_ROOM");
        // Cancelling before the room has connected leaves the room. After two of play the
        // multiplayer menu is still the screen and the flag is off.
        shadowOf(driver.launcher).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
        driver.play(2);
        assertSame(menu, game.getScreen());
        assertFalse(screenKeptOn());
    }

    @Test
    public void waitingRoomClosedWithBackLeavesTheRoomUnlessTheGameStarted() throws Exception {
        signIn();
        quickGameBackFromTheWaitingRoom();

        driver.tap(menu.sc.get(Image.class, "multiPlayer"));
        PlayScreen screen = driver.until(PlayScreen.class, 3);
        ShadowActivity.IntentForResult waiting = nextRequest("com.google.android.gms.games.WAITING_ROOM");
        // The same cancel once the game is on screen leaves the game running, with no win menu and
        // the screen still kept on.
        shadowOf(driver.launcher).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
        driver.play(1);
        assertFalse(screen.scenes instanceof WinMenu);
        assertTrue(screenKeptOn());

        // A later game's waiting room closed with back leaves its room too.
        screen.pause();
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "home"));
        // menu is reset to the new multiplayer menu so that the helper's assertSame compares
        // against it.
        menu = driver.until(MultiMenuScreen.class, 2);
        quickGameBackFromTheWaitingRoom();
    }
}
