/*
 * Turns input-method calls into strings passed to the SingleCharView through sendText, where "\b"
 * means erase one character and "\r" means Enter. The composing text is kept in lastComposingText,
 * so each new composition or commit first sends one backspace per previously composed character
 * and then the new text. Commits and finishComposingText clear that state. Enter and Delete are
 * forwarded only on a key release that follows a press of the same key, and left and right arrows
 * are swallowed. Every override still passes the call on to BaseInputConnection.
 */
package net.normeto.handylearnchinese.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import net.normeto.handylearnchinese.ui.SingleCharView;

/**
 * Input connection that forwards the text typed for a SingleCharView to that view as single keystrokes.
 */

public class SingleInputConnection extends BaseInputConnection {

    private static final String TAG = "SingleInputConnection";
    private static final String STRING_CR = "\r";
    private static final String STRING_BACKSPACE = "\b";
    private static final char CHAR_BACKSPACE = '\b';
    /**
     * Set by casting the target view in the constructor, so any other view type throws
     * ClassCastException there.
     */
    private SingleCharView mSingleCharView;
    /**
     * Key code of the latest ACTION_DOWN, or 0 once it has been used or cleared.
     */
    private int mLastActionDownKeycode = 0;
    /**
     * Composition already shown on the view; its length is how many backspaces come before the
     * next update.
     */
    private String lastComposingText = "";

    public SingleInputConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
        mSingleCharView = (SingleCharView) targetView;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        String commitText = text.toString();
        if (lastComposingText.isEmpty()) {
            mSingleCharView.sendText(text.toString());
        } else if (!commitText.equals(lastComposingText)) {
            StringBuilder sb = new StringBuilder();
            for (int i=0, n=lastComposingText.length(); i<n; i++) {
                sb.append(CHAR_BACKSPACE);
            }
            mSingleCharView.sendText(sb.append(text).toString());
        }
        // The commit ends the composition, so the next text is appended with no backspaces.
        lastComposingText = "";
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean finishComposingText() {
        lastComposingText = "";
        return super.finishComposingText();
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        // Only the unspecified action becomes a carriage return; other actions get the default
        // handling.
        if (actionCode == EditorInfo.IME_ACTION_UNSPECIFIED) {
            mSingleCharView.sendText(STRING_CR);
            return true;
        } else {
            return super.performEditorAction(actionCode);
        }
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        String composingText = text.toString();
        // Composing "n" and then "ni" sends "n" and then "\bni".
        if (lastComposingText.isEmpty()) {
            mSingleCharView.sendText(composingText);
        } else {
            // erase the previous composing text before sending the new one
            StringBuilder sb = new StringBuilder();
            for (int i=0, n=lastComposingText.length(); i<n; i++) {
                sb.append(CHAR_BACKSPACE);
            }
            mSingleCharView.sendText(sb.append(text).toString());
        }
        lastComposingText = composingText;
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            mLastActionDownKeycode = keyCode;
            // Enter and Delete are consumed on press so they are not applied twice, once here and
            // once on release.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                    || (keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                // consumed here; Enter and Delete are sent on KeyEvent.ACTION_UP
                return true;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mLastActionDownKeycode == KeyEvent.KEYCODE_ENTER) {
                    mSingleCharView.sendText(STRING_CR);
                    mLastActionDownKeycode = 0;
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (mLastActionDownKeycode == KeyEvent.KEYCODE_DEL) {
                    mSingleCharView.sendText(STRING_BACKSPACE);
                    mLastActionDownKeycode = 0;
                    return true;
                }
            } else {
                // Releasing any other key clears the stored press, so a later Enter or Delete
                // release cannot match an old press.
                mLastActionDownKeycode = 0;
            }
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // One backspace is sent per character before the cursor; afterLength is never sent to the
        // view.
        for (int i=0; i<beforeLength; i++) {
            mSingleCharView.sendText(STRING_BACKSPACE);
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
