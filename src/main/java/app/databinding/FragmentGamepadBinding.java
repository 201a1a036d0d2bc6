/*
 * Binds a gamepad layout that exposes no views: the constructor only maps the root, clears its tag
 * and stores the binding on it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout/fragment_gamepad, which binds no view.
 */
public class FragmentGamepadBinding extends SimpleBinding {
    public FragmentGamepadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        mapBindings(bindingComponent, root, 1, null, null);
        root.setTag(null);
        setRootTag(root);
    }
}
