/*
 * Abstract binding for the fragment_purchase layout that exposes its single RecyclerView. The
 * static inflate methods build the layout with no parent and return the binding. The concrete
 * subclass resolves the view and passes it to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dev.renlalin.boxremote.R;

public abstract class FragmentPurchaseBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentPurchaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      RecyclerView recyclerView) {
        // localFieldCount is passed through unchanged; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the default component from DataBindingUtil, or null if none was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static FragmentPurchaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToParent false, the caller places the returned root in its own
        // hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_purchase, null, false, component);
    }
}
