/*
 * Shows a one-button information dialog over the current activity. The static field also acts as a
 * guard: while a dialog exists no second one is built. The dismiss listener clears the field, so a
 * later call can show the dialog again.
 */
package com.welletec.android.library;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class AudioWarning {

	protected static AlertDialog dialog = null;
	
	static void showAudioWarning() {
        if (dialog == null) {
                // Gateway.getActivity() must return a live activity here, because the builder uses
                // it as its context.
                dialog = new AlertDialog.Builder(Gateway.getActivity()).create();
                dialog.setTitle("Info");
                dialog.setMessage("Audio may fail due to lack of resources. Closing apps may free up additional audio resources.");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();
                        }
                  });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface actualDialog) {
                                  dialog = null;
                        }
                  });
            dialog.show();
        }
    }
	
}
