/*
 * Binds an editable questionnaire to a RecyclerView, picking one of three layouts from each
 * topic's item type, and gathers the user's changes as they are made. For types other than 3, each
 * topic row hosts a nested RecyclerView of options, and its inner adapter writes option edits
 * straight into the option beans. Topic text, option lists and the ids of removed topics and
 * options go into four shared collections. The two maps are keyed by the topic's data position,
 * and the getters expose all four collections.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.bean.QuestionnaireDetailBean;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EditQuestionlMultiAdapter extends BaseMultiItemQuickAdapter<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean, BaseViewHolder> {


    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Option lists keyed by topic data position. An entry is written when a type-3 row is bound,
     * and again whenever an option is edited, added or removed.
     */
    Map<Integer, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean>> childMap = new HashMap<>();
    /**
     * Ids of deleted topics; topics whose id is 0 are removed without being recorded here.
     */
    private ArrayList<Integer> delTopics = new ArrayList<>();
    /**
     * Ids of deleted options, with the same rule: an id of 0 is never recorded.
     */
    ArrayList<Integer> delSelect = new ArrayList<>();
    /**
     * Topic text keyed by data position, updated by the title watcher on every text change.
     */
    private Map<Integer, String> answerMap = new HashMap<>();

    public EditQuestionlMultiAdapter(Context mContext, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean> data) {
        super(data);
        this.mContext = mContext;
        mData = data;
        mInflater = LayoutInflater.from(mContext);

        // 1: single choice, 2: multiple choice, 3: free answer
        addItemType(1, R.layout.item_cquestion_radio);
        addItemType(2, R.layout.item_cquestion_multi);
        addItemType(3, R.layout.item_cquestion_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean item) {
        // This is the position within the data list: the layout position minus any headers. For
        // example, layout position 3 with one header gives 2, shown as "3.". It is the key for
        // both maps and is captured by every listener below.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        TextView tvNo = helper.getView(R.id.tv_no);
        tvNo.setText(position + 1 + ".");
        EditText edtAnswer = helper.getView(R.id.edt_answer);
        // A recycled row still carries, in its view tag, the watcher of the topic it last showed.
        // Removing that watcher stops typing here from also writing into the earlier topic.
        Object oldAnswerWatcher = edtAnswer.getTag(R.id.edt_answer);
        if (oldAnswerWatcher instanceof TextWatcher) {
            edtAnswer.removeTextChangedListener((TextWatcher) oldAnswerWatcher);
        }
        TextWatcher answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setTheme(s.toString());
                answerMap.put(position, s.toString());
            }
        };
        // Storing the new watcher in the tag lets the next bind of this view detach it.
        edtAnswer.addTextChangedListener(answerWatcher);
        edtAnswer.setTag(R.id.edt_answer, answerWatcher);
        // setText runs after the watcher is attached, so a non-empty title is also copied into
        // answerMap during binding. An empty title leaves whatever text the field already holds.
        if (!TextUtils.isEmpty(item.getTheme())) {
            edtAnswer.setText(item.getTheme());
        }
        // Type-3 rows have no option list in their layout, so the topic's select list is stored as
        // is.
        if (helper.getItemViewType() == 3) {
            childMap.put(position, item.getSelectList());
        } else {
            RecyclerView rcView = helper.getView(R.id.rc_view);

            List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean> selectListBeans = new LinkedList<>();
            if (childMap.get(position) != null && childMap.get(position).size() > 0) {
                selectListBeans.addAll(childMap.get(position));
            }

            rcView.setLayoutManager(new LinearLayoutManager(mContext));
            // A new inner adapter is built on each bind over the topic's own select list, so
            // option edits land in the topic bean. Inside it, item names the option, not the
            // topic.
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean, BaseViewHolder>(R.layout.item_cquestion_chose, item.getSelectList()) {
                @Override
                protected void convert(BaseViewHolder optionHolder, QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean item) {
                    EditText edtOption = optionHolder.getView(R.id.edt_option);
                    // Same watcher swap as the title field, using the option field's id as the tag
                    // key.
                    Object oldOptionWatcher = edtOption.getTag(R.id.edt_option);
                    if (oldOptionWatcher instanceof TextWatcher) {
                        edtOption.removeTextChangedListener((TextWatcher) oldOptionWatcher);
                    }
                    TextWatcher optionWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.setScontent(s.toString());
                            // Writes the option back at its holder position, then republishes the
                            // whole list under the outer topic's position.
                            getData().set(optionHolder.getLayoutPosition(), item);
                            childMap.put(position, getData());
                        }
                    };
                    edtOption.addTextChangedListener(optionWatcher);
                    edtOption.setTag(R.id.edt_option, optionWatcher);
                    edtOption.setText(item.getScontent());
                    optionHolder.setOnClickListener(R.id.iv_del, v -> {
                        if(item.getSelectId()!=0){
                            delSelect.add(item.getSelectId());
                        }
                        // The current layout position is read at click time, so the index reflects
                        // any shifts caused by earlier removals.
                        this.remove(optionHolder.getLayoutPosition());
                        childMap.put(position, getData());
                    });
                }
            };
            rcView.setAdapter(baseQuickAdapter);

            // Each bind inflates a fresh footer holding the add button for the fresh inner
            // adapter.
            View view = mInflater.inflate(R.layout.layout_chose_footer, null);
            baseQuickAdapter.addFooterView(view);
            TextView tvAdd = view.findViewById(R.id.tv_add);
            tvAdd.setOnClickListener(v -> {
                // Adds a blank option and republishes the list, so childMap holds the new option
                // even before any text is typed.
                baseQuickAdapter.addData(new QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean());
                childMap.put(position, baseQuickAdapter.getData());
            });

        }
        TextView tvDelete = helper.getView(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> {
            if(item.getTopicId()!=0){
                delTopics.add(item.getTopicId());
            }
            childMap.remove(position);
            answerMap.remove(position);
            // Removing a topic shifts every later topic down one position, which would leave both
            // maps' position keys pointing at the wrong topics. Both maps are therefore emptied,
            // and the full rebind plus later edits write them again.
            this.remove(position);
            childMap.clear();
            answerMap.clear();
            notifyDataSetChanged();
        });

    }

    /**
     * Each getter returns the field itself, so callers see, and can change, the adapter's own
     * state.
     */
    public Map<Integer, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean>> getChildMap() {
        return childMap;
    }

    public ArrayList<Integer> getDelTopics() {
        return delTopics;
    }

    public ArrayList<Integer> getDelSelect() {
        return delSelect;
    }

    public Map<Integer, String> getAnswerMap() {
        return answerMap;
    }
}
