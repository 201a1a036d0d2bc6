// Stand-in for the Android TV remote support library's ImeInterceptView (com.google.android.tv.remote),
// which is not served: the text field that mirrors the TV's text box, shown over the app while the TV
// asks for text; its key events go to the interceptor, and so does what the input method commits: each
// character as its key presses, a deletion as delete keys, the editor action as the enter key.
package com.google.android.tv.remote;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class ImeInterceptView extends AppCompatEditText {
    private View.OnKeyListener interceptor;

    public ImeInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptor(View.OnKeyListener interceptor) {
        this.interceptor = interceptor;
        setOnKeyListener(interceptor);
    }

    /** The input method's connection: what it commits goes to the interceptor (in order, on this thread), then to the field. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        return interceptor == null || target == null ? target : new InputConnectionWrapper(target, true) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toString().toCharArray());
                for (int i = 0; events != null && i < events.length; i++) {
                    intercept(events[i]);
                }
                return super.commitText(text, newCursorPosition);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength + afterLength; i++) {
                    press(i < beforeLength ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_FORWARD_DEL);
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean performEditorAction(int editorAction) {
                press(KeyEvent.KEYCODE_ENTER);
                return super.performEditorAction(editorAction);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return intercept(event) || super.sendKeyEvent(event);
            }
        };
    }

    private void press(int keyCode) {
        intercept(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        intercept(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private boolean intercept(KeyEvent event) {
        return interceptor.onKey(this, event.getKeyCode(), event);
    }

    /** Takes the input type and action of the TV's text box; null restores plain text. */
    public void b(EditorInfo editorInfo) {
        setInputType(editorInfo != null && editorInfo.inputType != 0 ? editorInfo.inputType : InputType.TYPE_CLASS_TEXT);
        setImeOptions(editorInfo != null ? editorInfo.imeOptions : EditorInfo.IME_NULL);
    }

    /** Shows the field with the soft keyboard. */
    public void c() {
        setVisibility(VISIBLE);
        requestFocus();
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    /** Hides the soft keyboard and the field. */
    public void a() {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        setVisibility(GONE);
    }
}
