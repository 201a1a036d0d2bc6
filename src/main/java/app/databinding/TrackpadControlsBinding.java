/*
 * Maps a trackpad layout onto TrackpadControlsBindingBase and routes clicks on its two buttons to
 * the shared model. The constructor fills five slots, gives slots 1 to 4 to the base class, keeps
 * slot 0 as the root and makes one ViewClickListener per button. invalidateAll sets the bit that
 * makes executeBindings attach those listeners. A click returns through _internalCallbackOnClick,
 * which passes a command string from resources to the current callback when it is not null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.R;

public class TrackpadControlsBinding extends TrackpadControlsBindingBase implements app.callback.ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // Only the guideline and trackpad are found by id, in slots 3 and 4; the two buttons fill
        // slots 1 and 2 from their binding tags.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.trackpadBottomGuideline, 3);
        sViewIds.put(R.id.trackpadView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mSecondClickListener;
    @Nullable
    private final android.view.View.OnClickListener mFirstClickListener;

    public TrackpadControlsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private TrackpadControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.google.android.tv.remote.TrackpadView) bindings[4]
            );
        // The tags on the two buttons and the root are cleared after mapping; setRootTag then
        // records this binding on the root view.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mSecondClickListener = new app.callback.ViewClickListener(this, 2);
        // The numbers 1 and 2 are the sourceId values that _internalCallbackOnClick switches on.
        mFirstClickListener = new app.callback.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings tests before attaching listeners; this assignment
                // also drops any pending callback bit.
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
        // Only id 2, the callback, is accepted; other ids return false.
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
        // Clicks read mCallback when they happen, so storing it is enough; the 0x1 bit only keeps
        // hasPendingBindings true until the next pass.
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
        // Case 1 is firstButton and case 2 is secondButton; each copies mCallback to a local so
        // the null test and the call use one reference, and a click with no callback is dropped.
        switch(sourceId) {
            case 1: {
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
        // The check skips reattaching listeners when only the callback changed.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(mFirstClickListener);
            this.secondButton.setOnClickListener(mSecondClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
