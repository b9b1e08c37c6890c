/*
 * Holder for FoundDevice rows that keeps only BaseViewHolder's binding, so its layout shows as
 * inflated with nothing set per item.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.viewholder;

import android.view.View;

import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseViewHolder;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDevice;

public class SupportDeviceTitleViewHolder extends BaseViewHolder<FoundDevice> {

    public SupportDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Adds nothing to the base binding; per-item display would go here.
     */
    @Override
    public void onBind(FoundDevice data, int pos) {
        super.onBind(data, pos);
    }
}
