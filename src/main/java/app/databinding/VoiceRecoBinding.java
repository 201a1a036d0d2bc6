package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The SpeechPanelBinding of layout-land/fragment_voicereco, whose views are those of the portrait layout. */
public class VoiceRecoBinding extends SpeechPanelLayoutBinding {
    public VoiceRecoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
