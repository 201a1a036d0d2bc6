/*
 * Declares the drawer header's binding with its animation view. inflate builds it from the header
 * layout with no parent, so the caller attaches the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.navigation_header, the drawer's header with its animation.
 */
public abstract class AvatarLottieBinding extends SimpleBinding {
    @NonNull
    public final LottieAnimationView animation;

    /**
     * The animation view arrives already found, for example by NavigationHeaderBinding's
     * mapBindings array.
     */
    protected AvatarLottieBinding(Object bindingComponent, View root, LottieAnimationView animation) {
        super(bindingComponent, root);
        this.animation = animation;
    }

    @NonNull
    public static AvatarLottieBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.navigation_header, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
