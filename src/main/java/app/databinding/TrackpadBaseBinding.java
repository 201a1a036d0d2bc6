/*
 * Declares the shared fields of a trackpad screen, four image buttons, a guideline and a
 * TrackpadView, plus the SharedViewModel callback. A subclass maps its layout, passes the views to
 * the protected constructor and implements setCallback to store the model and mark its dirty
 * flags; getCallback returns whatever was last stored. The static inflate methods build the layout
 * from its resource id with the default binding component and no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TrackpadBaseBinding extends ViewDataBinding {



    // 0
    @NonNull


    public final androidx.appcompat.widget.AppCompatImageButton firstButton;


    // 1
    @NonNull


    public final androidx.appcompat.widget.AppCompatImageButton secondButton;


    // 2
    @NonNull


    public final androidx.appcompat.widget.AppCompatImageButton thirdButton;


    // 3
    @NonNull


    public final androidx.appcompat.widget.AppCompatImageButton fourthButton;


    // 4
    @NonNull


    public final androidx.constraintlayout.widget.Guideline guideline;


    // 5
    @NonNull


    public final com.google.android.tv.remote.TrackpadView trackpad;


    /**
     * A subclass writes this field in setCallback and its click handlers read it at click time; it
     * is null until set.
     */
    @Bindable

    protected app.ui.actions.SharedViewModel mCallback;


    /**
     * Arguments must follow the field order: the four buttons, then the guideline, then the
     * trackpad.
     */
    protected TrackpadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageButton firstButton
        , androidx.appcompat.widget.AppCompatImageButton secondButton
        , androidx.appcompat.widget.AppCompatImageButton thirdButton
        , androidx.appcompat.widget.AppCompatImageButton fourthButton
        , androidx.constraintlayout.widget.Guideline guideline
        , com.google.android.tv.remote.TrackpadView trackpad
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.guideline = guideline;
        this.trackpad = trackpad;
    }

    @NonNull
    public static TrackpadBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TrackpadBaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // There is no parent and attachToParent is false, so the caller attaches the root.
        return ViewDataBinding.inflateInternal(inflater, 2131558485, null, false, bindingComponent);
    }


    public abstract void setCallback(@Nullable app.ui.actions.SharedViewModel Callback);

    @Nullable
    public app.ui.actions.SharedViewModel getCallback() {
        return mCallback;
    }
}
