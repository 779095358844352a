/*
 * Keeps the ad widget in step with MainViewModel: seven LiveData values drive the whole layout's
 * visibility, the buy button's visibility, enabled state and text, and the video-ad button's
 * visibility, enabled state and text, while clicks on the video-ad button call onWatchVideo. Each
 * LiveData has an observer slot 0 to 6 and a matching dirty bit 1 << slot; onFieldChange sets that
 * bit, setViewModel sets 0x80 and invalidateAll sets 0x100. executeBindings then re-reads only the
 * values whose own bit or a shared bit is set, and pushes them to the matching views.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.normeto.handylearnchinese.R;

/**
 * Implements the callback listener so clicks on the video-ad button come back to
 * _internalCallbackOnClick.
 */
public class WidgetLayoutAdviewBindingImpl extends WidgetLayoutAdviewBinding implements net.normeto.handylearnchinese.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the ad view is found by id, into slot 3; the root takes slot 0 and the two buttons
        // slots 1 and 2.
        sViewsWithIds.put(R.id.adview, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public WidgetLayoutAdviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root ConstraintLayout plus the three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetLayoutAdviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per observed LiveData; the slot number given to
        // updateLiveDataRegistration is the localFieldId later passed to onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.gms.ads.AdView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.buttonBuy.setTag(null);
        this.buttonVideoAd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new net.normeto.handylearnchinese.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback2 exists, so the first pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x100, so a full invalidation re-reads
                // all seven values and also attaches the click listener.
                mDirtyFlags = 0x100L;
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
        // Id 1 is the view model; any other id returns false and is ignored.
        if (1 == variableId) {
            setViewModel((net.normeto.handylearnchinese.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.normeto.handylearnchinese.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every section mask except the listener one, so a new view model re-reads
            // all seven LiveData and re-registers their observers, but leaves the listener as it
            // is.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change from slot N to the handler that sets bit 1 << N, e.g. slot 4
        // (buyButtonVisibility) sets 0x10; an unknown slot returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPaidVersion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBuyStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBuyButtonEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoadingVideoAd((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBuyButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelVideoAdStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelVideoAdButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPaidVersion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPaidVersion, int fieldId) {
        // Only fieldId 0 marks the bit; returning true tells the base class a rebind is needed,
        // false leaves the views alone. The six handlers below follow the same rule with their own
        // bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBuyStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyButtonEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBuyButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingVideoAd(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingVideoAd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBuyButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoAdStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelVideoAdStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoAdButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVideoAdButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPaidVersion = null;
        java.lang.Boolean viewModelIsPaidVersionGetValue = null;
        boolean safeUnboxViewModelIsPaidVersionGetValue = false;
        int viewModelIsPaidVersionGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBuyStatusText = null;
        java.lang.String viewModelBuyStatusTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBuyButtonEnable = null;
        java.lang.Boolean viewModelBuyButtonEnableGetValue = null;
        boolean safeUnboxViewModelBuyButtonEnableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingVideoAd = null;
        java.lang.Boolean viewModelIsLoadingVideoAdGetValue = null;
        boolean safeUnboxViewModelIsLoadingVideoAdGetValue = false;
        boolean notViewModelIsLoadingVideoAdGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBuyButtonVisibility = null;
        java.lang.Integer viewModelBuyButtonVisibilityGetValue = null;
        int safeUnboxViewModelBuyButtonVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVideoAdStatusText = null;
        java.lang.String viewModelVideoAdStatusTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVideoAdButtonVisibility = null;
        java.lang.Integer viewModelVideoAdButtonVisibilityGetValue = null;
        int safeUnboxViewModelVideoAdButtonVisibilityGetValue = 0;
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8, so this block runs when any LiveData, the view model or a full
        // invalidation is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the isPaidVersion bit 0x1 plus 0x80 and 0x100. Example: if only
            // isPaidVersion changed, dirtyFlags is 0x1; this section runs and the others are
            // skipped, since 0x1 shares no bit with 0x182, 0x184, 0x188, 0x190, 0x1a0 or 0x1c0.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPaidVersion
                        viewModelIsPaidVersion = viewModel.isPaidVersion();
                    }
                // Points slot 0's observer at the current LiveData; with no view model it gets
                // null, so the old model's data stops triggering updates.
                updateLiveDataRegistration(0, viewModelIsPaidVersion);


                if (viewModelIsPaidVersion != null) {
                    // read viewModel.isPaidVersion.getValue()
                    viewModelIsPaidVersionGetValue = viewModelIsPaidVersion.getValue();
                }
                // safeUnbox turns a missing LiveData or a null value into false, so the layout
                // stays visible until a paid-version value says otherwise.
                safeUnboxViewModelIsPaidVersionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPaidVersionGetValue);
                if ((dirtyFlags & 0x181L) != 0) {
                    if (safeUnboxViewModelIsPaidVersionGetValue) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // the paid version hides the whole ad layout
                viewModelIsPaidVersionGetValueViewGONEViewVISIBLE = ((safeUnboxViewModelIsPaidVersionGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buyStatusText
                        viewModelBuyStatusText = viewModel.getBuyStatusText();
                    }
                updateLiveDataRegistration(1, viewModelBuyStatusText);


                if (viewModelBuyStatusText != null) {
                    // read viewModel.buyStatusText.getValue()
                    viewModelBuyStatusTextGetValue = viewModelBuyStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buyButtonEnable
                        viewModelBuyButtonEnable = viewModel.getBuyButtonEnable();
                    }
                updateLiveDataRegistration(2, viewModelBuyButtonEnable);


                if (viewModelBuyButtonEnable != null) {
                    // read viewModel.buyButtonEnable.getValue()
                    viewModelBuyButtonEnableGetValue = viewModelBuyButtonEnable.getValue();
                }
                // A null value unboxes to false, so the buy button stays disabled until a value
                // arrives.
                safeUnboxViewModelBuyButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBuyButtonEnableGetValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoadingVideoAd
                        viewModelIsLoadingVideoAd = viewModel.isLoadingVideoAd();
                    }
                updateLiveDataRegistration(3, viewModelIsLoadingVideoAd);


                if (viewModelIsLoadingVideoAd != null) {
                    // read viewModel.isLoadingVideoAd.getValue()
                    viewModelIsLoadingVideoAdGetValue = viewModelIsLoadingVideoAd.getValue();
                }
                safeUnboxViewModelIsLoadingVideoAdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingVideoAdGetValue);
                if ((dirtyFlags & 0x188L) != 0) {
                    if (safeUnboxViewModelIsLoadingVideoAdGetValue) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The video-ad button is enabled while no ad is loading; a null value counts as
                // not loading.
                notViewModelIsLoadingVideoAdGetValue = !safeUnboxViewModelIsLoadingVideoAdGetValue;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buyButtonVisibility
                        viewModelBuyButtonVisibility = viewModel.getBuyButtonVisibility();
                    }
                updateLiveDataRegistration(4, viewModelBuyButtonVisibility);


                if (viewModelBuyButtonVisibility != null) {
                    // read viewModel.buyButtonVisibility.getValue()
                    viewModelBuyButtonVisibilityGetValue = viewModelBuyButtonVisibility.getValue();
                }
                // A null Integer unboxes to 0, which equals View.VISIBLE, so the buy button shows
                // until a visibility value is set.
                safeUnboxViewModelBuyButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBuyButtonVisibilityGetValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.videoAdStatusText
                        viewModelVideoAdStatusText = viewModel.getVideoAdStatusText();
                    }
                updateLiveDataRegistration(5, viewModelVideoAdStatusText);


                if (viewModelVideoAdStatusText != null) {
                    // read viewModel.videoAdStatusText.getValue()
                    viewModelVideoAdStatusTextGetValue = viewModelVideoAdStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.videoAdButtonVisibility
                        viewModelVideoAdButtonVisibility = viewModel.getVideoAdButtonVisibility();
                    }
                updateLiveDataRegistration(6, viewModelVideoAdButtonVisibility);


                if (viewModelVideoAdButtonVisibility != null) {
                    // read viewModel.videoAdButtonVisibility.getValue()
                    viewModelVideoAdButtonVisibilityGetValue = viewModelVideoAdButtonVisibility.getValue();
                }
                // Same null-to-0 rule: the video-ad button is visible by default.
                safeUnboxViewModelVideoAdButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVideoAdButtonVisibilityGetValue);
            }
        }
        // Each view update tests the same mask as the section that computed its value, so a
        // default left from a skipped section is never applied.
        if ((dirtyFlags & 0x190L) != 0) {
            this.buttonBuy.setVisibility(safeUnboxViewModelBuyButtonVisibilityGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.buttonBuy.setEnabled(safeUnboxViewModelBuyButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The adapter receives null text when the view model or its status text is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonBuy, viewModelBuyStatusTextGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.buttonVideoAd.setVisibility(safeUnboxViewModelVideoAdButtonVisibilityGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.buttonVideoAd.setEnabled(notViewModelIsLoadingVideoAdGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonVideoAd, viewModelVideoAdStatusTextGetValue);
        }
        // Attached only on full invalidation; setViewModel does not reattach it, because the
        // callback reads mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.buttonVideoAd.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Hides or shows the root ConstraintLayout, and with it the ad view and both buttons
            // inside it.
            this.mboundView0.setVisibility(viewModelIsPaidVersionGetValueViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback2 is the only callback; clicks while no view
        // model is set do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onWatchVideo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPaidVersion
        flag 1 (0x2L): viewModel.buyStatusText
        flag 2 (0x4L): viewModel.buyButtonEnable
        flag 3 (0x8L): viewModel.isLoadingVideoAd
        flag 4 (0x10L): viewModel.buyButtonVisibility
        flag 5 (0x20L): viewModel.videoAdStatusText
        flag 6 (0x40L): viewModel.videoAdButtonVisibility
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.isLoadingVideoAd.getValue() is false
        flag 10 (0x400L): viewModel.isLoadingVideoAd.getValue() is true
        flag 11 (0x800L): viewModel.isPaidVersion.getValue() is false
        flag 12 (0x1000L): viewModel.isPaidVersion.getValue() is true
    flag mapping end*/
}
