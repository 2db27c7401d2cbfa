/*
 * Hosts a single DbFragment inside the fl_content container under a title bar. onCreate inflates
 * the layout, binds the views, sets the title text, and adds the fragment only on a fresh start.
 */
package com.dalvalio.activity.course;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.fragment.course.DbFragment;

/**
 * 说明:点播课程
 */
public class AllDbCourseActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_db_course);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initView();
        // On recreation the bundle is non-null and the fragment manager restores the earlier
        // DbFragment itself; adding it again would place a second one in fl_content.
        if (savedInstanceState == null) {
            initData();
        }
    }

    private void initView() {
        setTitleBar1("点播课程");
    }

    private void initData() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DbFragment dbFragment = new DbFragment();
        ft.add(R.id.fl_content, dbFragment);
        ft.show(dbFragment);
        ft.commit();
    }
}
