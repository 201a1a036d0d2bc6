/*
 * Builds the top carousel binding for the default layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The PagerIndicatorAltBinding of layout/fragment_carousel_top. */
public class PagerIndicatorAltBindingImpl extends PagerIndicatorAltBinding {
    public PagerIndicatorAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: slot 0 plus the three ids listed in sViewsWithIds.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
}
