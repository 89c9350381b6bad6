/*
 * Builds a sectioned help list. initView sets the back icon and title, then fills a HelpAdapter
 * section by section. For each of five titles it adds a separator row, followed by that section's
 * answer rows read from a string array. The back image closes the screen.
 */
package cn.allezo.dvrlinker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.adapter.HelpAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;

    @Bind(R.id.id_lv_help_list)
    ListView id_lv_help_list;

    private HelpAdapter helpAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        id_img_back.setBackgroundResource(R.drawable.ic_back);
        id_tv_title.setText(R.string.mine_app_help);

        // Titles and arrays pair by position: i from 0 to 4 maps to help_cause1, 2, 3, 4 and 6,
        // alongside help_title1 to 4 and help_title6.
        String[] mTitles = {getString(R.string.help_title1), getString(R.string.help_title2), getString(R.string.help_title3),getString(R.string.help_title4),getString(R.string.help_title6)};
        helpAdapter = new HelpAdapter(this);
        id_lv_help_list.setAdapter(helpAdapter);
        // Rows go in order separator then items, with 3, 1, 1, 2 and 2 items per section. The list
        // ends with 5 separators and 13 items, 18 rows in all.
        for (int i = 0; i < mTitles.length; i++) {
            helpAdapter.addSeparatorItem(mTitles[i]);

            if (i == 0) {
                // Each array must hold at least as many entries as are read for its section, here
                // three; a shorter array throws.
                String[] array = getResources().getStringArray(R.array.help_cause1);
                helpAdapter.addItem(array[0]);
                helpAdapter.addItem(array[1]);
                helpAdapter.addItem(array[2]);
            }else if(i == 1){
                String[] array = getResources().getStringArray(R.array.help_cause2);
                helpAdapter.addItem(array[0]);

            }else if(i == 2){
                String[] array = getResources().getStringArray(R.array.help_cause3);
                helpAdapter.addItem(array[0]);

            }else if(i == 3){
                String[] array = getResources().getStringArray(R.array.help_cause4);
                helpAdapter.addItem(array[0]);
                helpAdapter.addItem(array[1]);

            }else if(i == 4){
                String[] array = getResources().getStringArray(R.array.help_cause6);
                helpAdapter.addItem(array[0]);
                helpAdapter.addItem(array[1]);

            }
        }
    }


    @OnClick({R.id.id_img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_back:
                finish();
                break;
        }
    }

}
