/*
 * Decides when to ask for a rating and builds the prompt. maybeShowRateDialog keeps initialDate,
 * the earliest time counting may start, and launch_count; the buttons also write CurrentVersion
 * and dontshowagain. The dialog appears on the fifth counted call. The static fields read
 * Gateway's activity and AppLibrary.prefs when the class is first used, so
 * AppLibrary.attachActivity must have run by then or prefs is null.
 */
package com.welletec.android.library;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletec.android.flicksoccerbrazil.R;

public class RateDialog {

    private static final String appName = Gateway.getActivity().appName;
    static final String versionId = Gateway.getActivity().getString(R.string.Perforce_Number) + "-" + Gateway.getActivity().getString(R.string.SVN_Number);
    static final SharedPreferences prefs;

    static {
        prefs = AppLibrary.prefs;
    }

    public static void maybeShowRateDialog(Context context) {
        if (!prefs.getBoolean("dontshowagain", false)) {
            // A stored CurrentVersion equal to versionId, written by the rate button, stops all
            // prompting for this build.
            if (versionId.equals(prefs.getString("CurrentVersion", "null"))) {
                Log.i("ExampleApps", "CurrentVersion == UniqueID)");
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                Long initialDate = prefs.getLong("initialDate", 0L);
                // The first call only records the start time; counting begins on a later call.
                if (initialDate == 0) {
                    editor.putLong("initialDate", Long.valueOf(System.currentTimeMillis()));
                    editor.commit();
                } else {
                    // Example: after Remind me later sets initialDate a day ahead, calls made
                    // before then count nothing; after that, calls 1 to 4 only count and the fifth
                    // shows the dialog.
                    if (System.currentTimeMillis() >= initialDate) {
                        long launchCount = prefs.getLong("launch_count", 0L) + 1L;
                        editor.putLong("launch_count", launchCount);
                        editor.commit();
                        if (launchCount >= 5L) {
                            // The same editor is passed on, so the rate and no-thanks buttons
                            // write through it.
                            showRateDialog(context, editor);
                        }
                    }
                }
            }
        }
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate " + appName);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(context);
        tv.setText("Thanks for playing " + appName + "! If you have time, please rate our game. Your comments and ratings are appreciated!");
        // Width is given in pixels.
        tv.setWidth(300);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        Button b1 = new Button(context);
        b1.setText("Rate " + appName);
        b1.setOnClickListener(new RateDialog$1("market://details?id=com.example.app", context, editor, dialog));
        ll.addView(b1);
        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setOnClickListener(new RateDialog$2(dialog));
        ll.addView(b2);
        Button b3 = new Button(context);
        b3.setText("No, thanks");
        b3.setOnClickListener(new RateDialog$3(editor, dialog));
        ll.addView(b3);
        dialog.setContentView(ll);
        dialog.show();
    }
}
