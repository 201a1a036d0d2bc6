/*
 * Holds the bottom carousel's pager, its indicator and the container view, taken from the array
 * that mapBindings fills in one pass over the layout. The subclass builds that array; this class
 * reads it by slot and then tags the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import dev.renlalin.androidtvremote.R;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Binding for R.layout.fragment_carousel_bottom: the keys' container above the pages, with the pages' indicator.
 */
public abstract class PagerIndicatorBinding extends SimpleBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 3 must match the indexes the
     * constructor reads, and slot 0 holds the view whose tag is cleared there.
     */
    protected static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.fragment_container_view, 3);
    }

    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final CircleIndicator3 indicator;
    @NonNull
    public final FrameLayout fragmentContainerView;

    protected PagerIndicatorBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        viewPager = (ViewPager2) bindings[1];
        indicator = (CircleIndicator3) bindings[2];
        fragmentContainerView = (FrameLayout) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
    }

    @NonNull
    public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_carousel_bottom, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
