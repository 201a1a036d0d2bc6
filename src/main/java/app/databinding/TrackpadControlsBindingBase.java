/*
 * Keeps the trackpad screen's two keys, its bottom guideline and the TrackpadView as final fields
 * set by the subclass constructor, and keeps the one variable in mCallback. setViewModel forwards
 * to the abstract setCallback, and both getters read mCallback, so the two names share one way in
 * and one value out.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.tv.remote.TrackpadView;

import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.fragment_touchpad: the trackpad and its two keys. Its variable (id 2) is
 * named callback in the bindings and viewModel in TouchpadFragment.
 */
public abstract class TrackpadControlsBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton firstButton;
    @NonNull
    public final AppCompatImageButton secondButton;
    @NonNull
    public final Guideline trackpadBottomGuideline;
    @NonNull
    public final TrackpadView trackpadView;

    /**
     * Both getCallback and getViewModel read this field; this class never writes it, so any write
     * happens in the subclass's setCallback.
     */
    @Bindable
    protected SharedViewModel mCallback;

    protected TrackpadControlsBindingBase(Object bindingComponent, View root, int localFieldCount,
                                          AppCompatImageButton firstButton, AppCompatImageButton secondButton,
                                          Guideline trackpadBottomGuideline, TrackpadView trackpadView) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.trackpadBottomGuideline = trackpadBottomGuideline;
        this.trackpadView = trackpadView;
    }

    /**
     * This is the only write path, since setViewModel lands here too. Any change to how the
     * variable is stored or rebound belongs in the subclass's implementation.
     */
    public abstract void setCallback(@Nullable SharedViewModel callback);

    @Nullable
    public SharedViewModel getCallback() {
        return mCallback;
    }

    public void setViewModel(@Nullable SharedViewModel viewModel) {
        setCallback(viewModel);
    }

    @Nullable
    public SharedViewModel getViewModel() {
        return mCallback;
    }

    @NonNull
    public static TrackpadControlsBindingBase inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and attachToParent is false, so the caller must add the root view
        // itself. The binding created for this layout is cast to this type on return, so it has to
        // extend this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_touchpad, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
