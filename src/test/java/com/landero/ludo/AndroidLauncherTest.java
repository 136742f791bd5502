/*
 * The launcher is checked first as the activity comes up. It is checked again after the driver
 * runs libGDX's create and steps frames until the menu shows, by which point the balance reads
 * 1000 and the banner has turned visible.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdView;
import com.landero.ludo.Screens.LoadingScreen;
import com.landero.ludo.Screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launcherStartsTheGameFromLoadingToMenu() {
        LauncherDriver driver = new LauncherDriver();
        AndroidLauncher launcher = driver.launcher;

        // FLAG_FULLSCREEN is one bit of flags, so the masked value is compared with zero.
        assertNotEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view holds one layout, with the game's GL view at index 0 and the banner at
        // index 1.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
        AdView banner = (AdView) layout.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(BillingClient.BillingResponse.OK, launcher.getBillingManager().getBillingClientResponseCode());

        driver.create();
        assertTrue(driver.game.getScreen() instanceof LoadingScreen);
        // This allows twelve seconds of game time in 0.05 s frames, so up to 240 frames run before
        // until fails.
        MenuScreen menu = driver.until(MenuScreen.class, 12);

        assertEquals("1000", menu.sc.get(Label.class, "myBitLudo").getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
