/*
 * Declares the binding for the ad widget layout: the AdView, a buy button, a video-ad button and
 * the MainViewModel they display, plus static factories that inflate the layout or bind an
 * existing view. Each factory without a component argument fills in DataBindingUtil's default
 * component and forwards to its deprecated overload, which passes the widget_layout_adview id to
 * ViewDataBinding.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public abstract class WidgetLayoutAdviewBinding extends ViewDataBinding {
  @NonNull
  public final AdView adview;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final Button buttonVideoAd;

  /**
   * Kept on the abstract type so getViewModel works without the subclass; subclasses assign it in
   * setViewModel.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass supplies the local field count, which sets how many observable slots the base
   * class tracks.
   */
  protected WidgetLayoutAdviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adview, Button buttonBuy, Button buttonVideoAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adview = adview;
    this.buttonBuy = buttonBuy;
    this.buttonVideoAd = buttonVideoAd;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WidgetLayoutAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static WidgetLayoutAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root is only used for
    // layout parameters.
    return ViewDataBinding.<WidgetLayoutAdviewBinding>inflateInternal(inflater, R.layout.widget_layout_adview, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetLayoutAdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static WidgetLayoutAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<WidgetLayoutAdviewBinding>inflateInternal(inflater, R.layout.widget_layout_adview, null, false, component);
  }

  public static WidgetLayoutAdviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static WidgetLayoutAdviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from widget_layout_adview; the cast assumes the lookup returns
    // this binding type.
    return (WidgetLayoutAdviewBinding)bind(component, view, R.layout.widget_layout_adview);
  }
}
