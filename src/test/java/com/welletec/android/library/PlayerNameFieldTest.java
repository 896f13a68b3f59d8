/*
 * Attaches the engine's player name field through the Gateway's listener, then checks its
 * placement in the game view, its length cap, how focus starts and ends name entry, how Done and
 * Enter commit the text, and that detach removes it. What the engine hears is read back as
 * AppHost.engine records after frames are drawn.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/**
 * Job 9: the player name field that the engine attaches.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerNameFieldTest {

    @Test
    public void theFieldIsPlacedCappedAndSendsTheNameOnDone() throws Exception {
        AppHost host = new AppHost();
        // The listener the Gateway holds is the PlayerNameField itself, so the engine's name
        // changes and attachInput reach the same object.
        PlayerNameField field = (PlayerNameField) Gateway.gPlayerNameListener;
        field.attachInput(100, 50, 200, 40, 8);
        AppHost.idle();
        EditText edit = field.inputField;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edit.getLayoutParams();
        assertSame(host.activity.gameView, edit.getParent());
        // Margins are the given position minus padding and the size is the given size plus padding
        // on both sides, so the text area itself sits at (100, 50) and spans 200 by 40.
        assertEquals(100 - edit.getPaddingLeft(), params.leftMargin);
        assertEquals(50 - edit.getPaddingTop(), params.topMargin);
        assertEquals(200 + edit.getPaddingLeft() + edit.getPaddingRight(), params.width);
        assertEquals(40 + edit.getPaddingTop() + edit.getPaddingBottom(), params.height);

        Gateway.gPlayerNameListener.onPlayerNameChange("Pele");
        assertEquals("Pele", edit.getText().toString());
        edit.setText("Garrincha");
        // The nine-letter text is cut to eight characters, the 8 passed as attachInput's last
        // argument.
        assertEquals("Garrinch", edit.getText().toString());

        // The user taps the field: the window enters touch mode, as Android's does, and focus
        // starts name entry. Other input ends it and reverts the text.
        ReflectionHelpers.callInstanceMethod(edit.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        assertTrue(edit.requestFocus());
        host.frames(1);
        // A touch on the GL view, child 0, counts as other input: focus leaves the field and its
        // text returns to the last name the engine set.
        host.activity.gameView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(edit.hasFocus());
        assertEquals("Pele", edit.getText().toString());
        host.frames(1);
        // Entry started with focus and ended with the touch, and both changes reach the engine
        // after the frame.
        assertEquals(Arrays.asList("inputNameEntryInProgress [true]", "inputNameEntryInProgress [false]"),
                AppHost.engine("inputNameEntryInProgress"));

        edit.requestFocus();
        edit.setText("Zico");
        // Done commits the text and takes focus off the field.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(edit.hasFocus());
        // A plain Enter, with the field focused again, commits too.
        edit.requestFocus();
        edit.setText("Romario");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertFalse(edit.hasFocus());
        host.frames(1);
        // After both commits, only the last name is in the engine's record for the frame.
        assertEquals(Arrays.asList("inputPlayerName [Romario]"), AppHost.engine("inputPlayerName"));

        // Detach clears inputField and takes the EditText out of the game view.
        field.detachInput();
        assertNull(field.inputField);
        assertNull(edit.getParent());
        host.destroy();
    }
}
