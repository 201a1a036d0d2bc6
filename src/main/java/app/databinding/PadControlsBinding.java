/*
 * Declares the shared shape of a remote pad screen: fourteen public view references (a pad
 * container, eight image buttons, a title text and four arrow buttons) plus a SharedViewModel
 * callback that a subclass stores. A subclass constructor finds the views and hands them to the
 * protected constructor, which only copies them into final fields. The static inflate methods
 * build the layout from its resource id through the default binding component. setCallback is left
 * abstract so the subclass can also mark its own dirty flags.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PadControlsBinding extends ViewDataBinding {



    // 0
    @NonNull

    public final dev.renlalin.boxremote.ui.PadViewConstraintLayout padView;

    // 1
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton firstButton;

    // 2
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton secondButton;

    // 3
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton thirdButton;

    // 4
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton fourthButton;

    // 5
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton fifthButton;

    // 6
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    // 7
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton sixthButton;

    // 8
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton seventhButton;

    // 9
    @NonNull

    public final androidx.appcompat.widget.AppCompatImageButton eighthButton;

    // 10 to 13: the arrow keys, ids up, down, left and right
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton upButton, downButton, leftButton, rightButton;

    @Bindable

    protected app.ui.actions.SharedViewModel mCallback;

    /**
     * Callers must pass views in exactly this order, since each one lands in the field at the same
     * position; _localFieldCount is the number of observable fields the base class tracks, and
     * passing 0 means none are watched.
     */
    protected PadControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , dev.renlalin.boxremote.ui.PadViewConstraintLayout padView
        , androidx.appcompat.widget.AppCompatImageButton firstButton
        , androidx.appcompat.widget.AppCompatImageButton secondButton
        , androidx.appcompat.widget.AppCompatImageButton thirdButton
        , androidx.appcompat.widget.AppCompatImageButton fourthButton
        , androidx.appcompat.widget.AppCompatImageButton fifthButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatImageButton sixthButton
        , androidx.appcompat.widget.AppCompatImageButton seventhButton
        , androidx.appcompat.widget.AppCompatImageButton eighthButton
        , androidx.appcompat.widget.AppCompatImageButton upButton
        , androidx.appcompat.widget.AppCompatImageButton downButton
        , androidx.appcompat.widget.AppCompatImageButton leftButton
        , androidx.appcompat.widget.AppCompatImageButton rightButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.padView = padView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.titleText = titleText;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.upButton = upButton;
        this.downButton = downButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @NonNull
    public static PadControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the process-wide default DataBindingComponent, which is null unless one
        // has been set through DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PadControlsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, 2131558473, null, false, bindingComponent);
    }
    public abstract void setCallback(@Nullable app.ui.actions.SharedViewModel Callback);

    @Nullable
    public app.ui.actions.SharedViewModel getCallback() {
        return mCallback;
    }
}
