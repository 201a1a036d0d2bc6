/*
 * Builds the bottom carousel binding for the landscape layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The PagerIndicatorBinding of layout-land/fragment_carousel_bottom. */
public class PagerIndicatorCompactBindingImpl extends PagerIndicatorBinding {
    public PagerIndicatorCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same 4-slot array as the default binding, so both layouts must give the three
        // views the same ids.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
}
