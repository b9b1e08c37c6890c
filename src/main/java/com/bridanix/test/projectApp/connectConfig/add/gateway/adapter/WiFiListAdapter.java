/*
 * Shows Wi-Fi scan results as a list by reusing the region pop-window row layout through
 * CommonAdapter. Each row shows only the scan result's SSID.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.mine.setting.changePassword.CommonAdapter;
import com.bridanix.test.projectApp.mine.setting.changePassword.ViewHolder;

import java.util.List;

public class WiFiListAdapter extends CommonAdapter<ScanResult> {
    public WiFiListAdapter(Context context, List<ScanResult> list) {
        super(context, list, R.layout.share_item_pop_window_region);
    }

    @Override
    public void convert(ViewHolder holder, final ScanResult bean) {
        TextView tvRegionShow = holder.getView(R.id.tv_region_show);
        // The SSID is shown as reported, with no filtering of duplicates.
        tvRegionShow.setText(bean.SSID);
    }
}
