/*
 * Declares the binding for the header_uni_char_list layout, exposing a CheckBox, four Spinners, a
 * SingleCharView and a TextView as public final fields, plus the bindable MainViewModel.
 * FragmentUniCharListBindingImpl includes this layout, hands its view model to setViewModel during
 * its own rebind, and runs this binding's pending work through executeBindingsOn. The static
 * factories inflate header_uni_char_list or bind to a view already inflated from it. They use
 * DataBindingUtil's default component when none is passed.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.ui.SingleCharView;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public abstract class HeaderUniCharListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbxHeaderSelectAll;

  /**
   * Spinners 0 to 3 are separate fields rather than an array, so code that handles all four must
   * name each one.
   */
  @NonNull
  public final Spinner spinnerHeaderInputSequence0;

  @NonNull
  public final Spinner spinnerHeaderInputSequence1;

  @NonNull
  public final Spinner spinnerHeaderInputSequence2;

  @NonNull
  public final Spinner spinnerHeaderInputSequence3;

  @NonNull
  public final SingleCharView txtHeaderChar;

  @NonNull
  public final TextView txtHeaderSpeak;

  /**
   * Set through the subclass's setViewModel, which the list fragment's binding calls when its own
   * view model changes or everything is invalidated.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The view arguments arrive in field order and are stored as given; _localFieldCount tells the
   * base class how many observable sources the subclass tracks.
   */
  protected HeaderUniCharListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbxHeaderSelectAll, Spinner spinnerHeaderInputSequence0,
      Spinner spinnerHeaderInputSequence1, Spinner spinnerHeaderInputSequence2,
      Spinner spinnerHeaderInputSequence3, SingleCharView txtHeaderChar, TextView txtHeaderSpeak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbxHeaderSelectAll = cbxHeaderSelectAll;
    this.spinnerHeaderInputSequence0 = spinnerHeaderInputSequence0;
    this.spinnerHeaderInputSequence1 = spinnerHeaderInputSequence1;
    this.spinnerHeaderInputSequence2 = spinnerHeaderInputSequence2;
    this.spinnerHeaderInputSequence3 = spinnerHeaderInputSequence3;
    this.txtHeaderChar = txtHeaderChar;
    this.txtHeaderSpeak = txtHeaderSpeak;
  }

  /**
   * FragmentUniCharListBindingImpl.executeBindings calls this when its 0x2 or 0x4 bit is set.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HeaderUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated header.
    return ViewDataBinding.<HeaderUniCharListBinding>inflateInternal(inflater, R.layout.header_uni_char_list, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderUniCharListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no parent layout parameters until the caller adds it to a
    // container.
    return ViewDataBinding.<HeaderUniCharListBinding>inflateInternal(inflater, R.layout.header_uni_char_list, null, false, component);
  }

  public static HeaderUniCharListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderUniCharListBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from header_uni_char_list; the cast narrows the library's
    // generic result to this type.
    return (HeaderUniCharListBinding)bind(component, view, R.layout.header_uni_char_list);
  }
}
