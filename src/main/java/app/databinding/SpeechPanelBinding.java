/*
 * Declares five public view references for a speech panel, a back button, a SpeechView and three
 * text labels, that a subclass supplies after mapping its layout. The protected constructor only
 * stores them in final fields, and the static inflate methods build the layout from its resource
 * id with the default binding component and no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SpeechPanelBinding extends ViewDataBinding {



    // 0
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton backButton;

    // 1
    @NonNull

    public final dev.renlalin.boxremote.ui.voicereco.SpeechView speechView;

    // 2
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    // 3
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    // 4
    @NonNull

    public final androidx.appcompat.widget.AppCompatTextView statusText;

    /**
     * Views must come in the order backButton, speechView, titleText, subtitleText, statusText;
     * parameter types catch some misorders at compile time, but not a swap among the three text
     * views.
     */
    protected SpeechPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageButton backButton
        , dev.renlalin.boxremote.ui.voicereco.SpeechView speechView
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.speechView = speechView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

    @NonNull
    public static SpeechPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SpeechPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, 2131558486, null, false, bindingComponent);
    }
}
