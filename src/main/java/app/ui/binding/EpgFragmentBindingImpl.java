/*
 * Concrete binding for fragment_epg. A static table maps the three view ids to slots in the array
 * that mapBindings fills, and the constructor casts those slots into the base class's fields. The
 * view model is stored but drives no view expressions. The dirty-flag methods keep the binding
 * library's rules: invalidateAll marks work pending and asks for a rebind, executeBindings clears
 * the flags, and hasPendingBindings reports whether any remain.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import dev.renlalin.boxremote.R;

import bindingvars.BR;

import app.viewmodel.ActivityViewModel;

public class EpgFragmentBindingImpl extends EpgFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is left for the root ConstraintLayout. That is why mapBindings is asked for 4
     * entries: the root plus list (1), progress bar (2) and animation (3).
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts as -1, which is non-zero, so a new binding reports pending work until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    static {
        viewIdsMap.put(R.id.epg_list, 1);
        viewIdsMap.put(R.id.loading_epg, 2);
        viewIdsMap.put(R.id.no_result_animation, 3);
    }

    public EpgFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4, includedLayouts, viewIdsMap));
    }

    private EpgFragmentBindingImpl(DataBindingComponent component, View root,
                                   Object[] views) {
        // Each slot index must match the id table. A view of another type in a slot throws
        // ClassCastException here.
        super(component, root, 0,
                (RecyclerView) views[1],
                (ProgressBar) views[2],
                (LottieAnimationView) views[3]);

        this.rootConstraintLayout = (ConstraintLayout) views[0];
        // Clears the inflated root's tag. setRootTag then tags the root with this binding so the
        // library can find the binding from the view.
        this.rootConstraintLayout.setTag(null);

        setRootTag(root);

        // Marks work pending and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout has no binding expressions, so a pass only clears the flags.
            dirtyFlags = 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable ActivityViewModel viewModel) {
        // no control variables
        this.epgViewModel = viewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings clears
            // it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int type) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, which tells the caller
        // that this layout has no such variable. A value that is not an ActivityViewModel throws
        // ClassCastException in the cast.
        if (BR.viewModel == index) {
            setViewModel((ActivityViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
