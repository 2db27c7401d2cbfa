/*
 * Shows a finished exam's topics read-only, using the same five row layouts and type numbers as
 * the answering adapter but bound to ExamCompleteDetailBean topics. convert always shows the
 * correct answer under the title, then calls initImgView and one type-specific init method to
 * render the stored selections and text. Every input is disabled and no listener is attached, so
 * binding only reads the beans and never changes them.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.bean.ExamCompleteDetailBean;
import com.dalvalio.view.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class KSAnswerCompleteAdapter extends BaseMultiItemQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean,BaseViewHolder> {
    private List<ExamCompleteDetailBean.DataBean.TopicListBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    public KSAnswerCompleteAdapter(Context context, List<ExamCompleteDetailBean.DataBean.TopicListBean> data) {
        super(data);
        mContext=context;
        mData=data;
        mInflater= LayoutInflater.from(mContext);
        // The registered type numbers must stay in step with the branches in convert, which map 1
        // to 5 onto the same question kinds.
        addItemType(1, R.layout.item_ansswer_only);
        addItemType(2, R.layout.item_ansswer_multiple);
        addItemType(3, R.layout.item_ansswer_fill);
        addItemType(4, R.layout.item_ansswer_judgment);
        addItemType(5, R.layout.item_ansswer_subjective);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        // Numbering skips header rows. With one header, layout position 1 shows "1".
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        TextView tvNo = helper.getView(R.id.tv_no);
        tvNo.setText(""+(position+1));

        TextView tvTitle = helper.getView(R.id.tv_content);
        // The title is the type label, the description and the points. A true/false topic "Water
        // is wet" worth 2 points shows "[判断题]Water is wet[2分]".
        if (helper.getItemViewType() == 1){
            tvTitle.setText("[单选题]"+item.getTopicDescribe()+"["+item.getQuestionPoint()+"分]");
        }else if (helper.getItemViewType() == 2){
            tvTitle.setText("[多选题]"+item.getTopicDescribe()+"["+item.getQuestionPoint()+"分]");
        }else if (helper.getItemViewType() == 3){
            tvTitle.setText("[填空题]"+item.getTopicDescribe()+"["+item.getQuestionPoint()+"分]");
        }else if (helper.getItemViewType() == 4){
            tvTitle.setText("[判断题]"+item.getTopicDescribe()+"["+item.getQuestionPoint()+"分]");
        }else if (helper.getItemViewType() == 5){
            tvTitle.setText("[问答题]"+item.getTopicDescribe()+"["+item.getQuestionPoint()+"分]");
        }

        // Unlike the answering adapter, this adapter has no exam flag, so the correct answer is
        // shown for every row.
        TextView tvCorrect = helper.getView(R.id.tv_correct);
        tvCorrect.setVisibility(View.VISIBLE);
        tvCorrect.setText("正确答案："+item.getTopicRightAnswers());

        initImgView(helper, item);
        if (helper.getItemViewType() == 1){
            initOnly(helper, item);
        }else if (helper.getItemViewType() == 2){
            initMultiple(helper, item);
        }else if (helper.getItemViewType() == 3){
            initFill(helper, item);
        }else if (helper.getItemViewType() == 4){
            initJudgment(helper, item);
        }else if (helper.getItemViewType() == 5){
            initSubjective(helper, item);
        }
    }

    private void initSubjective(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        EditText editAnser=helper.getView(R.id.edit_answer);
        // The field is disabled so the finished answer cannot be edited. Because no TextWatcher is
        // ever attached here, setting text has no side effects on the bean.
        editAnser.setEnabled(false);
        if (TextUtils.isEmpty(item.getMyAnswer())){
            editAnser.setText("");
        }else{
            editAnser.setText(item.getMyAnswer());
        }
        editAnser.setText(item.getAnswer());
    }

    private void initFill(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is built per bind over the topic's options. Each blank shows the
        // text stored in its own option's myAnswer.
        mRecycler.setAdapter(new BaseQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_ks_answer_fill,data) {
            @Override
            protected void convert(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean item) {
                EditText editAnswer=helper.getView(R.id.edit_fill);
                // Blanks are numbered from 1 within the topic, as "填空处(1)", "填空处(2)" and so on.
                editAnswer.setHint("填空处("+(helper.getLayoutPosition()-getHeaderLayoutCount()+1)+")");
                editAnswer.setEnabled(false);
                if (TextUtils.isEmpty(item.getMyAnswer())){
                    editAnswer.setText("");
                }else{
                    editAnswer.setText(item.getMyAnswer());
                }
            }
        });
    }

    private void initJudgment(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        RadioGroup mRadio=helper.getView(R.id.rg_option);
        RadioButton rbYes=helper.getView(R.id.rb_yes);
        RadioButton rbNo=helper.getView(R.id.rb_no);
        // Both buttons are disabled, so the user cannot change the stored choice, and no click
        // handlers are set.
        rbYes.setEnabled(false);
        rbNo.setEnabled(false);
        List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        // Index 0 fills the yes button and every later index fills the no button. A list with
        // fewer than two options leaves the unused button with its previous text and state.
        for(int i=0;i<data.size();i++){
            if (i==0){
                rbYes.setText(data.get(i).getOptionContent());
                if ((data.get(i).isChecked())){
                    rbYes.setChecked(true);
                }else{
                    rbYes.setChecked(false);
                }
            }else{
                rbNo.setText(data.get(i).getOptionContent());
                if ((data.get(i).isChecked())){
                    rbNo.setChecked(true);
                }else{
                    rbNo.setChecked(false);
                }
            }
        }
    }

    private void initMultiple(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean,BaseViewHolder> mAdapter=new BaseQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_add_pre_multipe,data) {
            @Override
            protected void convert(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean item) {
                helper.setText(R.id.tv_letter,item.getOptionName()+".");
                helper.setText(R.id.tv_content,item.getOptionContent());
                CheckBox checkBox=helper.getView(R.id.cb_checkbox);
                // The checkbox shows the stored isChecked flag. With no item click listener on
                // this adapter, the selection stays as saved.
                checkBox.setEnabled(false);
                if (item.isChecked()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }


    private void initOnly(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Single choice reuses the read-only option row. The saved checked flags alone decide
        // which option shows as selected.
        BaseQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean,BaseViewHolder> mAdapter=new BaseQuickAdapter<ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_add_pre_choice,data) {
            @Override
            protected void convert(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean.OptionsListBean item) {
                helper.setText(R.id.tv_letter,item.getOptionName()+".");
                helper.setText(R.id.tv_content,item.getOptionContent());
                CheckBox checkBox=helper.getView(R.id.cb_checkbox);
                checkBox.setEnabled(false);
                if (item.isChecked()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initImgView(BaseViewHolder helper, ExamCompleteDetailBean.DataBean.TopicListBean item) {
        RecyclerView mRecyclerView=helper.getView(R.id.rcv_img);
        mRecyclerView.setNestedScrollingEnabled(false);
        // A fresh list per bind keeps images from a recycled row's earlier topic out of this one.
        List<String> data=new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        BaseQuickAdapter<String, BaseViewHolder> mAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report_image, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_image));
                ImageView ivDelete=helper.getView(R.id.iv_del);
                ivDelete.setVisibility(View.GONE);
            }
        };

        int spanH = DensityUtil.dip2px(mContext, 10);
        int spanV = DensityUtil.dip2px(mContext, 11);
        // Adding the spacing decoration only once stops recycled RecyclerViews from stacking extra
        // gaps on each bind.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(spanH, 0, 0, 0));
        }
        mRecyclerView.setAdapter(mAdapter);

        String img=item.getTopicPhoto();
        if (!TextUtils.isEmpty(img)){
            mRecyclerView.setVisibility(View.VISIBLE);
            // Paths are separated by ";" and empty pieces are dropped. For example, "x.png;y.png;"
            // gives two images.
            String[] split = img.split(";");
            for(int i=0;i<split.length;i++){
                if (!TextUtils.isEmpty(split[i])){
                    data.add(split[i]);
                }
            }
            mAdapter.notifyDataSetChanged();
        }else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
