/*
 * Builds a new vote. The RecyclerView header holds the title, the description, the single or
 * multiple choice and the end date; the rows are editable options, and a footer adds blank ones.
 * Each option row writes its text back into its VoteAddBean while the user types, so submit reads
 * the beans and not the views. submit keeps the non-blank options, checks them and sends them as
 * JSON. A TASK_TYPE_VOTE_ADD reply notifies other screens through EventBus and closes this one.
 */
package com.dalvalio.activity.vote;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.VoteAddBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 发起投票: a title, a description, options added and removed (two to start with), one or several
 * choices and an end date. Starting the vote posts RefreshMyCreate and closes the screen.
 */
public class AddVoteActivity extends BaseActivity {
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
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.mian)
    LinearLayout mian;

    /**
     * The adapter is built over this same list, so beans added here show after
     * notifyDataSetChanged.
     */
    private final List<VoteAddBean> mData = new ArrayList<>();
    private BaseQuickAdapter<VoteAddBean, BaseViewHolder> mAdapter;
    private EditText editTitle, editContent;
    private RadioGroup rgType;
    private TextView tvEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vote);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.vote_create);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<VoteAddBean, BaseViewHolder>(R.layout.item_add_vote_option, mData) {
            @Override
            protected void convert(BaseViewHolder helper, VoteAddBean item) {
                // Rows are not reused, so each option field keeps its one watcher.
                helper.setIsRecyclable(false);
                EditText edtOption = helper.getView(R.id.edt_option);
                edtOption.setText(item.getDescription());
                // The watcher captures this row's item, so each edit lands in the bean that submit
                // later reads.
                edtOption.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setDescription(s.toString());
                    }
                });
                // getLayoutPosition counts the header row, so subtracting getHeaderLayoutCount
                // gives the index in mData. With one header, the row at layout position 2 removes
                // mData.get(1).
                helper.setOnClickListener(R.id.iv_del, v -> remove(helper.getLayoutPosition() - getHeaderLayoutCount()));
            }
        };
        // The header's inputs are looked up once and kept in fields because submit and pickEndDate
        // read them.
        View header = getLayoutInflater().inflate(R.layout.header_add_vote, rvData, false);
        editTitle = header.findViewById(R.id.edit_title);
        editContent = header.findViewById(R.id.edit_content);
        rgType = header.findViewById(R.id.rg_type);
        tvEndTime = header.findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(v -> pickEndDate());
        mAdapter.addHeaderView(header);
        View footer = getLayoutInflater().inflate(R.layout.layout_chose_footer, rvData, false);
        // addData appends a blank bean and refreshes the list, giving a new empty option row above
        // the footer.
        footer.findViewById(R.id.tv_add).setOnClickListener(v -> mAdapter.addData(new VoteAddBean()));
        mAdapter.addFooterView(footer);
        rvData.setAdapter(mAdapter);
        // Two blank options are added after the adapter is set, which is why notifyDataSetChanged
        // follows.
        mData.add(new VoteAddBean());
        mData.add(new VoteAddBean());
        mAdapter.notifyDataSetChanged();
        btConfirm.setOnClickListener(v -> submit());
    }

    private void pickEndDate() {
        Calendar now = Calendar.getInstance();
        // The dialog opens on today. Its month is zero-based, hence month + 1: month 0 and day 9
        // are written as "-01-09". Locale.CHINA fixes the digit format.
        new DatePickerDialog(this, (view, year, month, day) ->
                tvEndTime.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        String title = editTitle.getText().toString().trim();
        List<VoteAddBean> options = new ArrayList<>();
        for (VoteAddBean option : mData) {
            // Options that are empty or only spaces are dropped. For example, ["A", " ", "", "B"]
            // keeps A and B.
            if (!TextUtils.isEmpty(option.getDescription().trim())) {
                options.add(option);
            }
        }
        // The checks run in order, and only the first one that fails shows its toast: title, then
        // at least two options, then an end date.
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.vote_title_empty));
        } else if (options.size() < 2) {
            showToast(getString(R.string.vote_options_few));
        } else if (TextUtils.isEmpty(tvEndTime.getText())) {
            showToast(getString(R.string.vote_end_time_empty));
        } else {
            // The type is "2" when the multiple radio button is checked, otherwise "1", including
            // when none is checked. Only the kept options are serialized.
            Api.voteAdd(DataLoader.getInstance(this).getLoginInfo().userId, title, editContent.getText().toString().trim(),
                    rgType.getCheckedRadioButtonId() == R.id.rb_multiple ? "2" : "1", tvEndTime.getText().toString(),
                    new Gson().toJson(options), this, this);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        // A failed request arrives as an Error, and its message is shown in a dialog.
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        if (taskType == TaskType.TASK_TYPE_VOTE_ADD) {
            showToast(getString(R.string.vote_created));
            // Posted before finish so screens listening for RefreshMyCreate reload their list of
            // created votes.
            EventBus.getDefault().post(new CEvent.RefreshMyCreate());
            finish();
        }
    }
}
