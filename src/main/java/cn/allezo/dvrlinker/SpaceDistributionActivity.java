/*
 * Lets the user enter a space value for locked files, checks it on the UI thread and sends it to
 * the device from a worker thread. A tap on the save text runs saveSpaceValue, which rejects any
 * input that is not a whole number from 30 to 50, showing the same space_format toast each time. A
 * valid value starts SpaceDisThread. That thread tries the command up to three times and, on the
 * reply "1", caches the value and returns to SetActivity.
 */
package cn.allezo.dvrlinker;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.ThreadSleepUtils;

/**
 * 空间设置
 */
public class SpaceDistributionActivity extends BaseActivity {

    @Bind(R.id.id_img_set_back)
    ImageView id_img_set_back;
    @Bind(R.id.id_tv_sava)
    TextView  id_tv_sava;
    @Bind(R.id.id_et_space)
    EditText  id_et_space;
    private dvrConfig mDvrConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_space;
    }

    @Override
    protected void initView() {
        mDvrConfig = new dvrConfig(this);
    }

    @OnClick({R.id.id_img_set_back, R.id.id_tv_sava})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_set_back:
                startThenKill(SetActivity.class);
                break;
            case R.id.id_tv_sava:
                saveSpaceValue();
                break;

        }
    }

    private void saveSpaceValue() {
        // Trimming first means input made only of spaces is caught by the empty check.
        String mValue = id_et_space.getText().toString().trim();
        if (mValue.equals("")) {
            Toast.makeText(this, getString(R.string.space_format), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isInteger(mValue)) {
            Toast.makeText(this, getString(R.string.space_format), Toast.LENGTH_SHORT).show();
            return;
        }
        int intValue;
        try {
            intValue = Integer.parseInt(mValue);
        } catch (NumberFormatException e) {
            // A sign alone, or more digits than an int holds.
            Toast.makeText(this, getString(R.string.space_format), Toast.LENGTH_SHORT).show();
            return;
        }
        // The bounds are inclusive: "30" and "50" pass, while "29" and "51" show the format toast.
        if (intValue < 30 || intValue > 50) {
            Toast.makeText(this, getString(R.string.space_format), Toast.LENGTH_SHORT).show();
            return;
        }

        // The trimmed text, not intValue, is what gets sent and cached.
        new SpaceDisThread(mValue).start();

    }

    private boolean isInteger(String str) {
        // Accepts an optional sign followed by digits, so "45" and "-45" match while "4.5" and
        // "4a" do not.
        Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)(([0-9]+))?|(([0-9]+))?)$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startThenKill(SetActivity.class);
    }

    class SpaceDisThread extends Thread {
        String recvRet;
        private String capacity;
        int    count;

        SpaceDisThread(String capacity) {
            // Called on the UI thread from saveSpaceValue, so the dialog is open before the thread
            // starts.
            startProgressDialog();
            count = 0;
            this.capacity = capacity;
        }

        @Override
        public void run() {
            // count rises only after a failed reply, so at most three sends go out, on the passes
            // where count is 0, 1 and 2.
            while (count < 3) {
                /**设置锁定文件的空间大小*/
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_LOCK_FILE_SIZE, capacity, 0);
                ThreadSleepUtils.sleep(200);
                /**接收设备返回的结果*/
                recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_LOCK_FILE_SIZE);
                // A reply of "1" stops the retries at once; an empty or other reply falls through
                // to another pass.
                if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                    break;
                }
                if (count++ == 4) {
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                        // Only on success is the value cached and the screen replaced by
                        // SetActivity; on failure the user stays here to edit the value and try
                        // again.
                        mDvrConfig.setDvrGsensorCapacity(capacity);
                        startThenKill(SetActivity.class);
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

}
