/*
 * Hosts one ad-choices view from either the HMS or the GMS SDK inside a FrameLayout, chosen by
 * Platform.isHms() at construction. The setters store the SDK object, replace any existing child
 * with it and make the frame clickable. applyInstances only overwrites both stored references and
 * returns this, leaving the child views unchanged.
 */
package org.norvevik.g.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.ChoicesView;

import utils.InstanceHolder;
import utils.InstancePair;
import utils.Platform;

public class AdChoicesView extends FrameLayout implements InstanceHolder{
    public Object gInstance;
    public Object hInstance;

    public AdChoicesView(Context context){
        super(context);
        if(Platform.isHms()){
            setHInstance(new HmsChoicesView(context));
        }else{
            setGInstance(new GmsChoicesView(context));
        }
    }

    public AdChoicesView applyInstances(InstancePair instances) {
        gInstance = instances.getGInstance();
        hInstance = instances.getHInstance();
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
        // Clearing the children first keeps at most one wrapped view in the frame; the cast on the
        // next line throws ClassCastException for any other object type.
        removeAllViews();
        addView((com.google.android.gms.ads.formats.AdChoicesView) gInstance);
        setClickable(true);
    }

    public void setHInstance(Object instance) {
        hInstance = instance;
        removeAllViews();
        addView((ChoicesView) hInstance);
        setClickable(true);
    }

    private class HmsChoicesView extends ChoicesView {
        public HmsChoicesView(Context context) { super(context); }

    }

    private class GmsChoicesView extends com.google.android.gms.ads.formats.AdChoicesView {
        public GmsChoicesView(Context context) { super(context); }

    }
}
