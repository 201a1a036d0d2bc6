/*
 * Finds the splash layout's logo by id and exposes it as the icon field. inflate builds the screen
 * without a parent, so the root comes back unattached for the caller to place.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.fragment_splash: the logo the splash animates. Variable: viewModel.
 */
public class FragmentSplashBinding extends SimpleBinding {
    /**
     * The logo takes slot 1 after the root in slot 0, so two slots are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
    }

    @NonNull
    public final AppCompatImageView icon;

    public FragmentSplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        icon = (AppCompatImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Storing the binding on the root lets it be retrieved from that view, for instance
        // through DataBindingUtil.getBinding.
        setRootTag(root);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_splash, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
