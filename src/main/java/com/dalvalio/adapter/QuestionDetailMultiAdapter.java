/*
 * Renders questionnaire topics in a list, choosing a single-choice, multiple-choice or free-text
 * layout for item types 1, 2 and 3. All answers are kept in one map keyed by topic id. Each change
 * updates the map and passes the whole map to the MapDataChangeListener given at construction.
 * Holders are marked non-recyclable and their option views are rebuilt on each bind, with checked
 * state restored from the map. Radio answers are stored as the chosen option's label, checkbox
 * answers as labels joined with "#", and text answers as typed.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.bean.QuestionnaireDetailBean;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class QuestionDetailMultiAdapter extends BaseMultiItemQuickAdapter<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean, BaseViewHolder> {
    private List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean> mData;
    private Context mContext;
    /**
     * Topic id to answer string. Multi-choice and text topics drop their key when emptied, so for
     * them an absent key means unanswered.
     */
    private HashMap<Integer, String> anwerMap;
    private MapDataChangeListener dataChangeListener;

    public QuestionDetailMultiAdapter(Context context, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean> data, MapDataChangeListener dataChangeListener) {
        super(data);
        this.anwerMap=new HashMap<>();
        this.mContext = context;
        this.mData = data;
        this.dataChangeListener = dataChangeListener;
        addItemType(1, R.layout.item_question_radio);
        addItemType(2, R.layout.item_question_multi);
        addItemType(3, R.layout.item_question_answers);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean detailBean) {
        // With recycling off, a holder is not reused for another topic, so the option views added
        // below do not pile up with a different topic's listeners.
        helper.setIsRecyclable(false);
        // Layout position minus header count gives the 0-based topic index. For example, layout
        // position 3 with one header gives 2, and the line below shows it as "3." because the int
        // addition happens before string concatenation.
        final int postion = helper.getLayoutPosition() - getHeaderLayoutCount();
        TextView tvMain = helper.getView(R.id.tv_main);

        String mainStr;
        switch (helper.getItemViewType()) {
            case 1:
                tvMain.setText(postion + 1 + "." + detailBean.getTheme());
                RadioGroup group = helper.getView(R.id.rg_answer);
                for (int i = 0; i < detailBean.getSelectList().size(); i++) {
                    RadioButton rb = new RadioButton(mContext);
                    rb.setText(detailBean.getSelectList().get(i).getOptions() + "." + detailBean.getSelectList().get(i).getScontent());
                    // Each radio button takes the option's selectId as its view id, so the group's
                    // checked-id callback can find it again with findViewById.
                    rb.setId(detailBean.getSelectList().get(i).getSelectId());

                    // Restores the check by comparing the full "options.scontent" label with the
                    // stored answer.
                    if(anwerMap.containsKey(detailBean.getTopicId())){
                        if(anwerMap.get(detailBean.getTopicId()).equals(rb.getText().toString())){
                            rb.setChecked(true);
                        }
                    }
                    group.addView(rb);
                }
                // The group listener is attached only after the buttons are restored and added, so
                // restoring a check does not fire it.
                group.setOnCheckedChangeListener((radioGroup, i) -> {
                    RadioButton radioButton = radioGroup.findViewById(i);
                    anwerMap.put(detailBean.getTopicId(),radioButton.getText().toString());
                    dataChangeListener.dataChange(anwerMap);
                });
                break;
            case 2:
                // The multiple-selection label is appended last, so the colour span below falls on
                // the end of the text.
                mainStr = postion + 1 + "." + detailBean.getTheme() + mContext.getString(R.string.multiple_selection);
                SpannableStringBuilder ssb = new SpannableStringBuilder(mainStr);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(255, 165, 0));
                // colour the last four characters
                ssb.setSpan(fcs, mainStr.length() - 4, mainStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvMain.setText(ssb);

                // One listener is shared by every checkbox of this topic. It toggles the clicked
                // label in the "#"-joined answer: an absent label is appended, and a present label
                // is removed.
                CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        String answer = anwerMap.get(detailBean.getTopicId());
                        if (answer == null) {
                            answer="";
                        }
                        if (!answer.contains(compoundButton.getText().toString())) {
                            //不包含此答案的情况下，就添加
                            String withOption = "";
                            if ((answer.length() > 0)) {
                                //这里的字符串不为空就添加上#
                                withOption = answer + "#" + compoundButton.getText();
                            } else {
                                //如果原字符串为空的情况下，就直接赋值
                                withOption = answer + compoundButton.getText().toString();
                            }
                            anwerMap.put(detailBean.getTopicId(), withOption);
                        } else {
                            //包含则去除
                            String withoutOption = answer.replace(compoundButton.getText(), "");
                            //分割成数组后，要判断length是否为0
                            String[] strs = withoutOption.split("#");
                            // allDel stays true only when every piece between separators is empty.
                            // For example, removing "A.x" from "A.x" leaves "", which splits into
                            // one empty piece, so the topic is removed.
                            boolean allDel = true;
                            for (int i = 0; i < strs.length; i++) {
                                if (strs[i].length() > 0) {
                                    allDel = false;
                                }
                            }
                            // Otherwise repeated separators are collapsed and a leading or
                            // trailing one is dropped. Removing "B.y" from "A.x#B.y#C.z" gives
                            // "A.x##C.z", which is stored as "A.x#C.z".
                            if (allDel) {
                                //如果所有答案去除后，即为空了，那么就移除这个问题
                                anwerMap.remove(detailBean.getTopicId());
                            } else {
                                //如果还有答案，那么就放回原位
                                anwerMap.put(detailBean.getTopicId(), withoutOption.replaceAll("#+", "#").replaceAll("^#|#$", ""));
                            }

                        }

                        dataChangeListener.dataChange(anwerMap);


                    }
                };


                LinearLayout lv = helper.getView(R.id.ll_answer);
                for (int i = 0; i < detailBean.getSelectList().size(); i++) {
                    CheckBox cb = new CheckBox(mContext);
                    cb.setText(detailBean.getSelectList().get(i).getOptions() + "." + detailBean.getSelectList().get(i).getScontent());
                    // The restored check is set before the listener is attached at the end of the
                    // loop, so it does not rewrite the answer.
                    if(anwerMap.containsKey(detailBean.getTopicId())){
                        if(anwerMap.get(detailBean.getTopicId()).contains(cb.getText().toString())){
                            cb.setChecked(true);
                        }
                    }

                    lv.addView(cb);
                    cb.setOnCheckedChangeListener(mListener);
                }

                break;
            case 3:
                tvMain.setText(postion + 1 + "." + detailBean.getTheme());
                EditText et = helper.getView(R.id.edt_answer);
                // An unanswered topic gives null here, which TextView shows as empty text. The
                // watcher is added after this, so restoring does not write back.
                et.setText(anwerMap.get(detailBean.getTopicId()));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Clearing the field removes the topic from the map instead of storing an
                        // empty string.
                        if (editable.length() > 0) {
                            anwerMap.put(detailBean.getTopicId(), et.getText().toString());
                        } else {
                            //如果为空，那么就去除这个
                            anwerMap.remove(detailBean.getTopicId());
                        }
                        dataChangeListener.dataChange(anwerMap);
                    }
                });
                break;

            default:
                break;

        }


    }


    /**
     * Receives the adapter's own map instance, so changes made by the receiver also affect what
     * the adapter restores on later binds.
     */
    public interface MapDataChangeListener {
        public void dataChange(HashMap<Integer, String> anwerMap);
    }


}
