/*
 * Declares the apps-list row binding: its two views and its two variables, app and viewModel,
 * which a subclass stores and binds. inflate builds the row from its layout through the default
 * data-binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;
import dev.renlalin.database_lib.apps.model.App;

/**
 * Binding for R.layout.item_channel, one row of the apps list: the app's name and its favourite
 * check box. Variables: app (id 1) and viewModel (id 2).
 */
public abstract class AppItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView appName;
    @NonNull
    public final AppCompatCheckBox checkbox;

    @Bindable
    protected App mApp;
    @Bindable
    protected SharedViewModel mViewModel;

    /**
     * localFieldCount is how many observable slots the subclass may register; the two views are
     * passed in already found and cast.
     */
    protected AppItemBinding(Object bindingComponent, View root, int localFieldCount,
                             AppCompatTextView appName, AppCompatCheckBox checkbox) {
        super(bindingComponent, root, localFieldCount);
        this.appName = appName;
        this.checkbox = checkbox;
    }

    @Nullable
    public App getApp() {
        return mApp;
    }

    public abstract void setApp(@Nullable App app);

    @Nullable
    public SharedViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SharedViewModel viewModel);

    /**
     * With attachToParent false and a parent given, the row takes layout params from the parent
     * without being added to it; the generic result is cast to this type at the call.
     */
    @NonNull
    public static AppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_channel, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }
}
