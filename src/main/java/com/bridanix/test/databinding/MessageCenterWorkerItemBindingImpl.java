/*
 * Concrete binding for a message row: it locates the root ConstraintLayout and five TextViews,
 * then copies values from a Message onto them. Pending work is tracked as bits in mDirtyFlags,
 * always changed under synchronized(this). The setters set a bit and request a rebind, and
 * executeBindings takes and clears the bits, reads the item and updates the views. A click on the
 * row goes through a generated listener with source id 1 back to _internalCallbackOnClick, which
 * hands the current item to the view model.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridanix.test.R;

/**
 * Implementing the generated Listener lets the shared OnClickListener call back into
 * _internalCallbackOnClick on this instance.
 */
public class MessageCenterWorkerItemBindingImpl extends MessageCenterWorkerItemBinding implements com.bridanix.test.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views registered by id, mapBindings finds all six views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MessageCenterWorkerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six slots, indices 0 to 5, that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageCenterWorkerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping: 0 is the root, 1 messageTitle, 2 messageStatus, 3 messageContent, 4
        // messageDate and 5 deliverDate; the local field count is 0 because no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // With the views mapped, their binding marker tags are cleared.
        this.deliverDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContent.setTag(null);
        this.messageDate.setTag(null);
        this.messageStatus.setTag(null);
        this.messageTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.bridanix.test.generated.callback.OnClickListener(this, 1);
        // Has to run after mCallback1 is assigned, because the full pass this schedules installs
        // mCallback1 on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit; in executeBindings 0x4 & 0x5 is nonzero, so the item
                // views are rewritten, and the 0x4 test also installs the click listener.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the all-ones initial value before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is item and id 2 is viewModel, the same ids the setters pass to
        // notifyPropertyChanged; other ids return false, and a value of the wrong type fails at
        // the cast.
        if (1 == variableId) {
            setItem((com.bridanix.test.projectApp.messageCenter.Message) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null item is accepted; the next pass then writes default values, which are null texts and
     * drawables, color 0 and status VISIBLE, because type 0 is not 4.
     */
    public void setItem(@Nullable com.bridanix.test.projectApp.messageCenter.Message Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which is outside both the 0x5 and 0x4 masks, so a new view model rewrites no
     * views; the click handler reads mViewModel only when a click happens.
     */
    public void setViewModel(@Nullable com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals pin the values for this pass even if a setter replaces the fields meanwhile.
        com.bridanix.test.projectApp.messageCenter.Message item = mItem;
        com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel viewModel = mViewModel;
        java.lang.String deliverDateAndroidStringDeliveryDateWithColonDeliverDateGetResourcesGetStringRStringDeliveryDateWithColonItemDeliveryDate = null;
        int itemMessageType = 0;
        java.lang.String messageStatusAndroidStringMessageDidnTArriveMessageStatusAndroidStringMessageAwaitingDeliveryMessageStatusAndroidStringMessageDeliveredMessageStatusAndroidStringMessageWithErrorJavaLangStringItemStatusText = null;
        java.lang.String itemDescription = null;
        java.lang.String packageNameItemShortCreateTime = null;
        android.graphics.drawable.Drawable itemStatusDot = null;
        int itemMessageTypeEq4MessageStatusVisibilityInvisibleMessageStatusVisibilityVisible = 0;
        android.graphics.drawable.Drawable itemStatusTextBorder = null;
        java.lang.String itemTitle = null;
        boolean itemMessageTypeEq4 = false;
        int itemStatusColor = 0;

        // 0x5 combines the item bit 0x1 with the full-invalidate bit 0x4, so either one refreshes
        // every item-driven view.
        if ((dirtyFlags & 0x5L) != 0) {



                // When item is null, every local keeps its default from above.
                if (item != null) {
                    // read item.statusText()
                    messageStatusAndroidStringMessageDidnTArriveMessageStatusAndroidStringMessageAwaitingDeliveryMessageStatusAndroidStringMessageDeliveredMessageStatusAndroidStringMessageWithErrorJavaLangStringItemStatusText = item.statusText();
                    // read item.messageType
                    itemMessageType = item.getMessageType();
                    // read item.statusDot()
                    itemStatusDot = item.statusDot();
                    // read item.statusTextBorder()
                    itemStatusTextBorder = item.statusTextBorder();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.shortCreateTime()
                    packageNameItemShortCreateTime = item.shortCreateTime();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.deliveryDate()
                    deliverDateAndroidStringDeliveryDateWithColonDeliverDateGetResourcesGetStringRStringDeliveryDateWithColonItemDeliveryDate = item.deliveryDate();
                    // read item.statusColor()
                    itemStatusColor = item.statusColor();
                }


                // read item.messageType == 4
                itemMessageTypeEq4 = (itemMessageType) == (4);
            // Bits 0x10 and 0x8 record which branch of the visibility choice was taken; nothing
            // later in this method reads them.
            if((dirtyFlags & 0x5L) != 0) {
                // For example, messageType 4 gives INVISIBLE for the status view, and any other
                // type, including 0 for a null item, gives VISIBLE.
                if(itemMessageTypeEq4) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read deliverDate.getResources().getString(R.string.delivery_date_with_colon, item.deliveryDate)
                deliverDateAndroidStringDeliveryDateWithColonDeliverDateGetResourcesGetStringRStringDeliveryDateWithColonItemDeliveryDate = deliverDate.getResources().getString(R.string.delivery_date_with_colon, deliverDateAndroidStringDeliveryDateWithColonDeliverDateGetResourcesGetStringRStringDeliveryDateWithColonItemDeliveryDate);
            // read item.messageType == 4 ? View.INVISIBLE : View.VISIBLE
            itemMessageTypeEq4MessageStatusVisibilityInvisibleMessageStatusVisibilityVisible = ((itemMessageTypeEq4) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Same mask as above, so the views are written exactly when the values were recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            // The text is the delivery_date_with_colon resource formatted with
            // item.deliveryDate(); with a null item the format argument is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliverDate, deliverDateAndroidStringDeliveryDateWithColonDeliverDateGetResourcesGetStringRStringDeliveryDateWithColonItemDeliveryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageContent, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDate, packageNameItemShortCreateTime);
            // Background, start drawable, text and color of the status view all come from the
            // item.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.messageStatus, itemStatusTextBorder);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.messageStatus, itemStatusDot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageStatus, messageStatusAndroidStringMessageDidnTArriveMessageStatusAndroidStringMessageAwaitingDeliveryMessageStatusAndroidStringMessageDeliveredMessageStatusAndroidStringMessageWithErrorJavaLangStringItemStatusText);
            // With a null item the color is 0.
            this.messageStatus.setTextColor(itemStatusColor);
            // INVISIBLE hides the status but keeps its space in the layout, unlike GONE.
            this.messageStatus.setVisibility(itemMessageTypeEq4MessageStatusVisibilityInvisibleMessageStatusVisibilityVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitle, itemTitle);
        }
        // Only a full invalidation sets 0x4, and no setter does, so the listener is attached after
        // construction or after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.bridanix.test.projectApp.messageCenter.Message item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel viewModel = mViewModel;


        // Without a view model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Uses mItem as it is at click time, possibly null, even if no rebind has yet run
            // since it changed.
            viewModel.openMessage(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): item.messageType == 4 ? View.INVISIBLE : View.VISIBLE
        flag 4 (0x10L): item.messageType == 4 ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
