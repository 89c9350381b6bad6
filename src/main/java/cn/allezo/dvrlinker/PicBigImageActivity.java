package cn.allezo.dvrlinker;

import cn.allezo.dvrlinker.bean.FileBean;
import cn.allezo.dvrlinker.ui.pic.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures at full size: extra "data" holds the FileBean list, loaded from the
 * device's HTTP server.
 */
public class PicBigImageActivity extends ViewBigImageActivity {

    @Override
    protected List<String> imagePaths() {
        List<String> paths = new ArrayList<>();
        for (FileBean bean : (ArrayList<FileBean>) getIntent().getSerializableExtra("data")) {
            paths.add(bean.getVideourl());
        }
        return paths;
    }
}
