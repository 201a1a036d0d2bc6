/*
 * Connects a pad of 23 buttons to a SharedViewModel so that each press submits a fixed command
 * string. The constructor takes the views out of the inflated layout through mapBindings, clears
 * their tags and creates one ViewClickListener per button, each carrying a number from 1 to 23.
 * invalidateAll marks the binding dirty, and executeBindings later attaches those listeners to the
 * buttons. When a button is pressed, _internalCallbackOnClick looks up the string resource for
 * that number and hands it, with the pressed view, to the view model set through setViewModel or
 * setVariable. A 64-bit dirty mask, guarded by the object's lock, records which kind of update is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ViewClickListener;
import dev.renlalin.boxremote.ui.PadViewConstraintLayout;
import app.ui.actions.SharedViewModel;

/**
 * Acts as the click handler for its own listeners, so every button press comes back into this
 * binding rather than going to a separate object.
 */
public class PadViewBinding extends PadViewBindingBase implements ViewClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout resource ids to slots 24 to 42 of the 43-slot array built by mapBindings; slots
     * 0 to 23 hold the root and the clickable buttons, which are not looked up through this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One listener per button, each made in the constructor with the number of its switch case in
     * _internalCallbackOnClick; the field name carries the same number, so clickCallback13 reaches
     * case 13.
     */
    @Nullable
    private final View.OnClickListener clickCallback13;
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback9;
    @Nullable
    private final View.OnClickListener clickCallback21;
    @Nullable
    private final View.OnClickListener clickCallback5;
    @Nullable
    private final View.OnClickListener clickCallback16;
    @Nullable
    private final View.OnClickListener clickCallback2;
    @Nullable
    private final View.OnClickListener clickCallback14;
    @Nullable
    private final View.OnClickListener clickCallback22;
    @Nullable
    private final View.OnClickListener clickCallback10;
    @Nullable
    private final View.OnClickListener clickCallback18;
    @Nullable
    private final View.OnClickListener clickCallback17;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback11;
    @Nullable
    private final View.OnClickListener clickCallback23;
    @Nullable
    private final View.OnClickListener clickCallback7;
    @Nullable
    private final View.OnClickListener clickCallback19;
    @Nullable
    private final View.OnClickListener clickCallback15;
    @Nullable
    private final View.OnClickListener clickCallback6;
    @Nullable
    private final View.OnClickListener clickCallback12;
    @Nullable
    private final View.OnClickListener clickCallback20;
    @Nullable
    private final View.OnClickListener clickCallback8;
    @Nullable
    private final View.OnClickListener clickCallback4;
    /**
     * Bit 1 means the view model was replaced and bit 2 means a full rebind was requested. The
     * constructor starts it at -1, invalidateAll then narrows it to 2, and executeBindings swaps
     * it back to 0 under the lock.
     */
    private long mDirtyFlags;
    /**
     * Root of the layout, taken from slot 0 of the bindings array rather than passed to the base
     * constructor.
     */
    @NonNull
    private final PadViewConstraintLayout mboundView0;

    static {
        // Built once when the class loads and shared by every instance; mapBindings reads it to
        // place each view found by id into its slot.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362258, 24);
        sViewsWithIds.put(2131362257, 25);
        sViewsWithIds.put(2131362241, 26);
        sViewsWithIds.put(2131362245, 27);
        sViewsWithIds.put(2131362248, 28);
        sViewsWithIds.put(2131361995, 29);
        sViewsWithIds.put(2131362066, 30);
        sViewsWithIds.put(2131362051, 31);
        sViewsWithIds.put(2131362062, 32);
        sViewsWithIds.put(2131362043, 33);
        sViewsWithIds.put(2131362625, 34);
        sViewsWithIds.put(2131362883, 35);
        sViewsWithIds.put(2131362069, 36);
        sViewsWithIds.put(2131362314, 37);
        sViewsWithIds.put(2131362068, 38);
        sViewsWithIds.put(2131362088, 39);
        sViewsWithIds.put(2131362042, 40);
        sViewsWithIds.put(2131362313, 41);
        sViewsWithIds.put(2131362041, 42);
    }

    // Sends the command string of the clicked button to the view model, if one is set.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time rather than captured when the listeners are
        // attached, so replacing it through setViewModel takes effect on the next press without
        // attaching the listeners again.
        SharedViewModel viewModel = this.mViewModel;
        boolean hasViewModel = false;
        // Each case has the same shape. If no view model is set, the press is dropped; otherwise
        // the string resource for that button is resolved through that button's own Resources and
        // submitted together with the clicked view. For example, a press on textButton8 arrives
        // with sourceId 8, reads resource 2132017318 and calls onCommandSubmitted with that
        // string.
        switch (sourceId) {
            case 1:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    // The lookup goes through the clicked button's Resources, so the string is
                    // resolved against that view's current configuration.
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton1.getResources().getString(2132017339));
                    return;
                }
                return;
            case 2:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton2.getResources().getString(2132017335));
                    return;
                }
                return;
            case 3:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton3.getResources().getString(2132017345));
                    return;
                }
                return;
            case 4:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton4.getResources().getString(2132017334));
                    return;
                }
                return;
            case 5:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton5.getResources().getString(2132017337));
                    return;
                }
                return;
            case 6:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton6.getResources().getString(2132017327));
                    return;
                }
                return;
            case 7:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton7.getResources().getString(2132017332));
                    return;
                }
                return;
            case 8:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton8.getResources().getString(2132017318));
                    return;
                }
                return;
            case 9:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton9.getResources().getString(2132017319));
                    return;
                }
                return;
            case 10:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton10.getResources().getString(2132017320));
                    return;
                }
                return;
            case 11:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton11.getResources().getString(2132017321));
                    return;
                }
                return;
            case 12:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton12.getResources().getString(2132017322));
                    return;
                }
                return;
            case 13:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton13.getResources().getString(2132017323));
                    return;
                }
                return;
            case 14:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton14.getResources().getString(2132017324));
                    return;
                }
                return;
            case 15:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton15.getResources().getString(2132017325));
                    return;
                }
                return;
            case 16:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton16.getResources().getString(2132017326));
                    return;
                }
                return;
            case 17:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.textButton17.getResources().getString(2132017317));
                    return;
                }
                return;
            case 18:
                // From case 18 to case 22 the null check is written as a single assignment; the
                // result is the same as the if-block form in the other cases.
                hasViewModel = this.mViewModel != null;
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton18.getResources().getString(2132017344));
                    return;
                }
                return;
            case 19:
                hasViewModel = this.mViewModel != null;
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton19.getResources().getString(2132017340));
                    return;
                }
                return;
            case 20:
                hasViewModel = this.mViewModel != null;
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton20.getResources().getString(2132017342));
                    return;
                }
                return;
            case 21:
                hasViewModel = this.mViewModel != null;
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton21.getResources().getString(2132017338));
                    return;
                }
                return;
            case 22:
                hasViewModel = this.mViewModel != null;
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton22.getResources().getString(2132017331));
                    return;
                }
                return;
            case 23:
                if (this.mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onCommandSubmitted(callbackArg_0, this.imageButton23.getResources().getString(2132017336));
                    return;
                }
                return;
            // A number outside 1 to 23 is ignored; no listener in this class is created with such
            // a number.
            default:
                return;
        }
    }
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a flag set by another thread while the
        // views are being updated stays for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2, set by invalidateAll, attaches the listeners. After the constructor the mask
        // is 2, so 2 & 2 is nonzero and all 23 listeners are attached once. A later setViewModel
        // alone leaves the mask at 1, so 1 & 2 gives 0 and nothing here runs; no reattachment is
        // needed because the listeners read the view model at click time.
        if ((dirtyFlags & 2) != 0) {
            this.textButton17.setOnClickListener(this.clickCallback17);
            this.textButton8.setOnClickListener(this.clickCallback8);
            this.textButton9.setOnClickListener(this.clickCallback9);
            this.textButton10.setOnClickListener(this.clickCallback10);
            this.textButton11.setOnClickListener(this.clickCallback11);
            this.textButton12.setOnClickListener(this.clickCallback12);
            this.textButton13.setOnClickListener(this.clickCallback13);
            this.textButton14.setOnClickListener(this.clickCallback14);
            this.textButton15.setOnClickListener(this.clickCallback15);
            this.textButton16.setOnClickListener(this.clickCallback16);
            this.imageButton6.setOnClickListener(this.clickCallback6);
            this.imageButton22.setOnClickListener(this.clickCallback22);
            this.imageButton20.setOnClickListener(this.clickCallback20);
            this.imageButton7.setOnClickListener(this.clickCallback7);
            this.imageButton4.setOnClickListener(this.clickCallback4);
            this.imageButton2.setOnClickListener(this.clickCallback2);
            this.imageButton23.setOnClickListener(this.clickCallback23);
            this.textButton5.setOnClickListener(this.clickCallback5);
            this.imageButton21.setOnClickListener(this.clickCallback21);
            this.imageButton1.setOnClickListener(this.clickCallback1);
            this.imageButton19.setOnClickListener(this.clickCallback19);
            this.imageButton18.setOnClickListener(this.clickCallback18);
            this.imageButton3.setOnClickListener(this.clickCallback3);
        }
    }
    public PadViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 43 slots, passing no included layouts and the id map above, then
        // hands the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private PadViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base class expects, so a layout whose view in a slot
        // has another type fails here with ClassCastException. The 0 tells the base class that no
        // observable fields are tracked, and four Guideline arguments are passed as null, so the
        // base class gets no view for them from this layout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[29], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (AppCompatImageButton) bindings[6], (AppCompatImageButton) bindings[42], (AppCompatImageButton) bindings[40], (AppCompatImageButton) bindings[33], (AppCompatImageButton) bindings[22], (AppCompatImageButton) bindings[20], (AppCompatImageButton) bindings[7], (AppCompatImageButton) bindings[31], (AppCompatImageButton) bindings[4], (AppCompatImageButton) bindings[2], (AppCompatImageButton) bindings[23], (AppCompatTextView) bindings[5], (AppCompatImageButton) bindings[21], (AppCompatImageButton) bindings[1], (AppCompatImageButton) bindings[19], (AppCompatImageButton) bindings[32], (AppCompatImageButton) bindings[18], (AppCompatImageButton) bindings[3], (AppCompatImageButton) bindings[30], (AppCompatImageButton) bindings[38], (AppCompatImageButton) bindings[36], (ConstraintLayout) bindings[39], (Guideline) bindings[26], (Guideline) null, (Guideline) bindings[27], (Guideline) bindings[28], (Guideline) null, (Guideline) null, (Guideline) null, (Guideline) bindings[25], (Guideline) bindings[24], (AppCompatImageView) bindings[41], (AppCompatImageView) bindings[37], (ConstraintLayout) bindings[34], (ConstraintLayout) bindings[35]);
        // -1 sets every bit of the mask, so hasPendingBindings reports true from here until the
        // first executeBindings.
        this.mDirtyFlags = -1;
        // The buttons in slots 1 to 23 are found by mapBindings through their tags, not through
        // the id map. Each tag is set to null once its view sits in its field.
        this.textButton17.setTag((Object) null);
        this.textButton8.setTag((Object) null);
        this.textButton9.setTag((Object) null);
        this.textButton10.setTag((Object) null);
        this.textButton11.setTag((Object) null);
        this.textButton12.setTag((Object) null);
        this.textButton13.setTag((Object) null);
        this.textButton14.setTag((Object) null);
        this.textButton15.setTag((Object) null);
        this.textButton16.setTag((Object) null);
        this.imageButton6.setTag((Object) null);
        this.imageButton22.setTag((Object) null);
        this.imageButton20.setTag((Object) null);
        this.imageButton7.setTag((Object) null);
        this.imageButton4.setTag((Object) null);
        this.imageButton2.setTag((Object) null);
        this.imageButton23.setTag((Object) null);
        this.textButton5.setTag((Object) null);
        this.imageButton21.setTag((Object) null);
        this.imageButton1.setTag((Object) null);
        this.imageButton19.setTag((Object) null);
        this.imageButton18.setTag((Object) null);
        this.imageButton3.setTag((Object) null);
        // Slot 0 is the root layout; its tag is cleared like the buttons' tags before the root is
        // tagged with this binding.
        PadViewConstraintLayout padViewConstraintLayout = (PadViewConstraintLayout) bindings[0];
        this.mboundView0 = padViewConstraintLayout;
        padViewConstraintLayout.setTag((Object) null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Each listener is built with this binding as handler and a number that selects one case
        // of _internalCallbackOnClick. They are created before invalidateAll, so a rebind
        // triggered by it finds every listener already set.
        this.clickCallback13 = new ViewClickListener(this, 13);
        this.clickCallback1 = new ViewClickListener(this, 1);
        this.clickCallback9 = new ViewClickListener(this, 9);
        this.clickCallback21 = new ViewClickListener(this, 21);
        this.clickCallback5 = new ViewClickListener(this, 5);
        this.clickCallback16 = new ViewClickListener(this, 16);
        this.clickCallback2 = new ViewClickListener(this, 2);
        this.clickCallback14 = new ViewClickListener(this, 14);
        this.clickCallback22 = new ViewClickListener(this, 22);
        this.clickCallback10 = new ViewClickListener(this, 10);
        this.clickCallback18 = new ViewClickListener(this, 18);
        this.clickCallback17 = new ViewClickListener(this, 17);
        this.clickCallback3 = new ViewClickListener(this, 3);
        this.clickCallback11 = new ViewClickListener(this, 11);
        this.clickCallback23 = new ViewClickListener(this, 23);
        this.clickCallback7 = new ViewClickListener(this, 7);
        this.clickCallback19 = new ViewClickListener(this, 19);
        this.clickCallback15 = new ViewClickListener(this, 15);
        this.clickCallback6 = new ViewClickListener(this, 6);
        this.clickCallback12 = new ViewClickListener(this, 12);
        this.clickCallback20 = new ViewClickListener(this, 20);
        this.clickCallback8 = new ViewClickListener(this, 8);
        this.clickCallback4 = new ViewClickListener(this, 4);
        // Sets the mask to 2 and schedules the first rebind, which attaches the listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, so the -1 from the constructor, the 2 from invalidateAll
        // and the 1 from setViewModel all report true until executeBindings clears them.
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with 2 rather than adding to it, so a pending bit 1 from
            // setViewModel is dropped. Nothing is lost, because executeBindings only acts on bit
            // 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 observed fields, so a field change never asks for a
        // rebind.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted; any other id returns false, telling the caller that this
        // binding has no such variable. A value that is not a SharedViewModel fails in the cast
        // below with ClassCastException, while null is accepted and clears the view model.
        if (2 != variableId) {
            return false;
        }
        setViewModel((SharedViewModel) variable);
        return true;
    }
    @Override
    public void setViewModel(@Nullable SharedViewModel ViewModel) {
        // Stored before the lock is taken. The click path reads this field directly, so a press
        // after this line already uses the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Adds bit 1 without clearing a pending bit 2, so a full rebind that is still waiting
            // is kept.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 2, the same id that setVariable accepts, and then
        // schedules a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
