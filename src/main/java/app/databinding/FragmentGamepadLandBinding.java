/*
 * The landscape gamepad layout exposes no views either; construction maps just the root, clears
 * its tag and registers the binding on that root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-land/fragment_gamepad, which binds no view.
 */
public class FragmentGamepadLandBinding extends SimpleBinding {
    public FragmentGamepadLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        mapBindings(bindingComponent, root, 1, null, null);
        root.setTag(null);
        setRootTag(root);
    }
}
