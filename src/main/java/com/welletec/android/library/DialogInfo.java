/*
 * Immutable description of a quit request: a type with an optional title and message. The
 * one-argument constructor builds type 1 with no text, so hasContent is false and
 * QuitDialogController finishes the activity without showing a dialog.
 */
package com.welletec.android.library;

public class DialogInfo {

    final int type;
    final String title;
    final String message;
    final QuitDialogController owner;

    DialogInfo(QuitDialogController owner) {
        this.owner = owner;
        this.type = 1;
        this.title = null;
        this.message = null;
    }

    DialogInfo(QuitDialogController owner, int type, String title, String message) {
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.message = message;
    }

    public boolean hasContent() {
        return title != null && message != null;
    }

}
