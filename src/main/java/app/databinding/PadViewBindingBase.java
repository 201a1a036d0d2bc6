/*
 * Gives the remote pad's views final fields and keeps its one variable. A subclass constructor
 * hands over all 46 views in id order, and 31 of them (v2 to v32) are stored. Of those, 23 go
 * under both a portrait name and a landscape name that point to the same object, and 8 under a
 * single name. The outer layouts, guidelines and image views (v1, v33 to v46) are not kept. Writes
 * of the variable all pass through the abstract setViewModel, and getCallback reads back whichever
 * of the two variable fields holds a value.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.fragment_remote, the full pad. Its 46 views come in the order of their ids;
 * the portrait binding (PadViewBinding) names the keys imageButtonN/textButtonN, the landscape one
 * (PadViewBindingImpl) buttonN, and RemoteFragment the arrow keys clickButton1..4 (up, down,
 * left, right) and the media keys debouncedButton1..4 (rewind, forward, start, enter). Its
 * variable (id 2) is viewModel in the bindings and callback in RemoteFragment.
 */
public abstract class PadViewBindingBase extends ViewDataBinding {
    /**
     * Each portrait/landscape pair in this list aliases one view, so textButton17 and button22 are
     * the same object and code for either layout reaches the widget under its own name.
     */
    @NonNull
    public final AppCompatTextView textButton17;
    @NonNull
    public final AppCompatTextView button22;
    @NonNull
    public final AppCompatTextView textButton8;
    @NonNull
    public final AppCompatTextView button12;
    @NonNull
    public final AppCompatTextView textButton9;
    @NonNull
    public final AppCompatTextView button13;
    @NonNull
    public final AppCompatTextView textButton10;
    @NonNull
    public final AppCompatTextView button14;
    @NonNull
    public final AppCompatTextView textButton11;
    @NonNull
    public final AppCompatTextView button15;
    @NonNull
    public final AppCompatTextView textButton12;
    @NonNull
    public final AppCompatTextView button16;
    @NonNull
    public final AppCompatTextView textButton13;
    @NonNull
    public final AppCompatTextView button17;
    @NonNull
    public final AppCompatTextView textButton14;
    @NonNull
    public final AppCompatTextView button18;
    @NonNull
    public final AppCompatTextView textButton15;
    @NonNull
    public final AppCompatTextView button19;
    @NonNull
    public final AppCompatTextView textButton16;
    @NonNull
    public final AppCompatTextView button20;
    @NonNull
    public final AppCompatImageButton imageButton6;
    @NonNull
    public final AppCompatImageButton button10;
    /**
     * From here on, some views carry one name only: the four clickButtonN and the four
     * debouncedButtonN fields have no portrait or landscape alias.
     */
    @NonNull
    public final AppCompatImageButton clickButton2;
    @NonNull
    public final AppCompatImageButton debouncedButton4;
    @NonNull
    public final AppCompatImageButton debouncedButton2;
    @NonNull
    public final AppCompatImageButton imageButton22;
    @NonNull
    public final AppCompatImageButton button5;
    @NonNull
    public final AppCompatImageButton imageButton20;
    @NonNull
    public final AppCompatImageButton button3;
    @NonNull
    public final AppCompatImageButton imageButton7;
    @NonNull
    public final AppCompatImageButton button11;
    @NonNull
    public final AppCompatImageButton clickButton3;
    @NonNull
    public final AppCompatImageButton imageButton4;
    @NonNull
    public final AppCompatImageButton button8;
    @NonNull
    public final AppCompatImageButton imageButton2;
    @NonNull
    public final AppCompatImageButton button6;
    @NonNull
    public final AppCompatImageButton imageButton23;
    @NonNull
    public final AppCompatImageButton button2;
    @NonNull
    public final AppCompatTextView textButton5;
    @NonNull
    public final AppCompatTextView button9;
    @NonNull
    public final AppCompatImageButton imageButton21;
    @NonNull
    public final AppCompatImageButton button4;
    @NonNull
    public final AppCompatImageButton imageButton1;
    @NonNull
    public final AppCompatImageButton button21;
    @NonNull
    public final AppCompatImageButton imageButton19;
    @NonNull
    public final AppCompatImageButton button1;
    @NonNull
    public final AppCompatImageButton debouncedButton1;
    @NonNull
    public final AppCompatImageButton imageButton18;
    @NonNull
    public final AppCompatImageButton button23;
    @NonNull
    public final AppCompatImageButton imageButton3;
    @NonNull
    public final AppCompatImageButton button7;
    @NonNull
    public final AppCompatImageButton clickButton4;
    @NonNull
    public final AppCompatImageButton debouncedButton3;
    @NonNull
    public final AppCompatImageButton clickButton1;

    /**
     * There are two separate variable fields. getCallback prefers this one and falls back to
     * viewModel, so a subclass may store the variable in either.
     */
    @Bindable
    protected SharedViewModel mViewModel;

    @Bindable
    protected SharedViewModel viewModel;

    /**
     * Parameter order follows the layout's view ids, not the field numbers. The arrow keys arrive
     * as v32, v13, v19 and v30 for clickButton1 to 4, and the media keys as v27, v15, v31 and v14
     * for debouncedButton1 to 4. Swapping two parameters of the same type still compiles but wires
     * a key to the wrong view.
     */
    protected PadViewBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout v1,
            AppCompatTextView v2,
            AppCompatTextView v3,
            AppCompatTextView v4,
            AppCompatTextView v5,
            AppCompatTextView v6,
            AppCompatTextView v7,
            AppCompatTextView v8,
            AppCompatTextView v9,
            AppCompatTextView v10,
            AppCompatTextView v11,
            AppCompatImageButton v12,
            AppCompatImageButton v13,
            AppCompatImageButton v14,
            AppCompatImageButton v15,
            AppCompatImageButton v16,
            AppCompatImageButton v17,
            AppCompatImageButton v18,
            AppCompatImageButton v19,
            AppCompatImageButton v20,
            AppCompatImageButton v21,
            AppCompatImageButton v22,
            AppCompatTextView v23,
            AppCompatImageButton v24,
            AppCompatImageButton v25,
            AppCompatImageButton v26,
            AppCompatImageButton v27,
            AppCompatImageButton v28,
            AppCompatImageButton v29,
            AppCompatImageButton v30,
            AppCompatImageButton v31,
            AppCompatImageButton v32,
            ConstraintLayout v33,
            Guideline v34,
            Guideline v35,
            Guideline v36,
            Guideline v37,
            Guideline v38,
            Guideline v39,
            Guideline v40,
            Guideline v41,
            Guideline v42,
            AppCompatImageView v43,
            AppCompatImageView v44,
            ConstraintLayout v45,
            ConstraintLayout v46) {
        // localFieldCount comes from the subclass and tells ViewDataBinding how many observable
        // fields the subclass watches; this class adds none of its own.
        super(bindingComponent, root, localFieldCount);
        // Both names of a pair get the same argument, and the fields are final, so a pair always
        // refers to one view.
        this.textButton17 = v2;
        this.button22 = v2;
        this.textButton8 = v3;
        this.button12 = v3;
        this.textButton9 = v4;
        this.button13 = v4;
        this.textButton10 = v5;
        this.button14 = v5;
        this.textButton11 = v6;
        this.button15 = v6;
        this.textButton12 = v7;
        this.button16 = v7;
        this.textButton13 = v8;
        this.button17 = v8;
        this.textButton14 = v9;
        this.button18 = v9;
        this.textButton15 = v10;
        this.button19 = v10;
        this.textButton16 = v11;
        this.button20 = v11;
        this.imageButton6 = v12;
        this.button10 = v12;
        this.clickButton2 = v13;
        this.debouncedButton4 = v14;
        this.debouncedButton2 = v15;
        this.imageButton22 = v16;
        this.button5 = v16;
        this.imageButton20 = v17;
        this.button3 = v17;
        this.imageButton7 = v18;
        this.button11 = v18;
        this.clickButton3 = v19;
        this.imageButton4 = v20;
        this.button8 = v20;
        this.imageButton2 = v21;
        this.button6 = v21;
        this.imageButton23 = v22;
        this.button2 = v22;
        this.textButton5 = v23;
        this.button9 = v23;
        this.imageButton21 = v24;
        this.button4 = v24;
        this.imageButton1 = v25;
        this.button21 = v25;
        this.imageButton19 = v26;
        this.button1 = v26;
        this.debouncedButton1 = v27;
        this.imageButton18 = v28;
        this.button23 = v28;
        this.imageButton3 = v29;
        this.button7 = v29;
        this.clickButton4 = v30;
        this.debouncedButton3 = v31;
        // v32 is the last view stored; the remaining parameters are not assigned to any field.
        this.clickButton1 = v32;
    }

    /**
     * The subclass decides which of mViewModel and viewModel it writes; getCallback copes with
     * either.
     */
    public abstract void setViewModel(@Nullable SharedViewModel viewModel);

    public void setCallback(@Nullable SharedViewModel callback) {
        // The callback name forwards here, so setting the variable under either name takes the
        // same path into the subclass.
        setViewModel(callback);
    }

    @Nullable
    public SharedViewModel getCallback() {
        // If both fields are set, mViewModel wins. If only viewModel is set, viewModel is
        // returned. If neither is set, the result is null.
        return mViewModel != null ? mViewModel : viewModel;
    }

    @NonNull
    public static PadViewBindingBase inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and attachToParent is false, so the caller must add the root view
        // itself. The binding created for this layout is cast to this type on return, so it has to
        // extend this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remote, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
