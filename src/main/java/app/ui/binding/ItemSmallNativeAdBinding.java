/*
 * Abstract binding for item_small_native_ad, a NativeAdView root with attribution, icon, headline,
 * body, call-to-action, store and price views. The concrete subclass resolves them from the mapped
 * array. The root is stored in both root and googleNativeAdView, and the inflate methods take a
 * parent and an attach flag for use as a list item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import dev.renlalin.boxremote.R;

public abstract class ItemSmallNativeAdBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final AppCompatImageView attribution;

    @NonNull
    public final AppCompatTextView body;

    @NonNull
    public final AppCompatButton callToAction;

    @NonNull
    public final AppCompatTextView headline;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final AppCompatTextView store;

    /**
     * The same object as googleNativeAdView; both are assigned from root1.
     */
    @NonNull
    public final NativeAdView root;

    /** The root, under the name the view holders use. */
    @NonNull
    public final NativeAdView googleNativeAdView;

    /**
     * root is the view given to ViewDataBinding; root1 is the NativeAdView kept in both root
     * fields. Parameters follow the field order, which differs from the subclass's slot order.
     */
    protected ItemSmallNativeAdBinding(Object bindingComponent, View root, int localFieldCount,
                                       AppCompatImageView attribution,
                                       AppCompatTextView body,
                                       AppCompatButton callToAction,
                                       AppCompatTextView headline,
                                       AppCompatImageView icon,
                                       AppCompatTextView price,
                                       AppCompatTextView store,
                                       NativeAdView root1) {
        super(bindingComponent, root, localFieldCount);

        this.attribution = attribution;
        this.body = body;
        this.callToAction = callToAction;
        this.headline = headline;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.root = root1;
        this.googleNativeAdView = root1;
    }

    @NonNull
    public static ItemSmallNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Default component from DataBindingUtil; the parent and attach flag are forwarded
        // unchanged.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static ItemSmallNativeAdBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                boolean attachToParent, @Nullable Object component) {
        // With a parent and attachToParent false, the parent's layout params apply, but adding the
        // view is left to the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_small_native_ad, parent,
                attachToParent, component);
    }
}
