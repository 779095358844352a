/*
 * Declares the binding for fragment_uni_char_list, which pairs an included header binding with a
 * RecyclerView and holds the bindable MainViewModel. The header has its own
 * HeaderUniCharListBinding, linked as a contained binding so the parent can forward the view
 * model, the lifecycle owner and rebinds to it. The inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_uni_char_list.
 * They use DataBindingUtil's default component when none is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public abstract class FragmentUniCharListBinding extends ViewDataBinding {
  @NonNull
  public final HeaderUniCharListBinding headerUniCharList;

  /**
   * Exposed for the caller to configure; no binding expression in this layout writes to it.
   */
  @NonNull
  public final RecyclerView list;

  @Bindable
  protected MainViewModel mViewModel;

  protected FragmentUniCharListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderUniCharListBinding headerUniCharList, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerUniCharList = headerUniCharList;
    // Links the header as a child binding, so a rebind it requests is handed to this binding and
    // run from here.
    setContainedBinding(this.headerUniCharList);
    this.list = list;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentUniCharListBinding>inflateInternal(inflater, R.layout.fragment_uni_char_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUniCharListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUniCharListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentUniCharListBinding>inflateInternal(inflater, R.layout.fragment_uni_char_list, null, false, component);
  }

  public static FragmentUniCharListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUniCharListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUniCharListBinding)bind(component, view, R.layout.fragment_uni_char_list);
  }
}
