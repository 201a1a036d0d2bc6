/*
 * Abstract binding for the fragment_webview layout that exposes its WebView. The static inflate
 * methods create the layout with no parent, and the concrete subclass resolves the view and passes
 * it in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dev.renlalin.boxremote.R;

public abstract class FragmentWebviewBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final WebView webView;

    protected FragmentWebviewBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        // localFieldCount passes straight to ViewDataBinding; the subclass supplies 0.
        super(bindingComponent, root, localFieldCount);

        this.webView = webView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which is null if none was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static FragmentWebviewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached; the caller adds the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
    }
}
