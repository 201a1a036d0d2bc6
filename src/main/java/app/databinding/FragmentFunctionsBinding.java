/*
 * Finds the four media-key image buttons in the functions layout by id and exposes them as fields.
 * It binds no variables and sets no listeners itself. Both constructor paths end with the binding
 * stored on the root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.fragment_functions: the four media keys (rewind, play, forward, enter),
 * which FunctionsFragment drives with its touch handler. Variable: callback.
 */
public class FragmentFunctionsBinding extends SimpleBinding {
    /**
     * Each id maps to a slot: rewind 1, startdpad 2, forward 3, enter 4. Slot 0 is the root, so
     * five slots are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rewind, 1);
        sViewsWithIds.put(R.id.startdpad, 2);
        sViewsWithIds.put(R.id.forward, 3);
        sViewsWithIds.put(R.id.enter, 4);
    }

    @NonNull
    public final AppCompatImageButton debouncedButton1;
    @NonNull
    public final AppCompatImageButton debouncedButton2;
    @NonNull
    public final AppCompatImageButton debouncedButton3;
    @NonNull
    public final AppCompatImageButton debouncedButton4;

    public FragmentFunctionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentFunctionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Field numbers follow the slots, so debouncedButton2 is the view with id startdpad and
        // debouncedButton4 the one with id enter.
        debouncedButton1 = (AppCompatImageButton) bindings[1];
        debouncedButton2 = (AppCompatImageButton) bindings[2];
        debouncedButton3 = (AppCompatImageButton) bindings[3];
        debouncedButton4 = (AppCompatImageButton) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static FragmentFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and without parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_functions, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
