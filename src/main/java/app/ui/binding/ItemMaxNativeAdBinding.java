/*
 * Abstract binding for item_max_native_ad, whose only bound view is its root ConstraintLayout. The
 * root is exposed twice, as root and as adContainer. The static inflate methods take a parent and
 * an attach flag so the layout can be created as a list item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dev.renlalin.boxremote.R;

public abstract class ItemMaxNativeAdBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final ConstraintLayout root;

    /** The root, which holds the ad view: the name MaxNativeAdViewHolder uses. */
    @NonNull
    public final ConstraintLayout adContainer;

    /**
     * root goes to ViewDataBinding; root1 is the ConstraintLayout stored in both fields.
     */
    protected ItemMaxNativeAdBinding(Object bindingComponent, View root, int localFieldCount,
                                     ConstraintLayout root1) {
        super(bindingComponent, root, localFieldCount);

        this.root = root1;
        this.adContainer = root1;
    }

    @NonNull
    public static ItemMaxNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Uses the default component from DataBindingUtil; the parent and flag pass through.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static ItemMaxNativeAdBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent, @Nullable Object component) {
        // With attachToParent false, the view is only measured against the parent's layout params
        // and is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_max_native_ad, parent,
                attachToParent, component);
    }
}
