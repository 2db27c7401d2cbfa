/*
 * Shows a true/false question read back from the "add_tk_key" MMKV store, without editing, and
 * lets the user pick its right answer. The description and pictures are shown read-only, and the
 * two option texts become the labels of the yes and no radio buttons. When editing, the stored
 * answer is preselected. Submit sends the stored description, pictures and options together with
 * the text of the checked button.
 */
package com.dalvalio.activity.exam.judgment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断题 预览：the question as TKAddJudgmentActivity stored it, read-only, with its two options;
 * choosing the right one and tapping "submit" sends the question.
 */
public class TKAddPreJudgmentActivity extends TKAddBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.v_line_1)
    View vLine1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.v_line_2)
    View vLine2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.bt_prev)
    Button btPrev;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rg_option)
    RadioGroup rgOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first because it sets mBundle and mmkv, which initView reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkadd_pre_judgment);
        // Binding must come after setContentView; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        if (isEdit()) {
            tvTitle.setText("编辑题目");
        }
        edtContent.setText(mmkv.decodeString("topicDescribe"));
        // With editable false there are no delete icons and no add tile, so tvImgNum stays null
        // and showImageCount does nothing here.
        initImages(rcvImg, false);
        // This must follow initImages, since it notifies the adapter that initImages creates.
        // Stored pictures are loaded whether or not the question is being edited.
        loadStoredImages();
        // {"1":"对","2":"错"}: option 1 labels the yes button, option 2 the no button.
        try {
            // If the JSON is malformed, the exception is caught and both buttons keep their layout
            // text; a missing key gives "" through optString.
            JSONObject options = new JSONObject(mmkv.decodeString("optionsList"));
            rbYes.setText(options.optString("1"));
            rbNo.setText(options.optString("2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An edited question shows its stored right answer.
        String answer = mmkv.decodeString("topicRightAnswers");
        if (isEdit() && !TextUtils.isEmpty(answer)) {
            // The match is exact on the button text, so an answer that equals neither option
            // leaves both buttons unchecked.
            if (answer.equals(rbYes.getText().toString())) {
                rbYes.setChecked(true);
            } else if (answer.equals(rbNo.getText().toString())) {
                rbNo.setChecked(true);
            }
        }
    }

    private void initListener() {
        // Going back only finishes this screen and leaves the store untouched.
        btPrev.setOnClickListener(v -> finish());
        btNext.setOnClickListener(v -> {
            // If neither button is checked, the answer is "", and it is passed on as it is.
            String answer = rbYes.isChecked() ? rbYes.getText().toString() : rbNo.isChecked() ? rbNo.getText().toString() : "";
            // Description, pictures and options come from the store rather than from the screen;
            // the pictures stay in their stored ';'-joined form.
            submit(mmkv.decodeString("topicDescribe"), mmkv.decodeString("topicPhoto"), answer,
                    mmkv.decodeString("optionsList"));
        });
    }
}
