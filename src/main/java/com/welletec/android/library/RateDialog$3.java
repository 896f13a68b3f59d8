/*
 * Click handler for the no-thanks button. It sets dontshowagain, which makes maybeShowRateDialog
 * return at once from then on, and resets launch_count; it then logs an analytics event and closes
 * the dialog. With a null editor nothing is stored, so prompting continues.
 */
package com.welletec.android.library;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateDialog$3
        implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateDialog$3(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.editor != null) {
            this.editor.putLong("launch_count", 0L);
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
        NativeGateway.FlurryLogEvent("Rate App - No thank you", false, new String[]{null});
        this.dialog.dismiss();
    }
}
