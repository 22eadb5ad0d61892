/*
 * Robolectric tests drive MainActivity through its dialogs, dot grid, analysis flow, action-bar
 * menu and exit prompt. Each test gets a freshly set-up activity from open(), and the main
 * looper's clock is paused, so delayed work runs only when idleFor advances it. The helpers build
 * on each other: closeInfo waits out the delayed Info dialog and dismisses it, analyzeAllDots then
 * taps every dot and presses analyze, and awaitResult waits for the spinner to give way to the
 * result dialog. Dialogs, toasts and started intents are read back through Robolectric shadows.
 */
package com.example.mithunahamed.screentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The dot views, in the same order as their displays in DISPLAYS: dot i is paired with display
     * i.
     */
    private static final int[] DOTS = {R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g,
            R.id.h, R.id.i, R.id.j, R.id.k, R.id.l, R.id.m, R.id.n, R.id.o, R.id.p, R.id.q,
            R.id.r, R.id.s, R.id.t};
    private static final int[] DISPLAYS = {R.id.display1, R.id.display2, R.id.display3,
            R.id.display4, R.id.display5, R.id.display6, R.id.display7, R.id.display8,
            R.id.display9, R.id.display10, R.id.display11, R.id.display12, R.id.display13,
            R.id.display14, R.id.display15, R.id.display16, R.id.display17, R.id.display18,
            R.id.display19, R.id.display20};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void open() {
        // setup() takes the activity through create, start, resume and visible, so the Info
        // dialog's two-second countdown begins here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void infoShowsAfterTwoSecondsAndOnlyOkClosesIt() {
        // 1900 ms is just short of the two seconds, so no dialog yet; the next 100 ms reaches
        // exactly 2000.
        idleFor(1900);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleFor(100);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle());
        assertEquals(R.drawable.info_icon, shadowOf(info).getIconId());
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Check device screen sensitivity"));
        // Back must not cancel the Info dialog; only its positive button closes it.
        info.onBackPressed();
        assertTrue(info.isShowing());
        click(info, DialogInterface.BUTTON_POSITIVE);
        assertFalse(info.isShowing());
    }

    @Test
    public void eachDotMarksItselfAndOnlyItsOwnDisplay() {
        closeInfo();
        for (int i = 0; i < DOTS.length; i++) {
            TextView dot = activity.findViewById(DOTS[i]);
            // The second click on the same dot must leave the state of the first unchanged.
            dot.performClick();
            dot.performClick();
            for (int j = 0; j < DISPLAYS.length; j++) {
                // Displays up to and including the current dot show "." and the rest do not; for i
                // = 2, displays 1–3 show "." while 4–20 stay unmarked.
                assertEquals(j <= i, ".".equals(text(DISPLAYS[j])));
            }
            assertEquals(R.drawable.bac4, resourceOf(activity.findViewById(DISPLAYS[i])));
            assertEquals(R.drawable.bac6, resourceOf(dot));
        }
    }

    @Test
    public void analyzeWithAnyDisplayUnclearedOnlyAsksForTheRest() {
        closeInfo();
        tapAllDots();
        // One display at a time is cleared, analyze is pressed, then the mark is restored, so each
        // press sees exactly one missing display.
        for (int display : DISPLAYS) {
            TextView view = activity.findViewById(display);
            view.setText("");
            activity.findViewById(R.id.analyze).performClick();
            view.setText(".");
        }
        // Each of the 20 presses must raise its own toast.
        assertEquals(DISPLAYS.length, ShadowToast.shownToastCount());
        assertEquals("Please touch all the dots!", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // After five seconds the Info dialog is still the only dialog ever shown, so no press
        // started an analysis.
        idleFor(5000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void analyzeAfterAllDotsSpinsThenCongratulatesAndYesStartsAgain() throws Exception {
        ProgressDialog spinner = analyzeAllDots();
        assertEquals("Analyzing touch screen....", shadowOf(spinner).getMessage());
        // Back must not cancel the spinner.
        spinner.onBackPressed();
        assertTrue(spinner.isShowing());

        AlertDialog result = awaitResult();
        assertFalse(spinner.isShowing());
        Spanned message = (Spanned) shadowOf(result).getMessage();
        assertTrue(message.toString().startsWith("Congratulation!\n"));
        RelativeSizeSpan heading = message.getSpans(0, message.length(), RelativeSizeSpan.class)[0];
        // 16 is the length of "Congratulation!\n" (15 letters and punctuation plus the newline),
        // so the enlarged span covers exactly the heading line.
        assertEquals(16, message.getSpanEnd(heading));
        assertEquals(1.6f, heading.getSizeChange(), 0f);

        click(result, DialogInterface.BUTTON_POSITIVE);
        // Yes finishes the current activity and starts a new MainActivity, restarting the test.
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void turningTheScreenWhileAnalyzingShowsNoResultFromTheOldScreen() {
        analyzeAllDots();
        // recreate() destroys the activity mid-analysis and builds a new one; after 4000 ms the
        // latest alert must be the new screen's Info dialog, not a result from the destroyed one.
        controller.recreate();
        idleFor(4000);
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    @SuppressWarnings("removal") // SecurityManager stops System.exit so the test JVM lives
    public void noOnTheResultEndsTheProcess() throws Exception {
        analyzeAllDots();
        AlertDialog result = awaitResult();
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check passes, including the later restore
        // of the manager; only checkExit throws, turning System.exit into a catchable exception
        // that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(result, DialogInterface.BUTTON_NEGATIVE);
            fail("System.exit was not called");
        } catch (SecurityException e) {
            // The result's No button must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager keeps later tests free to call System.exit checks
            // normally.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aboutFromTheActionBarShowsAndClosesAndTheInfoStillFollows() {
        // The menu is triggered directly rather than by tapping a view, so no overflow popup is
        // needed.
        actionBarMenu().performIdentifierAction(R.id.info, 0);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle());
        assertEquals(R.drawable.about_icon, shadowOf(about).getIconId());
        assertTrue(shadowOf(about).getMessage().toString()
                .startsWith("Test the device touch screen sensitivity"));
        click(about, DialogInterface.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
        // Opening About before the two seconds pass must not cancel the pending Info dialog.
        idleFor(2000);
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void shareFromTheActionBarOffersTheStoreLink() {
        closeInfo();
        actionBarMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Screen Test", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.screentest&hl=en",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExitingAndOnlyYesFinishes() {
        // Back is pressed before any idling, so the Info dialog has not yet appeared.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App?", shadowOf(exit).getMessage());
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // After destroy, idling past two seconds must show no Info dialog; the two shown dialogs
        // are the two exit prompts.
        controller.destroy();
        idleFor(2000);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private static void idleFor(long millis) {
        // Advances the paused main-looper clock and runs every task due by then; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog dismissal and button handlers may post work, so the looper is drained before
        // assertions.
        idleFor(0);
    }

    private void closeInfo() {
        idleFor(2000);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private void tapAllDots() {
        for (int dot : DOTS) {
            activity.findViewById(dot).performClick();
        }
    }

    private ProgressDialog analyzeAllDots() {
        closeInfo();
        tapAllDots();
        activity.findViewById(R.id.analyze).performClick();
        // Assumes analysis started; if a toast was shown instead, the latest dialog is Info and
        // the cast fails.
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    // The spinner's dismissal runs on a Timer in real time, the result's countdown on the looper.
    private AlertDialog awaitResult() throws InterruptedException {
        // The 4500 ms sleep lets the timer fire in wall-clock time; the 4000 ms idle then runs
        // what it posted and the countdown to the result.
        Thread.sleep(4500);
        idleFor(4000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Menu actionBarMenu() {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resourceOf(View view) {
        // The shadowed drawable remembers the resource it was inflated from, so backgrounds
        // compare by drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
