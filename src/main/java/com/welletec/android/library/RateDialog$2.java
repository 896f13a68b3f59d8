/*
 * Click handler for the remind-later button: it resets launch_count and moves initialDate a day
 * ahead, then logs an analytics event and closes the dialog.
 */
package com.welletec.android.library;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;

final class RateDialog$2
        implements View.OnClickListener {
    final Dialog dialog;

    RateDialog$2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Takes a fresh editor from RateDialog.prefs, since no editor is passed to this listener.
        SharedPreferences.Editor prefsEditor = RateDialog.prefs.edit();
        prefsEditor.putLong("launch_count", 0L);
        // Counting restarts a day from now, and five more counted calls are needed.
        prefsEditor.putLong("initialDate", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        prefsEditor.commit();
        NativeGateway.FlurryLogEvent("Rate App - Remind me later", false, new String[]{null});
        this.dialog.dismiss();
    }
}
