/*
 * Maps a trackpad layout with four image buttons onto TrackpadBaseBinding and sends each button's
 * clicks to the shared model. The constructor fills seven slots, gives slots 1 to 6 to the base
 * fields, keeps slot 0 as the root and creates four ViewClickListener objects with source numbers
 * 1 to 4. executeBindings attaches them once invalidateAll has set bit 0x2.
 * _internalCallbackOnClick turns a source number into a command string from resources and passes
 * it to the current callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.R;

public class TrackpadFullBinding extends TrackpadBaseBinding implements app.callback.ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Only leftGuideline and trackpadView are found by id, as slots 5 and 6; the four buttons
        // take slots 1 to 4 from their binding tags.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.leftGuideline, 5);
        sViewIds.put(R.id.trackpadView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickForThirdButton;
    @Nullable
    private final android.view.View.OnClickListener mClickForSecondButton;
    @Nullable
    private final android.view.View.OnClickListener mClickForFirstButton;
    @Nullable
    private final android.view.View.OnClickListener mClickForFourthButton;

    public TrackpadFullBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewIds));
    }
    private TrackpadFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button slots are not in field order: firstButton is slot 1, fourthButton slot 2,
        // thirdButton slot 3 and secondButton slot 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.google.android.tv.remote.TrackpadView) bindings[6]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickForThirdButton = new app.callback.ViewClickListener(this, 3);
        // mClickForSecondButton carries source number 4 and mClickForFourthButton carries 2;
        // executeBindings attaches each to the button in its name, so the switch cases must use
        // those numbers.
        mClickForSecondButton = new app.callback.ViewClickListener(this, 4);
        mClickForFirstButton = new app.callback.ViewClickListener(this, 1);
        mClickForFourthButton = new app.callback.ViewClickListener(this, 2);
        // It is called last so all four listener fields are set before the first pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, the same property id that setCallback announces; other ids return
        // false.
        if (2 == variableId) {
            setCallback((app.ui.actions.SharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable app.ui.actions.SharedViewModel Callback) {
        // A new model needs no listener rebinding, since clicks read mCallback when they happen;
        // the 0x1 bit just keeps the binding pending until executeBindings clears it.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is firstButton, 2 fourthButton, 3 thirdButton and 4 secondButton; each case
        // reads its string through the same button it serves and passes the clicked view along.
        switch(sourceId) {
            case 1: {
                // Reading the field once into a local keeps the null test and the call on the same
                // reference; with no callback the click is ignored.
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, firstButton.getResources().getString(2132017327));
                }
                break;
            }
            case 2: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, fourthButton.getResources().getString(2132017345));
                }
                break;
            }
            case 3: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, thirdButton.getResources().getString(2132017334));
                }
                break;
            }
            case 4: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, secondButton.getResources().getString(2132017332));
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 comes from invalidateAll or the all-ones start value, so listeners are attached
        // on the first pass or after a full invalidate, never after setCallback alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(mClickForFirstButton);
            this.secondButton.setOnClickListener(mClickForSecondButton);
            this.thirdButton.setOnClickListener(mClickForThirdButton);
            this.fourthButton.setOnClickListener(mClickForFourthButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
