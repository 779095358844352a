/*
 * Concrete binding for fragment_uni_char_details that copies the selected character's details from
 * MainViewModel into five value TextViews and shows the speak button only when text-to-speech is
 * ready. A long of dirty bits records what changed: 0x1 when the observed selected-character
 * LiveData fires, 0x2 when setViewModel runs, and 0x4 from invalidateAll. executeBindings takes
 * and clears those bits under the lock, then recomputes and writes only the views the set bits
 * affect. The LiveData is watched as local field 0 through updateLiveDataRegistration, and
 * onFieldChange turns its notifications back into dirty bits.
 */
package net.normeto.handylearnchinese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.viewmodel.MainViewModel;

public class FragmentUniCharDetailsBindingImpl extends FragmentUniCharDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps views that have an id but no expression to their slot in the bindings array; slots 1 to
    // 6 are not listed because the library finds those bound views through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.column_guideline, 7);
    sViewsWithIds.put(R.id.separator_unichar, 8);
    sViewsWithIds.put(R.id.unichar_label_pinyin, 9);
    sViewsWithIds.put(R.id.unichar_label_wubi, 10);
    sViewsWithIds.put(R.id.unichar_label_cangjie, 11);
    sViewsWithIds.put(R.id.unichar_label_quick, 12);
    sViewsWithIds.put(R.id.separator_button, 13);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentUniCharDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are fourteen slots: index 0 is the root ConstraintLayout, 1 to 6 are the bound views,
    // and 7 to 13 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentUniCharDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is declared, for the selected-character LiveData. The array indices must
    // match the slot numbers above; for example, slot 6 is the speak button and slot 1 the Unicode
    // value.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Each view with a binding expression has its tag cleared once mapping is done, so the markers
    // do not stay on the views.
    this.detailButtonSpeak.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.unicharValueCangjie.setTag(null);
    this.unicharValuePinyin.setTag(null);
    this.unicharValueQuick.setTag(null);
    this.unicharValueUcs.setTag(null);
    this.unicharValueWubi.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 forces every branch in executeBindings, because both the 0x6 and the 0x7 masks
        // include it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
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

  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 marks the view model as replaced. notifyPropertyChanged(1) tells observers of property
      // id 1, and requestRebind schedules executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData registered in executeBindings through
        // updateLiveDataRegistration.
        return onChangeViewModelSelectedUniChar((androidx.lifecycle.MutableLiveData<net.normeto.handylearnchinese.model.UniCharDetails>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelectedUniChar(
      androidx.lifecycle.MutableLiveData<net.normeto.handylearnchinese.model.UniCharDetails> ViewModelSelectedUniChar,
      int fieldId) {
    // A LiveData value update arrives with fieldId 0; setting 0x1 and returning true makes the
    // library request a rebind.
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
        // The bits are copied and zeroed under the lock, so changes arriving during the rebind set
        // fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String viewModelGetUniCharWubiViewModelSelectedUniChar = null;
        java.lang.String viewModelGetUniCharQuickViewModelSelectedUniChar = null;
        java.lang.String viewModelGetUniCharCangjieViewModelSelectedUniChar = null;
        int viewModelTtsReadyValueViewModelDetailButtonVisibility4VisibleInvisible = 0;
        java.lang.String viewModelSelectedUniCharValueUnicode = null;
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;
        boolean viewModelTtsReadyValue = false;
        java.lang.String viewModelGetUniCharPinyinViewModelSelectedUniChar = null;
        androidx.lifecycle.MutableLiveData<net.normeto.handylearnchinese.model.UniCharDetails> viewModelSelectedUniChar = null;
        net.normeto.handylearnchinese.model.UniCharDetails viewModelSelectedUniCharValue = null;

        // Any of 0x1, 0x2 or 0x4 means the selected character may differ, so the LiveData and the
        // text values are read again.
        if ((dirtyFlags & 0x7L) != 0) {


                // Readiness is read only when the view model was replaced or everything was
                // invalidated. A LiveData change alone (only 0x1) leaves the button's visibility
                // as it was.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTtsReadyValue()
                        viewModelTtsReadyValue = viewModel.getTtsReadyValue();
                    }
                    if(viewModelTtsReadyValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }

                    // read ttsReady ? View.VISIBLE : View.INVISIBLE
                    viewModelTtsReadyValueViewModelDetailButtonVisibility4VisibleInvisible = ((viewModelTtsReadyValue) ? (View.VISIBLE) : (View.INVISIBLE));
                }


                // read viewModel.getSelectedUniChar()
                viewModelSelectedUniChar = (viewModel != null) ? viewModel.getSelectedUniChar() : null;
            // Registering again on each pass moves the observer to whatever LiveData the view
            // model returns now, and null unregisters it. Updates only reach onFieldChange while a
            // lifecycle owner is set on this binding.
            updateLiveDataRegistration(0, viewModelSelectedUniChar);


            if (viewModelSelectedUniChar != null) {
                // read viewModel.getSelectedUniChar().getValue()
                viewModelSelectedUniCharValue = viewModelSelectedUniChar.getValue();
            }


                // With no LiveData or no current value, the Unicode text stays null and the view
                // is given null text.
                if (viewModelSelectedUniCharValue != null) {
                    // read viewModel.getSelectedUniChar().getValue().getUnicode()
                    viewModelSelectedUniCharValueUnicode = viewModelSelectedUniCharValue.getUnicode();
                }
            // The four lookups run whenever a view model exists, even when the selected value is
            // null, so these methods receive null when nothing is selected. With no view model,
            // all four texts stay null.
            if (viewModel != null) {
                viewModelGetUniCharQuickViewModelSelectedUniChar = viewModel.getUniCharQuick(viewModelSelectedUniCharValue);
                viewModelGetUniCharCangjieViewModelSelectedUniChar = viewModel.getUniCharCangjie(viewModelSelectedUniCharValue);
                viewModelGetUniCharWubiViewModelSelectedUniChar = viewModel.getUniCharWubi(viewModelSelectedUniCharValue);
                viewModelGetUniCharPinyinViewModelSelectedUniChar = viewModel.getUniCharPinyin(viewModelSelectedUniCharValue);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, when getTtsReadyValue() returns false, this writes View.INVISIBLE,
            // which hides the button but keeps its space in the layout.
            this.detailButtonSpeak.setVisibility(viewModelTtsReadyValueViewModelDetailButtonVisibility4VisibleInvisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding with the same character does not reset these views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unicharValueCangjie, viewModelGetUniCharCangjieViewModelSelectedUniChar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unicharValuePinyin, viewModelGetUniCharPinyinViewModelSelectedUniChar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unicharValueQuick, viewModelGetUniCharQuickViewModelSelectedUniChar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unicharValueUcs, viewModelSelectedUniCharValueUnicode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unicharValueWubi, viewModelGetUniCharWubiViewModelSelectedUniChar);
        }
  }
}
