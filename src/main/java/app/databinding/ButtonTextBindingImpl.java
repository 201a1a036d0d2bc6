/*
 * Finds the product text and button in the inflated layout by id, passes them to the base binding
 * and stores the binding on the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import dev.renlalin.androidtvremote.R;

public class ButtonTextBindingImpl extends ButtonTextBinding {
    /**
     * Slot 0 is the root, the text takes slot 1 and the button slot 2, which is why three slots
     * are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.product_text, 1);
        sViewsWithIds.put(R.id.product_button, 2);
    }

    public ButtonTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ButtonTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[1], (AppCompatButton) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Storing the binding on the root lets it be fetched from that view later.
        setRootTag(root);
    }
}
