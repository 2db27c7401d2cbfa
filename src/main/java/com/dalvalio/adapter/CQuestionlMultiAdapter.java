/*
 * Edits a questionnaire. Each topic row uses one of three layouts chosen by its item type, shows
 * its number, an answer box and a delete control, and choice rows also carry an inner list of
 * editable options with add and delete. Edits are written back into the topic beans and mirrored
 * into two maps keyed by topic position: childMap for option lists and answerMap for typed
 * answers, which callers read through the getters. Row positions are captured when a row is bound,
 * so deleting a topic clears both maps and rebinds every row under the new positions.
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CQuestionlMultiAdapter extends BaseMultiItemQuickAdapter<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean, BaseViewHolder> {
    private Context mContext;
    private List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean> mData;
    private LayoutInflater mInflater;
    /**
     * Maps a topic position to that topic's current option list; type 3 rows store their list here
     * as well.
     */
    Map<Integer, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean>> childMap = new HashMap<>();
    /**
     * Maps a topic position to the text typed in that row's answer box.
     */
    private Map<Integer, String> answerMap = new HashMap<>();

    public CQuestionlMultiAdapter(Context context, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean> data) {
        super(data);
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        // Item types 1, 2 and 3 select these layouts, and the type each topic bean reports decides
        // which one is used.
        addItemType(1, R.layout.item_cquestion_radio);
        addItemType(2, R.layout.item_cquestion_multi);
        addItemType(3, R.layout.item_cquestion_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean item) {
        // Rows are not recycled, so each bound view, and the watchers added to it, belong to one
        // topic only.
        helper.setIsRecyclable(false);
        // Subtracting the header count gives the index into the data list; with one header, layout
        // position 1 becomes topic 0 and is labelled "1.".
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.<TextView>getView(R.id.tv_no).setText(position + 1 + ".");
        EditText edtAnswer = helper.getView(R.id.edt_answer);
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing writes into both the bean and answerMap, so either one holds the latest
                // answer.
                item.setTheme(editable.toString());
                answerMap.put(position, editable.toString());
            }
        });

        // The watcher is added before the saved text is restored, so this setText also refills
        // answerMap for this position, which the delete handler relies on after it clears the
        // maps.
        if (!TextUtils.isEmpty(item.getTheme())) {
            edtAnswer.setText(item.getTheme());
        }
        List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean> selectListBeans;


        // Type 3 rows get no option list view; their option list is stored as it is.
        if (helper.getItemViewType() == 3) {//添加答案项目到Map
            childMap.put(position, item.getSelectList());
        } else {
            RecyclerView rcView = helper.getView(R.id.rc_view);
            selectListBeans = new LinkedList<>();
            if (childMap.get(position) != null && childMap.get(position).size() > 0) {
                selectListBeans.addAll(childMap.get(position));
            }
            rcView.setNestedScrollingEnabled(false);
            rcView.setLayoutManager(new LinearLayoutManager(mContext));
            // The inner adapter works on the topic's own option list, so option edits change that
            // list directly.
            BaseQuickAdapter adapter = new BaseQuickAdapter<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean, BaseViewHolder>(R.layout.item_cquestion_chose, item.getSelectList()) {
                @Override
                protected void convert(BaseViewHolder helper, QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean selectBean) {
                    EditText edtAnswer = helper.getView(R.id.edt_option);
                    // The watcher from the last bind is kept in a tag and removed first; without
                    // this, rebinding an option would stack watchers and each keystroke would
                    // write through old beans.
                    Object oldWatcher = edtAnswer.getTag(R.id.edt_option);
                    if (oldWatcher instanceof TextWatcher) {
                        edtAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    TextWatcher optionWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            selectBean.setScontent(editable.toString());//子布局内容
                            // The write-back chain runs from the option into the inner list, from
                            // the inner list into the topic, and from the topic into the outer
                            // list, then stores the list in childMap under this topic's position.
                            getData().set(helper.getLayoutPosition(), selectBean);//更新子布局
                            item.setSelectList(getData());//更新父布局
                            CQuestionlMultiAdapter.this.getData().set(position, item);//更新mData
                            childMap.put(position, getData());//更新存储子布局的 map
                        }
                    };
                    edtAnswer.addTextChangedListener(optionWatcher);
                    edtAnswer.setTag(R.id.edt_option, optionWatcher);
                    if (!TextUtils.isEmpty(selectBean.getScontent())) {
                        edtAnswer.setText(selectBean.getScontent());
                    }
                    // Removing an option shrinks the inner list, and the shortened list is stored
                    // for this topic.
                    helper.setOnClickListener(R.id.iv_del, view -> {
                        remove(helper.getLayoutPosition());
                        childMap.put(position, getData());//更新存储子布局的 map
                    });

                }
            };
            rcView.setAdapter(adapter);
            View view = mInflater.inflate(R.layout.layout_chose_footer, null);
            adapter.addFooterView(view);
            TextView tvAdd = view.findViewById(R.id.tv_add);
            tvAdd.setOnClickListener(view2 -> {
                // A new option starts empty and is appended to the inner list, which childMap then
                // points to.
                adapter.addData(new QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean());
                childMap.put(position, adapter.getData());//更新存储子布局的 map
            });
        }

        helper.<TextView>getView(R.id.tv_delete).setOnClickListener(view -> {
            // Both the single removals and the full clear matter: after remove, later topics shift
            // down one index, so the old keys would point at the wrong topics until rebinding
            // refills the maps.
            childMap.remove(position);//根据 position 移除子布局内容
            answerMap.remove(position);
            remove(position);
            childMap.clear();//调用notifyDataSetChanged ()方法，会重绘所有子布局，所以要先清除childMap，answerMap里的脏内容
            answerMap.clear();
            // Refreshing all rows re-runs convert with the new positions, which registers the
            // listeners again and refills the maps from the beans' saved text and option lists
            // where these are present.
            notifyDataSetChanged();//移除数据后刷新适配器数据
        });
    }

    //获取子布局的选项内容
    public Map<Integer, List<QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean>> getChildMap() {
        // Returns the live map, not a copy, so edits made later show through it.
        return childMap;
    }

    //获取填空题答案
    public Map<Integer, String> getAnswerMap() {
        return answerMap;
    }


}
