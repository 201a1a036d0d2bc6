/*
 * Holds typed references to the views of one inflated layout, along with a bindable
 * SharedViewModel slot that subclasses use. The layout has five LinearLayoutCompat rows, fourteen
 * text views, four switches and four plain views. A subclass constructor passes every view in, and
 * this constructor stores each one in a final field. It also points four row aliases at the first
 * four layouts. The static inflate methods build an instance through the data binding library for
 * one fixed layout resource, and the caller then supplies the model through setViewModel, which a
 * subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.actions.SharedViewModel;

/**
 * Abstract because the binding work, including setViewModel, lives in a subclass; the constructor
 * is protected, so callers get instances from inflate instead.
 */
public abstract class PadViewBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat firstLayout;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final LinearLayoutCompat secondLayout;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final AppCompatTextView fifthText;

  @NonNull
  public final LinearLayoutCompat thirdLayout;

  @NonNull
  public final AppCompatTextView sixthText;

  @NonNull
  public final AppCompatTextView seventhText;

  @NonNull
  public final AppCompatTextView eighthText;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final SwitchCompat fourthSwitch;

  @NonNull
  public final LinearLayoutCompat fourthLayout;

  @NonNull
  public final AppCompatTextView ninthText;

  @NonNull
  public final AppCompatTextView tenthText;

  @NonNull
  public final AppCompatTextView eleventhText;

  @NonNull
  public final AppCompatTextView twelfthText;

  @NonNull
  public final LinearLayoutCompat fifthLayout;

  /** The rows SettingsFragment handles: the first four, in order. */
  public final LinearLayoutCompat footerRow, optionRow, detailsRow, actionRow;

  @NonNull
  public final AppCompatTextView thirteenthText;

  @NonNull
  public final AppCompatTextView fourteenthText;

  @Bindable
  protected SharedViewModel viewModel;

  /**
   * Each argument lands in the field of the same name, and _localFieldCount goes straight to
   * ViewDataBinding. The subclass must pass the views in exactly this parameter order, because the
   * types alone would not catch two text views or two layouts being swapped.
   */
  protected PadViewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat firstLayout, AppCompatTextView firstText, AppCompatTextView secondText,
      LinearLayoutCompat secondLayout, AppCompatTextView thirdText, AppCompatTextView fourthText,
      View firstView, View secondView, View thirdView, View fourthView,
      AppCompatTextView fifthText, LinearLayoutCompat thirdLayout, AppCompatTextView sixthText,
      AppCompatTextView seventhText, AppCompatTextView eighthText, SwitchCompat firstSwitch,
      SwitchCompat secondSwitch, SwitchCompat thirdSwitch, SwitchCompat fourthSwitch,
      LinearLayoutCompat fourthLayout, AppCompatTextView ninthText, AppCompatTextView tenthText,
      AppCompatTextView eleventhText, AppCompatTextView twelfthText, LinearLayoutCompat fifthLayout,
      AppCompatTextView thirteenthText, AppCompatTextView fourteenthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.secondLayout = secondLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthText = fifthText;
    this.thirdLayout = thirdLayout;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.fourthLayout = fourthLayout;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.fifthLayout = fifthLayout;
    // The aliases hold the same objects as the first four layouts, so footerRow == firstLayout,
    // optionRow == secondLayout and so on; fifthLayout has no alias. Because they are final, each
    // one must be assigned here exactly once.
    this.footerRow = firstLayout;
    this.optionRow = secondLayout;
    this.detailsRow = thirdLayout;
    this.actionRow = fourthLayout;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
  }

  @NonNull
  public static PadViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers that have no binding component of their own.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PadViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates with a null parent and attachToParent false, so the returned
    // binding's root is detached and the caller must add it to a view hierarchy itself.
    return ViewDataBinding.<PadViewBinding2>inflateInternal(inflater, 2131558482, null, false, component);
  }

  /**
   * The subclass stores the model and asks for a rebind; null is accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable SharedViewModel viewModel);
}
