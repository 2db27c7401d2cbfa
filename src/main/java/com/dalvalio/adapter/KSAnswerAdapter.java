/*
 * Binds a list of exam topics to a RecyclerView for answering, one row per topic, with five row
 * layouts keyed by item type: 1 single choice, 2 multiple choice, 3 fill-in, 4 true/false, 5 free
 * text. convert fills the shared number, title and correct-answer views, then calls initImgView
 * and one type-specific init method, which builds a nested option list or an input for that row.
 * Every answer the user gives is written straight back into the topic beans, as the options'
 * checked flags and each bean's myAnswer string. Afterwards, the list passed to the constructor
 * holds the answers.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.view.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class KSAnswerAdapter extends BaseMultiItemQuickAdapter<AnswerStartBean.DataBean.TopicListBean,BaseViewHolder> {
    private List<AnswerStartBean.DataBean.TopicListBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isExam=true;
    /**
     * isExam arrives as a Boolean and is unboxed into the field, so passing null throws
     * NullPointerException. true hides the correct-answer line; false shows it under each title.
     */
    public KSAnswerAdapter(Context context, List<AnswerStartBean.DataBean.TopicListBean> data,Boolean isExam) {
        super(data);
        mContext=context;
        mData=data;
        mInflater= LayoutInflater.from(mContext);
        this.isExam=isExam;
        // The type numbers registered here are the same ones convert branches on, so a new
        // question type needs both a layout here and a branch there.
        addItemType(1, R.layout.item_ansswer_only);
        addItemType(2, R.layout.item_ansswer_multiple);
        addItemType(3, R.layout.item_ansswer_fill);
        addItemType(4, R.layout.item_ansswer_judgment);
        addItemType(5, R.layout.item_ansswer_subjective);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        // Subtracting the header count makes numbering start at the first topic. With one header,
        // layout position 3 becomes position 2 and the row shows "3".
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        TextView tvNo = helper.getView(R.id.tv_no);
        tvNo.setText(""+(position+1));

        TextView tvTitle = helper.getView(R.id.tv_content);
        // The title is a bracketed type label, the description and the points in brackets. For a
        // single-choice topic described "2+2?" worth 5 points, it reads "[单选题]2+2?[5分]".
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

        TextView tvCorrect = helper.getView(R.id.tv_correct);
        if (!isExam){
            tvCorrect.setVisibility(View.VISIBLE);
            tvCorrect.setText("正确答案："+item.getTopicRightAnswers());
        }else{
            tvCorrect.setVisibility(View.GONE);
        }

        // Images are set up for every type before the type-specific branch, because all five
        // layouts share the rcv_img list.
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

    private void initSubjective(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        EditText editAnser=helper.getView(R.id.edit_answer);
        // Rows are recycled, so this EditText may still carry the watcher from the topic it showed
        // before. That watcher is kept in a view tag and removed here; otherwise typing would also
        // overwrite the old topic's myAnswer.
        Object oldWatcher = editAnser.getTag(R.id.edit_answer);
        if (oldWatcher instanceof TextWatcher) {
            editAnser.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setMyAnswer(s.toString());
            }
        };
        // The watcher is attached before setText, so the setText below fires afterTextChanged and
        // writes the shown text back into the bean. An empty or null myAnswer therefore becomes
        // "".
        editAnser.addTextChangedListener(watcher);
        editAnser.setTag(R.id.edit_answer, watcher);
        if (TextUtils.isEmpty(item.getMyAnswer())){
            editAnser.setText("");
        }else{
            editAnser.setText(item.getMyAnswer());
        }
    }

    private void initFill(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<AnswerStartBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        // A new layout manager and adapter are built on every bind. The adapter is handed the
        // topic's own options list, so answers typed into the blanks land in those option beans.
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(new BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_ks_answer_fill,data) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean.OptionsListBean item) {
                EditText editAnswer=helper.getView(R.id.edit_fill);
                // Blanks are numbered from 1 within this topic. The first blank's hint is
                // "填空处(1)", the second "填空处(2)".
                editAnswer.setHint("填空处("+(helper.getLayoutPosition()-getHeaderLayoutCount()+1)+")");
                editAnswer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each blank stores its text in its own option's myAnswer, not in the
                        // topic's myAnswer.
                        item.setMyAnswer(s.toString());
                    }
                });
                if (TextUtils.isEmpty(item.getMyAnswer())){
                    editAnswer.setText("");
                }else{
                    editAnswer.setText(item.getMyAnswer());
                }
            }
        });
    }

    private void initJudgment(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        RadioGroup mRadio=helper.getView(R.id.rg_option);
        RadioButton rbYes=helper.getView(R.id.rb_yes);
        RadioButton rbNo=helper.getView(R.id.rb_no);
        List<AnswerStartBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        // Option 0 goes to the yes button and every later option goes to the no button. With more
        // than two options, the last one decides the no button's text and check state.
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
        // Both click handlers index options 0 and 1, so a judgment topic needs at least two
        // options. The handlers update only the beans; the buttons' checked state is redrawn from
        // them on rebind.
        rbYes.setOnClickListener(v -> {
            data.get(0).setChecked(true);
            data.get(1).setChecked(false);
            item.setMyAnswer(data.get(0).getOptionContent());
            // This refreshes the outer topic adapter, so every row is rebound and initJudgment
            // sets both buttons again from the updated checked flags.
            notifyDataSetChanged();
        });
        rbNo.setOnClickListener(v -> {
            data.get(0).setChecked(false);
            data.get(1).setChecked(true);
            item.setMyAnswer(data.get(1).getOptionContent());
            notifyDataSetChanged();
        });
    }

    private void initMultiple(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<AnswerStartBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean.OptionsListBean,BaseViewHolder> mAdapter=new BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_add_pre_multipe,data) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean.OptionsListBean item) {
                helper.setText(R.id.tv_letter,item.getOptionName()+".");
                helper.setText(R.id.tv_content,item.getOptionContent());
                CheckBox checkBox=helper.getView(R.id.cb_checkbox);
                // The checkbox is disabled and set purely from isChecked, so it only mirrors the
                // bean. Selection is changed by the row click listener below.
                checkBox.setEnabled(false);
                if (item.isChecked()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        // A click toggles only the tapped option. Any number of options can be checked at once.
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            if (data.get(i).isChecked()){
                data.get(i).setChecked(false);
            }else{
                data.get(i).setChecked(true);
            }
            // the answer is rebuilt from all checked options, joined with "|"
            String myAnswer="";
            // For example, if A "cat" and C "dog" are checked and B is not, the answer becomes
            // "Acat|Cdog". With nothing checked it becomes "".
            for(int j=0;j<data.size();j++){
                if (data.get(j).isChecked()){
                    myAnswer+=(myAnswer.length()==0?"":"|")+data.get(j).getOptionName()+data.get(j).getOptionContent();
                }
            }
            item.setMyAnswer(myAnswer);

            // Only the nested option list is refreshed here, because nothing in the outer row
            // depends on which options are checked.
            mAdapter.notifyDataSetChanged();
        });
    }


    private void initOnly(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        RecyclerView mRecycler = helper.getView(R.id.rv_content);
        mRecycler.setNestedScrollingEnabled(false);
        List<AnswerStartBean.DataBean.TopicListBean.OptionsListBean> data = item.getOptionsList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean.OptionsListBean,BaseViewHolder> mAdapter=new BaseQuickAdapter<AnswerStartBean.DataBean.TopicListBean.OptionsListBean, BaseViewHolder>(R.layout.item_add_pre_choice,data) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean.OptionsListBean item) {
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
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // All options are cleared before the tapped one is checked, so at most one stays
            // selected.
            for(int j=0;j<data.size();j++){
                data.get(j).setChecked(false);
            }
            data.get(i).setChecked(true);
            // The answer is the option name joined directly to its content. Option "B" with
            // content "Paris" gives "BParis".
            item.setMyAnswer(data.get(i).getOptionName()+data.get(i).getOptionContent());
            mAdapter.notifyDataSetChanged();
        });
    }

    private void initImgView(BaseViewHolder helper, AnswerStartBean.DataBean.TopicListBean item) {
        RecyclerView mRecyclerView=helper.getView(R.id.rcv_img);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The image list is new on each bind, so pictures from a recycled row's previous topic
        // never carry over.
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
        // The decoration is added only when none exists yet, because a recycled RecyclerView keeps
        // its decorations and each bind would otherwise add more spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(spanH, 0, 0, 0));
        }
        mRecyclerView.setAdapter(mAdapter);

        String img=item.getTopicPhoto();
        if (!TextUtils.isEmpty(img)){
            mRecyclerView.setVisibility(View.VISIBLE);
            // topicPhoto holds image paths separated by ";". Empty pieces are skipped, so
            // "a.jpg;;b.jpg;" yields two images.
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
