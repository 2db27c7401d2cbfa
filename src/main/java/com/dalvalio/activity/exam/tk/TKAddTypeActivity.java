/*
 * First step of adding or editing a question-bank entry: the user picks a category from a picker,
 * a question type from radio buttons built at runtime, and whether the question is shared. These
 * choices are written to the MMKV store "add_tk_key" before the screen for that question type
 * opens. Data loads in a fixed chain: onCreate requests the categories, then taskFinished fills
 * classList and requests the question types. Only after the types arrive are the radio buttons
 * built and, in edit mode, the passed question copied into the store and the widgets. The fields
 * checkClass, checkType and isPublic hold the selection that the Next button checks.
 */
package com.dalvalio.activity.exam.tk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.activity.exam.fillavacancy.TKAddFillinActivity;
import com.dalvalio.activity.exam.judgment.TKAddJudgmentActivity;
import com.dalvalio.activity.exam.multiplechoice.TKAddMultipeActivity;
import com.dalvalio.activity.exam.qa.TKAddSubjectiveActivity;
import com.dalvalio.activity.exam.singlechoice.TKAddChoiceActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.TKClassBean;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.bean.TKTypeBean;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Description ：添加题库类型 - 题目类型 - 是否共享
 */
public class TKAddTypeActivity extends BaseActivity {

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
    @BindView(R.id.tv_type)
    TextView tvType;  //题目类型
    @BindView(R.id.cl_type)
    ConstraintLayout clType;
    @BindView(R.id.rg_options)
    RadioGroup rgOptions;
    @BindView(R.id.bt_next)
    Button btNext;


    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.rb_on)
    RadioButton rbOn;
    @BindView(R.id.rb_off)
    RadioButton rbOff;
    @BindView(R.id.rg_is_public)
    RadioGroup rgIsPublic;


    /**
     * 题目 类型 列表
     **/
    private TKClassBean tkClassBean;

    /**
     * 添加类型 单选按钮列表
     **/
    private TKTypeBean tkTypeBean;

    /**
     * 当前选择的题目类型  提交用 ID
     **/
    private String checkClass;
    /**
     * 当前选择的题目类型   提交字符串
     **/
    private String checkClassStr;

    //各种类型单选按钮 选择
    private String checkType;
    //各种类型单选按钮 字符串
    private String checkStr;

    /**
     * 控件 集合
     **/
    private HashMap<String, RadioButton> buttonMap;

    /**
     * 是否 共享按钮  1是2否
     **/
    private String isPublic;

    /**
     * Extras of the starting Intent, read for "isEdit" and "data" and passed on as-is to whichever
     * question screen opens next.
     */
    private Bundle bundle;
    private MMKV mmkv;
    private OptionsPickerView optionsPickerView;
    /**
     * Category names in server order; the picker's selected index is an index into this list.
     */
    private List<String> classList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkadd_type);
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        bundle = getIntent().getExtras();
        // Named store "add_tk_key"; clearing it on every entry means the store holds only what
        // this screen writes during this visit.
        mmkv = MMKV.mmkvWithID("add_tk_key");
        mmkv.clear();//每次进来都先清空缓存

        classList = new ArrayList<>();
    }

    private void initData() {
        getTKClass();
    }

    private void initListener() {
        //下一步
        btNext.setOnClickListener(v -> {
            // Checks run in order category, type, sharing; the first missing one shows a toast and
            // returns before anything is written to the store.
            if (TextUtils.isEmpty(checkClass)) {
                showToast("请选择所属题目类型");
                return;
            }
            if (TextUtils.isEmpty(checkType)) {
                showToast("请选择添加的题型");
                return;
            }
            if (TextUtils.isEmpty(isPublic)) {
                showToast("是否对他人公开此题？");
                return;
            }

            //保存 存储
            mmkv.encode("topicType", checkClass);
            mmkv.encode("topicQuestionType", checkType);
            mmkv.encode("topicStatus", isPublic);

            // The next screen is chosen by the type's label text in checkStr, not by its number; a
            // label matching none of the five opens nothing, although the three values above are
            // already stored.
            if (Objects.equals(checkStr, "单选题")) {
                openActivity(TKAddChoiceActivity.class, bundle);
            } else if (Objects.equals(checkStr, "多选题")) {
                openActivity(TKAddMultipeActivity.class, bundle);
            } else if (Objects.equals(checkStr, "填空题")) {
                openActivity(TKAddFillinActivity.class, bundle);
            } else if (Objects.equals(checkStr, "判断题")) {
                openActivity(TKAddJudgmentActivity.class, bundle);
            } else if (Objects.equals(checkStr, "问答题")) {
                openActivity(TKAddSubjectiveActivity.class, bundle);
            }
        });

        //选择  添加题型
        rgOptions.setOnCheckedChangeListener((group, checkedId) -> {
            // Radio button ids were set to each type's questiontypesNumber, so checkedId maps
            // straight back to a type; e.g. number 3 gives checkType "3" and checkStr that entry's
            // label.
            for (int i = 0; i < tkTypeBean.getData().size(); i++) {
                if (checkedId == tkTypeBean.getData().get(i).getQuestiontypesNumber()) {
                    checkStr = tkTypeBean.getData().get(i).getQuestiontypesTypes();
                    checkType = tkTypeBean.getData().get(i).getQuestiontypesNumber() + "";
                    Log.d(TAG, "initListener: " + checkStr + checkType);
                    return;
                }
            }
        });

        //选择 类型
        clType.setOnClickListener(v -> showClassDialog());

        //选择  是否共享
        rgIsPublic.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than rb_on, i.e. rb_off, stores "2".
            if (checkedId == R.id.rb_on) {
                isPublic = "1";
            } else {
                isPublic = "2";
            }
        });
    }

    /**
     * 编辑传值过来的情况
     */
    private void initEditData() {
        // Runs only after both categories and types have loaded, because it reads tkClassBean and
        // buttonMap; without "isEdit" it does nothing.
        if (bundle.getBoolean("isEdit", false)) {
            tvTitle.setText("编辑题目");
            TKListBean.DataBean topic = (TKListBean.DataBean) bundle.getSerializable("data");
            //问题描述
            mmkv.encode("topicDescribe", topic.getTopicDescribe());
            //题目分类
            mmkv.encode("topicType", topic.getTopicType());
            checkClass = topic.getTopicType();
            // The stored category number is matched against each category's number as text, e.g.
            // "2" matches the entry numbered 2, whose name is shown; with no match the label keeps
            // its previous text.
            for (int i = 0; i < tkClassBean.getData().size(); i++) {
                if (topic.getTopicType().equals(tkClassBean.getData().get(i).getNumber() + "")) {
                    tvType.setText(tkClassBean.getData().get(i).getType());
                    break;
                }
            }
            //题型
            mmkv.encode("topicQuestionType", topic.getTopicQuestionType());
            checkType = topic.getTopicQuestionType();
            // Checking the button fires the rgOptions listener, which sets checkStr, the value the
            // Next button uses to pick the next screen.
            buttonMap.get(checkType).setChecked(true);
            //正确答案
            mmkv.encode("topicRightAnswers", topic.getTopicRightAnswers());
            //是否对他人公开  1是2否
            mmkv.encode("topicStatus", topic.getTopicStatus());
            isPublic = topic.getTopicStatus();
            // Any status other than "1" checks rbOff; either setChecked also fires the rgIsPublic
            // listener, which sets isPublic again.
            if (topic.getTopicStatus().equals("1")) {
                rbOn.setChecked(true);
            } else {
                rbOff.setChecked(true);
            }

            //题目图片
            mmkv.encode("topicPhoto", topic.getTopicPhoto());

            //选项列表
            HashMap<String, String> map = new HashMap<>();
            // Options are flattened into a name-to-content map and stored as one JSON object; if
            // two options share a name, the later content wins.
            for (int i = 0; i < topic.getOptionsList().size(); i++) {
                map.put(topic.getOptionsList().get(i).getOptionName(), topic.getOptionsList().get(i).getOptionContent());
            }
            String json = new Gson().toJson(map);
            mmkv.encode("optionsList", json);
        }
    }

    /**
     * Description :获取题库所属类型
     */
    private void getTKClass() {
        // The result arrives later in taskFinished as TASK_TYPE_QUESTION_CLASS.
        Api.getTKClassData(this, this);
    }

    /**
     * Description :获取添加的题目的题型
     */
    private void getTKType() {
        // The result arrives later in taskFinished as TASK_TYPE_QUESTION_TYPE.
        Api.getTKTypeData(this, this);
    }


    //弹出  题目类型 选择弹窗
    private void showClassDialog() {
        // The picker is built once and reused; its items come from classList at build time, so
        // opening it before the categories arrive gives an empty picker.
        if (optionsPickerView == null) {
            //弹窗
            optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes classList; the category is then found by name, so if two
                    // categories share a name the first one's number is used.
                    tvType.setText(classList.get(options1));
                    for (int i = 0; i < tkClassBean.getData().size(); i++) {
                        if (Objects.equals(tkClassBean.getData().get(i).getType(), classList.get(options1))) {
                            checkClass = tkClassBean.getData().get(i).getNumber() + "";
                            checkClassStr = tkClassBean.getData().get(i).getType();
                            break;
                        }
                    }
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(0xFFFF1E4D)//确定按钮文字颜色
                    .setCancelColor(0xFFFF1E4D)//取消按钮文字颜色
                    .isDialog(false)//是否显示为对话框样式
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .build();
            optionsPickerView.setPicker(classList);
        }
        optionsPickerView.show();
    }

    @Override
    public void taskFinished(TaskType tasktype, Object obj) {
        super.taskFinished(tasktype, obj);
        // A null result is ignored and an Error shows a dialog; either case stops the load chain
        // at this step.
        if (obj == null) {
            return;
        }
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }

        LinearLayout.LayoutParams layoutParams;
        switch (tasktype) {
            case TASK_TYPE_QUESTION_CLASS:
                //获取所属分类  弹窗
                tkClassBean = new Gson().fromJson(obj + "", TKClassBean.class);
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    classList.add(tkClassBean.getData().get(i).getType());
                }
                //获取题型   添加单选按钮
                getTKType();
                break;
            case TASK_TYPE_QUESTION_TYPE:
                tkTypeBean = new Gson().fromJson(obj + "", TKTypeBean.class);

                //添加单选按钮
                buttonMap = new HashMap<>();
                for (TKTypeBean.DataBean bean : tkTypeBean.getData()) {
                    // An entry with an empty label gets no button and no buttonMap key.
                    if (TextUtils.isEmpty(bean.getQuestiontypesTypes())) {
                        continue;
                    }
                    //01 RadioButton
                    RadioButton button = new RadioButton(this);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitting the
                    // text.
                    layoutParams = new RadioGroup.LayoutParams(-1, -2);
                    button.setLayoutParams(layoutParams);
                    // The id doubles as the type number for the change listener, and buttonMap
                    // uses the same number as a string key, e.g. "3".
                    button.setId(bean.getQuestiontypesNumber());
                    button.setText(bean.getQuestiontypesTypes());
                    buttonMap.put(bean.getQuestiontypesNumber() + "", button);
                    // In edit mode every button is disabled, so the type can only be set from code
                    // by initEditData.
                    if (bundle.getBoolean("isEdit")) {
                        //编辑题目  不可修改题目类型
                        button.setEnabled(false);
                    }
                    // 15dp converted to pixels for equal padding on all sides.
                    int padding = DensityUtil.dip2px(this, 15);
                    button.setPadding(padding, padding, padding, padding);
                    //去掉原有按钮效果
                    button.setButtonDrawable(null);
                    // The default indicator and background are removed so only the checkbox
                    // drawable, placed on the right, shows the checked state.
                    button.setBackground(null);
                    //设置RadioButton图标
                    Drawable drawable = getResources().getDrawable(R.drawable.checkbox);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    button.setCompoundDrawables(null, null, drawable, null);

                    //02 线条
                    View view = new View(this);
                    layoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this, 1));
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(getResources().getColor(R.color.default_bg));

                    //添加到RadioGroup
                    rgOptions.addView(button);
                    // A 1dp divider follows each button inside the RadioGroup as a plain View, so
                    // the group's children alternate button, line.
                    rgOptions.addView(view);
                }

                //编辑时 前一页传来的数据，存入缓存
                initEditData();
                break;
        }
    }

}
