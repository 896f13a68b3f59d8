/*
 * Listener for the No button; it does nothing, and the dialog's dismissal then clears the
 * controller's dialog reference through onDismiss.
 */
package com.welletec.android.library;

import android.content.DialogInterface;

class QuitDialogController$1
        implements DialogInterface.OnClickListener {
    final QuitDialogController owner;

    QuitDialogController$1(QuitDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
