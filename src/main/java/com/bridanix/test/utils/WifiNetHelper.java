/*
 * Polls for Wi-Fi networks on one thread and connects to a chosen network on a retry thread,
 * reporting both results through a Handler. A scan loop requests a scan every 2 s and posts
 * MSG_SCAN, and the handler then filters the list by type for the listener. A connect request
 * either reports onOk at once or starts up to five add-and-check attempts, then posts MSG_CONN.
 * destroy clears the flags both loops read, drops the listeners and interrupts the threads.
 */
package com.bridanix.test.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;

import com.bridanix.test.callback.OnWiFiConnectListener;
import com.bridanix.test.callback.OnWiFiScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 外网WIFI的帮助类
 */
public class WifiNetHelper {

    private Thread threadScan;

    private Thread threadConnect;

    private OnWiFiScanListener scanListener;

    private OnWiFiConnectListener connectListener;

    private WifiAdminHelper mWifiAdmin;

    /**
     * Set by destroy to stop the connect loop; reset to false on each new connect request.
     */
    private boolean isCancel;

    public final static int MSG_SCAN = 0x123;

    public final static int MSG_CONN = 0x125;

    /**
     * Keeps the scan loop running; it is set by addScanListener and cleared by destroy.
     */
    private boolean isRefresh;

    /**
     * 筛选信息,所有
     */
    public final static int ALL = 0;

    /**
     * 筛选信息,设备
     */
    public final static int DEVICE = 1;

    /**
     * 筛选信息,非设备网络
     */
    public final static int DOMESTIC = 2;

    /**
     * One of ALL, DEVICE or DOMESTIC; it is set in addScanListener and read by getList for each
     * scan message.
     */
    private int type;

    private Context context;

    /**
     * @param context Activity的上下文
     */
    public WifiNetHelper(Context context) {
        this.mWifiAdmin = new WifiAdminHelper(context);
        this.context = context;
    }

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * helper, and listener callbacks run there rather than on the worker threads.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_SCAN:  //扫描结果
                    if (scanListener != null) {
                        scanListener.onScan(getList());
                    }
                    break;
                case MSG_CONN: //连接结果
                    int ret = msg.arg1;
                    if (connectListener != null) {
                        // arg1 is 1 only after a confirmed connection; any other value, including
                        // the default 0 after a cancel, reports failure.
                        if (ret == 1) {
                            connectListener.onOk();
                        } else {
                            connectListener.onFail();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 添加WIFI列表监听器
     *
     * @param listener OnWiFiScanListener
     */
    public void addScanListener(int type, OnWiFiScanListener listener) {
        this.type = type;
        this.scanListener = listener;
        isRefresh = true;
        //启动WIFI扫描
        startScan();
    }

    /**
     * 添加WIFI连接监听器
     *
     * @param ssid       String
     * @param pwd        String
     * @param capability int
     * @param listener   OnWiFiConnectListener
     */
    public void addConnectListener(String ssid, String pwd, int capability, OnWiFiConnectListener listener) {
        this.connectListener = listener;
        isCancel = false;
        //启动WIFI连接
        startConn(ssid, pwd, capability);
    }

    /**
     * @param ssid       String
     * @param pwd        String
     * @param capability int
     */
    private void startConn(final String ssid, final String pwd, final int capability) {
        if (!mWifiAdmin.checkWifi()) {
            mWifiAdmin.openWifi();
        }

        //判断WIFI连接状态,如果已经连接就不再去连接
        if (isConnect(ssid)) {
            if (connectListener != null) {
                connectListener.onOk();
            }
            return;
        }

        threadConnect = new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_CONN;
                boolean isOk = false;
                int rTime = 0;
                // Each pass adds the network config again and waits 3 s before checking, so five
                // failed attempts take about 15 s. An interrupt during the wait is caught, and the
                // loop goes on unless isCancel is set.
                while (!isCancel && !isOk) {
                    //判断重试
                    if (rTime >= 5) {
                        break;
                    }
                    rTime++;
                    mWifiAdmin.addNetWork(mWifiAdmin.CreateWifiInfo(ssid, pwd, capability));
                    try {
                        Thread.sleep(3000);
                        if (isConnect(ssid)) {
                            isOk = true;
                            msg.arg1 = 1;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!isOk) {
                    if (rTime >= 5) {
                        msg.arg1 = 0;
                    }
                }
                // The result is posted even after a cancel; because destroy nulls connectListener,
                // the handler then skips the callback.
                handler.sendMessage(msg);
            }
        });
        threadConnect.start();
    }

    /**
     * 连接WIFI
     *
     * @param ssid       WIFI名字
     * @param pwd        WIFI密码
     * @param capability int
     * @return true-成功, false-失败
     */
    public boolean startConnWIFI(String ssid, String pwd, int capability) {
        if (!mWifiAdmin.checkWifi()) {
            mWifiAdmin.openWifi();
        }
        //判断WIFI连接状态,如果已经连接就不再去连接
        if (isConnect(ssid)) {
            return true;
        }
        // No wait or retry here; it returns what addNetWork returns, not a confirmed connection.
        return mWifiAdmin.addNetWork(mWifiAdmin.CreateWifiInfo(ssid, pwd, capability));
    }

    /**
     * 判断WIFI是否处于连接状态
     *
     * @param ssid String
     * @return boolean
     */
    public boolean isConnect(String ssid) {
        String currentSSID = WifiAdminHelper.getConnectSSID(context);
        if (currentSSID != null && ssid != null) {
            // The network counts as current if the reported SSID equals or contains the given one,
            // and only while NetUtil also reports a connection.
            if (currentSSID.equals(ssid) || currentSSID.contains(ssid)) {
                if (NetUtil.isConnected(context)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 启动扫描线程
     */
    private void startScan() {
        threadScan = new Thread(new Runnable() {

            @Override
            public void run() {
                // Each pass posts MSG_SCAN right after requesting a scan, so the handler reads
                // whatever list is available at that moment.
                while (isRefresh) {
                    mWifiAdmin.startScan();
                    Message msg = new Message();
                    msg.what = MSG_SCAN;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        threadScan.start();
    }

    /**
     * 取到需要的WIFI列表
     *
     * @return List<ScanResult>
     */
    private List<ScanResult> getList() {
        List<ScanResult> list = mWifiAdmin.getWifiList();
        // ALL returns the helper's list as is; DEVICE and DOMESTIC build a new list and skip
        // entries with a null SSID.
        if (type == ALL) {
            return list;
        }
        List<ScanResult> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScanResult wifiInfo = list.get(i);
            if (wifiInfo.SSID == null) {
                continue;
            }
            // Pattern.matches needs the whole SSID to match. Exactly eight hex digits, such as
            // "A1B2C3D4", or the GR- form, such as "GR-abc_12AB_01_x9Y8", counts as a device
            // network; anything else is domestic.
            if (Pattern.matches("[a-fA-F0-9]{8}", list.get(i).SSID)) {
                if (type == DEVICE) {
                    newList.add(wifiInfo);
                }
            } else if (Pattern.matches("^(GR-)([a-zA-Z]*_)(([0-9a-zA-Z]){4,6}_)((01|02)_)[a-zA-Z0-9]{4}", list.get(i).SSID)) {
                if (type == DEVICE) {
                    newList.add(wifiInfo);
                }
            } else {
                if (type == DOMESTIC) {
                    newList.add(wifiInfo);
                }
            }
        }
        return newList;
    }

    /**
     * 关闭监听器,中止线程
     */
    public void destroy() {
        this.isRefresh = false;
        this.isCancel = true;
        if (scanListener != null) {
            scanListener = null;
        }
        if (threadScan != null) {
            threadScan.interrupt();
            threadScan = null;
        }
        if (connectListener != null) {
            connectListener = null;
        }
        if (threadConnect != null) {
            // The thread reference is kept, and its loop ends on the isCancel flag set above.
            threadConnect.interrupt();
        }
    }

}
