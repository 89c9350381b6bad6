/*
 * Takes a new Wi-Fi password typed twice, checks that both entries match and hold 8 to 20 letters,
 * digits or underscores, and sends it to the device through AVAPIs. The send and the wait for a
 * reply run on a worker thread. The outcome is shown back on the UI thread, and on success the
 * screen moves to SetActivity. The back image and the system back key both lead to SetActivity.
 */
package cn.allezo.dvrlinker;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import java.util.regex.Pattern;

public class WiFiPwdActivity extends BaseActivity {

    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;

    @Bind(R.id.wifi_pwd)
        EditText wifi_pwd;
    @Bind(R.id.wifi_pwd_ok)
        EditText wifi_pwd_ok;

    /**
     * Payload for the worker thread: a semicolon followed by the password, set by save just before
     * the thread starts and read in its run.
     */
    private String WiFi_PWD = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_pwd;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.set_item_wifi_pwd);
        id_tv_select.setText(R.string.set_item_dev_save);
    }

    @OnClick({R.id.id_img_back, R.id.id_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_back:
                startThenKill(SetActivity.class);
                break;
            case R.id.id_tv_select:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: an empty entry, then a mismatch, then length, then characters, each
     * with its own toast. Both entries are trimmed first, so surrounding spaces never count. For
     * example abc_1234 typed twice has length 8, passes the pattern and is sent as ;abc_1234,
     * while abc 1234 also has length 8 but fails the pattern.
     */
    private void save() {
        String str_pwd = wifi_pwd.getText().toString().trim();
        String str_pwd_ok = wifi_pwd_ok.getText().toString().trim();

        if (str_pwd.equals("") || str_pwd_ok.equals("")) {
            showToast(getString(R.string.enter_the_password));
        } else if (str_pwd.equals("") && str_pwd_ok.equals("")) {
            showToast(getString(R.string.enter_the_password));
        } else if (!str_pwd.equals(str_pwd_ok)) {
            showToast(getString(R.string.wifi_password_checking));
        } else if (str_pwd.length() >= 8 && str_pwd.length() <= 20) {
            if (!IsPassword(str_pwd)) {
                showToast(getString(R.string.wifi_password_format));
            } else {
                WiFi_PWD = ";" + str_pwd;
                new CameraWiFiPwdThread().start();
            }
        } else {
            showToast(getString(R.string.wifi_password_ok_format));
        }
    }

    /**
     * 密码校验
     */
    public static boolean IsPassword(CharSequence str) {
        // Pattern.matches needs the whole input to match, so one other character anywhere rejects
        // it.
        String regex = "[A-Za-z0-9_]{8,20}";
        return Pattern.matches(regex, str);
    }

    /**
     * WiFi校验
     */
    public static boolean IsSSID(CharSequence str) {
        // Accepts 1 to 24 letters, digits, underscores or hyphens and nothing else.
        String regex = "[A-Za-z0-9_-]{1,24}";
        return Pattern.matches(regex, str);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startThenKill(SetActivity.class);
    }

    class CameraWiFiPwdThread extends Thread {
        private String result;
        /**
         * Runs on the creating thread, so the progress dialog is already showing before start is
         * called.
         */
        CameraWiFiPwdThread(){
            startProgressDialog();
        }

        @Override
        public void run() {
            // Sends, waits 100 ms, then reads the reply for the same command; an interrupt during
            // the wait is only logged and the read still happens.
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_CAMERA_WIFI_PWD, WiFi_PWD, 0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_CAMERA_WIFI_PWD);
            LogUtil.e("result=" + result);
            // Toasts and the dialog belong to the UI thread. Only the exact reply string 115
            // counts as success, and the dialog is closed on both outcomes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("115")) {
                        showToast(getString(R.string.wifi_password_take_effect));
                        startThenKill(SetActivity.class);
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

}
