/*
 * Fills one message_center_common_item row from a Message and sends clicks on the row's root
 * ConstraintLayout to viewModel.openMessage(item). setItem and setViewModel only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes the bits and updates the title,
 * description, short creation time and formatted delivery date whenever the item bit 0x1 or the
 * full refresh bit 0x4 is set. A view model change (0x2) updates no text, because the click
 * handler reads mViewModel only when the row is clicked. Nothing is observed, so later changes
 * inside a Message appear only after setItem or invalidateAll.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

public class MessageCenterCommonItemBindingImpl extends MessageCenterCommonItemBinding implements com.bridanix.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in the layout carries a binding, so no extra id map is needed and mapBindings
        // fills slots 0 to 4 from binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    // Structure of data binding -> variable
    // item - ONE_WAY
    // item.shortCreateTime() - ONE_WAY
    // item.title - ONE_WAY
    // item.deliveryDate() - ONE_WAY
    // item.description - ONE_WAY
    // viewModel - ONE_WAY

    private long mDirtyFlags = -1L;

    public MessageCenterCommonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageCenterCommonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slots 1 to 4 are the title, content, date and delivery date
        // TextViews. The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.deliverDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContent.setTag(null);
        this.messageDate.setTag(null);
        this.messageTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.bridanix.test.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which also attaches the row click listener.
        invalidateAll();
    }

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
        // Returns false for any other id, so callers can tell that the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 1: id of the item variable, 2: id of the viewModel variable
        if (1 == variableId) {
            setItem((com.bridanix.test.projectApp.messageCenter.Message) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.bridanix.test.projectApp.messageCenter.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.bridanix.test.projectApp.messageCenter.Message Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(1) tells listeners on this binding that item changed, and
        // requestRebind defers the view work to executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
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
        // Always returns false: no field is ever registered for observation, so no change event
        // can arrive.
        switch (localFieldId) {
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
        java.lang.String itemShortCreateTime = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDeliveryDate = null;
        java.lang.String deliverDateAndroidStringDeliveryDateWithColonItemDeliveryDate = null;
        java.lang.String itemDescription = null;
        com.bridanix.test.projectApp.messageCenter.Message item = mItem;
        com.bridanix.test.projectApp.messageCenter.common.CommonViewModel viewModel = mViewModel;

        // 0x5 covers a new item and a full refresh. With item null all four values stay null, and
        // the delivery date string is still formatted, with null passed as the format argument.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.shortCreateTime()
                itemShortCreateTime = item.shortCreateTime();
                // read item.title
                itemTitle = item.getTitle();
                // read item.deliveryDate()
                itemDeliveryDate = item.deliveryDate();
                // read item.description
                itemDescription = item.getDescription();
            }


            // read @string/delivery_date_with_colon
            deliverDateAndroidStringDeliveryDateWithColonItemDeliveryDate = deliverDate.getResources().getString(R.string.delivery_date_with_colon, itemDeliveryDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliverDate, deliverDateAndroidStringDeliveryDateWithColonItemDeliveryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDate, itemShortCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitle, itemTitle);
        }
        // The listener is attached only on a full refresh. Later setItem calls need no new
        // listener, since the callback reads mItem at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.bridanix.test.projectApp.messageCenter.Message item = mItem;
        // viewModel
        com.bridanix.test.projectApp.messageCenter.common.CommonViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The row click passes the current item, which may be null, and is ignored while no view
        // model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openMessage(item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
