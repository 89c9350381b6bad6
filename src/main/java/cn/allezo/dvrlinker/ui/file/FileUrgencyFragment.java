/*
 * Supplies a fragment that inflates the video file layout and leaves both its view setup and lazy
 * fetch hooks empty; getInstance returns a new instance on each call.
 */
package cn.allezo.dvrlinker.ui.file;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;

public class FileUrgencyFragment extends BaseFragment {


    public static FileUrgencyFragment getInstance() {
        return new FileUrgencyFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_file;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyFetchData() {

    }
}
