/*
 * Builds a new questionnaire on screen and sends it to the server. `onCreate` binds the views,
 * reads the user id, and sets a multi-type adapter over `mData` with a header that holds the title
 * and description fields. The title-bar plus opens a type list that appends questions through
 * `addTopic`. Confirm checks the title and the question count, then calls `save`, which posts
 * `topicsJson()` through `Api`; `taskFinished` reports errors or, on the add or update task, posts
 * the refresh event and closes. `createAdapter` and `save` are protected so a subclass can swap
 * the adapter or the request.
 */
package com.dalvalio.activity.questionnaire;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.adapter.CQuestionlMultiAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean;
import com.dalvalio.bean.QuestionnaireDetailBean.DataBean.ObjBean.TopicListBean.SelectListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.github.library.BaseMultiItemQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建问卷: a title, a description and questions added with the title bar's plus (single choice,
 * multiple choice or written answer). Saving posts RefreshMyQuestion and closes the screen.
 */
public class CQuestionnaireActivity extends BaseActivity {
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
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Handed to the adapter when it is created; the confirm check and `topicsJson` read the
     * questions from this list.
     */
    protected final List<TopicListBean> mData = new ArrayList<>();
    protected BaseMultiItemQuickAdapter<TopicListBean, BaseViewHolder> mAdapter;
    protected EditText editTitle, editContent;
    protected String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cquestionnaire);
        // Must follow `setContentView`, since the @BindView fields are looked up in that layout.
        ButterKnife.bind(this);
        // The user id is read once here and reused for the save request.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        // Inflated with `rvData` as parent only for layout params; the title and description
        // fields live in this header, so they are found on it rather than on the activity.
        View header = getLayoutInflater().inflate(R.layout.header_cquestionnaire, rvData, false);
        editTitle = header.findViewById(R.id.edit_title);
        editContent = header.findViewById(R.id.edit_content);
        mAdapter.addHeaderView(header);
        rvData.setAdapter(mAdapter);
        tvTitle.setText(R.string.questionnaire_create);
        ivRight.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.questionnaire_add_topic)
                .setItems(R.array.question_types, (dialog, which) -> addTopic(which + 1))
                .show());
        btConfirm.setOnClickListener(v -> {
            // Trimmed first, so a title of only spaces counts as empty.
            String title = editTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showToast(getString(R.string.questionnaire_title_empty));
            } else if (mData.isEmpty()) {
                showToast(getString(R.string.questionnaire_no_topic));
            } else {
                save(title, editContent.getText().toString().trim());
            }
        });
    }

    protected BaseMultiItemQuickAdapter<TopicListBean, BaseViewHolder> createAdapter() {
        return new CQuestionlMultiAdapter(this, mData);
    }

    /**
     * A new question of the type (1 single, 2 multiple choice, 3 written); a choice starts with two
     * empty options.
     */
    private void addTopic(int type) {
        TopicListBean topic = new TopicListBean(type);
        // Only choice types get starting options; a written question (type 3) starts with none.
        if (type != 3) {
            topic.getSelectList().add(new SelectListBean());
            topic.getSelectList().add(new SelectListBean());
        }
        mAdapter.addData(topic);
    }

    /**
     * The questions as the server takes them, each option lettered A, B, C... in its order.
     */
    protected String topicsJson() {
        // Letters are set again at every save from each option's current position, so after edits
        // the third option of a question is always sent as 'C'.
        for (TopicListBean topic : mData) {
            for (int i = 0; i < topic.getSelectList().size(); i++) {
                topic.getSelectList().get(i).setOptions(String.valueOf((char) ('A' + i)));
            }
        }
        // Gson serializes the whole list, including each question's type and its freshly lettered
        // options.
        return new Gson().toJson(mData);
    }

    protected void save(String title, String content) {
        // The add request's result comes back through `taskFinished` as
        // TASK_TYPE_Questionnaire_add.
        Api.addQuestionnaireList(mUid, title, content, topicsJson(), this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        // The base class handles the task first; the checks below only decide what this screen
        // does next.
        super.taskFinished(taskType, data);
        // A null result ends here silently and leaves the screen open.
        if (data == null) {
            return;
        }
        // An Error result shows its message in a dialog and keeps the screen open, so the user can
        // change the data and save again.
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        if (taskType == TaskType.TASK_TYPE_Questionnaire_add || taskType == TaskType.TASK_TYPE_updateTbSurveyQuetionnaire) {
            showToast(getString(R.string.questionnaire_saved));
            // The refresh event is posted before `finish`, so listening screens reload their
            // questionnaire lists.
            EventBus.getDefault().post(new CEvent.RefreshMyQuestion());
            finish();
        }
    }
}
