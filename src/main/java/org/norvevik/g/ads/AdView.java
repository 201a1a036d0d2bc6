/*
 * Presents one banner view that sends every call to either an HMS BannerView or a GMS AdView,
 * chosen by HmsRouting.useHms() in the constructor. The chosen SDK view is stored in hInstance or
 * gInstance and added as the only child of this FrameLayout, so it is what gets drawn. Each method
 * checks useHms() again, logs the routed call through RouterLogger, and casts the stored instance.
 * It then converts between the wrapper types and the SDK types by reading one slot of a wrapper or
 * building an InstancePair with the GMS object first and the HMS object second.
 */
package org.norvevik.g.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adwrappers.AdListenerWrapper;
import adwrappers.AdRequestWrapper;
import adwrappers.AdSizeWrapper;

import com.google.android.gms.ads.AdRequest;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

import xmsbridge.HmsRouting;
import xmsbridge.InstancePair;
import xmsbridge.InstanceHolder;
import xmsbridge.RouterLogger;

public final class AdView extends FrameLayout implements InstanceHolder {


  /**
   * Holds the GMS AdView when the GMS side is active, else null. setGInstance also attaches it as
   * a child view, while assigning this field directly does not.
   */
  public Object gInstance = null;
  /**
   * Holds the HMS BannerView when the HMS side is active, else null. Only setHInstance also
   * attaches it to the layout.
   */
  public Object hInstance = null;

  public AdView (android.content.Context context){
    super(context);

    // Only one SDK view is created per instance. Every later method takes the branch useHms()
    // gives at that moment, so it must give the same answer as here, or the stored instance for
    // that branch is null.
    if(HmsRouting.useHms()) {
      setHInstance(new BannerView(context));
    }else {
      setGInstance(new com.google.android.gms.ads.AdView(context));
    }

  }

  /**
   * Not supported; always throws.
   */
  
  public String getMediationAdapterClassName() {
    throw new RuntimeException("Not Supported");
  }

  /**
   * Returns the ad unit ID of the wrapped ad view.
   */
  
  public String getAdUnitId() {
    // HMS names the unit id "ad id", so getAdId is mapped onto getAdUnitId and the string is
    // returned unchanged.
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).getAdId()");
      return ((BannerView) getHInstance()).getAdId();
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).getAdUnitId()");
      return ((com.google.android.gms.ads.AdView) getGInstance()).getAdUnitId();
    }


  }


  /**
   * Sets the ad unit ID for this ad view.
   */
  
  public void setAdUnitId(String adUnitId) {
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).setAdId(param0)");
      ((BannerView)getHInstance()).setAdId(adUnitId);
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).setAdUnitId(param0)");
      ((com.google.android.gms.ads.AdView) getGInstance()).setAdUnitId(adUnitId);
    }


  }


  /**
   * Returns the desired size of this ad, or null if none is set.
   */
  
  public AdSizeWrapper getAdSize() {
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).getBannerAdSize()");
      // A null size from the SDK becomes a null wrapper rather than a wrapper around null.
      // Otherwise the size is wrapped with only the HMS slot filled.
      com.huawei.hms.ads.BannerAdSize bannerAdSize = ((BannerView) getHInstance()).getBannerAdSize();
      return (bannerAdSize==null)?null: new AdSizeWrapper(new InstancePair(null, bannerAdSize));
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).getAdSize()");
      com.google.android.gms.ads.AdSize gmsAdSize = ((com.google.android.gms.ads.AdView) getGInstance()).getAdSize();
      return (gmsAdSize==null)?null: new AdSizeWrapper(new InstancePair(gmsAdSize, null));
    }


  }


  /**
   * Sets the desired ad size of this {@code AdView}; a null size is passed on as null.
   *
   * @param adSize Desired ad size.
   */
  
  public void setAdSize(AdSizeWrapper adSize) {
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).setBannerAdSize(((com.huawei.hms.ads.BannerAdSize) ((param0) == null ? null : (param0.getHInstance()))))");
      // The size comes from the wrapper's HMS slot, so the wrapper must have been built for the
      // HMS side. A null wrapper passes null to the SDK.
      com.huawei.hms.ads.BannerAdSize bannerAdSize = (adSize==null)?(com.huawei.hms.ads.BannerAdSize) null: (com.huawei.hms.ads.BannerAdSize) adSize.getHInstance();
      ((BannerView) getHInstance()).setBannerAdSize(bannerAdSize);
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).setAdSize(((com.google.android.gms.ads.AdSize) ((param0) == null ? null : (param0.getGInstance()))))");
      com.google.android.gms.ads.AdSize gmsAdSize = (adSize==null)?(com.google.android.gms.ads.AdSize) null: (com.google.android.gms.ads.AdSize) adSize.getGInstance();
      ((com.google.android.gms.ads.AdView) getGInstance()).setAdSize(gmsAdSize);
    }


  }


  /**
   * Sets the listener for ad events; null is passed on as null.
   *
   * @param adListenerWrapper Listener for AdView events.
   */
  
  public void setAdListener(AdListenerWrapper adListenerWrapper) {
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).setAdListener(((com.huawei.hms.ads.AdListener) ((param0) == null ? null : (param0.getHInstance()))))");
      // Only the HMS listener inside the wrapper is registered, not the wrapper itself. So
      // getAdListener later returns a new wrapper around the same SDK listener, not the object
      // passed here.
      com.huawei.hms.ads.AdListener hmsListener = (adListenerWrapper==null)?(com.huawei.hms.ads.AdListener) null: (com.huawei.hms.ads.AdListener) adListenerWrapper.getHInstance();
      ((BannerView)getHInstance()).setAdListener(hmsListener);
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).setAdListener(((com.google.android.gms.ads.AdListener) ((param0) == null ? null : (param0.getGInstance()))))");
      com.google.android.gms.ads.AdListener gmsListener = (adListenerWrapper==null)?(com.google.android.gms.ads.AdListener) null: (com.google.android.gms.ads.AdListener) adListenerWrapper.getGInstance();
      ((com.google.android.gms.ads.AdView) getGInstance()).setAdListener(gmsListener);
    }


  }


  /**
   * Returns the listener that has been set, or null if none is set.
   */
  
  public AdListenerWrapper getAdListener() {
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).getAdListener()");
      com.huawei.hms.ads.AdListener hmsListener = ((BannerView) getHInstance()).getAdListener();
      // A new wrapper is built on each call, so two calls give two distinct wrapper objects even
      // when the SDK listener is the same.
      return (hmsListener==null)?null: new AdListenerWrapper(new InstancePair(null, hmsListener));
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).getAdListener()");
      com.google.android.gms.ads.AdListener gmsListener = ((com.google.android.gms.ads.AdView) getGInstance()).getAdListener();
      return (gmsListener==null)?null: new AdListenerWrapper(new InstancePair(gmsListener, null));
    }


  }


  /**
   * Loads a new ad into this AdView; a null request is passed on as null.
   */
  
  public void loadAd2(AdRequestWrapper request) {
    // Loads with the request's HMS AdParam or GMS AdRequest taken from the matching wrapper slot.
    // The repeated casts on the argument leave its value unchanged.
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.ads.banner.BannerView) this.getHInstance()).loadAd(((com.huawei.hms.ads.AdParam) ((param0) == null ? null : (param0.getHInstance()))))");
      ((BannerView)getHInstance()).loadAd((AdParam)( request==null?null:(AdParam) request.getHInstance()));
    }else {
      RouterLogger.log("XMSRouter", "((com.google.android.gms.ads.AdView) this.getGInstance()).loadAd(((com.google.android.gms.ads.AdRequest) ((param0) == null ? null : (param0.getGInstance()))))");
      ((com.google.android.gms.ads.AdView) getGInstance()).loadAd( (AdRequest)( request==null?null:(com.google.android.gms.ads.AdRequest) request.getGInstance()) );
    }


  }


  /**
   * Return the GMS instance.
   */
  @Override
  public Object getGInstance() {

    return this.gInstance;

  }

  /**
   * Return the HMS instance.
   */
  @Override
  public Object getHInstance() {

    return this.hInstance;

  }

  /**
   * Set the GMS instance and show it as the only child view.
   */
  public void setGInstance(Object instance) {


    this.gInstance = instance;

    // Removing old children first keeps exactly one SDK view in this layout, so a new instance
    // replaces what is shown rather than stacking on top of it.
    this.removeAllViews();

    // The cast requires a GMS AdView; any other object throws ClassCastException before anything
    // is added. The layout is then made clickable.
    this.addView(((com.google.android.gms.ads.AdView) this.gInstance));
    this.setClickable(true);

  }

  /**
   * Set the HMS instance and show it as the only child view.
   */
  public void setHInstance(Object instance) {
    this.hInstance = instance;

    this.removeAllViews();
    // Same steps for the HMS side; the cast requires a BannerView.
    this.addView(((BannerView) this.hInstance));
    this.setClickable(true);
  }
}
