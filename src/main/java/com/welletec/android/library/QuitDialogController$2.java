/*
 * Listener for the Yes button. It forces processRequest only if the controller's current request
 * is still the one this dialog was built for, so a click on an outdated dialog does nothing.
 */
package com.welletec.android.library;

import android.content.DialogInterface;

class QuitDialogController$2
        implements DialogInterface.OnClickListener {
    final QuitDialogController owner;
    final DialogInfo info;

    QuitDialogController$2(QuitDialogController owner, DialogInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.currentRequest == info) {
            owner.processRequest(true);
        }
    }
}
