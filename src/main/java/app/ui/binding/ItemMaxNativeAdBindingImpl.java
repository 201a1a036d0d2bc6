/*
 * Concrete binding for item_max_native_ad. With no id table, mapBindings fills a one-slot array
 * holding only the root ConstraintLayout, which the constructor passes up for both base fields.
 * There are no variables, so the dirty flag only tracks the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMaxNativeAdBindingImpl extends ItemMaxNativeAdBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A null table means no child view is looked up by id; only the root is bound.
     */
    private static final SparseIntArray viewIdsMap = null;
    private long dirtyFlags = -1L;

    public ItemMaxNativeAdBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // A size of 1 leaves room for the root in slot 0 only.
        this(component, view, mapBindings(component, view, 1, includedLayouts, viewIdsMap));
    }

    private ItemMaxNativeAdBindingImpl(DataBindingComponent component, View root,
                                       Object[] views) {
        super(component, root, 0,
                (ConstraintLayout) views[0]);

        // Clears the tag on the field root. setRootTag then tags the root parameter with this
        // binding.
        this.root.setTag(null);

        setRootTag(root);

        // Asks for the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, a pass only resets the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks work as pending for hasPendingBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int type) {
        // No fields are observed, so nothing triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        // Accepts any index and ignores the value.
        return true;
    }
}
