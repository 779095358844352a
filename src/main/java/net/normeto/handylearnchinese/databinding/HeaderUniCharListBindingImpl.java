/*
 * Binds a header row of a list: it maps the root LinearLayout, a select-all checkbox, a
 * SingleCharView, four spinners and a speak TextView into fixed slots, and sends checkbox clicks
 * to MainViewModel.onClick. The constructor fills the slots and then calls invalidateAll, which
 * schedules one executeBindings pass that attaches the click listener. Each click reads whichever
 * view model is current at that moment, so a new view model works without attaching the listener
 * again.
 */
package net.normeto.handylearnchinese.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.normeto.handylearnchinese.R;

public class HeaderUniCharListBindingImpl extends HeaderUniCharListBinding implements net.normeto.handylearnchinese.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view found by id to its fixed index in the bindings array; views not listed here
     * (root and checkbox) take the remaining indexes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtHeaderChar, 2);
        sViewsWithIds.put(net.normeto.handylearnchinese.R.id.spinnerHeaderInputSequence0, 3);
        sViewsWithIds.put(net.normeto.handylearnchinese.R.id.spinnerHeaderInputSequence1, 4);
        sViewsWithIds.put(net.normeto.handylearnchinese.R.id.spinnerHeaderInputSequence2, 5);
        sViewsWithIds.put(net.normeto.handylearnchinese.R.id.spinnerHeaderInputSequence3, 6);
        sViewsWithIds.put(R.id.txtHeaderSpeak, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public HeaderUniCharListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root LinearLayout, 1 the checkbox, 2 to 7 the views in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HeaderUniCharListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, so onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (net.normeto.handylearnchinese.ui.SingleCharView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.cbxHeaderSelectAll.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new net.normeto.handylearnchinese.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 exists, so the first binding pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; it replaces the all-ones starting value and is
                // the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the view model; any other id returns false and is ignored. An object that is not
        // a MainViewModel fails the cast.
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
            // Sets 0x1, which executeBindings never tests, so this rebind changes no view; the
            // click callback picks up the new model by itself.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.cbxHeaderSelectAll.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.normeto.handylearnchinese.viewmodel.MainViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback1 is the only callback; clicks while no view
        // model is set are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
