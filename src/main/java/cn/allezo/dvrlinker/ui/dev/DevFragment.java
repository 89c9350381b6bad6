/*
 * Shows the phone's current network on a device tab and starts a connection to a recorder over the
 * AVAPIs channel. A connectivity receiver, registered in onResume and unregistered in onPause,
 * writes isWiFiConnection and mWiFiName and the label on screen. Tapping the connect row reads
 * those two fields. Off Wi-Fi, the tap opens the system Wi-Fi picker. On Wi-Fi, it shows a dialog
 * whose confirm button starts DevConnectStateThread. That thread registers the device and polls
 * its state, then requests a status line and parses it into a dvrConfig stored on App. It then
 * sends the phone's time to the device and opens LiveActivity. All dialog and toast work is posted
 * back to the UI thread.
 */
package cn.allezo.dvrlinker.ui.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.App;
import cn.allezo.dvrlinker.LiveActivity;
import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.AlertDialog;

import com.orhanobut.logger.Logger;

public class DevFragment extends BaseFragment {

    /**
     * getInstance creates this on its first call and returns the same object on every later call.
     */
    private static DevFragment devFragment;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_rl_connect)
    RelativeLayout id_rl_connect;
    @Bind(R.id.id_tv_wifi_name)
    TextView id_tv_wifi_name;
    /**
     * Written only by the receiver. It starts false, so a tap before any broadcast arrives opens
     * the Wi-Fi picker.
     */
    private boolean isWiFiConnection;
    /**
     * Holds an SSID, "2G", "3G", "4G" or the offline text. It is used only as the argument to the
     * dialog title.
     */
    private String mWiFiName;

    public static DevFragment getInstance() {
        if (devFragment == null) devFragment = new DevFragment();
        return devFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.fragment_dev));
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * The branch depends entirely on the last broadcast the receiver handled, not on a fresh
     * network query.
     */
    @OnClick(R.id.id_rl_connect)
    public void onViewClicked() {
        if (!isWiFiConnection) {
            Intent intent = new Intent();
            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
            startActivity(intent);
        } else {
            String sInfoFormat = getResources().getString(R.string.current_wifi_name);
            String title = String.format(sInfoFormat, mWiFiName);
            new AlertDialog(getActivity()).builder().setTitle(title)
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Constructing the thread shows the progress dialog on the UI thread
                            // before run begins. The thread is then responsible for dismissing it
                            // on every outcome.
                            new DevConnectStateThread().start();
                        }
                    }).setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This opens the system Wi-Fi settings screen by its action string, so the
                    // user can choose a different network.
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            }).setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistration in onPause, so the label is updated only
        // while the fragment is resumed.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBroadcastReceiver != null)
            getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果相等的话就说明网络状态发生了变化
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The active network is queried afresh instead of being read from the intent
                // extras.
                ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetWorkInfo = manager.getActiveNetworkInfo();
                if (mNetWorkInfo != null && mNetWorkInfo.isAvailable()) {
                    if (mNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // On Wi-Fi the SSID is both stored for the dialog and shown. getWiFiName
                        // returns "" if no connection info is available.
                        isWiFiConnection = true;
                        mWiFiName = getWiFiName();
                        id_tv_wifi_name.setText(getWiFiName());
                    } else if (mNetWorkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        // On Ethernet only the flag changes. The label and mWiFiName keep whatever
                        // they held before.
                        isWiFiConnection = false;
                    } else if (mNetWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isWiFiConnection = false;
                        // Mobile data is mapped to a generation label from its subtype. For
                        // example, NETWORK_TYPE_LTE gives "4G" and NETWORK_TYPE_HSPA gives "3G".
                        String TypeName = mNetWorkInfo.getSubtypeName();
                        int networkType = mNetWorkInfo.getSubtype();
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                mWiFiName = "2G";
                                id_tv_wifi_name.setText("2G");
                                break;

                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                id_tv_wifi_name.setText("3G");
                                mWiFiName = "3G";
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                id_tv_wifi_name.setText("4G");
                                mWiFiName = "4G";
                                break;

                            default:
                                // An unlisted subtype is matched by its name instead. "TD-SCDMA",
                                // "WCDMA" or "CDMA2000", in any case, become "3G". Any other name
                                // leaves the label and mWiFiName unchanged.
                                if (TypeName.equalsIgnoreCase("TD-SCDMA") ||
                                        TypeName.equalsIgnoreCase("WCDMA") ||
                                        TypeName.equalsIgnoreCase("CDMA2000")) {
                                    id_tv_wifi_name.setText("3G");
                                    mWiFiName = "3G";
                                }
                                break;
                        }
                    }
                } else {
                    // With no active network, or one that is not available, the offline string is
                    // both shown and stored.
                    isWiFiConnection = false;
                    id_tv_wifi_name.setText(getString(R.string.offline));
                    mWiFiName = getString(R.string.offline);
                }
            }
        }
    };

    /**
     * Uses the application context for the Wi-Fi service. Any exception while fetching connection
     * info is printed, and the method then returns "".
     */
    private String getWiFiName() {
        WifiInfo info = null;
        try {
            WifiManager wifiMgr = (WifiManager) getActivity().getApplicationContext()
                    .getSystemService(android.content.Context.WIFI_SERVICE);
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null ? info.getSSID() : "";
    }

    class DevConnectStateThread extends Thread {

        /**
         * linkState is the last polled device state. recvRet is the last status reply read.
         * isSuccess turns true once a state of 1 is seen.
         */
        private int linkState;
        private String recvRet;
        private boolean isSuccess;

        DevConnectStateThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            // The state is polled at most six times (num 0 through 5), sleeping 200 ms after each
            // miss. That is about 1.2 s before giving up. An interrupt also ends the polling
            // early.
            int num = 0;
            try {
                AVAPIs.getInstance().Add_Device(AVAPIs.DEVICE_ID);
                for (; num <= 5; ++num) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    linkState = AVAPIs.getInstance().GetDeviceState(AVAPIs.DEVICE_ID);
                    Logger.d("linkSte:" + linkState);
                    // 1 means the device is online
                    if (linkState == 1) {
                        isSuccess = true;
                        break;
                    }
                    Thread.sleep(200);
                }
                if (isSuccess) {
                    // Up to five status attempts, however late the device came online.
                    for (num = 0; num < 5; ++num) {
                        // Each attempt sends the status request on channel 0 with an empty
                        // payload, waits 200 ms, then reads the reply for the same command.
                        AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DEVICE_STATUS_GET, "", 0);
                        Thread.sleep(200);
                        recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DEVICE_STATUS_GET);
                        LogUtil.e("recvRet:" + recvRet);
                        // A reply counts only if it is non-empty and contains both ':' and '-'.
                        // The first such reply is parsed, and then the phone's time is sent with
                        // DATE_TIME_SET. The answer to DATE_TIME_SET is read but not checked.
                        if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
                            dataParse(recvRet);
                            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DATE_TIME_SET, App.getInstance().getSystemTime(), 0);
                            Thread.sleep(200);
                            AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DATE_TIME_SET);
                            break;
                        }
                    }

                    // This repeats the loop's test on recvRet, which holds the last reply read.
                    // The outcome therefore matches whether the loop found a usable reply.
                    if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
                        // The dialog must be dismissed on the UI thread, because this code runs on
                        // the worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopProgressDialog();
                            }
                        });
                        // LiveActivity is started only after the device's config has been parsed
                        // and stored on App.
                        startActivity(LiveActivity.class);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.failed_read_dev_err));
                                stopProgressDialog();
                            }
                        });
                    }
                } else {
                    // Reached when the device never reported state 1 during polling. A different
                    // message is shown than for a bad status reply.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.failed_read_dev_connect_fails));
                            stopProgressDialog();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A status reply that does not parse fails the connection like a missing one.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.failed_read_dev_err));
                            stopProgressDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * The reply is read as comma-separated fields by position and needs at least 21 of them,
     * indexes 0 to 20. Fields 1 and 8 are not read. The trailing comments number the fields from
     * 1, so array[9] is field 10, the version. A non-numeric field makes Integer.parseInt throw,
     * and a short reply throws an index error. Either way the exception reaches the catch in run,
     * and App keeps its earlier config, because setDvrConfig is called only after every field
     * parses.
     */
    private void dataParse(String recv) {
        if (!TextUtils.isEmpty(recv) && recv.contains(":") && recv.contains("-")) {
            dvrConfig mDvrConfig = new dvrConfig(getContext());
            String[] array = recv.split(",");
            mDvrConfig.setDvrResolution(Integer.parseInt(array[0]));//1
            mDvrConfig.setDvrVideoDurate(Integer.parseInt(array[2]));//3
            mDvrConfig.setDvrOSD(Integer.parseInt(array[3]));//4
            mDvrConfig.setDvrVoiceState(Integer.parseInt(array[4]));//5
            mDvrConfig.setDvrGsensor(Integer.parseInt(array[5]));//6
            mDvrConfig.setDvrVolume(Integer.parseInt(array[6]));//7
            // The TF capacity must parse as an integer, yet it is stored as a string.
            mDvrConfig.setDvrTFCapacity(Integer.parseInt(array[7]) + "");//8
            mDvrConfig.setDvrVersion(array[9]);//10
            mDvrConfig.setDvrIP(array[10]);//11
            mDvrConfig.setDvrMac(array[11]);//12
            mDvrConfig.setDvrFrequency(Integer.parseInt(array[12]));//13
            mDvrConfig.setDvrGsensorCapacity(array[13]);//14
            mDvrConfig.setDvrCVBS(Integer.parseInt(array[14]));/*15*/
            mDvrConfig.setDevImgMirr(Integer.parseInt(array[15]));/*16*/
            mDvrConfig.setDevImgRev(Integer.parseInt(array[16]));/*17*/
            mDvrConfig.setDevTargetY(Integer.parseInt(array[17]));/*18*/
            mDvrConfig.setDevUSBUPid(Integer.parseInt(array[18]));/*19*/
            mDvrConfig.setDevADASVoice(Integer.parseInt(array[19]));/*20*/
            mDvrConfig.setDevTimeRecordOn(Integer.parseInt(array[20]));/*21*/

            App.getInstance().setDvrConfig(mDvrConfig);
        }
    }
}
