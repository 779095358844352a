/*
 * Declares the binding for fragment_uni_char_details: it exposes each view the layout names as a
 * public final field and holds the bindable MainViewModel. The concrete subclass resolves those
 * views, passes them into the protected constructor, and implements setViewModel to schedule
 * updates of the value texts and of the speak button's visibility. The static inflate and bind
 * factories all reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_uni_char_details. They use DataBindingUtil's default component when none is
 * passed.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public abstract class FragmentUniCharDetailsBinding extends ViewDataBinding {
  /**
   * Exposed for positioning only; no binding expression in this layout writes to it.
   */
  @NonNull
  public final Guideline columnGuideline;

  @NonNull
  public final Button detailButtonSpeak;

  @NonNull
  public final View separatorButton;

  @NonNull
  public final View separatorUnichar;

  /**
   * The four label views are only exposed; bound text goes to the matching value views below.
   */
  @NonNull
  public final TextView unicharLabelCangjie;

  @NonNull
  public final TextView unicharLabelPinyin;

  @NonNull
  public final TextView unicharLabelQuick;

  @NonNull
  public final TextView unicharLabelWubi;

  /**
   * Value views are filled from MainViewModel lookups on the currently selected character during
   * each rebind.
   */
  @NonNull
  public final TextView unicharValueCangjie;

  @NonNull
  public final TextView unicharValuePinyin;

  @NonNull
  public final TextView unicharValueQuick;

  /**
   * Shows the selected character's getUnicode() result; unlike the other value views, it has no
   * matching label field.
   */
  @NonNull
  public final TextView unicharValueUcs;

  @NonNull
  public final TextView unicharValueWubi;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable sources the subclass tracks; the view arguments
   * arrive in field order and are stored as given.
   */
  protected FragmentUniCharDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline columnGuideline, Button detailButtonSpeak, View separatorButton,
      View separatorUnichar, TextView unicharLabelCangjie, TextView unicharLabelPinyin,
      TextView unicharLabelQuick, TextView unicharLabelWubi, TextView unicharValueCangjie,
      TextView unicharValuePinyin, TextView unicharValueQuick, TextView unicharValueUcs,
      TextView unicharValueWubi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.columnGuideline = columnGuideline;
    this.detailButtonSpeak = detailButtonSpeak;
    this.separatorButton = separatorButton;
    this.separatorUnichar = separatorUnichar;
    this.unicharLabelCangjie = unicharLabelCangjie;
    this.unicharLabelPinyin = unicharLabelPinyin;
    this.unicharLabelQuick = unicharLabelQuick;
    this.unicharLabelWubi = unicharLabelWubi;
    this.unicharValueCangjie = unicharValueCangjie;
    this.unicharValuePinyin = unicharValuePinyin;
    this.unicharValueQuick = unicharValueQuick;
    this.unicharValueUcs = unicharValueUcs;
    this.unicharValueWubi = unicharValueWubi;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUniCharDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUniCharDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<FragmentUniCharDetailsBinding>inflateInternal(inflater, R.layout.fragment_uni_char_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUniCharDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUniCharDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUniCharDetailsBinding>inflateInternal(inflater, R.layout.fragment_uni_char_details, null, false, component);
  }

  public static FragmentUniCharDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUniCharDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from fragment_uni_char_details and casts the library's
    // result to this type.
    return (FragmentUniCharDetailsBinding)bind(component, view, R.layout.fragment_uni_char_details);
  }
}
