/*
 * Resolves data-binding classes for this module's layouts in two steps. A layout resource ID is
 * first turned into a local constant from 1 to 18, and then the view's tag string picks the exact
 * binding class, so the portrait and landscape variants of some layouts get different classes.
 * Tags are also mapped back to layout IDs, and binding-variable IDs to their names. Layouts not
 * registered here yield null or 0, and collectDependencies names two further mappers. All lookup
 * tables are static and filled once, at class initialization.
 */
package dev.renlalin.androidtvremote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityMainBinding;
import app.databinding.AppItemBindingImpl;
import app.databinding.ButtonTextBindingImpl;
import app.databinding.ButtonsWithLabelsBinding;
import app.databinding.FragmentFunctionsBinding;
import app.databinding.FragmentGamepadBinding;
import app.databinding.FragmentGamepadLandBinding;
import app.databinding.FragmentNumpadBinding;
import app.databinding.FragmentSettingsBinding;
import app.databinding.FragmentSplashBinding;
import app.databinding.FragmentTouchpadBinding;
import app.databinding.NavigationHeaderBinding;
import app.databinding.PadControlsExtendedBinding;
import app.databinding.PadViewBinding;
import app.databinding.PadViewBindingImpl;
import app.databinding.PagerIndicatorAltBindingImpl;
import app.databinding.PagerIndicatorAltCompactBindingImpl;
import app.databinding.PagerIndicatorBindingImpl;
import app.databinding.PagerIndicatorCompactBindingImpl;
import app.databinding.SpeechPanelLayoutBinding;
import app.databinding.TextInputFormBinding;
import app.databinding.TrackpadControlsBinding;
import app.databinding.TrackpadFullBinding;
import app.databinding.VoiceRecoBinding;

/**
 * Holds no instance state, since every method reads only the static tables, so any two instances
 * behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout IDs to the local constants below. SparseIntArray.get returns 0 for an absent
   * key, which is why the local constants start at 1 and getDataBinder tests for a value above 0.
   * The capacity of 18 matches the 18 puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  /**
   * The local constants only serve as switch labels in getDataBinder. Each must be unique and
   * non-zero and must be paired with exactly one put in the static block.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGFRAGMENTANDROIDTVCODE = 2;

  private static final int LAYOUT_DIALOGFRAGMENTCLOUDMESSAGING = 3;

  private static final int LAYOUT_FRAGMENTARROWS = 4;

  private static final int LAYOUT_FRAGMENTCAROUSELBOTTOM = 5;

  private static final int LAYOUT_FRAGMENTCAROUSELTOP = 6;

  private static final int LAYOUT_FRAGMENTFUNCTIONS = 7;

  private static final int LAYOUT_FRAGMENTGAMEPAD = 8;

  private static final int LAYOUT_FRAGMENTNUMPAD = 9;

  private static final int LAYOUT_FRAGMENTREMOTE = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTSPLASH = 12;

  private static final int LAYOUT_FRAGMENTTOUCHPAD = 13;

  private static final int LAYOUT_FRAGMENTTRACKPADREMOTE = 14;

  private static final int LAYOUT_FRAGMENTVOICERECO = 15;

  private static final int LAYOUT_ITEMCHANNEL = 16;

  private static final int LAYOUT_ITEMPRODUCTDETAILS = 17;

  private static final int LAYOUT_NAVIGATIONHEADER = 18;

  static {
    // Each layout is registered once, however many orientation variants it has, because the
    // variant is told apart later by the view tag, not by the layout ID.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_android_tv_code, LAYOUT_DIALOGFRAGMENTANDROIDTVCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_cloud_messaging, LAYOUT_DIALOGFRAGMENTCLOUDMESSAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_arrows, LAYOUT_FRAGMENTARROWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_carousel_bottom, LAYOUT_FRAGMENTCAROUSELBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_carousel_top, LAYOUT_FRAGMENTCAROUSELTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_functions, LAYOUT_FRAGMENTFUNCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gamepad, LAYOUT_FRAGMENTGAMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_numpad, LAYOUT_FRAGMENTNUMPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote, LAYOUT_FRAGMENTREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touchpad, LAYOUT_FRAGMENTTOUCHPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trackpad_remote, LAYOUT_FRAGMENTTRACKPADREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voicereco, LAYOUT_FRAGMENTVOICERECO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_details, LAYOUT_ITEMPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_header, LAYOUT_NAVIGATIONHEADER);
  }

  /**
   * Returns new instances of the base-adapters mapper and the boxremote mapper on every call, in a
   * list sized for exactly these two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dev.renlalin.boxremote.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not one of the 18 registered layouts. For a registered layout it
   * requires a tag and returns a new binding over view, or it throws when the tag matches none of
   * that layout's variants.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.fragment_gamepad gives 8 (LAYOUT_FRAGMENTGAMEPAD), while an ID missing
    // from the table gives 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout with no tag fails with an exception instead of returning null, because
      // without a tag no variant can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Tags are compared by exact string equality, and each variant string is distinct, so the
      // order of the checks inside a case does not change which class is built.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          // A tag for another layout lands here even if getLayoutId knows it, and so does any
          // misspelled variant. The message includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTANDROIDTVCODE: {
          if ("layout/dialog_fragment_android_tv_code_0".equals(tag)) {
            return new TextInputFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_android_tv_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTCLOUDMESSAGING: {
          if ("layout/dialog_fragment_cloud_messaging_0".equals(tag)) {
            return new ButtonsWithLabelsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_cloud_messaging is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARROWS: {
          if ("layout/fragment_arrows_0".equals(tag)) {
            return new PadControlsExtendedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_arrows is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAROUSELBOTTOM: {
          // The landscape and default variants of this layout bind through different classes, so
          // code that uses the result should not assume one concrete type.
          if ("layout-land/fragment_carousel_bottom_0".equals(tag)) {
            return new PagerIndicatorCompactBindingImpl(bindingComponent, view);
          }
          if ("layout/fragment_carousel_bottom_0".equals(tag)) {
            return new PagerIndicatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_carousel_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAROUSELTOP: {
          if ("layout/fragment_carousel_top_0".equals(tag)) {
            return new PagerIndicatorAltBindingImpl(bindingComponent, view);
          }
          if ("layout-land/fragment_carousel_top_0".equals(tag)) {
            return new PagerIndicatorAltCompactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_carousel_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONS: {
          if ("layout/fragment_functions_0".equals(tag)) {
            return new FragmentFunctionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_functions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEPAD: {
          // Traced example: a view tagged layout-land/fragment_gamepad_0 under
          // R.layout.fragment_gamepad arrives here through local ID 8 and gets
          // FragmentGamepadLandBinding. The same layout ID with the tag layout/fragment_gamepad_0
          // falls to the next check and gets FragmentGamepadBinding.
          if ("layout-land/fragment_gamepad_0".equals(tag)) {
            return new FragmentGamepadLandBinding(bindingComponent, view);
          }
          if ("layout/fragment_gamepad_0".equals(tag)) {
            return new FragmentGamepadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gamepad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNUMPAD: {
          if ("layout/fragment_numpad_0".equals(tag)) {
            return new FragmentNumpadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_numpad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTE: {
          // In this case the default tag is checked first and builds PadViewBinding, while the
          // landscape tag builds PadViewBindingImpl.
          if ("layout/fragment_remote_0".equals(tag)) {
            return new PadViewBinding(bindingComponent, view);
          }
          if ("layout-land/fragment_remote_0".equals(tag)) {
            return new PadViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOUCHPAD: {
          if ("layout/fragment_touchpad_0".equals(tag)) {
            return new FragmentTouchpadBinding(bindingComponent, view);
          }
          // The landscape touchpad variant binds through TrackpadControlsBinding, a different
          // class from the default FragmentTouchpadBinding.
          if ("layout-land/fragment_touchpad_0".equals(tag)) {
            return new TrackpadControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_touchpad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKPADREMOTE: {
          if ("layout/fragment_trackpad_remote_0".equals(tag)) {
            return new TrackpadFullBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trackpad_remote is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICERECO: {
          // Here the landscape tag is checked first and builds VoiceRecoBinding, while the default
          // tag builds SpeechPanelLayoutBinding.
          if ("layout-land/fragment_voicereco_0".equals(tag)) {
            return new VoiceRecoBinding(bindingComponent, view);
          }
          if ("layout/fragment_voicereco_0".equals(tag)) {
            return new SpeechPanelLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voicereco is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNEL: {
          if ("layout/item_channel_0".equals(tag)) {
            return new AppItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTDETAILS: {
          if ("layout/item_product_details_0".equals(tag)) {
            return new ButtonTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_details is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONHEADER: {
          if ("layout/navigation_header_0".equals(tag)) {
            return new NavigationHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for navigation_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs absent from INTERNAL_LAYOUT_ID_LOOKUP, because every one of the
    // 18 cases either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root variant keyed on the first view's tag. It throws for a registered layout whose
   * first view has no tag, and in every other case it returns null, because no case here builds a
   * binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag strings into R.layout IDs. Both orientation tags of a layout give the same
   * ID, and a null or unknown tag gives 0 instead of throwing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag cannot raise a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable ID. Any ID other than 0, 1 or 2 gives null, since
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder, so the table is filled the first time convertBrIdToString reads sKeys, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys 0 to 2 are the only binding-variable IDs this mapper can turn into names.
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "viewmodel");
    }
  }

  /**
   * Another lazy holder, read only by getLayoutId. It holds 24 tags for the 18 layouts because six
   * layouts (carousel bottom and top, gamepad, remote, touchpad, voicereco) have both a layout and
   * a layout-land tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor, an initial capacity of 24 gives a 32-slot table whose resize
     * threshold is 24, so the 24 puts below do not trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each tag here must match, character for character, one compared in getDataBinder.
      // Otherwise a view could resolve to a layout ID whose binding then rejects its tag with
      // IllegalArgumentException.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/dialog_fragment_android_tv_code_0", R.layout.dialog_fragment_android_tv_code);
      sKeys.put("layout/dialog_fragment_cloud_messaging_0", R.layout.dialog_fragment_cloud_messaging);
      sKeys.put("layout/fragment_arrows_0", R.layout.fragment_arrows);
      sKeys.put("layout-land/fragment_carousel_bottom_0", R.layout.fragment_carousel_bottom);
      sKeys.put("layout/fragment_carousel_bottom_0", R.layout.fragment_carousel_bottom);
      sKeys.put("layout/fragment_carousel_top_0", R.layout.fragment_carousel_top);
      sKeys.put("layout-land/fragment_carousel_top_0", R.layout.fragment_carousel_top);
      sKeys.put("layout/fragment_functions_0", R.layout.fragment_functions);
      sKeys.put("layout-land/fragment_gamepad_0", R.layout.fragment_gamepad);
      sKeys.put("layout/fragment_gamepad_0", R.layout.fragment_gamepad);
      sKeys.put("layout/fragment_numpad_0", R.layout.fragment_numpad);
      sKeys.put("layout/fragment_remote_0", R.layout.fragment_remote);
      sKeys.put("layout-land/fragment_remote_0", R.layout.fragment_remote);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_touchpad_0", R.layout.fragment_touchpad);
      sKeys.put("layout-land/fragment_touchpad_0", R.layout.fragment_touchpad);
      sKeys.put("layout/fragment_trackpad_remote_0", R.layout.fragment_trackpad_remote);
      sKeys.put("layout-land/fragment_voicereco_0", R.layout.fragment_voicereco);
      sKeys.put("layout/fragment_voicereco_0", R.layout.fragment_voicereco);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_product_details_0", R.layout.item_product_details);
      sKeys.put("layout/navigation_header_0", R.layout.navigation_header);
    }
  }
}
