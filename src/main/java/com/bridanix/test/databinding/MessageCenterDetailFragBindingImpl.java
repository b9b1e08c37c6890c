/*
 * Binds a message-detail screen's views to a DetailViewModel. It finds 28 views in the inflated
 * layout, watches four LiveData values of the view model (video thumbnail, detail record, action
 * text, action enabled) and copies their current values into the views. Each change source sets
 * its own bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object lock and refreshes only the view groups whose mask overlaps them. Reading
 * a LiveData there also registers it under a fixed local slot, so its later changes come back
 * through onFieldChange, and the play-video click goes through mCallback2 back to the view model.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridanix.test.R;

/**
 * Implements the click-callback interface so that the generated OnClickListener held in mCallback2
 * can forward clicks here, to _internalCallbackOnClick, with source id 1.
 */
public class MessageCenterDetailFragBindingImpl extends MessageCenterDetailFragBinding implements com.bridanix.test.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 22 through 27 of the bindings array; these views are found by id,
        // passed to the superclass and never given any data in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.project, 22);
        sViewsWithIds.put(R.id.house, 23);
        sViewsWithIds.put(R.id.dealer, 24);
        sViewsWithIds.put(R.id.submitTime, 25);
        sViewsWithIds.put(R.id.detailBarrier, 26);
        sViewsWithIds.put(R.id.description, 27);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Views bound to data that the superclass gets no named field for; the number in each name is
     * the view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.FrameLayout mboundView18;
    @NonNull
    private final android.widget.ImageView mboundView19;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Pending-change bits: 0x1 thumbnail, 0x2 detail, 0x4 action text, 0x8 action enabled, 0x10
     * view model replaced, 0x20 full invalidation. It starts at -1 (every bit set) until the
     * constructor narrows it through invalidateAll, and every access is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the root's view tree into 28 slots, indexes 0 to 27, which the private constructor then
     * casts to their view types.
     */
    public MessageCenterDetailFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private MessageCenterDetailFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four is the count of local observable slots, matching registrations 0 to 3 in
        // executeBindings; the casts must follow the superclass constructor's parameter order, or
        // views land in the wrong named fields.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag of each bound view now that mapBindings has used it to locate the view;
        // setRootTag then tags the root with this binding.
        this.contact.setTag(null);
        this.contactContent.setTag(null);
        this.content.setTag(null);
        this.dealerContent.setTag(null);
        this.detailNext.setTag(null);
        this.dynamic.setTag(null);
        this.houseContent.setTag(null);
        this.installer.setTag(null);
        this.installerContent.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.FrameLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.picturesRV.setTag(null);
        this.playVideo.setTag(null);
        this.projectContent.setTag(null);
        this.status.setTag(null);
        this.statusContent.setTag(null);
        this.submitTimeContent.setTag(null);
        this.typeContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.bridanix.test.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask in executeBindings contains 0x20, so a full
                // invalidation refreshes all view groups and also reattaches the play-video
                // listener, which is gated on 0x20 alone.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit waits for executeBindings, which resets the field to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model, the same id reported through notifyPropertyChanged in
        // setViewModel; any other id changes nothing and returns false.
        if (2 == variableId) {
            setViewModel((com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel ViewModel) {
        // Only the flag update is inside the lock. Bit 0x10 lies in all four LiveData masks, so
        // the next pass re-reads and re-registers every LiveData against the new model, or
        // registers null if the model is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 thumbnail, 1
        // detail, 2 action text, 3 action enabled. Returning true tells the base class a rebind is
        // needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideoThumbnail((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 1 :
                return onChangeViewModelDetail((androidx.lifecycle.LiveData<com.bridanix.test.projectApp.messageCenter.detail.Detail>) object, fieldId);
            case 2 :
                return onChangeViewModelActionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelActionEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVideoThumbnail(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelVideoThumbnail, int fieldId) {
        // Only field id 0 marks the thumbnail dirty; any other id returns false and causes no
        // rebind.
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
    private boolean onChangeViewModelDetail(androidx.lifecycle.LiveData<com.bridanix.test.projectApp.messageCenter.detail.Detail> ViewModelDetail, int fieldId) {
        // Same pattern for the detail record, setting bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelActionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelActionText, int fieldId) {
        // Same pattern for the action text, setting bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelActionEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActionEnable, int fieldId) {
        // Same pattern for the enabled state, setting bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the pending bits and clears them under the lock, so a change arriving while
        // views are being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, 0 or false; a skipped block or a null model or value leaves them
        // so. Each view update uses the same mask as its read block, so defaults from an unread
        // group never reach the views.
        com.bridanix.test.projectApp.messageCenter.detail.Detail viewModelDetailGetValue = null;
        java.lang.String viewModelDetailStatusText = null;
        java.lang.String viewModelDetailDescriptionTextInt0StringFeedbackDescriptionLimit = null;
        java.lang.String viewModelDetailDescription = null;
        int viewModelDetailImagesVisibility = 0;
        com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelVideoThumbnailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActionText = null;
        boolean viewModelActionEnableGetValue = false;
        androidx.lifecycle.LiveData<com.bridanix.test.projectApp.messageCenter.detail.Detail> viewModelDetail = null;

        int viewModelDetailInstallerVisibility = 0;
        java.lang.String viewModelDetailPosition = null;
        java.lang.String viewModelDetailIsvName = null;
        java.lang.String viewModelDetailDynamicTitle = null;
        java.lang.String viewModelDetailInstaller = null;
        java.lang.String viewModelDetailContact = null;
        android.graphics.drawable.Drawable viewModelDetailStatusDot = null;
        int viewModelDetailActionVisibility = 0;
        android.graphics.drawable.Drawable viewModelDetailStatusTextBorder = null;
        java.lang.String viewModelDetailCreateTime = null;
        java.lang.String viewModelDetailProjectName = null;
        int viewModelDetailVideoVisibility = 0;
        int viewModelDetailStatusVisibility = 0;
        int viewModelDetailStatusColor = 0;
        java.lang.String viewModelDetailDynamicContent = null;
        java.lang.String viewModelActionTextGetValue = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelVideoThumbnail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActionEnable = null;
        int viewModelDetailDescriptionTextInt0 = 0;

        // 0x3f covers all six bits; when none is set nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the thumbnail changed, the model was replaced, or a full invalidation is
            // pending.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel1 = viewModel;


                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                            // read viewModel.getVideoThumbnail()
                            viewModelVideoThumbnail = viewModel1.getVideoThumbnail();
                    }


                    // Slot 0 watches the thumbnail LiveData so its changes reach onFieldChange;
                    // with a null model, null is registered.
                    updateLiveDataRegistration(0, viewModelVideoThumbnail);


                    if (viewModelVideoThumbnail != null) {
                            // read viewModel.getVideoThumbnail().getValue()
                            viewModelVideoThumbnailGetValue = viewModelVideoThumbnail.getValue();
                    }
            }
            // 0x32 covers the detail record, from whose single current value every text,
            // visibility and status style below is taken. The counter text is built even when the
            // detail is null: a description "abc" gives the format argument 3, a null one gives 0,
            // and the feedback_description_limit string is formatted with it for slot 13.
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel1 = viewModel;


                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                            // read viewModel.getDetail()
                            viewModelDetail = viewModel1.getDetail();
                    }


                    // Slot 1 watches the detail LiveData.
                    updateLiveDataRegistration(1, viewModelDetail);


                    if (viewModelDetail != null) {
                            // read viewModel.getDetail().getValue()
                            viewModelDetailGetValue = viewModelDetail.getValue();
                    }


                // With no detail value every string and drawable stays null, the status colour
                // stays 0 and every visibility stays 0, which is View.VISIBLE.
                if (viewModelDetailGetValue != null) {
                    // read viewModel.detail.statusText()
                    viewModelDetailStatusText = viewModelDetailGetValue.statusText();
                    // read viewModel.detail.getImagesVisibility()
                    viewModelDetailImagesVisibility = viewModelDetailGetValue.getImagesVisibility();
                    // read viewModel.detail.getInstallerVisibility()
                    viewModelDetailInstallerVisibility = viewModelDetailGetValue.getInstallerVisibility();
                    // read viewModel.detail.getPosition()
                    viewModelDetailPosition = viewModelDetailGetValue.getPosition();
                    // read viewModel.detail.getIsvName()
                    viewModelDetailIsvName = viewModelDetailGetValue.getIsvName();
                    // read viewModel.detail.getDynamicTitle()
                    viewModelDetailDynamicTitle = viewModelDetailGetValue.getDynamicTitle();
                    // read viewModel.detail.getInstaller()
                    viewModelDetailInstaller = viewModelDetailGetValue.getInstaller();
                    // read viewModel.detail.getContact()
                    viewModelDetailContact = viewModelDetailGetValue.getContact();
                    // read viewModel.detail.statusDot()
                    viewModelDetailStatusDot = viewModelDetailGetValue.statusDot();
                    // read viewModel.detail.getActionVisibility()
                    viewModelDetailActionVisibility = viewModelDetailGetValue.getActionVisibility();
                    // read viewModel.detail.statusTextBorder()
                    viewModelDetailStatusTextBorder = viewModelDetailGetValue.statusTextBorder();
                    // read viewModel.detail.getCreateTime()
                    viewModelDetailCreateTime = viewModelDetailGetValue.getCreateTime();
                    // read viewModel.detail.getProjectName()
                    viewModelDetailProjectName = viewModelDetailGetValue.getProjectName();
                    // read viewModel.detail.getVideoVisibility()
                    viewModelDetailVideoVisibility = viewModelDetailGetValue.getVideoVisibility();
                    // read viewModel.detail.getStatusVisibility()
                    viewModelDetailStatusVisibility = viewModelDetailGetValue.getStatusVisibility();
                    // read viewModel.detail.statusColor()
                    viewModelDetailStatusColor = viewModelDetailGetValue.statusColor();
                    // read viewModel.detail.getDynamicContent()
                    viewModelDetailDynamicContent = viewModelDetailGetValue.getDynamicContent();
                    // read viewModel.detail.getDescription()
                    viewModelDetailDescription = viewModelDetailGetValue.getDescription();
                }


                    // read (viewModel.detail.getDescription()) != (null) ? (viewModel.detail.getDescription().length()) : (0)
                    viewModelDetailDescriptionTextInt0 = ((viewModelDetailDescription) != (null) ? (viewModelDetailDescription.length()) : (0));
                    // read String.format(@string/feedback_description_limit, (viewModel.detail.getDescription()) != (null) ? (viewModel.detail.getDescription().length()) : (0))
                    viewModelDetailDescriptionTextInt0StringFeedbackDescriptionLimit = java.lang.String.format(mboundView13.getResources().getString(R.string.feedback_description_limit), viewModelDetailDescriptionTextInt0);
            }
            // 0x34 covers the action text; slot 2 watches its LiveData and the current value is
            // read only when that LiveData exists.
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel1 = viewModel;


                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                            // read viewModel.getActionText()
                            viewModelActionText = viewModel1.getActionText();
                    }


                    updateLiveDataRegistration(2, viewModelActionText);


                    if (viewModelActionText != null) {
                            // read viewModel.getActionText().getValue()
                            viewModelActionTextGetValue = viewModelActionText.getValue();
                    }
            }
            // 0x38 covers the enabled state of the action button.
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel1 = viewModel;


                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                            // read viewModel.getActionEnable()
                            viewModelActionEnable = viewModel1.getActionEnable();
                    }


                    // Slot 3 watches the enabled LiveData; safeUnbox turns a null LiveData or a
                    // null value into false, which leaves the button disabled.
                    updateLiveDataRegistration(3, viewModelActionEnable);


                    // read safeUnbox(viewModel.getActionEnable().getValue())
                    viewModelActionEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelActionEnable != null ? viewModelActionEnable.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // The app's loadThumbnail adapter receives the bitmap, null included, for the image in
            // slot 19.
            com.bridanix.test.utils.DatabindingAdaptersKt.loadThumbnail(this.mboundView19, viewModelVideoThumbnailGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on full invalidation; the listener need not change with the model,
            // because the callback reads mViewModel at click time.
            this.playVideo.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Uses the same 0x38 mask as its read block, so the value applied here was read in
            // this pass.
            this.detailNext.setEnabled(viewModelActionEnableGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The contact and installer labels and values share the installer visibility, so they
            // show and hide together.
            this.contact.setVisibility(viewModelDetailInstallerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactContent, viewModelDetailContact);
            this.contactContent.setVisibility(viewModelDetailInstallerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelDetailDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealerContent, viewModelDetailIsvName);
            // detailNext draws on three sources: its visibility from the detail here, its enabled
            // state under 0x38 and its text under 0x34.
            this.detailNext.setVisibility(viewModelDetailActionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dynamic, viewModelDetailDynamicTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.houseContent, viewModelDetailPosition);
            this.installer.setVisibility(viewModelDetailInstallerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.installerContent, viewModelDetailInstaller);
            this.installerContent.setVisibility(viewModelDetailInstallerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelDetailDescriptionTextInt0StringFeedbackDescriptionLimit);
            // Slot 15 shares the images visibility with picturesRV, and slots 17 and 18 share the
            // video visibility.
            this.mboundView15.setVisibility(viewModelDetailImagesVisibility);
            this.mboundView17.setVisibility(viewModelDetailVideoVisibility);
            this.mboundView18.setVisibility(viewModelDetailVideoVisibility);
            this.picturesRV.setVisibility(viewModelDetailImagesVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectContent, viewModelDetailProjectName);
            this.status.setVisibility(viewModelDetailStatusVisibility);
            // The status view takes background, start drawable, text, colour and visibility from
            // the same detail value in one pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusContent, viewModelDetailStatusTextBorder);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.statusContent, viewModelDetailStatusDot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusContent, viewModelDetailStatusText);
            this.statusContent.setTextColor(viewModelDetailStatusColor);
            this.statusContent.setVisibility(viewModelDetailStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitTimeContent, viewModelDetailCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeContent, viewModelDetailDynamicContent);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Applied under 0x34 only, so a change of the action text does not re-apply the detail
            // fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailNext, viewModelActionTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel viewModel = mViewModel;



        // Reads mViewModel into a local once; with no model set the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.playVideo();
        }
    }

}
