// Stand-in for the Android TV remote support library's ImeInterceptView (com.google.android.tv.remote),
// which is not served: the text field that mirrors the TV's text box, shown over the app while the TV
// asks for text; its key events go to the interceptor.
package com.google.android.tv.remote;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class ImeInterceptView extends AppCompatEditText {
    public ImeInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptor(View.OnKeyListener interceptor) {
        setOnKeyListener(interceptor);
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
