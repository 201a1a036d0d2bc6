/*
 * Wires twenty-three buttons of an inflated layout so that each click forwards the clicked view
 * and a per-button string resource to SharedViewModel.onCommandSubmitted. The constructor maps the
 * layout's views into a 42-slot array and hands them to the base class. It then clears their tags,
 * builds one ViewClickListener per button keyed by a number from 1 to 23, and calls invalidateAll.
 * That sets dirty bit 0x2, so the first executeBindings attaches every listener to its button.
 * Later setViewModel calls set only 0x1, which attaches nothing, because each click reads the
 * current viewModel at the moment it happens; with no model set, clicks do nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ViewClickListener;
import dev.renlalin.boxremote.ui.PadViewConstraintLayout;

/**
 * Acts as the ClickHandler for its own listeners: every ViewClickListener built in the constructor
 * receives this instance. Clicks come back through _internalCallbackOnClick carrying the
 * listener's number.
 */
public class PadViewBindingImpl extends PadViewBindingBase implements ViewClickListener.ClickHandler {

    /**
     * Null because the layout has no included binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 24 through 41 of the bindings array. Slot 0, read as the
     * root in the constructor, and the other low slots are not assigned through this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a view id to an array index. An index must be unique and below the 42
        // passed to mapBindings; otherwise two views compete for one slot or the index falls
        // outside the array.
        sViewsWithIds.put(2131362254, 24);
        sViewsWithIds.put(2131362255, 25);
        sViewsWithIds.put(2131362256, 26);
        sViewsWithIds.put(2131362243, 27);
        sViewsWithIds.put(2131362883, 28);
        sViewsWithIds.put(2131362069, 29);
        sViewsWithIds.put(2131362314, 30);
        sViewsWithIds.put(2131362068, 31);
        sViewsWithIds.put(2131362088, 32);
        sViewsWithIds.put(2131362042, 33);
        sViewsWithIds.put(2131362313, 34);
        sViewsWithIds.put(2131362041, 35);
        sViewsWithIds.put(2131361995, 36);
        sViewsWithIds.put(2131362066, 37);
        sViewsWithIds.put(2131362051, 38);
        sViewsWithIds.put(2131362062, 39);
        sViewsWithIds.put(2131362043, 40);
        sViewsWithIds.put(2131362625, 41);
    }
    // views
    @NonNull
    private final PadViewConstraintLayout padView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * One listener per button, named by the number it passes back. mCallbackN pairs with buttonN
     * both in executeBindings and in the click switch, and that number selects the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public PadViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 42 slots; 42 is needed because the
        // highest index put into sViewsWithIds is 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Private so that the array always comes from mapBindings. It passes 0 as the local field
     * count, which matches onFieldChange watching nothing. The positions given as literal null
     * receive no view in the base class.
     */
    private PadViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , null
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , null
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            );
        // mapBindings has already read these tags to place the views in the array, so clearing
        // them here leaves each view's tag free for other code.
        this.button22.setTag(null);
        this.button12.setTag(null);
        this.button13.setTag(null);
        this.button14.setTag(null);
        this.button15.setTag(null);
        this.button16.setTag(null);
        this.button17.setTag(null);
        this.button18.setTag(null);
        this.button19.setTag(null);
        this.button20.setTag(null);
        this.button10.setTag(null);
        this.button5.setTag(null);
        this.button3.setTag(null);
        this.button11.setTag(null);
        this.button8.setTag(null);
        this.button6.setTag(null);
        this.button2.setTag(null);
        this.button9.setTag(null);
        this.button4.setTag(null);
        this.button21.setTag(null);
        this.button1.setTag(null);
        this.button23.setTag(null);
        this.button7.setTag(null);
        // Slot 0 is the layout root; the cast throws ClassCastException if the root is not a
        // PadViewConstraintLayout.
        this.padView = (PadViewConstraintLayout) bindings[0];
        this.padView.setTag(null);
        // setRootTag records this binding on the root view so the data binding library can find
        // the binding again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        mCallback9 = new ViewClickListener(this, 9);
        mCallback21 = new ViewClickListener(this, 21);
        mCallback16 = new ViewClickListener(this, 16);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback12 = new ViewClickListener(this, 12);
        mCallback10 = new ViewClickListener(this, 10);
        mCallback18 = new ViewClickListener(this, 18);
        mCallback5 = new ViewClickListener(this, 5);
        mCallback17 = new ViewClickListener(this, 17);
        mCallback13 = new ViewClickListener(this, 13);
        mCallback11 = new ViewClickListener(this, 11);
        mCallback7 = new ViewClickListener(this, 7);
        mCallback19 = new ViewClickListener(this, 19);
        mCallback6 = new ViewClickListener(this, 6);
        mCallback14 = new ViewClickListener(this, 14);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback22 = new ViewClickListener(this, 22);
        mCallback20 = new ViewClickListener(this, 20);
        mCallback8 = new ViewClickListener(this, 8);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback15 = new ViewClickListener(this, 15);
        mCallback23 = new ViewClickListener(this, 23);
        // Runs last, so the callback fields are already assigned when executeBindings reads them.
        // It also replaces the all-ones starting value of mDirtyFlags with just 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because 0x2 is the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        // Asks the library to run executeBindings; the listeners are attached there, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts. A lone 0x1 left by setViewModel therefore reports pending
            // work, even though executeBindings would change no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id this binding uses for the viewModel property, the same id setViewModel
        // passes to notifyPropertyChanged. An object of another type throws ClassCastException at
        // the cast; null passes and clears the model.
        if (2 == variableId) {
            setViewModel((app.ui.actions.SharedViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, and returning false tells the caller
            // that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.ui.actions.SharedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1 without clearing 0x2, so a rebind still pending from invalidateAll keeps
            // its listener work.
            mDirtyFlags |= 0x1L;
        }
        // Announces property 2 so that anything observing this binding's viewModel sees the
        // change.
        notifyPropertyChanged(2);
        // A pass with only 0x1 set attaches nothing, because executeBindings reacts to 0x2 alone.
        // The new model takes effect at the next click, since each click reads the field directly.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed to the base is
        // 0, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under one lock. A flag set by another thread while the
        // bindings run then survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the all-bindings bit attaches listeners. For example, flags of 0x3 (construction
        // followed by setViewModel) pass this test, while 0x1 alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            // Setting the same listener objects again on a later pass only replaces each with
            // itself. A button left out of this list would never report its clicks.
            this.button1.setOnClickListener(mCallback1);
            this.button10.setOnClickListener(mCallback10);
            this.button11.setOnClickListener(mCallback11);
            this.button12.setOnClickListener(mCallback12);
            this.button13.setOnClickListener(mCallback13);
            this.button14.setOnClickListener(mCallback14);
            this.button15.setOnClickListener(mCallback15);
            this.button16.setOnClickListener(mCallback16);
            this.button17.setOnClickListener(mCallback17);
            this.button18.setOnClickListener(mCallback18);
            this.button19.setOnClickListener(mCallback19);
            this.button2.setOnClickListener(mCallback2);
            this.button20.setOnClickListener(mCallback20);
            this.button21.setOnClickListener(mCallback21);
            this.button22.setOnClickListener(mCallback22);
            this.button23.setOnClickListener(mCallback23);
            this.button3.setOnClickListener(mCallback3);
            this.button4.setOnClickListener(mCallback4);
            this.button5.setOnClickListener(mCallback5);
            this.button6.setOnClickListener(mCallback6);
            this.button7.setOnClickListener(mCallback7);
            this.button8.setOnClickListener(mCallback8);
            this.button9.setOnClickListener(mCallback9);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Dispatches on the number a ViewClickListener was built with. There is no default, so a
        // number outside 1 to 23 matches no case and the click is ignored.
        switch(sourceId)
        {
            case 1: {
                // Reading the field once into a local means that a setViewModel between the null
                // check and the call cannot change which model receives the command.
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The string comes from the clicked button's own Resources, so it follows the
                    // current configuration, such as language. Each case uses its own resource id,
                    // and that id decides what onCommandSubmitted receives.
                    java.lang.String viewModelViewsString = button1.getResources().getString(2132017340);
                    // Sends the view argument and the looked-up string; when the model is null the
                    // branch is skipped and nothing is sent.
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // Same shape as case 1, for button9; the number 9 is the one mCallback9 received in
            // the constructor.
            case 9: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button9.getResources().getString(2132017337);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 21: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button21.getResources().getString(2132017339);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // The cases are not in numeric order, which a switch does not need. Adding a button
            // takes four matching pieces: a callback field, its construction with a new number, a
            // line in executeBindings and a case here with its own string id.
            case 16: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button16.getResources().getString(2132017322);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 4: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button4.getResources().getString(2132017338);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 12: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button12.getResources().getString(2132017318);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 10: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button10.getResources().getString(2132017327);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 18: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button18.getResources().getString(2132017324);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // Case 5 serves button5; changing its resource id changes only this button's command,
            // because no two cases here share a string id.
            case 5: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button5.getResources().getString(2132017331);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 17: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button17.getResources().getString(2132017323);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 13: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button13.getResources().getString(2132017319);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 11: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button11.getResources().getString(2132017332);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 7: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button7.getResources().getString(2132017345);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 19: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button19.getResources().getString(2132017325);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // Case 6 follows the same null-guarded pattern; a click that arrives before any model
            // is set is dropped, not queued for later.
            case 6: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button6.getResources().getString(2132017335);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 14: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button14.getResources().getString(2132017320);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 2: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button2.getResources().getString(2132017336);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 22: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button22.getResources().getString(2132017317);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 20: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button20.getResources().getString(2132017326);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 8: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button8.getResources().getString(2132017334);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // Case 3 reads its string from button3's resources, so clicking it always reports that
            // button's string however the view argument differs.
            case 3: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button3.getResources().getString(2132017342);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            case 15: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button15.getResources().getString(2132017321);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                break;
            }
            // Case 23 is the highest number created in the constructor.
            case 23: {
                app.ui.actions.SharedViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    java.lang.String viewModelViewsString = button23.getResources().getString(2132017344);
                    viewModel.onCommandSubmitted(callbackArg_0, viewModelViewsString);
                }
                // Each case ends with break, so one click sends exactly one command; without it,
                // the following case would also send its own string.
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
