/*
 * Shows a campaign's sign-ups as a four-column grid of avatars and nicknames through a
 * BaseQuickAdapter over mData. onCreate sends a single request for the whole list. taskFinished
 * parses the reply with Gson, appends its rows and puts the server's total in the title; errors
 * open a tips dialog.
 */
package com.dalvalio.activity.doings;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.SignNumberBean;
import com.dalvalio.bean.SignNumberBean.DataBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名人数: who signed up for the "campaignID" campaign, four avatars a row, the whole list in one
 * page as on the sign-in list.
 */
public class ApplicantsNumActivity extends BaseActivity {

    private String campaignID;
    private final List<DataBean> mData = new ArrayList<>();
    private BaseQuickAdapter<DataBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicants_num);
        setTitleBar(R.string.doing_applicants);
        campaignID = getIntent().getStringExtra("campaignID");
        RecyclerView rvData = findViewById(R.id.rv_data);
        rvData.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_signing_num, mData) {
            @Override
            protected void convert(BaseViewHolder helper, DataBean item) {
                Glide.with(ApplicantsNumActivity.this).load(item.getPhoto()).into((ImageView) helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, item.getNickname());
            }
        };
        // The adapter shows this view whenever mData is empty, including before the reply arrives.
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        rvData.setAdapter(mAdapter);
        // Asks for page "1" with a page size of Integer.MAX_VALUE ("2147483647"), so every sign-up
        // comes in a single reply and no paging is needed.
        Api.doingApplyList(campaignID, DataLoader.getInstance(this).getLoginInfo().userId, "1",
                Integer.MAX_VALUE + "", this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        if (taskType == TaskType.TASK_TYPE_ACTIVITY_ApplyNum) {
            SignNumberBean bean = new Gson().fromJson(data + "", SignNumberBean.class);
            // The rows are appended rather than replaced; the screen sends only one request, so
            // the list holds that reply's rows.
            mData.addAll(bean.getData());
            mAdapter.notifyDataSetChanged();
            // The title carries the server's total in brackets, for example the label followed by
            // "(12)".
            setTitleBar1(getString(R.string.doing_applicants) + "(" + bean.getTotal() + ")");
        }
    }
}
