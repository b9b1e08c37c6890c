/*
 * Row holder with no views or binding of its own; everything comes from BaseViewHolder.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.viewholder;

import android.view.View;

import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseViewHolder;

public class LocalDeviceTitleViewHolder extends BaseViewHolder {

    public LocalDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }
}
