/*
 * Shows the local media entry screen with a title and two labels: tapping the picture label opens
 * PictureActivity and tapping the video label opens AlbumFile2Activity.
 */
package cn.allezo.dvrlinker.ui.local;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.allezo.dvrlinker.PictureActivity;
import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;

public class LocalFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.main_fg_local_tx_video)
    TextView main_fg_local_tx_video;

    @Bind(R.id.main_fg_local_tx_picture)
    TextView main_fg_local_tx_picture;
    /**
     * Held statically, so getInstance returns the same fragment on every call after the first.
     */
    private static LocalFragment mLocalFragment;

    public static LocalFragment getInstance() {
        if (mLocalFragment == null) {
            mLocalFragment = new LocalFragment();
        }
        return mLocalFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.fragment_local));
        main_fg_local_tx_video.setOnClickListener(this);
        main_fg_local_tx_picture.setOnClickListener(this);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onClick(View v) {
        // Both labels share this listener and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.main_fg_local_tx_picture:
                startActivity(PictureActivity.class);
                break;
            case R.id.main_fg_local_tx_video:
                startActivity(AlbumFile2Activity.class);
                break;
            default:
                break;
        }
    }
}
