/*
 * A menu screen with two rows: rl_kecheng opens MyExamActivity and rl_qiye_neibu opens
 * MyCompanyExamActivity. onCreate binds the views with ButterKnife and then sets the title. Clicks
 * reach onViewClicked through the listeners the binding registers.
 */
package com.dalvalio.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;

public class MyExamV2Activity extends BaseActivity {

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
    @BindView(R.id.rl_kecheng)
    RelativeLayout rlKecheng;
    @BindView(R.id.rl_qiye_neibu)
    RelativeLayout rlQiyeNeibu;
    @BindView(R.id.mian)
    LinearLayout mian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam_v2);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        setTitleBar(R.string.wodekaoshi);
    }

    /**
     * Dispatches on the clicked view's id; only the two rows are routed here, and any other id
     * does nothing.
     */
    @OnClick({R.id.rl_qiye_neibu, R.id.rl_kecheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qiye_neibu:
                openActivity(MyCompanyExamActivity.class);
                break;
            case R.id.rl_kecheng:
                openActivity(MyExamActivity.class);
                break;
        }
    }
}
