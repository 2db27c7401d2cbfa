/*
 * Discover tab with a title bar and four tiles, each starting its own activity. initFindViewById
 * sets up the title area, and initData attaches the click listeners. The online exam tile checks
 * the stored login type before opening.
 */
package com.dalvalio.fragment.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.LunTanActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.activity.find.OnlineExamActivity;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.util.Utility;

//发现
public class DiscoverFragment extends BaseV4Fragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_jigou)
    LinearLayout llJigou;
    @BindView(R.id.ll_jianshi)
    LinearLayout llJianshi;
    @BindView(R.id.ll_luntan)
    LinearLayout llLuntan;
    @BindView(R.id.ll_zaixiankaoshi)
    LinearLayout llZaixiankaoshi;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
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
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Makes the top spacer as tall as the status bar, which pushes the title bar below it.
        viewTop.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utility.getStateBarHeight(getActivity())
        ));
        tvTitle.setText(getString(R.string.faxian));
        // INVISIBLE keeps the back icon's space in the layout, so the title does not shift as it
        // would with GONE.
        ivBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        llZaixiankaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login type "4" gets a toast and no activity. Writing the literal first means a
                // null type falls through to open the exam screen rather than throwing.
                if ("4".equals(DataLoader.getInstance(mActivity).getLoginInfo().type)) {
                    Toast.makeText(mActivity, "企业用户无需进行在线考试", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mActivity, OnlineExamActivity.class));
            }
        });
        // The forum, organization and lecturer tiles open their activities without checking login
        // type.
        llLuntan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LunTanActivity.class));
            }
        });
        llJigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JiGouActivity.class));
            }
        });
        llJianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JiangShiActivity.class));
            }
        });
    }
}
