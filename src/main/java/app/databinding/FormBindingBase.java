/*
 * Declares the code form's binding: two buttons, the PIN input with its layout, and an info text,
 * all set once in the constructor. inflate builds it from the layout with no parent, leaving the
 * caller to place the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.dialog_fragment_android_tv_code: the code form with its two buttons.
 */
public abstract class FormBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buttonLeft;
    @NonNull
    public final AppCompatButton buttonRight;
    @NonNull
    public final TextInputEditText formPinEdit;
    @NonNull
    public final TextInputLayout formPinLayout;
    @NonNull
    public final AppCompatTextView formInfoText;

    /**
     * The views must come in this order: left button, right button, PIN edit, PIN layout, info
     * text. The caller's mapping decides which view is which.
     */
    protected FormBindingBase(Object bindingComponent, View root, int localFieldCount,
                              AppCompatButton buttonLeft, AppCompatButton buttonRight,
                              TextInputEditText formPinEdit, TextInputLayout formPinLayout,
                              AppCompatTextView formInfoText) {
        super(bindingComponent, root, localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.formPinEdit = formPinEdit;
        this.formPinLayout = formPinLayout;
        this.formInfoText = formInfoText;
    }

    @NonNull
    public static FormBindingBase inflate(@NonNull LayoutInflater inflater) {
        // The component is whatever DataBindingUtil holds as its default at the time of the call,
        // which is null unless one has been set.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_android_tv_code, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
