/*
 * Concrete binding for fragment_purchase. mapBindings fills a two-slot array with the root
 * LinearLayoutCompat in slot 0 and the subs_inventory view in slot 1, and the constructor casts
 * slot 1 into recyclerView. The layout has no variables or expressions, so the dirty flag only
 * records whether a binding pass is still owed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dev.renlalin.boxremote.R;

public class FragmentPurchaseBindingImpl extends FragmentPurchaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts as -1, so the binding reports pending work until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat root;

    static {
        // The view with id subs_inventory becomes the recyclerView field. If that view is not a
        // RecyclerView, the cast in the constructor throws ClassCastException.
        viewIdsMap.put(R.id.subs_inventory, 1);
    }

    public FragmentPurchaseBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // The size is 2: the root in slot 0 and one mapped view.
        this(component, view, mapBindings(component, view, 2, includedLayouts, viewIdsMap));
    }

    private FragmentPurchaseBindingImpl(DataBindingComponent component, View root,
                                        Object[] views) {
        super(component, root, 0,
                (RecyclerView) views[1]);

        this.root = (LinearLayoutCompat) views[0];
        // This is the field root, not the constructor parameter. Its tag is cleared before
        // setRootTag tags the parameter with this binding.
        this.root.setTag(null);

        setRootTag(root);

        // Asks for the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only clears the flag.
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
            // Any non-zero value counts as pending for hasPendingBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int type) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        // Returns true for any index and drops the value; nothing is stored.
        return true;
    }
}
