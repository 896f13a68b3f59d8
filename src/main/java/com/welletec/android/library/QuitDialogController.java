/*
 * processRequest works on noRequest. When force is true or the request has no title or message, a
 * type 1 request finishes activity and clears it; otherwise a Yes/No AlertDialog is shown, and its
 * Yes button calls processRequest(true). onDismiss clears dialog so that another one can be shown.
 * activity must be set from outside before a request can finish anything.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

// Shows a yes/no dialog before finishing the activity.
public class QuitDialogController
    implements DialogInterface.OnDismissListener {

    public Activity activity;
    private AlertDialog dialog;
    public DialogInfo noRequest;
    public DialogState state;
    /**
     * Request the showing dialog was built for; the Yes listener compares against it.
     */
    DialogInfo currentRequest;

    public QuitDialogController() {
        activity = null;
        dialog = null;
        currentRequest = null;
        noRequest = new DialogInfo(this);
        state = new DialogState(this);
    }

    private void showDialog(DialogInfo info) {
        // Only one dialog is shown at a time; a call made while one is showing is ignored.
        if (dialog == null) {
            currentRequest = info;
            dialog = (new AlertDialog.Builder(Gateway.getActivity())).create();
            dialog.setTitle(info.title);
            dialog.setMessage(info.message);
            dialog.setButton2("No", new QuitDialogController$1(this));
            dialog.setButton("Yes", new QuitDialogController$2(this, info));
            dialog.setOnDismissListener(this);
            dialog.show();
        }
    }

    public void cancelRequest() {
        state.cancel();
    }

    public void processRequest(boolean force) {
        DialogInfo info = noRequest;
        if (force || !info.hasContent()) {
            if (info.type == 1) {
                if (activity != null) {
                    activity.finish();
                    // Cleared after finish so that a repeated request cannot finish the same
                    // activity twice.
                    activity = null;
                }
                return;
            }
        } else {
            showDialog(info);
            return;
        }
        // Reached only for a forced or text-less request whose type is not 1, and records it in
        // state.
        state.request();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissIfStale() {
        // Dismisses only a dialog built for a request other than noRequest.
        if (dialog != null && currentRequest != noRequest) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog = null;
    }
}
