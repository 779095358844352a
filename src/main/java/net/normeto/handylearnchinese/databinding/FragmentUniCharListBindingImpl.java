/*
 * Concrete binding for fragment_uni_char_list whose only expression passes the view model on to
 * the included header binding. Dirty bits track what changed: 0x2 when setViewModel runs, 0x4 from
 * invalidateAll, and 0x1 when the header binding reports a change as local field 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the header, so the
 * two bindings refresh together.
 */
package net.normeto.handylearnchinese.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public class FragmentUniCharListBindingImpl extends FragmentUniCharListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // The layout uses three binding slots; the include sits inside slot 0, the root, and its
    // binding for layout header_uni_char_list is stored in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"header_uni_char_list"},
            new int[] {1},
            new int[] {R.layout.header_uni_char_list});
  }
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView has no expression, so it is found by id and placed in slot 2.
    sViewsWithIds.put(R.id.list, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentUniCharListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentUniCharListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (net.normeto.handylearnchinese.databinding.HeaderUniCharListBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The header is invalidated as well, so a full refresh also rewrites every header view.
    headerUniCharList.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the header counts as pending here, because the header's bindings run from
    // this binding's executeBindings.
    if (headerUniCharList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 makes the next executeBindings pass the new view model into the header.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header needs the same owner, or any LiveData it observes will not deliver updates.
    headerUniCharList.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHeaderUniCharList((net.normeto.handylearnchinese.databinding.HeaderUniCharListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeaderUniCharList(
      net.normeto.handylearnchinese.databinding.HeaderUniCharListBinding HeaderUniCharList,
      int fieldId) {
    // A header change only sets 0x1; no write depends on that bit, and the header catches up
    // through executeBindingsOn.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setViewModel sets 0x2, and 0x2 & 0x6 is nonzero, so the header receives
            // the same MainViewModel.
            this.headerUniCharList.setViewModel(viewModel);
        }
        // Runs the header's pending bindings on every pass, so header views are current when this
        // rebind returns.
        executeBindingsOn(headerUniCharList);
  }
}
