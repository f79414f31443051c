/*
 * Wires a KeyboardView, laid out from R.xml.hindi_keyboard, into the host activity and turns each
 * key press into an edit of the EditText that holds the window focus at that moment. The delete
 * and hide codes act as commands, and every other code is inserted as one character that replaces
 * the current selection. showCustomKeyboard and hideCustomKeyboard toggle the view and then notify
 * the listener given at construction, so the host can adjust its layout around the keyboard.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//The in-app Hindi keyboard: its keys type into the field that has the focus.
public class CustomKeyboard {

    /**
     * OnDisplay receives the view passed to showCustomKeyboard, which may be null.
     */
    public interface OnKeyboardStateChangedListener {
        void OnDisplay(View anchor, KeyboardView keyboardView);

        void OnHide(KeyboardView keyboardView);
    }

    /**
     * onKey treats these primary codes as commands; any other code is typed as a character.
     */
    private static final int CODE_DELETE = -5;
    private static final int CODE_HIDE = -3;

    private final Activity mHostActivity;
    private final KeyboardView mKeyboardView;
    private final OnKeyboardStateChangedListener mStateListener;

    public CustomKeyboard(Activity host, int viewid, OnKeyboardStateChangedListener listener) {
        mHostActivity = host;
        mStateListener = listener;
        // The view must exist in the host's current layout; otherwise findViewById returns null
        // and the next line throws.
        mKeyboardView = host.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(host, R.xml.hindi_keyboard));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Focus is read again on each key, so typing follows whichever field was tapped
                // last. The hide code is checked before the EditText test, so it works even when
                // no field has focus.
                View focus = mHostActivity.getWindow().getCurrentFocus();
                if (primaryCode == CODE_HIDE) {
                    hideCustomKeyboard();
                    return;
                }
                if (!(focus instanceof EditText)) {
                    return;
                }
                EditText edittext = (EditText) focus;
                Editable editable = edittext.getText();
                // getSelectionStart and getSelectionEnd return -1 when the field has no cursor;
                // clamping to 0 makes such a press act at the start of the text.
                int start = Math.max(edittext.getSelectionStart(), 0);
                int end = Math.max(edittext.getSelectionEnd(), 0);
                if (primaryCode == CODE_DELETE) {
                    // A selection can run backwards, hence min and max. A selection is removed
                    // whole; a bare cursor at 5 deletes the character from 4 to 5; a cursor at 0
                    // deletes nothing.
                    if (start != end) {
                        editable.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else {
                    // The code is cast to a single UTF-16 char, so each typing key must map to one
                    // char. Typing over a selection from 2 to 4 leaves one new character at index
                    // 2.
                    editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
                }
            }

            // The interface requires this callback and the ones below; none of them does anything
            // here.
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // Hides the system soft keyboard for v's window so the two keyboards do not overlap; with
        // a null v only the custom one is shown.
        if (v != null) {
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The listener is called unconditionally, so the constructor must receive a non-null one.
        mStateListener.OnDisplay(v, mKeyboardView);
    }

    public void hideCustomKeyboard() {
        // GONE frees the layout space, and isCustomKeyboardVisible then reports false.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
        mStateListener.OnHide(mKeyboardView);
    }
}
