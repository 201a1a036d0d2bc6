/*
 * Abstract binding that holds the views of a native ad frame: three text lines, a label, an icon,
 * an action button and two FrameLayout containers. It has no inflate methods and names no layout.
 * Its constructor is protected, so instances come only from a subclass that has already resolved
 * each view and passes it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdFrameBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final FrameLayout firstContainer;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final FrameLayout secondContainer;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView tertiaryText;

    /**
     * Parameters come in a different order from the field declarations: primaryText,
     * secondaryText, actionButton, tertiaryText, iconView, the two containers, then label. A
     * subclass must pass the views in exactly this order.
     */
    protected NativeAdFrameBinding(Object bindingComponent, View root, int localFieldCount,
                                   AppCompatTextView primaryText,
                                   AppCompatTextView secondaryText,
                                   AppCompatButton actionButton,
                                   AppCompatTextView tertiaryText,
                                   AppCompatImageView iconView,
                                   FrameLayout firstContainer,
                                   FrameLayout secondContainer,
                                   AppCompatTextView label) {
        // The superclass must be set up before the final view fields are assigned.
        super(bindingComponent, root, localFieldCount);

        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
        this.tertiaryText = tertiaryText;
        this.iconView = iconView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.label = label;
    }
}
