package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The TrackpadControlsBindingBase of layout/fragment_touchpad, whose views are those of the landscape layout. */
public class FragmentTouchpadBinding extends TrackpadControlsBinding {
    public FragmentTouchpadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
