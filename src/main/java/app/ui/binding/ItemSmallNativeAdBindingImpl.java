/*
 * Concrete binding for item_small_native_ad. A static table gives seven view ids slots 1 to 7, and
 * mapBindings fills an 8-entry array with the root NativeAdView in slot 0. The constructor casts
 * each slot into the matching base field. The layout has no variables, so the dirty flag only
 * records whether a pass is owed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import dev.renlalin.boxremote.R;

public class ItemSmallNativeAdBindingImpl extends ItemSmallNativeAdBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * -1 is non-zero, so work is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots must match the constructor's indices. For example, ad_body is slot 4, and views[4]
        // is passed as body.
        viewIdsMap.put(R.id.ad_attribution, 1);
        viewIdsMap.put(R.id.ad_icon, 2);
        viewIdsMap.put(R.id.ad_headline, 3);
        viewIdsMap.put(R.id.ad_body, 4);
        viewIdsMap.put(R.id.ad_call_to_action, 5);
        viewIdsMap.put(R.id.ad_store, 6);
        viewIdsMap.put(R.id.ad_price, 7);
    }

    public ItemSmallNativeAdBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // A size of 8 covers the root slot plus seven mapped views.
        this(component, view, mapBindings(component, view, 8, includedLayouts, viewIdsMap));
    }

    private ItemSmallNativeAdBindingImpl(DataBindingComponent component, View root,
                                         Object[] views) {
        // Order follows the base constructor: attribution 1, body 4, callToAction 5, headline 3,
        // icon 2, price 7, store 6, then the root at 0. A wrong index gives a wrong field or a
        // ClassCastException.
        super(component, root, 0,
                (AppCompatImageView) views[1],
                (AppCompatTextView) views[4],
                (AppCompatButton) views[5],
                (AppCompatTextView) views[3],
                (AppCompatImageView) views[2],
                (AppCompatTextView) views[7],
                (AppCompatTextView) views[6],
                (NativeAdView) views[0]);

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
            // With no expressions, a pass only clears the flag.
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
            // Any non-zero value counts as pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int type) {
        // No observable fields are tracked, so there is never a rebind from here.
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        // Returns true for any index and keeps nothing.
        return true;
    }
}
