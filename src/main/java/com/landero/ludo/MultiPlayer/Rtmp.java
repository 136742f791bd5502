/*
 * Wraps Google Play Games real-time multiplayer for the launcher activity. The constructor sets up
 * sign-in through GameHelper; once signed in, it registers the invitation listener and accepts any
 * invitation that launched the app. A room comes from one of three paths: startQuickGame
 * auto-matching, the opponent picker opened by invitePlayers, or the invitation inbox. The
 * launcher must forward its onActivityResult here so that picker results become created or joined
 * rooms. updateRoom, shouldStartGame and shouldCancelGame receive rooms from outside and share
 * mRoom, mPlaying and mWaitingRoomFinishedFromCode with the waiting-room flow.
 */
package com.landero.ludo.MultiPlayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.landero.ludo.AndroidLauncher;

import java.util.ArrayList;

public class Rtmp {
    /**
     * Values for startQuickGame's role argument, passed as the exclusive bit mask of the
     * auto-match criteria.
     */
    public static  final  long ROLE_ANY =0;
    public static  final  long ROLE_TWO =1;
    public static  final  long ROLE_FOUR =2;
    /**
     * Set true when shouldStartGame starts a game and false when shouldCancelGame leaves the room.
     */
    public   boolean mPlaying;
    public   GameHelper gameHelper;
    /**
     * Set by startQuickGame; nothing in this class dismisses it.
     */
    public  ProgressDialog   progressDialog=null;
    private  MessageHandle msgHandle;
    RoomConfig mJoinedRoomConfig;
    private String mMyParticipantId;
    public   Room mRoom;
    /**
     * Connected-player threshold for both starting and cancelling a game, and the minimum given to
     * the waiting room.
     */
    private final static int MIN_PLAYERS = 2;
    /**
     * Request codes for the three Play Games screens, matched in onActivityResult to route each
     * result.
     */
    private final static int RC_INVITATION_INBOX = 9008;
    private final static int RC_SELECT_PLAYERS = 9006;
    private final static int RC_WAITING_ROOM = 9007;
    private OnInvitationReceivedListener  mOnInvitationReceivedListener;
    AndroidLauncher launcher;
    /**
     * True when the code closed the waiting room itself, so the RC_WAITING_ROOM result is then
     * ignored instead of treated as the user leaving.
     */
    public  boolean   mWaitingRoomFinishedFromCode;
    private RoomUpdateListener mRoomUpdateListener ;
   private RoomStatusUpdateListener  mRoomStatusUpdateListener;
    /**
     * The listener and message-handler objects are built before gameHelper.setup, so they already
     * exist when onSignInSucceeded registers and uses them.
     */
    public Rtmp(AndroidLauncher launcher) {
        this.launcher=launcher;
        gameHelper = new GameHelper(launcher, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(false);
        mRoomUpdateListener=new RoomUpdate(this);
        mRoomStatusUpdateListener=new RoomStatus(this);
        mOnInvitationReceivedListener=new  InvitationReceived(this);
        msgHandle=new MessageHandle(this);
        mWaitingRoomFinishedFromCode = false;
        mPlaying=false;

        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {

            }

            @Override
            public void onSignInSucceeded() {
                // Registering needs a connected API client, so it happens only after sign-in
                // succeeds.
                Games.Invitations.registerInvitationListener(gameHelper.getApiClient(),mOnInvitationReceivedListener);
                // Covers an invitation that the sign-in flow itself delivered; it is joined
                // without going through the inbox.
                if (gameHelper.hasInvitation()) {
                    acceptInvitation(gameHelper.getInvitation());
                }
                launcher.updateUi();
            }
        };

        gameHelper.setup(gameHelperListener);
    }


        /**
         * Opens the picker for exactly one opponent (min 1, max 1), with auto-match allowed; the
         * choice arrives at onActivityResult under RC_SELECT_PLAYERS.
         */
        public  void  invitePlayers(){
            Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(gameHelper.getApiClient(), 1, 1, true);
            launcher.startActivityForResult(intent, RC_SELECT_PLAYERS);
        }


    /**
     * Starts an interactive sign-in as a side effect when not signed in, so a false result means
     * sign-in is in progress, not refused.
     */
    public boolean isConnected(){
        if (gameHelper.isSignedIn()) {
            return true;
        } else {
            gameHelper.beginUserInitiatedSignIn();
            return false;
        }
    }



    /**
     * Joins the invited room with the same listeners as a created room, but leaves
     * mJoinedRoomConfig unchanged.
     */
    private void  acceptInvitation(Invitation inv){
        RoomConfig roomConfig = RoomConfig.builder(mRoomUpdateListener)
                .setMessageReceivedListener(msgHandle)
                .setRoomStatusUpdateListener(mRoomStatusUpdateListener)
                .setInvitationIdToAccept(inv.getInvitationId()) .build();
        Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), roomConfig);
        launcher.screenOn();
    }




    /**
     * maxp is both the minimum and the maximum number of auto-matched opponents. For example, maxp
     * = 1 asks for exactly one opponent, a two-player game.
     */
    public void  startQuickGame(int maxp,long role){
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(maxp,maxp,role);
        RoomConfig  roomConfig = RoomConfig.builder(mRoomUpdateListener)
                .setMessageReceivedListener(msgHandle)
                .setRoomStatusUpdateListener(mRoomStatusUpdateListener)
                .setAutoMatchCriteria(autoMatchCriteria).build();
        mJoinedRoomConfig = roomConfig;
        Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), roomConfig);
        launcher.screenOn();
        progressDialog   = ProgressDialog.show(launcher, "", "Connecting. Please wait...", true);
    }

    // Leave the room.

    public void leaveRoom(Room room) {
        // A null room is ignored, and then the screen-on state is not reset either.
        if(room != null){
            Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), mRoomUpdateListener, room.getRoomId());
            launcher.screenOff();
    }}


    /**
     * Clears the flag so that a later close of this screen counts as the user's action unless
     * onStartGameMessageReceived sets it again.
     */
    public void showWaitingRoom(Room room) {
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(gameHelper.getApiClient(), room, MIN_PLAYERS);
        mWaitingRoomFinishedFromCode = false;
        launcher.startActivityForResult(i, RC_WAITING_ROOM);
    }


    public void showInvitationInbox() {
        Intent intent = Games.Invitations.getInvitationInboxIntent(gameHelper.getApiClient());
        launcher.startActivityForResult(intent, RC_INVITATION_INBOX);
    }


    /**
     * The flag must be set before finishActivity, so the resulting RC_WAITING_ROOM result returns
     * early instead of leaving the room.
     */
    public void onStartGameMessageReceived() {
        mWaitingRoomFinishedFromCode = true;
        launcher.finishActivity(RC_WAITING_ROOM);
    }

    public void  updateRoom(Room room){ mRoom = room; }

    /**
     * Counts only participants connected to the room. With two connected it starts the two-player
     * game and then closes the waiting room from code.
     */
    public void  shouldStartGame(Room room){
        int connectedPlayers = 0;
        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) ++connectedPlayers;
        }
        if (connectedPlayers >= MIN_PLAYERS) {
            launcher. startGameForTwo(room);
            onStartGameMessageReceived();
            mPlaying=true;
        }
    }

    /**
     * A null room is ignored. With fewer than two connected the room is left, and leaving it
     * cancels the game through onLeftRoom; for example, one player dropping from a two-player room.
     */
    public void  shouldCancelGame(Room room){
        if(room != null){
            int connectedPlayers = 0;
            for (Participant p : room.getParticipants()) {
                if (p.isConnectedToRoom()) ++connectedPlayers;
            }
            if (connectedPlayers < MIN_PLAYERS) {
                leaveRoom(room);
                mPlaying=false;
            }}
    }
    // Stores the current player's participant id in the room.

    public void setMyParticipantId(){
        // Needs mRoom set by updateRoom and a signed-in client; otherwise mRoom.getParticipantId
        // cannot resolve the current player.
        mMyParticipantId=mRoom.getParticipantId(Games.Players.getCurrentPlayerId(gameHelper.getApiClient()));
    }





    /**
     * Sends to every other participant in mRoom, which must be non-null, one reliable message
     * each.
     */
    public void sendToAllReliably(byte[] message) {
        // The id is looked up again on every send, so it follows whatever room updateRoom stored
        // last.
        setMyParticipantId();
        for (Participant p : mRoom.getParticipants()) {
            // Skips the sender itself, so each other participant gets exactly one copy.
            if (!p.getParticipantId().equals(mMyParticipantId))
                Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), msgHandle, message, mRoom.getRoomId(), p.getParticipantId());
        }
    }


    /**
     * Each request code is checked separately, and each branch returns on a non-OK result before
     * doing any room work.
     */
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {

        if(requestCode == RC_SELECT_PLAYERS){
            if (responseCode != Activity.RESULT_OK) {

                return;
            }
            // These are the players chosen in the picker; they are invited along with any
            // auto-match slots.
            final ArrayList<String> invitees =
                    intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
            int minAutoPlayers =
                    intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoPlayers =
                    intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
            Bundle autoMatchCriteria = null;
            // Auto-match is added only when the picker asked for it. For example, one auto-match
            // slot gives min = max = 1; with none chosen, min is 0 and only invitees are used.
            if (minAutoPlayers > 0) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                        minAutoPlayers, maxAutoPlayers, 0);
            }
            RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(mRoomUpdateListener)
                    .setMessageReceivedListener(msgHandle)
                    .setRoomStatusUpdateListener(mRoomStatusUpdateListener)
                    .addPlayersToInvite(invitees);
            if (autoMatchCriteria != null) {
                rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            }
            // Kept so that the config of a created room is available later, as in startQuickGame.
            mJoinedRoomConfig = rtmConfigBuilder.build();
            Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), mJoinedRoomConfig);

            }

        if(requestCode == RC_WAITING_ROOM){
            // The code closed this screen itself after the game started, so leaving here would end
            // the game just begun.
            if (mWaitingRoomFinishedFromCode) {
                return;
            }
            if (responseCode == Activity.RESULT_CANCELED) {
                // Waiting room was dismissed with the back button: leave the room.
                if(mRoom != null){
                Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), mRoomUpdateListener, mRoom.getRoomId());}
                launcher.screenOff();
            } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                 if(mRoom != null){
                Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), mRoomUpdateListener, mRoom.getRoomId());}
                launcher.screenOff();
            }

        }
        if(requestCode == RC_INVITATION_INBOX){
            if (responseCode != Activity.RESULT_OK) {
                return;
            }
            // The chosen invitation comes back as a parcelable extra and is joined only when
            // present.
            Invitation invitation = intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            if (invitation != null) {
                acceptInvitation(invitation);
            }

        }

    }

}
