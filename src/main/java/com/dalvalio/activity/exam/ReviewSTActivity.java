/*
 * Pages horizontally, one topic per screen, through answers to be marked, and lets the reviewer
 * type a score for each topic. Topics arrive only through the sticky ReviewQAData event, which
 * appends them and scrolls to the given position. Scores are written into the shared TopicListBean
 * objects as they are typed. currentPosition is derived from accumulated scroll distance and
 * drives the previous and next buttons. Each page move and each exit posts ReviewQA with the whole
 * list, so the typed scores reach that event's subscribers.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.view.FoucsLinearLayoutManager;
import com.dalvalio.view.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :待批阅题目
 */
public class ReviewSTActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.mian)
    LinearLayout mian;

    private BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean, BaseViewHolder> mAdapter;
    /**
     * Filled only by onEvent; these same objects are posted back in each ReviewQA event together
     * with the scores typed into them.
     */
    private List<AnswerStartBean.DataBean.TopicListBean> mData;

    private int screenWidth;
    private int screenheight;
    /**
     * Running sum of horizontal scroll deltas, in pixels, since the listener was attached.
     */
    private int scrollDx;
    /**
     * Starting index; it stays 0 here, so paging and position counting both begin at the first
     * topic.
     */
    private int scrolled = 0;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_st);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new FoucsLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(rvData);//类似viewpage
        mAdapter = new BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean, BaseViewHolder>(R.layout.item_review_st, mData) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
                // Topics are numbered from 1 after any headers: with no header, the first topic is
                // shown as "1.".
                helper.setText(R.id.tv_content, helper.getLayoutPosition() - getHeaderLayoutCount() + 1 + "." + item.getTopicDescribe() + "[" + item.getQuestionPoint() + "]分");
                RecyclerView rvImg = helper.getView(R.id.rcv_img);
                List<String> list = new ArrayList<>();
                rvImg.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // A new list and a new inner adapter are built on every bind, so images from a
                // recycled row are not shown again.
                BaseQuickAdapter<String, BaseViewHolder> mImgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report_image, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        Glide.with(mContext)
                                .load(item)
                                .into((ImageView) helper.getView(R.id.iv_image));
                        ImageView ivDel = helper.getView(R.id.iv_del);
                        ivDel.setVisibility(View.GONE);
                    }
                };
                int space = DensityUtil.dip2px(mContext, 10);
                int pading = DensityUtil.dip2px(mContext, 11);
                // Bound views are recycled, so the spacing decoration is added only on the first
                // bind.
                if (rvImg.getItemDecorationCount() == 0) {
                    rvImg.addItemDecoration(new SpacesItemDecoration(space, 0, 0, 0));
                }
                rvImg.setAdapter(mImgAdapter);
                rvImg.setNestedScrollingEnabled(false);
                String imgs = item.getTopicPhoto();
                if (!TextUtils.isEmpty(imgs)) {
                    rvImg.setVisibility(View.VISIBLE);
                    // Empty segments are skipped, so "a.jpg;;b.jpg;" yields two images.
                    String[] split = imgs.split(";");
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            list.add(split[i]);
                        }
                    }
                    mImgAdapter.notifyDataSetChanged();
                } else {
                    rvImg.setVisibility(View.GONE);
                }
                helper.setText(R.id.edit_content, item.getAnswer());
                helper.setText(R.id.tv_correct_answer, item.getTopicRightAnswers());
                EditText etScore = helper.getView(R.id.edit_score);
                // The watcher from the previous bind is removed first; otherwise a recycled field
                // would keep writing scores into the topic it showed before.
                if (etScore.getTag() instanceof TextWatcher) {
                    etScore.removeTextChangedListener((TextWatcher) etScore.getTag());
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editScore) {
                        if (editScore.length() > 0) {
                            double value;
                            // Text that does not yet parse as a number, such as a lone ".", stays
                            // on screen but is not stored.
                            try {
                                value = Double.parseDouble(editScore.toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Example with questionPoint 10: typing "1" then "5" gives 15, so the
                            // last digit is deleted; that edit runs this method again with "1",
                            // which is then stored.
                            if (value > item.getQuestionPoint()) {
                                editScore.delete(editScore.length() - 1, editScore.length());//如果输入的数字大于总分则删掉最后输入的字符
                            } else {
                                item.setReviewScore(editScore.toString());
                            }
                        } else {
                            // Clearing the field stores an empty score.
                            item.setReviewScore(editScore.toString());
                        }
                    }
                };
                etScore.addTextChangedListener(watcher);
                // The tag holds the watcher so the next bind of this view can remove it.
                etScore.setTag(watcher);
                // setText runs after the watcher is attached, so restoring the value also writes
                // it back into the item unchanged.
                if (TextUtils.isEmpty(item.getReviewScore())) {
                    etScore.setText("");
                } else {
                    etScore.setText(item.getReviewScore());
                }
            }
        };
        // currentPosition starts equal to the initial scroll target.
        rvData.scrollToPosition(scrolled);
        currentPosition = scrolled;
        rvData.setAdapter(mAdapter);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenheight = dm.heightPixels;
        // Registration comes after mAdapter exists, because EventBus delivers a pending sticky
        // ReviewQAData at registration and onEvent uses the adapter.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Integer division by one pixel less than the screen width turns distance into
                // pages: at a width of 1080, both 2159 and 2160 px give position 2.
                currentPosition = scrollDx / (screenWidth - 1) + scrolled;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDx += dx;
            }
        });

        // Each page move posts ReviewQA with the current list, so the scores typed so far are sent
        // out.
        tvPre.setOnClickListener(v -> {
            if (currentPosition > 0) {
                rvData.smoothScrollToPosition(currentPosition - 1);
                EventBus.getDefault().post(new CEvent.ReviewQA(mData));
            }
        });
        tvNext.setOnClickListener(v -> {
            if (currentPosition < mData.size()) {
                rvData.smoothScrollToPosition(currentPosition + 1);
                EventBus.getDefault().post(new CEvent.ReviewQA(mData));
            }
        });
        ivBack.setOnClickListener(v -> {
            // The list is posted before finish, so leaving through the title-bar back button also
            // sends the scores.
            EventBus.getDefault().post(new CEvent.ReviewQA(mData));
            finish();
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key posts the same event on key-up, then lets the superclass handle
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new CEvent.ReviewQA(mData));
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sticky, so a ReviewQAData posted before this activity registered is still delivered.
     */
    @Subscribe(sticky = true)
    public void onEvent(CEvent.ReviewQAData event) {
        mData.addAll(event.mData);
        mAdapter.notifyDataSetChanged();
        rvData.smoothScrollToPosition(event.position);
        // With a single topic there is nowhere to page, so the previous/next bar is hidden.
        if (mData.size() == 1) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
