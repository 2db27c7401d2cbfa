/*
 * Form for adding a bank card: account name, a bank picked from a fixed list, card number and ID
 * number. Tapping the bank field opens a bottom-anchored picker dialog whose selection is written
 * into that field. Tapping the title bar's right text validates the inputs in order and sends them
 * together with the stored login token and user id. The reply arrives in taskFinished: an Error
 * opens a tips dialog, while a JSONObject for the add-bank-card task shows a success toast and
 * closes the screen.
 */
package com.dalvalio.activity.mine.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements TaskListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.edit_card_no)
    EditText editCardNo;
    /**
     * Built once in initBankDialog and shown each time the bank field is tapped.
     */
    private OptionsPickerView<String> bankPicker;
    @BindView(R.id.edit_identity)
    EditText editIdentity;
    /**
     * Picker entries; the index the picker reports is used directly to look up the name in this
     * list.
     */
    private List<String> mBanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // The bank click listener reads bankPicker only when tapped, so the picker can be
        // built later in initData.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Dereferences bankPicker only when tapped; a tap before initData finishes would throw.
        tvBank.setOnClickListener(view -> bankPicker.show());
        tvRight.setOnClickListener(view -> addBankCard());
    }

    private void initData() {
        // The list must exist before initBankDialog appends the bank names and hands it to the
        // picker.
        mBanks = new ArrayList<>();
        initBankDialog();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears; for
     * example, with the name and bank both empty only the name prompt is shown. The ID number is
     * first checked for emptiness and then for format with Utility.isIdCardString.
     */
    private void addBankCard() {
        if (TextUtils.isEmpty(editName.getText())) {
            showToast(getString(R.string.please_enter_your_account_name));
            return;
        }
        // The bank field stays empty until a picker selection fills it, so this check means "no
        // bank chosen".
        if (TextUtils.isEmpty(tvBank.getText())) {
            showToast(getString(R.string.please_choose_to_open_an_account_bank));
            return;
        }
        if (TextUtils.isEmpty(editCardNo.getText())) {
            showToast(getString(R.string.please_enter_the_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(editIdentity.getText())) {
            showToast(getString(R.string.please_enter_identification_number));
            return;
        }
        if (!Utility.isIdCardString(editIdentity.getText().toString())) {
            showToast(getString(R.string.please_enter_the_correct_id_number));
            return;
        }
        // This activity is passed as the listener, so the outcome comes back through taskFinished
        // as TASK_TYPE_ADD_BANKCARD.
        Api.addBankCard(DataLoader.getInstance(this).getLoginInfo().userToken
                , DataLoader.getInstance(mActivity).getLoginInfo().userId
                , editName.getText().toString()
                , editIdentity.getText().toString()
                , tvBank.getText().toString()
                , editCardNo.getText().toString()
                , this
                , this);
    }

    private void initBankDialog() {
        mBanks.add("中国银行");
        mBanks.add("中国人民银行");
        mBanks.add("中国建设银行");
        mBanks.add("中国工商银行");
        mBanks.add("中国交通银行");
        mBanks.add("招商银行");
        // The picker has one level, so only options1 is used; choosing the third entry gives
        // options1 = 2 and writes mBanks.get(2) into tvBank.
        bankPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvBank.setText(mBanks.get(options1));
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok))
                .setSubmitColor(0xFFFF1E4D)
                .setCancelColor(0xFFFF1E4D)
                .setCyclic(false, false, false)
                .isDialog(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .build();
        // A single list is supplied, so the picker shows one column.
        bankPicker.setPicker(mBanks);
        // Restyling is applied only when the picker actually has a dialog; the container is
        // stretched to full width and anchored to the bottom of the screen.
        Dialog mDialog = bankPicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            bankPicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Runs the base handling first. A null result ends silently, an Error shows its message, and
     * only a successful add-card reply is acted on; all other task types are ignored.
     */
    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);

        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            final Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_ADD_BANKCARD:
                // A result of any other type for this task leaves the form open and shows nothing.
                if (result instanceof JSONObject) {
                    showToast(getString(R.string.added_successfully));
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
