/*
 * Shows a fixed layout titled from the privacy_title string, and its back image closes the screen.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.privacy_title));
    }

    /**
     * Only the back image is routed here, so the switch has one case and finish returns to the
     * previous screen.
     */
    @OnClick(R.id.id_img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_back:
                finish();
                break;
        }
    }
}
