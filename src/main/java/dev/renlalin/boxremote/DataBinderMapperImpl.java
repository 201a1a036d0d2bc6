/*
 * Resolves this module's data bindings. TAGS maps the tag on each root view to its layout id.
 * getDataBinder first checks that the layout id belongs to this module, then that the view's tag
 * resolves to the same layout, and only then builds that layout's binding. getLayoutId does the
 * tag lookup, and convertBrIdToString names binding ids.
 */
package dev.renlalin.boxremote;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.ui.binding.EpgFragmentBindingImpl;
import app.ui.binding.FragmentPurchaseBindingImpl;
import app.ui.binding.FragmentWebviewBindingImpl;
import app.ui.binding.ItemBigNativeAdBindingImpl;
import app.ui.binding.ItemMaxNativeAdBindingImpl;
import app.ui.binding.ItemSmallNativeAdBindingImpl;

/**
 * Maps the layouts of this module (bindings in app/ui/binding) to their binding classes by the
 * root view's tag. Null lets the other mappers try.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys have the form layout/<name>_0, and the map holds six entries.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<>(6);

    static {
        TAGS.put("layout/fragment_epg_0", R.layout.fragment_epg);
        TAGS.put("layout/fragment_purchase_0", R.layout.fragment_purchase);
        TAGS.put("layout/fragment_webview_0", R.layout.fragment_webview);
        TAGS.put("layout/item_big_native_ad_0", R.layout.item_big_native_ad);
        TAGS.put("layout/item_max_native_ad_0", R.layout.item_max_native_ad);
        TAGS.put("layout/item_small_native_ad_0", R.layout.item_small_native_ad);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // containsValue scans all six values.
        if (!TAGS.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        // Without a tag, the view cannot be matched to its layout.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // An unknown tag gives 0, which equals no resource id, so it also fails here. A view
        // tagged layout/fragment_webview_0 but passed with the fragment_epg id throws.
        if (getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_epg) {
            return new EpgFragmentBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_purchase) {
            return new FragmentPurchaseBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_webview) {
            return new FragmentWebviewBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_big_native_ad) {
            return new ItemBigNativeAdBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_max_native_ad) {
            return new ItemMaxNativeAdBindingImpl(bindingComponent, view);
        }
        // item_small_native_ad is the only layout id left after the earlier checks.
        return new ItemSmallNativeAdBindingImpl(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root layouts are not resolved here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag yields 0.
        Integer layoutId = tag == null ? null : TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 maps to "_all" and 2 to "viewModel"; any other id yields null.
        return localId == 0 ? "_all" : localId == 2 ? "viewModel" : null;
    }
}
