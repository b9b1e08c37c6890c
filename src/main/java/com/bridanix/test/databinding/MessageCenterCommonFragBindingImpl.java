/*
 * Binds the message_center_common_frag views to a CommonViewModel: the EditText shows and writes
 * back viewModel.detailFilter, and clicks on the ImageView call viewModel.search(). Setters and
 * LiveData change events only OR bits into mDirtyFlags and call requestRebind; executeBindings
 * later takes and clears those bits and applies the matching updates. Bit 0x1 marks a detailFilter
 * value change, 0x2 a new view model and 0x4 a full refresh, and only the full refresh also
 * attaches the text watcher and click listener. The field starts at -1L, so every bit is set
 * before the first pass.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

public class MessageCenterCommonFragBindingImpl extends MessageCenterCommonFragBinding implements com.bridanix.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no binding expression go to slots 3 to 5 of the bindings array. Slots
        // 0 to 2 hold the root, the EditText and the ImageView, which gives the six slots passed
        // to mapBindings.
        sViewsWithIds.put(R.id.projectSelect, 3);
        sViewsWithIds.put(R.id.projectTv, 4);
        sViewsWithIds.put(R.id.projectArrow, 5);
    }
    // views
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text edit once the watcher is attached. It copies the text into
        // detailFilter and does nothing while the view model or its LiveData is null. The setValue
        // goes through the LiveData observed at slot 0, so it sets flag 0x1 and schedules a rebind
        // that sets the same text back.
        @Override
        public void onChange() {
            // Inverse of viewModel.detailFilter: write the edited text back into the LiveData
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.bridanix.test.projectApp.messageCenter.common.CommonViewModel viewModel = mViewModel;
            // viewModel.getDetailFilter() != null
            boolean viewModelDetailFilterJavaLangObjectNull = false;
            // viewModel.getDetailFilter()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDetailFilter = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelDetailFilter = viewModel.getDetailFilter();

                viewModelDetailFilterJavaLangObjectNull = (viewModelDetailFilter) != (null);
                if (viewModelDetailFilterJavaLangObjectNull) {




                    viewModelDetailFilter.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Structure of data binding -> variable
    // viewModel.detailFilter - TWO_WAY


    private long mDirtyFlags = -1L;

    public MessageCenterCommonFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 reserves the one observed slot, used for detailFilter. Clearing the
     * view tags drops the markers that mapBindings used to find the views, and invalidateAll
     * schedules the first full pass.
     */
    private MessageCenterCommonFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.commonContainer.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.bridanix.test.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Setting only 0x4 still refreshes everything, because executeBindings tests the text update
     * against 0x7 and the listeners against 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2: id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.bridanix.test.projectApp.messageCenter.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listeners are not reattached here. The inverse listener and the click callback read
     * mViewModel when they fire, so a new view model takes effect for them at once.
     */
    @Override
    public void setViewModel(@Nullable com.bridanix.test.projectApp.messageCenter.common.CommonViewModel ViewModel) {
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
                return onChangeViewModelDetailFilter((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed; returning true tells the base class to
     * schedule a rebind.
     */
    private boolean onChangeViewModelDetailFilter(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDetailFilter, int fieldId) {
        // 0: the whole object changed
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
        // Taking and clearing the bits under the lock means that any change arriving while the
        // views are updated sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDetailFilter = null;
        com.bridanix.test.projectApp.messageCenter.common.CommonViewModel viewModel = mViewModel;
        java.lang.String viewModelDetailFilterGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.detailFilter
                    viewModelDetailFilter = viewModel.getDetailFilter();
                }
                // Registering slot 0 on each pass moves observation to the current view model's
                // LiveData. With null the previous registration is dropped; for example, after
                // setViewModel(null) the old detailFilter no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelDetailFilter);


                if (viewModelDetailFilter != null) {
                    // read viewModel.detailFilter.getValue()
                    viewModelDetailFilterGetValue = viewModelDetailFilter.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDetailFilterGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.bridanix.test.projectApp.messageCenter.common.CommonViewModel viewModel = mViewModel;



        // sourceId is not checked because the only callback created here has id 1. A click while
        // no view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.search();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.detailFilter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
