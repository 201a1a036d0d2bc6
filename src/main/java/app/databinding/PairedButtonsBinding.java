/*
 * Declares four public view references, two buttons and two text labels, that a subclass fills
 * after mapping its layout; the protected constructor only copies them into final fields. The
 * static inflate methods build the layout from its resource id with the default binding component
 * and no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PairedButtonsBinding extends ViewDataBinding {



    // 0
    @NonNull

    public final androidx.appcompat.widget.AppCompatButton primaryButton;

    // 1
    @NonNull

    public final androidx.appcompat.widget.AppCompatButton secondaryButton;

    // 2
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    // 3
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * Argument order is primaryButton, secondaryButton, titleText, subtitleText; passing two views
     * of the same type the other way round swaps the fields without any error.
     */
    protected PairedButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton primaryButton
        , androidx.appcompat.widget.AppCompatButton secondaryButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static PairedButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PairedButtonsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // There is no parent and attachToParent is false, so the caller adds the returned root to
        // a hierarchy.
        return ViewDataBinding.inflateInternal(inflater, 2131558469, null, false, bindingComponent);
    }
}
