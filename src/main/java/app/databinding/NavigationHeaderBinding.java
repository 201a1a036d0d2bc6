/*
 * Finds the header's animation view by id and hands it to the header binding base, then clears the
 * root's tag and stores the binding on the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

import dev.renlalin.androidtvremote.R;

public class NavigationHeaderBinding extends AvatarLottieBinding {
    /**
     * The animation takes slot 1, after the root in slot 0, hence two mapped slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.animation, 1);
    }

    public NavigationHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NavigationHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LottieAnimationView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }
}
