/*
 * Abstract data binding for the fragment_epg layout. It holds the list, progress bar and Lottie
 * animation views from that layout, plus a bindable ActivityViewModel. The concrete subclass
 * resolves the views and stores the view model. The static inflate methods inflate the layout with
 * no parent and return the binding, and the caller attaches its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import dev.renlalin.boxremote.R;

import app.viewmodel.ActivityViewModel;

public abstract class EpgFragmentBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ActivityViewModel epgViewModel;

    // UI components
    @NonNull
    public final RecyclerView epgList;

    @NonNull
    public final ProgressBar loadingEpg;

    @NonNull
    public final LottieAnimationView noResultAnimation;

    /**
     * root is the view given to ViewDataBinding. The three views are handed in by the subclass,
     * already resolved by id.
     */
    protected EpgFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                 RecyclerView epgList,
                                 ProgressBar loadingEpg, LottieAnimationView noResultAnimation) {
        super(bindingComponent, root, localFieldCount);

        this.epgList = epgList;
        this.loadingEpg = loadingEpg;
        this.noResultAnimation = noResultAnimation;
    }

    public abstract void setViewModel(@Nullable ActivityViewModel viewModel);

    @Nullable
    public ActivityViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before the first call.
        return epgViewModel;
    }

    @NonNull
    public static EpgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which is null when none
        // was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static EpgFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToParent is false, so the caller must add the returned root
        // to its own view hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_epg, null, false, component);
    }
}
