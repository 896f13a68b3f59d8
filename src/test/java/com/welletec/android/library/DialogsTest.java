/*
 * Checks the back-button quit dialog, the rate dialog and the audio warning on an app launched
 * through AppHost. Back asks first only when the quit controller's noRequest has both a title and
 * a message. Resuming dismisses the dialog, No keeps the activity and Yes finishes it. The rate
 * dialog tests clear its stored keys, relaunch to count launches, and press its buttons by
 * position in the dialog's first content view. The audio warning test forces an audio refresh once
 * the game is active and checks that one dialog is reused until OK clears it.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

/**
 * Jobs 10 (back and menu), 11 (rate dialog) and 12 (audio warning), with QuitDialogController's,
 * DialogInfo's and RateDialog's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void backAsksThenFinishesMenuCancelsAndResumeDismisses() {
        AppHost host = new AppHost();
        QuitDialogController quit = Gateway.gButtonHandler;
        host.activity.onPrepareOptionsMenu(null);
        // Preparing the options menu leaves a cancel for consumeCanceled to report.
        assertTrue(quit.state.consumeCanceled(true));

        // Type 1 with both a title and a message makes back ask before quitting.
        quit.noRequest = new DialogInfo(quit, 1, "Quit", "Leave the game?");
        host.activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A pause and resume cycle dismisses the showing dialog.
        host.controller.pause().resume();
        assertFalse(dialog.isShowing());

        host.activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        // No leaves the activity running. Idling first runs whatever the click posted.
        assertFalse(host.activity.isFinishing());
        host.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(host.activity.isFinishing());
        host.destroy();
    }

    @Test
    public void quitRequestRules() {
        AppHost host = new AppHost();
        QuitDialogController quit = Gateway.gButtonHandler;
        // A title or a message alone is no content: back finishes without asking.
        quit.noRequest = new DialogInfo(quit, 1, "Quit", null);
        host.activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(host.activity.isFinishing());
        // Finishing also clears the controller's activity, which the next step sets back.
        assertNull(quit.activity);

        // A forced request of another type is only recorded.
        quit.activity = host.activity;
        quit.noRequest = new DialogInfo(quit, 2, "Quit", "Leave?");
        quit.processRequest(true);
        // consumeRequested(false) reports the request without clearing it. The first
        // consumeRequested(true) then reports it and clears it, so the second reads false.
        assertTrue(quit.state.consumeRequested(false));
        assertTrue(quit.state.consumeRequested(true));
        assertFalse(quit.state.consumeRequested(true));

        // A dialog for the current request is kept; Yes on a request no longer current does nothing.
        quit.processRequest(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog still matches the current request, so dismissIfStale keeps it.
        quit.dismissIfStale();
        assertTrue(dialog.isShowing());
        // An empty DialogInfo replaces the request, so the showing dialog is stale before Yes is
        // pressed.
        quit.noRequest = new DialogInfo(quit);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(quit.state.consumeRequested(true));
        host.destroy();
    }

    /**
     * The tests below press children 1, 2 and 3 of this group as Rate, Remind me later and No
     * thank you.
     */
    static ViewGroup rateButtons(Dialog dialog) {
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Launches the app once and forgets what the rate dialog stored, as on a first install.
     */
    static SharedPreferences freshRatePrefs() {
        // The launch sets RateDialog.prefs, so the keys can be removed from that same store.
        new AppHost().destroy();
        SharedPreferences prefs = RateDialog.prefs;
        // Removing all four keys and committing makes the next launch look like the first install.
        prefs.edit().remove("initialDate").remove("launch_count").remove("dontshowagain").remove("CurrentVersion").commit();
        // Forgets earlier dialogs, so getLatestDialog sees only later launches.
        ShadowDialog.reset();
        return prefs;
    }

    @Test
    public void theRateDialogShowsOnTheFifthCountedLaunchAndRateOpensTheStore() {
        freshRatePrefs();
        // The first launch only notes the date; the next four are counted.
        for (int launch = 1; launch <= 5; ++launch) {
            new AppHost().destroy();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Launch 1 noted the date and launches 2 to 5 counted 1 to 4, so this sixth launch makes
        // the count 5 and shows the dialog.
        AppHost host = new AppHost();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        rateButtons(dialog).getChildAt(1).performClick();
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        // The store intent names the app's package in a market URI.
        assertEquals("market://details?id=com.example.app", store.getDataString());
        assertEquals(RateDialog.versionId, RateDialog.prefs.getString("CurrentVersion", null));
        // Rating stores the current version and resets the count to 0.
        assertEquals(0L, RateDialog.prefs.getLong("launch_count", -1));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().anyMatch(item -> item.msg.equals("event Rate App - Rate now {}")));
        host.destroy();
    }

    @Test
    public void rateDialogCountingAndItsOtherButtons() {
        SharedPreferences prefs = freshRatePrefs();
        AppHost host = new AppHost();
        // The launch noted a start date.
        assertTrue(prefs.getLong("initialDate", 0) > 0);
        // A start date in the future, as Remind me later sets, is not counted.
        prefs.edit().putLong("initialDate", ShadowSystem.currentTimeMillis() + 60000).commit();
        RateDialog.maybeShowRateDialog(host.activity);
        // The future start date keeps the count at 0.
        assertEquals(0L, prefs.getLong("launch_count", 0));

        // Shown directly, so the counting checks are skipped.
        RateDialog.showRateDialog(host.activity, prefs.edit());
        rateButtons(ShadowDialog.getLatestDialog()).getChildAt(2).performClick();
        AppHost.idle();
        // Remind me later also resets the count.
        assertEquals(0L, prefs.getLong("launch_count", -1));
        // A day on, by the clock that the app runs on here.
        assertEquals(ShadowSystem.currentTimeMillis() + 86400000L, prefs.getLong("initialDate", 0), 1000);

        RateDialog.showRateDialog(host.activity, prefs.edit());
        rateButtons(ShadowDialog.getLatestDialog()).getChildAt(3).performClick();
        // No thank you sets dontshowagain.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().anyMatch(item -> item.msg.equals("event Rate App - Remind me later {}")));
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).stream().anyMatch(item -> item.msg.equals("event Rate App - No thank you {}")));

        // Once told not to, it counts no more.
        prefs.edit().putLong("initialDate", 1).putLong("launch_count", 10).commit();
        RateDialog.maybeShowRateDialog(host.activity);
        // The count stays 10 even though the start date is long past.
        assertEquals(10L, prefs.getLong("launch_count", 0));
        host.destroy();
    }

    @Test
    public void theAudioWarningShowsOnceAtATimeAndOkDismissesIt() throws Exception {
        AppHost host = new AppHost();
        // The refresh is requested only once the game and its audio are up.
        host.untilActive();
        AppLibrary.audio.requestRefresh();
        // Idling runs the posted work that shows the warning.
        AppHost.idle();
        AlertDialog dialog = AudioWarning.dialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A second call while the dialog shows reuses it and adds no other dialog.
        AudioWarning.showAudioWarning();
        assertSame(dialog, AudioWarning.dialog);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        // OK both dismisses the dialog and clears the static field.
        assertNull(AudioWarning.dialog);
        host.destroy();
    }
}
