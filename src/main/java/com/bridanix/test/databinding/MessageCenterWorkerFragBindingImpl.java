/*
 * Binds the worker message screen's search box two ways to the view model's detailFilter LiveData
 * and routes the search icon's click to the view model's search method. Text typed into
 * keyWordText is written back through an inverse-binding listener. The LiveData change sets a
 * dirty bit through onFieldChange, and executeBindings then pushes the value back into the text
 * box. Dirty bits in mDirtyFlags are taken and cleared under the object lock at the start of each
 * pass.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridanix.test.R;

/**
 * Implements the click-callback interface so mCallback5 can forward the search icon's click with
 * source id 1.
 */
public class MessageCenterWorkerFragBindingImpl extends MessageCenterWorkerFragBinding implements com.bridanix.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 10 are found by id; slots 0 to 2, the container, the text box and the search
        // icon, are the views this class binds.
        sViewsWithIds.put(R.id.projectSelect, 3);
        sViewsWithIds.put(R.id.projectTv, 4);
        sViewsWithIds.put(R.id.projectArrow, 5);
        sViewsWithIds.put(R.id.messageType, 6);
        sViewsWithIds.put(R.id.statusSelect, 7);
        sViewsWithIds.put(R.id.statusTv, 8);
        sViewsWithIds.put(R.id.statusArrow, 9);
        sViewsWithIds.put(R.id.workerVP, 10);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener keyWordTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDetailFilter()
            // is viewModel.getDetailFilter().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(keyWordText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDetailFilter()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDetailFilter = null;
            // viewModel
            com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel viewModel = mViewModel;
            // viewModel.getDetailFilter() != null
            boolean viewModelDetailFilterJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDetailFilter = viewModel.getDetailFilter();

                viewModelDetailFilterJavaLangObjectNull = (viewModelDetailFilter) != (null);
                if (viewModelDetailFilterJavaLangObjectNull) {




                    // This write reaches onFieldChange through slot 0, which sets 0x1 and rebinds
                    // the same text into the box.
                    viewModelDetailFilter.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 detailFilter changed, 0x2 model replaced, 0x4 full invalidation; it starts with
     * every bit set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MessageCenterWorkerFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indexes 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MessageCenterWorkerFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for detailFilter.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        this.keyWordText.setTag(null);
        this.searchImg.setTag(null);
        this.workerContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.bridanix.test.generated.callback.OnClickListener(this, 1);
        // Ensures the first pass attaches the text watcher and click listener, which are gated on
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone still refreshes the text, because the text mask 0x7 includes
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model; any other id changes nothing and returns false.
        if (2 == variableId) {
            setViewModel((com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel ViewModel) {
        // 0x2 makes the next pass re-read and re-register the filter LiveData against the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the detailFilter registration; other slots return false.
                return onChangeViewModelDetailFilter((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDetailFilter(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDetailFilter, int fieldId) {
        // Only field id 0 marks the filter dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so a change during the pass schedules
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDetailFilterGetValue = null;
        com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDetailFilter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDetailFilter()
                        viewModelDetailFilter = viewModel.getDetailFilter();
                    }

                    // Slot 0 is re-registered on each pass; with a null model, null is registered.
                    updateLiveDataRegistration(0, viewModelDetailFilter);


                if (viewModelDetailFilter != null) {
                    // read viewModel.detailFilter.getValue()
                    viewModelDetailFilterGetValue = viewModelDetailFilter.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or null filter value passes null to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyWordText, viewModelDetailFilterGetValue);
        }
        // Only on full invalidation, so the watcher and listener are attached once rather than on
        // each text change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keyWordText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, keyWordTextandroidTextAttrChanged);
            this.searchImg.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel viewModel = mViewModel;



        // With no model set the click is ignored; sourceId is not checked because mCallback5 is
        // the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.search();
        }
    }

}
