/*
 * Fills PadControlsBinding from the inflated pad layout and wires five of its views to one click
 * path. The constructor maps the tree into fourteen slots, hands them to the base fields and
 * creates one ViewClickListener per clickable view, each carrying a source number. executeBindings
 * attaches those listeners after invalidateAll. A click comes back through
 * _internalCallbackOnClick, which reads the current callback and submits a command string looked
 * up from resources, so clicks do nothing until setCallback stores a non-null model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.R;

public class PadControlsExtendedBinding extends PadControlsBinding implements app.callback.ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // Slots 1 to 5 are views found by tag, so these ids fill 6 to 13.
        sViewIds.put(R.id.exitButton, 6);
        sViewIds.put(R.id.muteButton, 7);
        sViewIds.put(R.id.menuButton, 8);
        sViewIds.put(R.id.appsButton, 9);
        // The four arrow ids land in slots 10 to 13, which the constructor passes as upButton,
        // downButton, leftButton and rightButton in that order.
        sViewIds.put(R.id.up, 10);
        sViewIds.put(R.id.down, 11);
        sViewIds.put(R.id.left, 12);
        sViewIds.put(R.id.right, 13);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mListenerFive;
    /**
     * Each listener is created once and kept final, so a rebind reattaches the same objects; the
     * name gives the source number passed to ViewClickListener, not the view it serves.
     */
    @Nullable
    private final android.view.View.OnClickListener mListenerThree;
    @Nullable
    private final android.view.View.OnClickListener mListenerFour;
    @Nullable
    private final android.view.View.OnClickListener mListenerOne;
    @Nullable
    private final android.view.View.OnClickListener mListenerTwo;

    public PadControlsExtendedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14. padView is the root at slot 0, so there is no separate root field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewIds));
    }
    private PadControlsExtendedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots tie views to fields: exitButton (6) becomes eighthButton, muteButton (7)
        // fourthButton, menuButton (8) sixthButton and appsButton (9) secondButton, while tag
        // slots 1 to 5 become seventhButton, fifthButton, titleText, firstButton and thirdButton.
        super(bindingComponent, root, 0
            , (dev.renlalin.boxremote.ui.PadViewConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            );
        // Only padView and the five tag-found views have their tags cleared; setRootTag then
        // records this binding on the root.
        this.padView.setTag(null);
        this.firstButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fifthButton.setTag(null);
        this.titleText.setTag(null);
        this.seventhButton.setTag(null);
        setRootTag(root);
        // listeners
        mListenerFive = new app.callback.ViewClickListener(this, 5);
        mListenerThree = new app.callback.ViewClickListener(this, 3);
        mListenerFour = new app.callback.ViewClickListener(this, 4);
        mListenerOne = new app.callback.ViewClickListener(this, 1);
        mListenerTwo = new app.callback.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones start value and any pending callback bit;
                // 0x2 is the bit executeBindings checks before attaching listeners.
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
        // Only variable id 2, the callback, is accepted; any other id returns false and changes
        // nothing, and a value of the wrong type fails the cast.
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
        // Listeners read mCallback at click time, so storing it is enough for later clicks; the
        // 0x1 bit gates no step in executeBindings and only keeps the binding pending.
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
        // sourceId is the number given to each ViewClickListener: 1 is seventhButton, 2
        // fifthButton, 3 titleText, 4 firstButton and 5 thirdButton; any other id matches no case
        // and does nothing.
        switch(sourceId) {
            case 1: {
                // Copying the field to a local keeps the null test and the call on one reference
                // even if setCallback runs in between; a null callback drops the click.
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // The command text comes from the resources of the view that was clicked, and
                    // that view is also passed as the first argument.
                    callback.onCommandSubmitted(callbackArg_0, seventhButton.getResources().getString(2132017345));
                }
                break;
            }
            case 2: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, fifthButton.getResources().getString(2132017334));
                }
                break;
            }
            case 3: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, titleText.getResources().getString(2132017337));
                }
                break;
            }
            case 4: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, firstButton.getResources().getString(2132017327));
                }
                break;
            }
            case 5: {
                app.ui.actions.SharedViewModel callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onCommandSubmitted(callbackArg_0, thirdButton.getResources().getString(2132017332));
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
        // Listeners are attached only when bit 0x2 is set, so a change made through setCallback
        // alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(mListenerFour);
            this.thirdButton.setOnClickListener(mListenerFive);
            this.fifthButton.setOnClickListener(mListenerTwo);
            this.titleText.setOnClickListener(mListenerThree);
            this.seventhButton.setOnClickListener(mListenerOne);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
