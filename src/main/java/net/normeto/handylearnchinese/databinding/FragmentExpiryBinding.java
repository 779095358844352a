/*
 * Declares the binding type for the fragment_expiry layout: it holds the bindable MainViewModel
 * reference and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_expiry, and the overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setViewModel
 * and the rebind cycle, while getViewModel returns the stored field.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public abstract class FragmentExpiryBinding extends ViewDataBinding {
  @Bindable
  protected MainViewModel mViewModel;

  protected FragmentExpiryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component registered with DataBindingUtil, which may be null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExpiryBinding>inflateInternal(inflater, R.layout.fragment_expiry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExpiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root gets no parent layout parameters
    // and the caller must attach it.
    return ViewDataBinding.<FragmentExpiryBinding>inflateInternal(inflater, R.layout.fragment_expiry, null, false, component);
  }

  public static FragmentExpiryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExpiryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's generic ViewDataBinding result for a view inflated from
    // fragment_expiry.
    return (FragmentExpiryBinding)bind(component, view, R.layout.fragment_expiry);
  }
}
