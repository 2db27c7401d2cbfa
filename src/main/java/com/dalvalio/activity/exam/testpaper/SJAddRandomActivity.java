/*
 * Lets the user set, for each question type, how many questions to draw and the score each one
 * gets. The types are loaded into one Row each, and typing in a row's fields writes straight into
 * that Row. Drawing sends the counts for type numbers 1 to 5 to the server. The answer's data
 * object holds one array per type, which select turns into paper questions grouped by type name,
 * posts as CEvent.SelectedTopic, and then closes the screen.
 */
package com.dalvalio.activity.exam.testpaper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.RandomoptionListBean;
import com.dalvalio.bean.SJAddChildrenBean;
import com.dalvalio.bean.TKTypeBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.TaskType;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 随机抽题：how many questions of each type to draw, and the score of each. The questions the
 * server draws go back to SJAddActivity as CEvent.SelectedTopic, in their type's section.
 */
public class SJAddRandomActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.mian)
    LinearLayout mian;

    /** The lists of the draw's answer, by question type number (1 single choice ... 5 Q&A). */
    private static final String[] LISTS = {"singleList", "multipleList", "completionList", "trueOrfalseList", "essayQuestionList"};

    /** One row: a question type, how many to draw and the score of each. */
    static class Row {
        /**
         * The type from the types answer; its name heads the row and its number picks the count
         * slot and the answer array.
         */
        TKTypeBean.DataBean type;
        /**
         * Empty until typed; an empty count counts as 0, and an empty score becomes 2.
         */
        String count = "";
        String score = "";
    }

    /**
     * The adapter's own list, refilled in place so the adapter keeps seeing it.
     */
    private final List<Row> rows = new ArrayList<>();
    private BaseQuickAdapter<Row, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjadd_random);
        ButterKnife.bind(this);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_sjadd_random, rows) {
            @Override
            protected void convert(BaseViewHolder helper, Row row) {
                helper.setText(R.id.tv_type, row.type.getQuestiontypesTypes());
                // Row views are recycled, so watch removes the previous row's watcher first;
                // otherwise typing would also write into an old row.
                watch(helper.getView(R.id.edit_count), row.count, s -> row.count = s);
                watch(helper.getView(R.id.edit_score), row.score, s -> row.score = s);
            }
        };
        rvData.setAdapter(adapter);
        tvRight.setOnClickListener(v -> draw());
        Api.getTKTypeData(this, this);
    }

    /**
     * Receives the field's whole text after each change.
     */
    interface Setter {
        void set(String s);
    }

    /** Shows the row's value in a recycled field and keeps what is typed in the row. */
    private static void watch(EditText edit, String value, Setter setter) {
        // The view's tag holds its current watcher, which is the only handle for removing it on
        // rebind.
        if (edit.getTag() instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) edit.getTag());
        }
        // The text is set while no watcher is attached, so showing a value doesn't write it back
        // into any row.
        edit.setText(value);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setter.set(s.toString());
            }
        };
        edit.addTextChangedListener(watcher);
        edit.setTag(watcher);
    }

    private static int count(Row row) {
        // An empty count is 0; any other text is parsed as an int.
        return TextUtils.isEmpty(row.count) ? 0 : Integer.parseInt(row.count);
    }

    /** The count asked of a type number (1..5). */
    private int countOf(int number) {
        for (Row row : rows) {
            if (row.type.getQuestiontypesNumber() == number) {
                return count(row);
            }
        }
        return 0;
    }

    private void draw() {
        int total = 0;
        for (Row row : rows) {
            total += count(row);
        }
        // When every count is 0, the user gets a toast and nothing is sent.
        if (total == 0) {
            showToast("请输入抽题数量");
            return;
        }
        // Five counts are sent in type-number order 1 to 5, with 0 for types that have no row or
        // no count.
        Api.getRandomData(countOf(1), countOf(2), countOf(3), countOf(4), countOf(5), this, this);
    }

    /** Hands the drawn questions to the paper, grouped by their type's name. */
    private void select(JSONObject data) {
        HashMap<String, List<SJAddChildrenBean>> selected = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (Row row : rows) {
            int number = row.type.getQuestiontypesNumber();
            // Skips rows that draw nothing, numbers outside 1..5, and types with no array in the
            // answer; a type numbered 6, for example, is skipped.
            if (count(row) == 0 || number < 1 || number > LISTS.length || data.optJSONArray(LISTS[number - 1]) == null) {
                continue;
            }
            List<RandomoptionListBean> topics = new Gson().fromJson(data.optJSONArray(LISTS[number - 1]).toString(),
                    new TypeToken<List<RandomoptionListBean>>() {
                    }.getType());
            List<SJAddChildrenBean> list = new ArrayList<>();
            for (RandomoptionListBean topic : topics) {
                String options = "";
                for (RandomoptionListBean.OptionsListBean option : topic.getOptionsList()) {
                    options += "\n" + option.getOptionName() + "." + option.getOptionContent();
                }
                SJAddChildrenBean child = new SJAddChildrenBean();
                child.setTitle("【" + row.type.getQuestiontypesTypes() + "】" + topic.getTopicDescribe() + options);
                child.setId(topic.getTopicId() + "");
                child.setAuthorId(topic.getTopicUserId() + "");
                child.setType(number);
                // An empty score gives 2 per question; "3" gives 3.0.
                child.setScore(TextUtils.isEmpty(row.score) ? 2 : Double.parseDouble(row.score));
                list.add(child);
                // ids gathers the ids of every type's questions into one list.
                ids.add(child.getId());
            }
            // The key is the type name, which SJAddActivity matches against its section titles.
            selected.put(row.type.getQuestiontypesTypes(), list);
        }
        // This is posted even when nothing was drawn, with an empty map, and the screen closes
        // either way.
        EventBus.getDefault().post(new CEvent.SelectedTopic(ids, selected));
        finish();
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_QUESTION_TYPE:
                // Rebuilding the rows discards any counts and scores already entered.
                rows.clear();
                for (TKTypeBean.DataBean bean : new Gson().fromJson(result + "", TKTypeBean.class).getData()) {
                    Row row = new Row();
                    row.type = bean;
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
                break;
            case TASK_TYPE_TESTPAPER_ADD_RANDOM:
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // A missing data object becomes an empty one, so select posts an empty selection
                // and closes.
                select(data == null ? new JSONObject() : data);
                break;
        }
    }
}
