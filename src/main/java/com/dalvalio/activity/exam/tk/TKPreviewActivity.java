/*
 * Shows a read-only preview of one question-bank topic passed in through the intent: its number,
 * type and text, any images, and an answer area built for its type with the right answer marked.
 * initView reads the "data" bean and the "type" name, inflates one answer layout into mian
 * according to that name, and sets up the image strip; initData then fills the title and the image
 * list. The type name is the display name TKPublicActivity looks up for the topic, so only the
 * five names compared in initView produce an answer area.
 */
package com.dalvalio.activity.exam.tk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.bean.TKPreOptionBean;
import com.dalvalio.view.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TKPreviewActivity extends BaseActivity {

    // 1单选题、2多选题、3填空题、4判断题、5问答题
    private static final String ONLY = "1";
    private static final String MULTIPLE = "2";
    private static final String FILLIN = "3";
    private static final String JUDGMENT = "4";
    private static final String SUBJECTIVE = "5";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.mian)
    LinearLayout mian;

    /**
     * Topic to preview, read from the "data" extra in initView; every init method reads it, so it
     * must be set before any of them runs.
     */
    private TKListBean.DataBean dataBean;
    /**
     * Display name of the question type from the "type" extra; initView compares it against the
     * five Chinese names, and initData shows it in brackets in the title.
     */
    private String type;
    /**
     * Holds what the last inflate call returned; with mian as the root this is mian itself, so its
     * findViewById searches everything added to mian.
     */
    private View mView;
    /**
     * Backing list and adapter for the horizontal image strip, both created in initImgView;
     * initData adds to imgDatas and notifies imgAdapter, so both must exist before it runs.
     */
    private List<String> imgDatas;
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks up the bound views in the
        // layout just set.
        setContentView(R.layout.activity_tkpreview_choose);
        ButterKnife.bind(this);
        // initView runs before initData because it sets dataBean and type and, through
        // initImgView, creates imgDatas and imgAdapter, all of which initData uses.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        dataBean = (TKListBean.DataBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");

        // 动态生成VIew添加到mian下
        if (type.equals("单选题")) {
            // The checks are separate ifs, but a type name can equal at most one of the five
            // strings, so one answer layout is inflated, or none for an unknown name.
            initChoice();
        }
        if (type.equals("多选题")) {
            initMultipe();
        }

        if (type.equals("判断题")) {
            initJudgment();
        }
        if (type.equals("填空题")) {
            initFillIn();
        }
        if (type.equals("问答题")) {
            initQA();
        }

        // The image strip is set up for every type, after the answer area.
        initImgView();
    }

    /**
     * Shows the right-answer string as plain text in tv_answer, with no options.
     */
    private void initQA() {
        mView = getLayoutInflater().inflate(R.layout.layout_preview_qa, mian);
        ((TextView)mView.findViewById(R.id.tv_answer)).setText(dataBean.getTopicRightAnswers());
    }

    /**
     * Reuses the choice layout but binds item_add_pre_fillin rows that show only each option's
     * name and content; no option is marked, since these rows have no checkbox binding.
     */
    private void initFillIn() {
        mView = getLayoutInflater().inflate(R.layout.layout_preview_choose, mian);
        RecyclerView rvContent = mView.findViewById(R.id.rv_content);

        List<TKPreOptionBean> optionBeans
                = new ArrayList<>();
        // One TKPreOptionBean is built per option, in list order, copying its name and content.
        for (int i = 0; i < dataBean.getOptionsList().size(); i++) {
            TKPreOptionBean bean = new TKPreOptionBean(dataBean.getOptionsList().get(i).getOptionName(), dataBean.getOptionsList().get(i).getOptionContent());
            optionBeans.add(bean);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(new BaseQuickAdapter<TKPreOptionBean, BaseViewHolder>(R.layout.item_add_pre_fillin, optionBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TKPreOptionBean item) {
                helper.setText(R.id.tv_letter, item.getOptionName());
                helper.setText(R.id.tv_content, item.getOptionContent());
            }
        });
    }

    /**
     * The judgment layout has two fixed radio buttons. The first option's content labels rb_yes
     * and every later option labels rb_no, so with more than two options the last one's content
     * ends up on rb_no.
     */
    private void initJudgment() {
        mView = getLayoutInflater().inflate(R.layout.layout_preview_judgment, mian);
        RadioGroup option = mView.findViewById(R.id.rg_option);
        RadioButton rbYes = mView.findViewById(R.id.rb_yes);
        RadioButton rbNo = mView.findViewById(R.id.rb_no);

        for (int i = 0; i < dataBean.getOptionsList().size(); i++) {
            if (i == 0){
                rbYes.setText(dataBean.getOptionsList().get(i).getOptionContent());
            }else {
                rbNo.setText(dataBean.getOptionsList().get(i).getOptionContent());
            }
        }
        // The answer is compared with the first option's content only: an equal answer checks
        // rb_yes, and any other answer, even one matching no option, checks rb_no. With options 对
        // and 错 and answer 错, rb_no is checked.
        if (dataBean.getTopicRightAnswers().equals(dataBean.getOptionsList().get(0).getOptionContent())){
            rbYes.setChecked(true);
        }else {
            rbNo.setChecked(true);
        }
    }

    private void initMultipe() {
        // Multiple choice uses the shared choice layout with item_add_pre_multipe rows.
        mView = getLayoutInflater().inflate(R.layout.layout_preview_choose, mian);
        RecyclerView rvContent = mView.findViewById(R.id.rv_content);

        List<TKPreOptionBean> optionBeans
                = new ArrayList<>();
        for (int i = 0; i < dataBean.getOptionsList().size(); i++) {
            TKPreOptionBean bean = new TKPreOptionBean(dataBean.getOptionsList().get(i).getOptionName(), dataBean.getOptionsList().get(i).getOptionContent());
            // The right-answer string is split on ',' and an option is checked only when its
            // content equals one entry. Content "A" matches answers "A,C" but not "AB".
            if (Arrays.asList(dataBean.getTopicRightAnswers().split(",")).contains(dataBean.getOptionsList().get(i).getOptionContent())){
                bean.setChecked(true);
            }
            optionBeans.add(bean);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(new BaseQuickAdapter<TKPreOptionBean, BaseViewHolder>(R.layout.item_add_pre_multipe, optionBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TKPreOptionBean item) {
                helper.setText(R.id.tv_letter, item.getOptionName());
                helper.setText(R.id.tv_content, item.getOptionContent());
                CheckBox checkbox = helper.getView(R.id.cb_checkbox);
                // Disabling the checkbox keeps the preview read-only while still showing whether
                // the option is right.
                checkbox.setEnabled(false);
                // Both branches set the state because rows are rebound to different items as the
                // list scrolls, and a reused checkbox must not keep the previous item's tick.
                if (item.isChecked()){
                    checkbox.setChecked(true);
                }else {
                    checkbox.setChecked(false);
                }
            }
        });
    }

    private void initChoice() {
        // Single choice uses item_add_pre_choice rows with the same read-only checkbox binding as
        // multiple choice.
        mView = getLayoutInflater().inflate(R.layout.layout_preview_choose, mian);
        RecyclerView rvContent = mView.findViewById(R.id.rv_content);

        List<TKPreOptionBean> optionBeans
                = new ArrayList<>();
        for (int i = 0; i < dataBean.getOptionsList().size(); i++) {
            TKPreOptionBean bean = new TKPreOptionBean(dataBean.getOptionsList().get(i).getOptionName(), dataBean.getOptionsList().get(i).getOptionContent());
            // An option is checked only when its content equals the whole right answer.
            if (dataBean.getTopicRightAnswers().equals(dataBean.getOptionsList().get(i).getOptionContent())){
                bean.setChecked(true);
            }
            optionBeans.add(bean);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(new BaseQuickAdapter<TKPreOptionBean, BaseViewHolder>(R.layout.item_add_pre_choice, optionBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TKPreOptionBean item) {
                helper.setText(R.id.tv_letter, item.getOptionName());
                helper.setText(R.id.tv_content, item.getOptionContent());
                CheckBox checkbox = helper.getView(R.id.cb_checkbox);
                checkbox.setEnabled(false);
                if (item.isChecked()){
                    checkbox.setChecked(true);
                }else {
                    checkbox.setChecked(false);
                }
            }
        });

    }

    private void initData() {
        // The title is number, bracketed type and description: id 12, type 单选题 and description "X"
        // give "12.[单选题]X".
        tvContent.setText(dataBean.getTopicId() + ".[" + type + "]" + dataBean.getTopicDescribe());
        String img = dataBean.getTopicPhoto();
        // topicPhoto is a ';'-separated list of image addresses; empty pieces are dropped, so
        // "a.jpg;;b.jpg" yields two images. With no photo string the list stays empty and the
        // adapter is not notified.
        if (!TextUtils.isEmpty(img)){
            String[] split = img.split(";");
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])){
                    imgDatas.add(split[i]);
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    private void initImgView() {
        imgDatas = new ArrayList<>();
        rcvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each image is loaded with Glide into iv_image, and iv_del is hidden because images
        // cannot be removed from a preview.
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report_image, imgDatas) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                Glide.with(TKPreviewActivity.this).load(s).into((ImageView) holder.getView(R.id.iv_image));
                holder.getView(R.id.iv_del).setVisibility(View.GONE);
            }
        };
        int spaces = DensityUtil.dip2px(this, 10.0F);
        int spacesR = DensityUtil.dip2px(this, 11.0F);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(spaces, spacesR, spacesR, 0);
        rcvImg.addItemDecoration(spacesItemDecoration);
        rcvImg.setAdapter(imgAdapter);
    }

    private void initListener() {
    }

}
