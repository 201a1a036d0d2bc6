package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.actions.SharedViewModel;

/**
 * Common body of the hand-written bindings whose layouts bind no expressions: the views are found
 * once by mapBindings and the layout's one variable (id 2, named viewModel or callback) is kept.
 */
public abstract class SimpleBinding extends ViewDataBinding {
    @Nullable
    protected SharedViewModel mViewModel;

    protected SimpleBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Nullable
    public SharedViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SharedViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public SharedViewModel getCallback() {
        return mViewModel;
    }

    public void setCallback(@Nullable SharedViewModel callback) {
        mViewModel = callback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        setViewModel((SharedViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
