/*
 * Shows a web page whose address comes from the fragment's "url" argument. JavaScript is enabled,
 * and a plain WebViewClient keeps link navigation inside the WebView. A key listener sends the
 * back key to the page history first, so back steps through visited pages before the key reaches
 * the host.
 */
package dev.renlalin.androidtvremote.ui.web

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.appactions.AppActionsFragment
import app.ui.binding.FragmentWebviewBinding

class WebViewFragment : AppActionsFragment() {

    companion object

    private lateinit var binding: FragmentWebviewBinding

    /**
     * Only the release of the back key counts, and only while there is history. Returning true
     * consumes the event; false, for example on the first page, lets the default handling run.
     */
    private fun onBackKey(webview: WebView, view: View?, keyCode: Int, evt: KeyEvent): Boolean {
        var used = false
        if (keyCode == KeyEvent.KEYCODE_BACK
                && evt.action == KeyEvent.ACTION_UP
                && webview.canGoBack()) {
            used = true
            webview.goBack()
        }
        return used
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentWebviewBinding.inflate(inflater)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val theWebView = binding.webView
        theWebView.settings.javaScriptEnabled = true
        theWebView.webViewClient = WebViewClient()
        theWebView.canGoBack()
        theWebView.setOnKeyListener { v, keyCode, event -> onBackKey(theWebView, v, keyCode, event)}

        // With no arguments, or no "url" string in them, nothing is loaded and the view stays
        // blank.
        arguments?.also {
            it.getString("url")?.also {
                theWebView.loadUrl(it)
            }
        }
    }
}
