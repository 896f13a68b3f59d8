/*
 * Click handler for the rate button. It opens the stored URL with an ACTION_VIEW intent. It then
 * resets the counters and stores the current versionId, so maybeShowRateDialog stops prompting for
 * this build. Finally it logs an analytics event and closes the dialog.
 */
package com.welletec.android.library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateDialog$1
        implements View.OnClickListener {
    final String url;
    final Context context;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateDialog$1(String url, Context context, SharedPreferences.Editor editor, Dialog dialog) {
        this.url = url;
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        // With a null editor the URL is still opened, but nothing is stored, so prompting
        // continues.
        if (this.editor != null) {
            this.editor.putLong("initialDate", 0L);
            this.editor.putString("CurrentVersion", RateDialog.versionId);
            this.editor.putLong("launch_count", 0L);
            this.editor.commit();
        }
        NativeGateway.FlurryLogEvent("Rate App - Rate now", false, new String[]{null});
        this.dialog.dismiss();
    }
}
