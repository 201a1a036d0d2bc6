/*
 * Binds one apps-list row. setApp and setViewModel store the value, set their dirty flag and
 * request a rebind. executeBindings then takes and clears the flags under the lock and refreshes
 * only the views those flags reach: the name depends on the app alone, the check box on both
 * variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;
import dev.renlalin.database_lib.apps.model.App;

public class AppItemBindingImpl extends AppItemBinding {
    /**
     * Slot 0 is the row's root; the name and the check box fill slots 1 and 2, which is why
     * mapBindings is asked for three slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_name, 1);
        sViewsWithIds.put(R.id.checkbox, 2);
    }

    /** Flag 0x1: app, 0x2: viewModel, 0x4: all bindings. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatCheckBox) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the all-bindings flag, so the first pass
        // refreshes both views.
        invalidateAll();
    }

    @Override
    public void setApp(@Nullable App app) {
        mApp = app;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SharedViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setApp((App) variable);
        } else if (variableId == 2) {
            setViewModel((SharedViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 means app or all-bindings. For example, setViewModel alone sets 0x2, and 0x2 & 0x5
        // is 0, so the name is left as it is and only the check box (0x7) is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {
            appName.setText(mApp != null ? mApp.getName() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The box is unchecked when either variable is null; otherwise the view model's
            // isFavorite decides.
            checkbox.setChecked(mApp != null && mViewModel != null && mViewModel.isFavorite(mApp));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change comes through
        // here.
        return false;
    }
}
