package com.welletec.android.library;

/**
 * Told by the engine, through Gateway.gPlayerNameListener, when the player name changes.
 */
public interface Gateway$PlayerNameListener {
    void onPlayerNameChange(String name);
}
