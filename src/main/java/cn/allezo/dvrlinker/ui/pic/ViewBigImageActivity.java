/*
 * Full-screen picture browser. initView reads the file list from the launching intent once and
 * turns it into paths. It hands them to a ViewPager whose adapter builds one Glide-loaded
 * ImageView per page and removes that view when the pager drops the page. The pager then opens at
 * the "position" extra. A subclass can override imagePaths to supply other paths.
 */
package cn.allezo.dvrlinker.ui.pic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.ui.bean.FileEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at extra "position" of the list in extra "data" (List<FileEntity>) at full
 * size; swiping moves through the list.
 */
public class ViewBigImageActivity extends BaseActivity {

    protected ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        // The list is read once here, and the adapter's count and its page contents both come from
        // this same list, so they stay in step.
        final List<String> paths = imagePaths();
        mViewPager = (ViewPager) findViewById(R.id.id_big_viewPager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This holds because instantiateItem returns the ImageView itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ViewBigImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ViewBigImageActivity.this).load(paths.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This call comes after setAdapter, since ViewPager ignores setCurrentItem while it has no
        // adapter; a missing extra opens page 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * The paths or URLs of the pictures, in list order.
     */
    protected List<String> imagePaths() {
        List<String> paths = new ArrayList<>();
        // Requires the "data" extra, and every entry must be a FileEntity for this loop to run.
        for (FileEntity entity : (List<FileEntity>) getIntent().getSerializableExtra("data")) {
            paths.add(entity.getFilepath());
        }
        return paths;
    }
}
