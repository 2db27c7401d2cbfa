/*
 * Builds a new exam paper or edits an existing one. On create it registers with EventBus and
 * requests the question classes and the question types. The types answer rebuilds one section per
 * type; only after that does an edited paper get requested, so its questions can be placed by type
 * name. Questions from CEvent.SelectedTopic or from the loaded paper are appended to their
 * section, and refreshList renumbers all of them and recomputes the count and total. Save sends
 * each question's id, score and number as a JSON array, together with that total and count.
 */
package com.dalvalio.activity.exam.testpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.adapter.ExpandableListViewAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.SJAddChildrenBean;
import com.dalvalio.bean.SJAddFatherBean;
import com.dalvalio.bean.TKClassBean;
import com.dalvalio.bean.TKTypeBean;
import com.dalvalio.bean.TestPaperListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.StaticExpListView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加/编辑试卷：name, class (type) and pass mark of the paper, and its questions in one section
 * per question type. A section's "+" picks questions by hand (SJAddChoiceTKActivity, then
 * SJAddSelectActivity), "随机抽题" draws them (SJAddRandomActivity); both hand them back as
 * CEvent.SelectedTopic. With a "paperId" extra the paper is loaded and saved over.
 */
public class SJAddActivity extends BaseActivity {

    private EditText editName;
    private EditText editPass;
    private TextView tvPaperType;
    private TextView tvSummary;
    private StaticExpListView elvData;

    /**
     * Supplies the userId sent with the paper request and with save.
     */
    private LoginInfo mInfo;
    /**
     * Null or empty for a new paper; it is passed to saveTestPaper as it is.
     */
    private String paperId;
    /**
     * Null until the classes answer arrives; until then the picker and showPaperType do nothing.
     */
    private TKClassBean tkClassBean;
    /**
     * The number of the chosen class, as a string; while it is empty, save refuses.
     */
    private String paperType;
    /**
     * Built once, on the first tap after the classes have arrived.
     */
    private OptionsPickerView<String> typePicker;
    /** Question type number (as a string) to its name, the title of its section. */
    private final HashMap<String, String> tkTypeMap = new HashMap<>();
    /**
     * Sections in the order of the types answer; the adapter shows this list.
     */
    private final ArrayList<SJAddFatherBean> fathers = new ArrayList<>();
    private ExpandableListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjadd);
        // Registered here and unregistered in onDestroy, so SelectedTopic events reach onEvent
        // only while this screen exists.
        EventBus.getDefault().register(this);
        mInfo = DataLoader.getInstance(this).getLoginInfo();
        paperId = getIntent().getStringExtra("paperId");

        editName = findViewById(R.id.edit_name);
        editPass = findViewById(R.id.edit_pass);
        tvPaperType = findViewById(R.id.tv_paper_type);
        tvSummary = findViewById(R.id.tv_summary);
        elvData = findViewById(R.id.elv_data);
        if (!TextUtils.isEmpty(paperId)) {
            ((TextView) findViewById(R.id.tv_title)).setText("编辑试卷");
        }
        // Deleting a question renumbers the rest: removing question 2 of 4 turns the old 3 and 4
        // into 2 and 3.
        adapter = new ExpandableListViewAdapter(this, fathers, (group, child) -> {
            fathers.get(group).getChildrenList().remove(child);
            refreshList();
        });
        elvData.setAdapter(adapter);
        // Returning true consumes group clicks, so sections can't collapse; refreshList expands
        // every one.
        elvData.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        findViewById(R.id.cl_paper_type).setOnClickListener(v -> showTypePicker());
        findViewById(R.id.bt_random).setOnClickListener(v -> openActivity(SJAddRandomActivity.class));
        findViewById(R.id.bt_save).setOnClickListener(v -> save());

        // The two requests are independent; showPaperType is called from both the classes answer
        // and showPaper, so the class name appears whichever arrives last.
        Api.getTKClassData(this, this);
        Api.getTKTypeData(this, this);
    }

    private void showTypePicker() {
        if (tkClassBean == null) {
            return;
        }
        if (typePicker == null) {
            List<String> names = new ArrayList<>();
            for (TKClassBean.DataBean bean : tkClassBean.getData()) {
                names.add(bean.getType());
            }
            typePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // options1 indexes names, which were built in the same order as getData, so the
                // same index picks the class. A class numbered 3 stores "3".
                paperType = tkClassBean.getData().get(options1).getNumber() + "";
                tvPaperType.setText(tkClassBean.getData().get(options1).getType());
            }).setCancelText("取消").setSubmitText("确定").build();
            typePicker.setPicker(names);
        }
        typePicker.show();
    }

    /** Numbers the questions through the paper and shows the count and total. */
    private void refreshList() {
        // Numbers start at 1 and continue across sections: two questions in the first section and
        // one in the second get "1", "2" and "3".
        int number = 0;
        double total = 0;
        for (SJAddFatherBean father : fathers) {
            for (SJAddChildrenBean child : father.getChildrenList()) {
                child.setNumber(++number + "");
                total += child.getScore();
            }
        }
        // total is a double, so three questions worth 2 each show "总分6.0分".
        tvSummary.setText("共" + number + "题，总分" + total + "分");
        adapter.refreshData(fathers);
        for (int i = 0; i < fathers.size(); i++) {
            elvData.expandGroup(i);
        }
    }

    /**
     * Finds a section by its title, which is the type's name; returns null when none matches, for
     * example before the types answer or for an unknown type.
     */
    private SJAddFatherBean father(String title) {
        for (SJAddFatherBean father : fathers) {
            if (father.getTitle().equals(title)) {
                return father;
            }
        }
        return null;
    }

    /** Questions picked by hand or drawn at random join their type's section, each once. */
    @Subscribe
    public void onEvent(CEvent.SelectedTopic event) {
        // Keys are type names matched against section titles; a type with no section is dropped.
        for (String type : event.listHashMap.keySet()) {
            SJAddFatherBean father = father(type);
            if (father == null) {
                continue;
            }
            for (SJAddChildrenBean topic : event.listHashMap.get(type)) {
                // Questions are compared by id with the section's current list. Because each added
                // question joins that list, duplicates inside one event are also kept only once.
                boolean present = false;
                for (SJAddChildrenBean child : father.getChildrenList()) {
                    present |= child.getId().equals(topic.getId());
                }
                if (!present) {
                    father.getChildrenList().add(topic);
                }
            }
        }
        refreshList();
    }

    private void save() {
        // The name is trimmed only for this check; the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            showToast("请输入试卷名称");
            return;
        }
        if (TextUtils.isEmpty(paperType)) {
            showToast("请选择试卷类型");
            return;
        }
        JSONArray topics = new JSONArray();
        double total = 0;
        try {
            for (SJAddFatherBean father : fathers) {
                for (SJAddChildrenBean child : father.getChildrenList()) {
                    // The score goes as text, so 2.0 is sent as "2.0"; the number is the one
                    // refreshList assigned.
                    topics.put(new JSONObject().put("topicId", child.getId())
                            .put("questionPoint", child.getScore() + "")
                            .put("questionNumber", child.getNumber()));
                    // The total is summed again here from the same scores that the summary uses.
                    total += child.getScore();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A paper with no questions is refused before anything is sent.
        if (topics.length() == 0) {
            showToast("请添加题目");
            return;
        }
        // The pass mark is sent as typed and may be empty; the count is the number of entries in
        // topics.
        Api.saveTestPaper(paperId, mInfo.userId, editName.getText().toString(), paperType,
                editPass.getText().toString(), total + "", topics.length() + "", topics.toString(), this, this);
    }

    /** The name of the paper's class, once both are known. */
    private void showPaperType() {
        if (tkClassBean == null) {
            return;
        }
        for (TKClassBean.DataBean bean : tkClassBean.getData()) {
            // A class that doesn't match leaves the text unchanged.
            if ((bean.getNumber() + "").equals(paperType)) {
                tvPaperType.setText(bean.getType());
            }
        }
    }

    /** The paper being edited: its fields, and its questions in their sections. */
    private void showPaper(TestPaperListBean.DataBean paper) {
        editName.setText(paper.getPaperName());
        paperType = paper.getPaperType();
        showPaperType();
        // A null pass mark leaves the field empty.
        if (paper.getPaperPassPoint() != null) {
            editPass.setText(paper.getPaperPassPoint() + "");
        }
        for (TestPaperListBean.DataBean.TbExamTopicListBean item : paper.getTbExamTopicList()) {
            TestPaperListBean.DataBean.TbExamTopicListBean.TbQuestionbankTopicEXBean topic = item.getTbQuestionbankTopicEX();
            // The type number is mapped to a name through tkTypeMap and then to a section. That
            // map is already filled, because the paper is requested only after the types answer.
            // Entries with no topic details, or with no matching section, are skipped.
            SJAddFatherBean father = topic == null ? null : father(tkTypeMap.get(topic.getTopicQuestionType()));
            if (father == null) {
                continue;
            }
            SJAddChildrenBean child = new SJAddChildrenBean();
            String options = "";
            for (TestPaperListBean.DataBean.TbExamTopicListBean.TbQuestionbankTopicEXBean.OptionsListBean option : topic.getOptionsList()) {
                // Each option adds a line made of its name, '.', and its content.
                options += "\n" + option.getOptionName() + "." + option.getOptionContent();
            }
            // The title has the same shape SJAddRandomActivity builds: "【type name】", then the
            // description, then the option lines.
            child.setTitle("【" + father.getTitle() + "】" + topic.getTopicDescribe() + options);
            child.setId(item.getTopicId());
            child.setAuthorId(topic.getTopicUserId());
            child.setType(Integer.parseInt(topic.getTopicQuestionType()));
            // The score is the per-question point stored with the paper.
            child.setScore(Double.parseDouble(item.getQuestionPoint()));
            father.getChildrenList().add(child);
        }
        // Renumbers once, after every question has been placed.
        refreshList();
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null result is ignored; an Error result is shown in a dialog and nothing else happens.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_QUESTION_CLASS:
                // result + "" gives the answer's JSON text for Gson to read.
                tkClassBean = new Gson().fromJson(result + "", TKClassBean.class);
                showPaperType();
                break;
            case TASK_TYPE_QUESTION_TYPE:
                TKTypeBean tkTypeBean = new Gson().fromJson(result + "", TKTypeBean.class);
                // Clearing the sections drops any questions already placed in them.
                fathers.clear();
                for (TKTypeBean.DataBean bean : tkTypeBean.getData()) {
                    // The key is the type number as a string, matching the string
                    // topicQuestionType of a paper's topics.
                    tkTypeMap.put(bean.getQuestiontypesNumber() + "", bean.getQuestiontypesTypes());
                    fathers.add(new SJAddFatherBean(bean.getQuestiontypesTypes()));
                }
                refreshList();
                // The sections are there now, so the questions of an edited paper can join them.
                if (!TextUtils.isEmpty(paperId)) {
                    // Requests the edited paper by its id; only the first entry of the answer is
                    // shown.
                    Api.getTestPaperList("1", "1", mInfo.userId, paperId, this, this);
                }
                break;
            case TASK_TYPE_TESTPAPER_LIST:
                TestPaperListBean list = new Gson().fromJson(result + "", TestPaperListBean.class);
                if (list.getData() != null && !list.getData().isEmpty()) {
                    showPaper(list.getData().get(0));
                }
                break;
            case TASK_TYPE_TESTPAPER_ADD:
            case TASK_TYPE_TESTPAPER_EDIT:
                // After an add or an edit, shows the server's message, posts the two refresh
                // events and closes.
                showToast(((JSONObject) result).optString("msg"));
                EventBus.getDefault().post(new CEvent.RefreshTestPaperM());
                EventBus.getDefault().post(new CEvent.RefreshTestPaperDetail());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
