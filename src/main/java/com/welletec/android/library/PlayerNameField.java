/*
 * Places a text field over the game view for typing a player name and keeps it in step with the
 * host controller. attachInput builds the field, adds it to the layout and registers this object
 * as the host's input listener; detachInput undoes both. Focus changes go to the host as
 * name-entry mode. The keyboard action commits the typed text to the host, while onInputEvent
 * drops focus and restores the stored name, discarding any edits. The constructor reads the
 * activity through Gateway, so it must run once that activity exists.
 */
package com.welletec.android.library;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlayerNameField implements View.OnFocusChangeListener, Gateway$PlayerNameListener, InputListener {
	public final InputMethodManager inputMethods;
	EditText inputField;
	public final RelativeLayout layout;
	public final GameInputController host;
	/**
	 * Shown when the field is attached, and restored whenever onInputEvent discards an edit.
	 */
	String playerName = "Player";
	
	public PlayerNameField() {
		FatAppActivity activity = Gateway.getActivity();
		inputMethods = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		layout = activity.gameView;
		host = activity.accelerometerListener;
	}
	
	@Override
	public void onInputEvent() {
		// Turning focusable off and on again drops the field's focus, so onFocusChange reports
		// false to the host before the keyboard is hidden and the text reset.
		if (inputField != null && inputField.hasFocus()) {
			inputField.setFocusable(false);
			inputField.setFocusable(true);
	        inputField.setFocusableInTouchMode(true);
	        inputMethods.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	        inputField.setText(playerName); 
		}
	}
	
	public void attachInput(final int x, final int y, final int width, final int height, final int maxChars) {
		FatAppActivity activity = Gateway.getActivity();
		inputField = new EditText(activity);
		// Margins subtract the padding and sizes add it, so the text area itself lands at (x, y)
		// with the given size; with 10 left padding and x = 100, leftMargin is 90.
		int leftMargin = x - inputField.getPaddingLeft();
		int topMargin = y- inputField.getPaddingTop();
		int sWidth = inputField.getPaddingLeft() + inputField.getPaddingRight()+ width;
		int sHeight = inputField.getPaddingTop() +inputField. getPaddingBottom() + height;
		
		RelativeLayout.LayoutParams editTextLayoutParams = new RelativeLayout.LayoutParams(sWidth, sHeight);
		// Aligning to the parent's top-left corner makes the margins act as absolute offsets
		// within the layout.
		editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		editTextLayoutParams.setMargins(leftMargin, topMargin, 0, 0);
		
		inputField.setText(playerName);
		inputField.setTextColor(Color.BLACK);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		inputField.setTransformationMethod(SingleLineTransformationMethod.getInstance());
	   // The length filter caps typed input at maxChars characters.
	   inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxChars) });
		inputField.setLayoutParams(editTextLayoutParams);
		// With no background drawable, only the text is drawn over the game view.
		inputField.setBackgroundDrawable(null);
		inputField.setGravity(Gravity.CENTER);
		inputField.setHint("Enter Name");
		inputField.setEllipsize(TextUtils.TruncateAt.START);
		inputField.setOnFocusChangeListener(this);
		inputField.setImeOptions(EditorInfo.IME_ACTION_NONE);
		inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // The IME action is NONE, so Enter reports NONE (or UNSPECIFIED from an older
		        // keyboard); both are accepted with DONE.
		        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NONE) {
		        	// Same focus drop as in onInputEvent, but here the typed text is committed to
		        	// the host rather than thrown away.
		        	inputField.setFocusable(false);
		        	inputField.setFocusable(true);
			        inputField.setFocusableInTouchMode(true);
			        inputMethods.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
			        host.setPlayerName(inputField.getText().toString());
		            return true;
		        }
		        // Any other action is left to the default handling.
		        return false;
		    }
		});
		layout.addView(inputField);
		// From here on, the host's input events reach onInputEvent.
		host.setListener(this);


	}

	/**
	 * After this, onPlayerNameChange only stores the name, and onInputEvent does nothing until
	 * attachInput runs again.
	 */
	public void detachInput() {
		host.setListener(null);
		layout.removeView(inputField);
		inputField = null;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only this object's own field drives the host's name-entry mode.
		if (view == inputField)
			host.setNameEntry(hasFocus);
	}

	@Override
	public void onPlayerNameChange(String name) {
		playerName = name;
		if (inputField != null)
			inputField.setText(playerName);		
	}

}
