/*
 * Checks the store's purchases and rewarded ad, the banner and interstitial ads, and the main
 * menu's rate, share and back handling, driving the launcher under Robolectric. BillingClient test
 * purchases are cleared before and after each test, so a purchase set with setTestPurchase counts
 * only in that test. field reads private fields by reflection: the launcher's admob, its
 * interstitialAd and rtmp. blueRetires reuses SinglePlayerTest.place to finish blue's last token
 * with one roll.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.InterstitialAd;
import com.landero.ludo.MultiPlayer.Rtmp;
import com.landero.ludo.Scenes.PauseMenu;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.MultiMenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Screens.SettingScreen;
import com.landero.ludo.Screens.StoreScreen;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Sprites.TileObjects.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StoreAndAdsTest {
    private LauncherDriver driver;
    private Ludo game;

    @Before
    public void openMenu() {
        BillingClient.clearTestPurchases();
        driver = new LauncherDriver();
        game = driver.game;
        driver.toMenu();
    }

    @After
    public void forgetPurchases() {
        BillingClient.clearTestPurchases();
    }

    private StoreScreen store() {
        // The current screen must be the MenuScreen, or the cast fails.
        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "store"));
        return driver.until(StoreScreen.class, 2);
    }

    private String shownBalance(StoreScreen store) {
        return store.sc.get(Label.class, "myBitLudo").getText().toString();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theStoresParticleBurstFreesItsTexturesWhenItEnds() {
        int textures = Texture.getNumManagedTextures();
        store();
        driver.play(3);
        // The store's particle burst ends within 3 of play and frees its textures, bringing the
        // managed count back to its starting value.
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void packIsCreditedOnlyWhenPaidAndConsumed() {
        StoreScreen store = store();
        assertEquals("1000", shownBalance(store));
        for (String button : new String[]{"10k", "20k", "60k", "100k", "500k", "free_ads", "get_bitludo", "home", "bit"})
            assertTrue(button, store.sc.get(Image.class, button) != null);

        driver.tap(store.sc.get(Image.class, "10k"));
        // With no test purchase set, the tap credits nothing.
        driver.play(1);
        assertEquals(1000, (int) game.prefs.getBitLudo());

        BillingClient.setTestPurchase("10k_bit_ludo");
        driver.tap(store.sc.get(Image.class, "10k"));
        driver.play(1);
        // Once paid and consumed, the pack adds 10000: 1000 + 10000 = 11000, and the label
        // follows.
        assertEquals(11000, (int) game.prefs.getBitLudo());
        assertEquals("11000", shownBalance(store));
    }

    @Test
    public void failedConsumeAndUnknownProductCreditNothing() {
        StoreScreen store = store();
        BillingClient.setTestPurchase("20k_bit_ludo");
        // The purchase is paid but its consume fails, so nothing is credited.
        BillingClient.failNextConsume();
        driver.tap(store.sc.get(Image.class, "20k"));
        driver.play(1);
        assertEquals(1000, (int) game.prefs.getBitLudo());

        BillingClient.setTestPurchase("7k_bit_ludo");
        // An unknown product, bought directly through buyService, credits nothing even when paid.
        game.buyService.buyProduct("7k_bit_ludo");
        driver.play(1);
        assertEquals(1000, (int) game.prefs.getBitLudo());
    }

    @Test
    public void removingAdsHidesTheBannerDimsTheButtonAndHoldsOnResume() throws Exception {
        StoreScreen store = store();
        View banner = driver.banner();
        BillingClient.setTestPurchase("no_ads");
        Image freeAds = store.sc.get(Image.class, "free_ads");
        driver.tap(freeAds);
        driver.play(1);
        assertTrue(game.isFreeAds);
        // With ads removed, the banner is gone and the button is dimmed to .2 and stripped of its
        // listeners, so it cannot be bought again.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(.2f, freeAds.getColor().a, .001f);
        assertEquals(0, freeAds.getListeners().size);

        // A later request to show the banner is ignored while ads are removed.
        game.showBanner(true);
        driver.idle();
        assertEquals(View.GONE, banner.getVisibility());

        // On resume the owned purchase is asked for again and applies again.
        game.isFreeAds = false;
        // pause().resume() on the activity controller asks for the owned purchase again, which
        // sets isFreeAds once more.
        driver.controller.pause().resume();
        driver.play(.2f);
        assertTrue(game.isFreeAds);
    }

    @Test
    public void rewardedAdAddsTwoThousandAlsoWithoutAds() {
        StoreScreen store = store();
        driver.tap(store.sc.get(Image.class, "get_bitludo"));
        driver.play(.5f);
        // The reward adds 2000, from 1000 to 3000.
        assertEquals("3000", shownBalance(store));

        game.freeAds();
        // Removing ads does not stop rewarded ads: the balance goes from 3000 to 5000.
        driver.tap(store.sc.get(Image.class, "get_bitludo"));
        driver.play(.5f);
        assertEquals("5000", shownBalance(store));
    }

    @Test
    public void bannerShowsInAGameAndHidesWhenThePauseMenuCloses() {
        View banner = driver.banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner is hidden on the menu first, so seeing it visible later proves that entering
        // a game shows it.
        game.showBanner(false);
        driver.idle();
        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "play"));
        driver.tap(driver.until(SettingScreen.class, 2).sc.get(Image.class, "play"));
        PlayScreen screen = driver.until(PlayScreen.class, 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue((driver.launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        screen.pause();
        driver.tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "play"));
        assertFalse(screen.scenes instanceof PauseMenu);
        // Closing the pause menu with its play button hides the banner again.
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Blue's last token steps home in a game of blue, red and green. */
    private void blueRetires(PlayScreen screen) {
        // Blue moves first; with three tokens home and the fourth at 57, a roll of 1 and 4 of play
        // finish it.
        Player blue = screen.sprites.dice.currentPlayer;
        for (Token token : blue.tokens) SinglePlayerTest.place(token, 58, -1);
        blue.finishedToken = 3;
        blue.totalToken = 4;
        SinglePlayerTest.place(blue.tokens.get(3), 57, -1);
        screen.sprites.dice.setRolling(1);
        driver.play(4);
    }

    @Test
    public void interstitialShowsWhenAPlayerRetiresAndNotAfterAdsAreRemoved() throws Exception {
        InterstitialAd interstitial = (InterstitialAd) field(field(driver.launcher, "admob"), "interstitialAd");
        // An ad is already loaded before any game starts.
        assertTrue(interstitial.isLoaded());
        // player2 is none, leaving blue, red and green in the game.
        game.prefs.updatePlayer("player2", "none");
        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "play"));
        driver.tap(driver.until(SettingScreen.class, 2).sc.get(Image.class, "play"));
        PlayScreen screen = driver.until(PlayScreen.class, 2);

        // With ads removed, blue retiring leaves the loaded ad unshown.
        interstitial.loadAd(null);
        game.freeAds();
        driver.play(.2f);
        blueRetires(screen);
        assertTrue(interstitial.isLoaded());

        game.isFreeAds = false;
        // A PlayScreen built directly keeps the same seats without going through the menus. With
        // ads back on, blue retiring shows the ad, which is then no longer loaded.
        game.setScreen(new PlayScreen(game, null));
        blueRetires((PlayScreen) game.getScreen());
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void rateOpensTheStorePageAndShareAChooser() {
        MenuScreen menu = (MenuScreen) game.getScreen();
        driver.tap(menu.sc.get(Image.class, "rate"));
        Intent rate = shadowOf(driver.launcher).getNextStartedActivity();
        // Rate opens the app's store page with a view intent.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.landero.ludo", rate.getDataString());

        driver.tap(menu.sc.get(Image.class, "share"));
        Intent chooser = shadowOf(driver.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends that same store page address as text inside a chooser.
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReturnsToTheMenuExitsFromItAndDismissesTheConnectingDialog() throws Exception {
        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "play"));
        driver.until(SettingScreen.class, 2);
        // Back from settings, and later from the multiplayer menu, returns to the main menu.
        driver.launcher.onBackPressed();
        driver.until(MenuScreen.class, 2);

        driver.tap(((MenuScreen) game.getScreen()).sc.get(Image.class, "multiPlayer"));
        driver.until(MultiMenuScreen.class, 2);
        driver.launcher.onBackPressed();
        driver.until(MenuScreen.class, 2);

        Rtmp rtmp = (Rtmp) field(driver.launcher, "rtmp");
        // A quick game started directly shows the connecting dialog.
        rtmp.startQuickGame(1, 0);
        ProgressDialog dialog = rtmp.progressDialog;
        assertTrue(dialog.isShowing());
        // One back press closes the dialog, and after a frame and idle the activity is finishing,
        // as back does from the main menu.
        driver.launcher.onBackPressed();
        assertFalse(dialog.isShowing());

        driver.frame(.05f);
        driver.idle();
        assertTrue(driver.launcher.isFinishing());
    }
}
