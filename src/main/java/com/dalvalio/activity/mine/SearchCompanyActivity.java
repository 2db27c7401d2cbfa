/*
 * Form for joining a company. The user searches by company name, the first match's name and code
 * are shown, and the user then submits real name, department and employee number with that code.
 * Views are injected by ButterKnife.bind in onCreate. Clicks on the search text and the submit
 * button arrive at onViewClicked through the generated binding. Both requests report back to
 * taskFinished, which tells the search reply from the application reply by task type.
 */
package com.dalvalio.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询公司
 */

public class SearchCompanyActivity extends BaseActivity{

    @BindView (R.id.iv_back)
    ImageView ivBack;
    @BindView (R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView (R.id.tv_title)
    TextView tvTitle;
    @BindView (R.id.tv_right)
    TextView tvRight;
    @BindView (R.id.edit_company_name)
    EditText editCompanyName;
    @BindView (R.id.tv_search)
    TextView tvSearch;
    @BindView (R.id.edit_real_name)
    EditText editRealName;
    @BindView (R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView (R.id.tv_company_no)
    TextView tvCompanyNo;
    @BindView (R.id.edit_department)
    EditText editDepartment;
    @BindView (R.id.edit_job_number)
    EditText editJobNumber;
    @BindView (R.id.bt_submit)
    Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
        // Must follow setContentView, because the binding looks the annotated views up in the
        // content view.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {

    }

    @OnClick({R.id.tv_search, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The emptiness check uses the untrimmed text, so a name of only spaces passes and
                // is sent trimmed to an empty string.
                if (TextUtils.isEmpty(editCompanyName.getText().toString()))return;
                Api.searchCompany(editCompanyName.getText().toString().trim(),this, this);
                break;
            case R.id.bt_submit:
                // The three fields are checked in order, and only the first empty one is reported.
                // As with the search, only untrimmed emptiness is tested.
                if (TextUtils.isEmpty(editRealName.getText().toString())){
                    showToast(getString(R.string.please_fill_in_your_real_name));
                    return;
                }
                if (TextUtils.isEmpty(editDepartment.getText().toString())){
                    showToast(getString(R.string.please_fill_in_the_department));
                    return;
                }
                if (TextUtils.isEmpty(editJobNumber.getText().toString())){
                    showToast(getString(R.string.please_fill_in_the_employee_number));
                    return;
                }
                // The company code is whatever tvCompanyNo shows at submit time, which is filled
                // by the search reply. Argument order: user id, real name, company code,
                // department, employee number.
                Api.applyCompany(DataLoader.getInstance(mActivity).getLoginInfo().userId,editRealName.getText().toString().trim(),tvCompanyNo.getText().toString().trim(),
                        editDepartment.getText().toString().trim(),editJobNumber.getText().toString().trim(),this, this);
                break;
        }
    }
    @Override
    public void taskFinished(TaskType taskType, Object dataObj) {
        // A null result is ignored, and an Error goes to a dialog before the task type is looked
        // at.
        if (dataObj == null) {
            return;
        }
        if (dataObj instanceof Error) {
            showTipsDialog(null, ((Error) dataObj).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_SEARCHCOMPANY :   //搜索公司
                if (dataObj instanceof JSONObject) {
                    // Reads the "data" array of the reply; if it is absent or empty, the
                    // previously shown company name and code stay as they were.
                    JSONArray list = ((JSONObject) dataObj).optJSONArray("data");
                    if (list == null || list.length() == 0)return;
                    JSONObject object = null;
                    try {
                        // Only the first match is used. If that element is not a JSON object, the
                        // exception is caught, object stays null and the method returns.
                        object = list.getJSONObject(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object == null)return;
                    // optString yields an empty string for a missing key, so a reply without
                    // "company_code" clears the code field.
                    tvCompanyName.setText(object.optString("company_name"));
                    tvCompanyNo.setText(object.optString("company_code"));
                }
                break;
            case TASK_TYPE_APPLYCOMPANY :   //申请公司
                if (dataObj instanceof JSONObject) {
                    // A successful application only shows a toast; the form stays open with its
                    // values.
                    showToast(getString(R.string.submitted_successfully));
                }
                break;
        }
    }
}
