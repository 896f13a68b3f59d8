package com.welletec.android.library;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateDialog$2
        implements View.OnClickListener {
    final Dialog dialog;

    RateDialog$2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor prefsEditor = RateDialog.prefs.edit();
        Long date = RateDialog.prefs.getLong("initialDate", 0L);
        prefsEditor.putLong("launch_count", 0L);
        // 86400000 ms is 24 hours: counting restarts a day from now, and five more counted calls
        // are needed.
        prefsEditor.putLong("initialDate", Long.valueOf(System.currentTimeMillis()) + 86400000L);
        prefsEditor.commit();
        NativeGateway.FlurryLogEvent("Rate App - Remind me later", false, new String[]{null});
        this.dialog.dismiss();
    }
}
