/*
 * Hosts an HMS or GMS media view inside a FrameLayout and routes setImageScaleType and
 * setMediaContent to it, logging each routed call through RouterLogger first. The constructors
 * build a private subclass of the platform's view, add it as the only child, then clear
 * constructed. Those subclasses override both setters to call back into this outer view, which
 * then reaches the SDK through their *Super methods, so a call that starts on either object runs
 * the SDK code once. After applyInstances, calls go straight to the stored objects' public setters
 * instead.
 */
package org.norvevik.g.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.nativead.MediaContent;

import utils.InstanceHolder;
import utils.InstancePair;
import utils.Platform;
import utils.RouterLogger;

public class MediaView extends FrameLayout implements InstanceHolder{
    public Object gInstance;
    public Object hInstance;
    // false once this view wraps its own subclass, whose overrides delegate back here
    private boolean constructed = true;

    public MediaView(Context context) {
        super(context);
        if (Platform.isHms()) {
            setHInstance(new HmsMediaView(context));
        }
        else {
            setGInstance(new GmsMediaView(context));
        }
        // Cleared only after the child exists. Were it left true, setImageScaleType here would
        // call the child's overridden setter, which calls back into this method and recurses until
        // the stack overflows.
        constructed = false;
    }

    public MediaView(Context context, AttributeSet xmsAttr) {
        super(context, xmsAttr);
        if (Platform.isHms()) {
            setHInstance(new HmsMediaView(context, xmsAttr));
        }
        else {
            setGInstance(new GmsMediaView(context, xmsAttr));
        }
        constructed = false;
    }

    public MediaView applyInstances(InstancePair instances) {
        gInstance = instances.getGInstance();
        hInstance = instances.getHInstance();
        // Objects passed in here are taken as plain SDK views, so the direct branches are used;
        // the else branches cast to the private subclasses and would throw ClassCastException on
        // them.
        constructed = true;
        return this;
    }

    @Override
    public Object getGInstance() {
        return gInstance;
    }

    @Override
    public Object getHInstance() {
        return hInstance;
    }

    public void setGInstance(Object instance) {
        gInstance = instance;
        removeAllViews();
        addView((com.google.android.gms.ads.formats.MediaView) gInstance);
        setClickable(true);
    }

    public void setHInstance(Object instance) {
        hInstance = instance;
        removeAllViews();
        addView((com.huawei.hms.ads.nativead.MediaView) hInstance);
        setClickable(true);
    }

    public void setImageScaleType(ImageView.ScaleType param0) {
        // Example on HMS after the first constructor: setImageScaleType(CENTER_CROP) finds
        // constructed false and calls HmsMediaView.setImageScaleTypeSuper, reaching the SDK setter
        // once; if code holding the child calls its setImageScaleType, the override forwards here
        // and takes the same path.
        if (constructed) {
            if (Platform.isHms()) {
                RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.nativead.MediaView) this.getHInstance()).setImageScaleType(param0)");
                ((com.huawei.hms.ads.nativead.MediaView) getHInstance()).setImageScaleType(param0);
            }
            else {
                RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.formats.MediaView) this.getGInstance()).setImageScaleType(param0)");
                ((com.google.android.gms.ads.formats.MediaView) getGInstance()).setImageScaleType(param0);
            }
        }
        else {
            if (Platform.isHms()) {
                // Requires getHInstance() to still be the HmsMediaView made by the constructor,
                // because setHInstance leaves constructed false.
                RouterLogger.log("XMSRouter", "((HImpl) ((com.huawei.hms.ads.nativead.MediaView) this.getHInstance())).setImageScaleTypeCallSuper(param0)");
                ((HmsMediaView) (com.huawei.hms.ads.nativead.MediaView) getHInstance()).setImageScaleTypeSuper(param0);
            }
            else {
                RouterLogger.log("XMSRouter", "((GImpl) ((com.google.android.gms.ads.formats.MediaView) this.getGInstance())).setImageScaleTypeCallSuper(param0)");
                ((GmsMediaView) (com.google.android.gms.ads.formats.MediaView) getGInstance()).setImageScaleTypeSuper(param0);
            }
        }
    }

    public void setMediaContent(MediaContentBridge.MediaContentWrapper param0) {
        // A null argument reaches the SDK as null; otherwise the wrapper supplies the content
        // object for the current platform.
        if (constructed) {
            if (Platform.isHms()) {
                RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.nativead.MediaView) this.getHInstance()).setMediaContent(((param0) == null ? null : (param0.getHInstanceMediaContent())))");
                ((com.huawei.hms.ads.nativead.MediaView) getHInstance()).setMediaContent(param0 == null ? null : param0.getHInstanceMediaContent());
            }
            else {
                RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.formats.MediaView) this.getGInstance()).setMediaContent(((param0) == null ? null : (param0.getGInstanceMediaContent())))");
                ((com.google.android.gms.ads.formats.MediaView) getGInstance()).setMediaContent(param0 == null ? null : param0.getGInstanceMediaContent());
            }
        }
        else {
            if (Platform.isHms()) {
                RouterLogger.log("XMSRouter", "((HImpl) ((com.huawei.hms.ads.nativead.MediaView) this.getHInstance())).setMediaContentCallSuper(((param0) == null ? null : (param0.getHInstanceMediaContent())))");
                ((HmsMediaView) (com.huawei.hms.ads.nativead.MediaView) getHInstance()).setMediaContentSuper(param0 == null ? null : param0.getHInstanceMediaContent());
            }
            else {
                RouterLogger.log("XMSRouter", "((GImpl) ((com.google.android.gms.ads.formats.MediaView) this.getGInstance())).setMediaContentCallSuper(((param0) == null ? null : (param0.getGInstanceMediaContent())))");
                ((GmsMediaView) (com.google.android.gms.ads.formats.MediaView) getGInstance()).setMediaContentSuper(param0 == null ? null : param0.getGInstanceMediaContent());
            }
        }
    }

    /**
     * Non-static so its overrides can reach the enclosing MediaView through MediaView.this.
     */
    private class HmsMediaView extends com.huawei.hms.ads.nativead.MediaView {
        public HmsMediaView(Context context) {
            super(context);
        }

        public HmsMediaView(Context context, AttributeSet attrs) { super(context, attrs); }

        /**
         * The *Super methods are the only route to the SDK's own setters, since this class
         * overrides the public ones to forward outward.
         */
        public void setImageScaleTypeSuper(ImageView.ScaleType param0) { super.setImageScaleType(param0); }

        public void setMediaContentSuper(MediaContent param0) { super.setMediaContent(param0); }

        @Override
        public void setImageScaleType(ImageView.ScaleType param0) {
            MediaView.this.setImageScaleType(param0);
        }

        @Override
        public void setMediaContent(MediaContent param0) {
            // SDK content arriving on the child is wrapped in a MediaContentImpl whose pair holds
            // it in the second slot with null in the first, the reverse of the GMS subclass, and
            // passed to the outer method, so both entry points share one routing path.
            MediaView.this.setMediaContent(param0 == null ? null : new org.norvevik.g.ads.formats.MediaContentBridge.MediaContentWrapper.MediaContentImpl(new InstancePair(null, param0)));
        }
    }

    private class GmsMediaView extends com.google.android.gms.ads.formats.MediaView {
        public GmsMediaView(Context context) { super(context); }

        public GmsMediaView(Context context, AttributeSet attrs) { super(context, attrs); }

        public void setImageScaleTypeSuper(ImageView.ScaleType param0) { super.setImageScaleType(param0); }

        public void setMediaContentSuper(com.google.android.gms.ads.MediaContent param0) { super.setMediaContent(param0); }

        @Override
        public void setImageScaleType(ImageView.ScaleType param0) {
            MediaView.this.setImageScaleType(param0);
        }

        @Override
        public void setMediaContent(com.google.android.gms.ads.MediaContent param0) {
            MediaView.this.setMediaContent(param0 == null ? null : new org.norvevik.g.ads.formats.MediaContentBridge.MediaContentWrapper.MediaContentImpl(new InstancePair(param0, null)));
        }
    }
}
