/*
 * Shows one vote: it loads the vote's details, builds one radio option per topic item, lets the
 * user submit a choice, and then loads and lists the per-item results with counts and percentage
 * bars. onCreate reads the vote id, the publisher id and the login user id first, because the Api
 * calls send them. Server replies come back through taskFinished, which branches on the task type.
 * The detail reply fills detailBean, which the confirm, share and submit paths read afterwards. A
 * detail reply with a nonzero exits value, or a successful submit, leads on to the result request.
 */
package com.dalvalio.activity.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.VoteDetailBean;
import com.dalvalio.bean.VoteResultBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.rg_option)
    RadioGroup rgOption;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.mian)
    LinearLayout mian;
    private String votePublisherID;
    private String voteId;
    private VoteDetailBean detailBean;
    /**
     * Backing list of the result adapter; each result reply is appended to it and the adapter is
     * then refreshed.
     */
    private List<VoteResultBean.DataBean.TbVoteTopicitemsListBean> mData;
    private ThirdPartShareDialog mThirdPartShareDialog;
    private BaseQuickAdapter<VoteResultBean.DataBean.TbVoteTopicitemsListBean, BaseViewHolder> mAdapter;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        ButterKnife.bind(this);
        // initView must run before initData, since initData starts the detail request with voteId
        // and mUid.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        voteId = getIntent().getStringExtra("voteId");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        votePublisherID = getIntent().getStringExtra("votePublisherID");
    }

    private void initData() {
        mData = new ArrayList<>();
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<VoteResultBean.DataBean.TbVoteTopicitemsListBean, BaseViewHolder>(R.layout.item_vote_result, mData) {
            @Override
            protected void convert(BaseViewHolder helper, VoteResultBean.DataBean.TbVoteTopicitemsListBean item) {
                // Builds the row text from the description, the vote count and the percentage, so
                // an item with 12 votes at 40 shows its description, two spaces, 12, the vote
                // label and (40%).
                helper.<TextView>getView(R.id.tv_info).setText(item.getItemDescribe()+"  "+item.getCount()+"票"+"("+item.getResulte()+"%"+")");
                // The percentage is cast to int for the bar, so 33.9 shows as 33.
                helper.<ProgressBar>getView(R.id.sb_progress).setProgress((int) item.getResulte());
            }
        };
        rvResult.setAdapter(mAdapter);
        rvResult.setNestedScrollingEnabled(false);
        getVoteDetail();
    }

    private void getVoteResult() {
        // The button is locked as soon as results are requested, so the user cannot submit again
        // while the reply is pending.
        Api.voteResult(voteId, votePublisherID, this, this);
        btConfirm.setText("已投票");
        btConfirm.setEnabled(false);
        btConfirm.setBackground(getResources().getDrawable(R.drawable.bg_button_grey));
    }

    private void getVoteDetail() {
        Api.voteDetail(voteId, mUid, this, this);
    }

    private void initListener() {
        btConfirm.setOnClickListener(view -> {
            // A checked id of -1 means no radio button is selected.
            if (rgOption.getCheckedRadioButtonId() != -1) {
                // The checked id doubles as the list index, because each RadioButton was given its
                // item's index as its id when the detail reply was handled; the image views added
                // between the buttons get no such id.
                voteSubmit(detailBean.getData().getTopicitemsList().get(rgOption.getCheckedRadioButtonId()).getItemDescribe(),detailBean.getData().getTopicitemsList().get(rgOption.getCheckedRadioButtonId()).getItemId());
            } else {
                showToast("请选择一个选项进行投票");
            }
        });
        ivRight.setOnClickListener(view -> {
            // Sharing waits for the detail reply, since the dialog text comes from detailBean.
            if (detailBean != null && detailBean.getData()!=null) {
                showShareDialog();
            }
        });
    }

    //分享弹窗
    private void showShareDialog() {
        // The dialog is built once and then reused, so it keeps the text taken at its first
        // opening; item 0 must exist or get(0) throws.
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                    getResources().getStringArray(R.array.share_mianban), this, detailBean.getData().getVoteDescribe(),detailBean.getData().getTopicitemsList().get(0).getItemDescribe(),"","",0 );
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        if (mThirdPartShareDialog.dialog.isShowing()) ;
    }

    private void voteSubmit(String itemDescribe,String itemId) {
        // The topic id is read from the first item for every submission, whichever option is
        // picked.
        Api.voteSubmit(itemId, detailBean.getData().getTopicitemsList().get(0).getTopicId()+"", itemDescribe, mUid, this, this);
    }

    @Override
    public void taskFinished(TaskType task, Object result) {
        super.taskFinished(task, result);
        // Null results are dropped silently; an Error result is shown in a tips dialog and nothing
        // else runs.
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (task) {
            case TASK_TYPE_VOTE_DETAIL:
                // The raw result is turned into a string with +"" and then parsed by Gson.
                detailBean = new Gson().fromJson(result+"",VoteDetailBean.class);
                if(detailBean == null || detailBean.getData() == null)return;
                tvMain.setText(detailBean.getData().getVoteName());
                for (int i = 0; i <detailBean.getData().getTopicitemsList().size(); i++) {
                    RadioButton button = new RadioButton(this);
                    // Id i ties this button to item i for the confirm listener.
                    button.setId(i);
                    button.setHint("无描述内容");
                    button.setTextSize(15);
                    button.setText(detailBean.getData().getTopicitemsList().get(i).getItemDescribe());
                    rgOption.addView(button);
                    String itemImagepath = detailBean.getData().getTopicitemsList().get(i).getItemImagepath();
                    if (!TextUtils.isEmpty(itemImagepath)){
                        ImageView img = new ImageView(this);
                        // The image is a 100 dp square converted to pixels, while the left margin
                        // of 100 is given in raw pixels, not dp.
                        int width = DensityUtil.dip2px(this,100);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width,width);
                        params.setMargins(100,0,0,0);
                        img.setLayoutParams(params);
                        Glide.with(this).load(itemImagepath).apply(new RequestOptions().centerCrop()).into(img);
                        rgOption.addView(img);
                    }
                }
                // A nonzero exits value goes straight to the results, which also locks the confirm
                // button.
                if (detailBean.getData().getExits()!=0){
                    getVoteResult();
                }
                break;
            case TASK_TYPE_VOTE_SUBMIT:
                showToast("提交投票成功");
                getVoteResult();
                break;
            case TASK_TYPE_VOTE_RESULT:
                tvResult.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.VISIBLE);
                VoteResultBean resultBean = new Gson().fromJson(result + "", VoteResultBean.class);
                // Each result reply appends to mData rather than replacing it.
                mData.addAll(resultBean.getData().getTbVoteTopicitemsList());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
