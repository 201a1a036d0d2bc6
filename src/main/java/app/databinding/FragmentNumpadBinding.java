/*
 * Turns taps on the ten numpad views into command strings for the view model. Each view gets a
 * listener that carries its slot number, and the click handler looks up the key string for that
 * slot. Clicks that arrive before a view model is set are dropped.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callback.ViewClickListener;
import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.fragment_numpad: the views tagged binding_1 to binding_9 send the digit
 * keys 1 to 9 and binding_10 the key 0 to the callback, as their command strings.
 */
public class FragmentNumpadBinding extends SimpleBinding implements ViewClickListener.ClickHandler {
    /**
     * The order matters: slot n uses KEYS[n - 1], so slot 1 gives R.string.key_1 and slot 10 gives
     * R.string.key_0.
     */
    private static final int[] KEYS = {R.string.key_1, R.string.key_2, R.string.key_3, R.string.key_4,
            R.string.key_5, R.string.key_6, R.string.key_7, R.string.key_8, R.string.key_9, R.string.key_0};

    public FragmentNumpadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so the 11 slots are the root plus the ten views tagged binding_1 to
        // binding_10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private FragmentNumpadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Runs over slots 0 to 10; slot 0 is the root and gets no listener, while slot 3, for
        // example, gets source id 3.
        for (int i = 0; i <= KEYS.length; i++) {
            ((View) bindings[i]).setTag(null);
            if (i > 0) {
                ((View) bindings[i]).setOnClickListener(new ViewClickListener(this, i));
            }
        }
        setRootTag(root);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SharedViewModel callback = mViewModel;
        if (callback != null) {
            // The string is resolved from the clicked view's resources at click time.
            callback.onCommandSubmitted(callbackArg_0, callbackArg_0.getResources().getString(KEYS[sourceId - 1]));
        }
    }

    @NonNull
    public static FragmentNumpadBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_numpad, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
