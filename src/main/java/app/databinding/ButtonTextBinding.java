/*
 * Holds a product row's text and button for a subclass that finds them; it declares no variables
 * and no inflate method.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding for R.layout.item_product_details: a product's text and its button.
 */
public abstract class ButtonTextBinding extends SimpleBinding {
    @NonNull
    public final AppCompatTextView productText;
    @NonNull
    public final AppCompatButton productButton;

    /**
     * Both views arrive already cast, text first and then the button.
     */
    protected ButtonTextBinding(Object bindingComponent, View root, AppCompatTextView productText,
                                AppCompatButton productButton) {
        super(bindingComponent, root);
        this.productText = productText;
        this.productButton = productButton;
    }
}
