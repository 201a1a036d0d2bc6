/*
 * Concrete binding for item_big_native_ad. A static table gives each of the thirteen view ids a
 * slot from 1 to 13. mapBindings fills a 14-entry array with the root NativeAdView in slot 0, and
 * the constructor casts each slot into the matching base field. The layout declares no variables,
 * so a binding pass only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import dev.renlalin.boxremote.R;

public class ItemBigNativeAdBindingImpl extends ItemBigNativeAdBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts non-zero so the first pass counts as pending.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers must match the indices the constructor reads. For example, ad_advertiser is
        // slot 7, and views[7] is the first argument, which becomes the advertiser field.
        viewIdsMap.put(R.id.guideline_vertical_start, 1);
        viewIdsMap.put(R.id.guideline_vertical_end, 2);
        viewIdsMap.put(R.id.guideline_horizontal_top, 3);
        viewIdsMap.put(R.id.ad_attribution, 4);
        viewIdsMap.put(R.id.ad_icon, 5);
        viewIdsMap.put(R.id.ad_headline, 6);
        viewIdsMap.put(R.id.ad_advertiser, 7);
        viewIdsMap.put(R.id.ad_stars, 8);
        viewIdsMap.put(R.id.ad_body, 9);
        viewIdsMap.put(R.id.ad_media, 10);
        viewIdsMap.put(R.id.ad_call_to_action, 11);
        viewIdsMap.put(R.id.ad_store, 12);
        viewIdsMap.put(R.id.ad_price, 13);
    }

    public ItemBigNativeAdBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // A size of 14 covers the root slot 0 plus the thirteen mapped ids.
        this(component, view, mapBindings(component, view, 14, includedLayouts, viewIdsMap));
    }

    private ItemBigNativeAdBindingImpl(DataBindingComponent component, View root,
                                       Object[] views) {
        // Arguments follow the base constructor's parameter order, not slot order: views[7]
        // becomes advertiser, views[4] attribution and views[9] body, down to views[1] for
        // guidelineVerticalStart. A mismatch would put a view in the wrong field or throw
        // ClassCastException.
        super(component, root, 0,
                (AppCompatTextView) views[7],
                (AppCompatImageView) views[4],
                (AppCompatTextView) views[9],
                (AppCompatButton) views[11],
                (AppCompatTextView) views[6],
                (AppCompatImageView) views[5],
                (MediaView) views[10],
                (AppCompatTextView) views[13],
                (AppCompatRatingBar) views[8],
                (AppCompatTextView) views[12],
                (NativeAdView) views[0],
                (Guideline) views[3],
                (Guideline) views[2],
                (Guideline) views[1]);

        // this.root is the base class's NativeAdView field, already set by super. Its tag is
        // cleared before setRootTag tags the root parameter with this binding.
        this.root.setTag(null);

        setRootTag(root);

        // Asks for the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so the pass only resets the flag.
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
            // Any non-zero value makes hasPendingBindings true.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int type) {
        // No observable fields, so nothing here requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        // Returns true for any index without storing the value.
        return true;
    }
}
