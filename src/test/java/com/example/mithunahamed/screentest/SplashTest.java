/*
 * Robolectric tests check that the launcher intent resolves to Splash1, and that Splash1 starts
 * its view animations and then opens a working MainActivity after a real-time wait. They also
 * check that pressing back and destroying the splash stops it from opening anything afterwards.
 */
package com.example.mithunahamed.screentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.animation.Animation;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

// The start: launched as the launcher does, Splash1 plays its animations, then opens MainActivity.
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherStartsSplashWhichOpensMainActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash1.class.getName(), launch.getComponent().getClassName());
        // Only create() runs first, so each view's animation can be captured before start() and
        // resume() set it running.
        ActivityController<Splash1> controller = Robolectric.buildActivity(Splash1.class, launch).create();
        Splash1 splash = controller.get();
        List<Animation> animations = new ArrayList<>();
        for (int id : new int[] {R.id.circle, R.id.nut1, R.id.nut2, R.id.nut3, R.id.nut4, R.id.text}) {
            animations.add(splash.findViewById(id).getAnimation());
        }
        controller.start().resume().visible();
        for (Animation animation : animations) {
            // Every animation must have begun once visible and last no longer than 3000 ms, within
            // the splash's wait.
            assertTrue(animation.hasStarted() && animation.getDuration() <= 3000);
        }

        Thread.sleep(3500); // the splash's timer runs in real time
        // Runs whatever the timer thread posted to the main looper during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent checks that the handed-off screen
        // sets up with its analyze button and both menu items.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.analyze));
        Menu menu = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.info));
        assertNotNull(menu.findItem(R.id.share));
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<Splash1> controller = Robolectric.buildActivity(Splash1.class).setup();
        controller.get().onBackPressed();
        controller.destroy();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // The timer has had time to fire, yet no activity was started after back and destroy.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
