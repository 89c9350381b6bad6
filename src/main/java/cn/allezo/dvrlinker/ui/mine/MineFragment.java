/*
 * Shows the app's "mine" page: a title, the app version and the connected device's version as
 * label-plus-value lines, and two rows that open the help and privacy screens. initView fills
 * everything in once the layout is inflated and the three TextViews are bound. lazyFetchData and
 * onResume add nothing beyond the base class.
 */
package cn.allezo.dvrlinker.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.allezo.dvrlinker.App;
import cn.allezo.dvrlinker.HelpActivity;
import cn.allezo.dvrlinker.PrivacyActivity;
import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

public class MineFragment extends BaseFragment {

    private static MineFragment mineFragment;

    /**
     * Lazily creates one shared instance on the first call and returns that same object on every
     * later call.
     */
    public static MineFragment getInstance() {
        if (mineFragment == null)
            mineFragment = new MineFragment();
        return mineFragment;
    }


    @Bind(R.id.id_tv_title)
    TextView id_tv_title;

    @Bind(R.id.id_tv_app_version)
    TextView id_tv_app_version;

    @Bind(R.id.id_tv_dev_version)
    TextView id_tv_dev_version;

    private dvrConfig mDvrConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mDvrConfig = new dvrConfig(getContext());
        String appVersion = getResources().getString(R.string.mine_app_version);
        id_tv_title.setText(getString(R.string.mine_title));
        // Each version line is the localized label, then ": ", then the value.
        id_tv_app_version.setText(appVersion + ": " + App.getInstance().getVersionName(getContext()));
        String devVersion = getResources().getString(R.string.mine_dev_version);
        // The device version is read from a dvrConfig built on this fragment's context.
        id_tv_dev_version.setText(devVersion + ": " + mDvrConfig.getDvrVersion());
        // rootView comes from BaseFragment, so the help and privacy rows are found without field
        // bindings.
        rootView.findViewById(R.id.id_tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HelpActivity.class);
            }
        });
        rootView.findViewById(R.id.id_tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PrivacyActivity.class);
            }
        });
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
