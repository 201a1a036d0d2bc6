// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): the renderer plugins registered.
package org.prebid.mobile.api.rendering.pluginrenderer;

import java.util.ArrayList;
import java.util.List;

import org.prebid.mobile.api.rendering.PrebidRenderer;

/**
 * Renderers are only stored here, while real Prebid also looks them up to render.
 */
public class PrebidMobilePluginRegister {
    private static final PrebidMobilePluginRegister instance = new PrebidMobilePluginRegister();
    private final List<PrebidRenderer> plugins = new ArrayList<>();

    public static PrebidMobilePluginRegister getInstance() { return instance; }

    public void registerPlugin(PrebidRenderer renderer) { plugins.add(renderer); }
}
