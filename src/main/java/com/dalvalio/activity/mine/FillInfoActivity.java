/*
 * Profile-editing screen that loads the signed-in user's stored details, lets them be edited, and
 * submits them. It has three layouts, chosen by the stored user type "1", "2" or "4"; the code's
 * own comments call these student, lecturer and alliance business. Text fields are edited through
 * one shared input dialog, and its save button is routed back to the right row by mCurInput. Sex,
 * birth date and region use their own pickers, while a new avatar is picked, previewed, scaled and
 * uploaded, and the returned link is kept in mImageUrl. Region data is parsed from an asset on a
 * worker thread that mHandler starts. The confirm button validates the fields for the current type
 * and calls the matching Api method, and taskFinished then reports success, posts
 * FillInfoSuccessEvent and closes the screen.
 */
package com.dalvalio.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseForCropActivity;
import com.dalvalio.bean.JsonBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.ImageUtil;
import com.dalvalio.util.ScreenUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.UploadUtil;
import com.dalvalio.util.Validator;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.ThreeWheelViewDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:完善资料
 */
public class FillInfoActivity extends BaseForCropActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and stay null until then, so no
     * method may touch them before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nickname_value)
    TextView tvNicknameValue;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.ll_lecturer)
    LinearLayout llLecturer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_businessExperience)
    TextView tvBusinessExperience;
    @BindView(R.id.ll_businessExperience)
    LinearLayout llBusinessExperience;
    @BindView(R.id.ll_qiye)
    LinearLayout llQiye;
    @BindView(R.id.tv_company_contact)
    TextView tvCompanyContact;
    @BindView(R.id.ll_join_company)
    LinearLayout llJoinCompany;
    @BindView(R.id.ll_real_name)
    LinearLayout llRealName;
    @BindView(R.id.ll_contact_number)
    LinearLayout llContactNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.tv_join_company)
    TextView tvJoinCompany;
    @BindView(R.id.tv_contact_number)
    TextView tvContactNumber;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    /**
     * 填写数据
     **/
    private static final int MSG_LOAD_DATA = 0X01;
    /**
     * 数据加载成功
     **/
    private static final int MSG_LOAD_SUCCESS = 0X02;
    /**
     * 数据加载失败
     **/
    private static final int MSG_LOAD_FAILED = 0X03;
    /**
     * Input-dialog type codes. showInputDialog stores one of them in mCurInput, and the bt_save
     * branch of onClick switches on it to pick the target TextView, so every code must stay
     * distinct and appear in both switches.
     */
    private static final int NICKNAME = 1;
    private static final int JOB = 2;
    private static final int ADDR = 3;
    private static final int COMPANY = 4;
    @BindView(R.id.ll_company_approve)
    LinearLayout llCompanyApprove;
    @BindView(R.id.iv_company_approve)
    ImageView ivCompanyApprove;
    private static final int Email = 5;
    private static final int Education = 6;
    private static final int Introduction = 7;
    private static final int Experience = 8;
    private static final int CompanyProfile = 12;
    private static final int CorporateContact = 10;
    private static final int ContactNumber = 11;
    @BindView(R.id.ll_company_introduction)
    LinearLayout llCompanyIntroduction;
    @BindView(R.id.tv_company_introduction)
    TextView tvCompanyIntroduction;
    @BindView(R.id.tv_company_no)
    TextView tvCompanyNo;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    private static final int ID_CARD = 13;

    /**
     * View of the input dialog that is currently open. showInputDialog inflates a new one on each
     * call, and onDialogSaveInput reads the et_name field from it, so a save always applies to the
     * latest dialog.
     */
    private View mDialogView;
    /**
     * The type code of the last input dialog that was opened. The shared bt_save click uses it to
     * decide which field and which hint apply.
     */
    private int mCurInput;
    /**
     * Birth-date wheel dialog, built lazily on the first ll_birth click and then reused, so its
     * confirm listener is registered only once.
     */
    private ThreeWheelViewDialog mWheelDialog;
    private CustomDialog mSexDialog;
    /**
     * Birth year, month and day passed to the wheel dialog as its starting selection. They start
     * as "0", are replaced by the wheel's confirm callback, and are split again from tvBirth on
     * confirm before they are sent to the server.
     */
    private String mYearStr = "0", mMonthStr = "0", mDayStr = "0";
    /**
     * Avatar link sent with the profile. It is set from the upload response in OnCropSuccess, and
     * for type "4" initData seeds it from the stored photo. Types "1" and "2" fall back to the
     * stored photo at submit time if it is still empty.
     */
    private String mImageUrl;
    /**
     * userType defaults to "1" and is replaced by the stored type in initData. prov, city and area
     * hold the region parts from the stored profile or the city picker, and they are sent
     * separately for types "2" and "4".
     */
    private String userType = "1", prov, city, area;
    /**
     * Join-company confirmation dialog. It is created in initDialog, which initData calls only for
     * a logged-in user, and the tv_join_company click shows it.
     */
    private CustomDialog customDialog;


    /**
     * The layout must be set and bound before initView registers click listeners on the bound
     * views. initData comes last because it fills those views and starts the background work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Fills the screen from the cached LoginInfo. It skips everything when there is no login info
     * or when the userId is "-1", so in that case no dialog is built and no region parsing starts.
     */
    private void initData() {
        LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        if (loginInfo != null && !loginInfo.userId.equals("-1")) {
            if (!TextUtils.isEmpty(loginInfo.photo)) {
                // Only a non-empty photo is loaded, so the layout's default head image stays in
                // place otherwise. circleCrop matches the round avatar that is shown after picking
                // a new one.
                Glide.with(this).load(loginInfo.photo).apply(new RequestOptions().circleCrop()).into(ivHead);
            }
            tvBirth.setText(loginInfo.birth);
            tvSex.setText(loginInfo.sex);
            tvAdd.setText(loginInfo.address);
            // Missing region parts become "" so that the concatenation for tvCity never shows the
            // literal text "null".
            prov = TextUtils.isEmpty(loginInfo.prov) ? "" : loginInfo.prov;
            city = TextUtils.isEmpty(loginInfo.city) ? "" : loginInfo.city;
            area = TextUtils.isEmpty(loginInfo.area) ? "" : loginInfo.area;
            tvCity.setText(prov + city + area);
            tvIdCard.setText(loginInfo.idCard);
            tvCompany.setText(loginInfo.company);
            // The literal string "null" is treated like a missing nickname, so the field is left
            // as laid out instead of showing that word.
            if (loginInfo.nickname != null && !loginInfo.nickname.equals("null")) {
                tvNicknameValue.setText(loginInfo.nickname);
            }
            // The join dialog and the membership request are set up before the type-specific
            // layout below, since the join row is shown for types "1" and "2".
            initDialog();
            getStaffState();
            tvJob.setText(loginInfo.job);
            userType = loginInfo.type;
            // Starts the province/city/area parse on a worker thread through mHandler. The city
            // picker cannot open until that thread has finished.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            // Type "1" shows the common user rows, hides the city text and the business block, and
            // shows the join-company row.
            if (loginInfo.type.equals("1")) {//学员
                setTitleBar(R.string.fill_info);
                llUser.setVisibility(View.VISIBLE);
                tvCity.setVisibility(View.GONE);
                llQiye.setVisibility(View.GONE);
                llJoinCompany.setVisibility(View.VISIBLE);

            } else if (loginInfo.type.equals("2")) {//讲师
                // Type "2" also shows the lecturer, real-name and contact-number rows. It disables
                // the company row so that tapping it does not open the company input.
                llUser.setVisibility(View.VISIBLE);
                llQiye.setVisibility(View.GONE);
                llLecturer.setVisibility(View.VISIBLE);
                llRealName.setVisibility(View.VISIBLE);
                llContactNumber.setVisibility(View.VISIBLE);
                llCompany.setEnabled(false);
                setTitleBar(R.string.instructor_profile);
                tvEmail.setText(loginInfo.mail);
                tvEducation.setText(loginInfo.xueli);
                tvIntroduction.setText(loginInfo.info);
                tvBusinessExperience.setText(loginInfo.work);
                tvRealName.setText(loginInfo.rname);
                tvContactNumber.setText(loginInfo.telphone);
                llJoinCompany.setVisibility(View.VISIBLE);
            } else if (loginInfo.type.equals("4")) {
                // Type "4" hides the personal rows and shows the business block. The nickname
                // doubles as the company name, and tvAdd is overwritten with company_address in
                // place of the personal address set above.
                setTitleBar(R.string.corporate_information);
                llUser.setVisibility(View.GONE);
                llQiye.setVisibility(View.VISIBLE);
                llCompanyIntroduction.setVisibility(View.VISIBLE);
                llCompanyApprove.setVisibility(View.VISIBLE);
                llJoinCompany.setVisibility(View.GONE);
                tvCompanyName.setText(loginInfo.nickname);
                tvCompanyContact.setText(loginInfo.company_principal);
                tvCompanyPhone.setText(loginInfo.company_principal_phone);
                tvCompanyNo.setText(loginInfo.company_uniform_credit_code);
                prov = TextUtils.isEmpty(loginInfo.prov) ? "" : loginInfo.prov;
                city = TextUtils.isEmpty(loginInfo.city) ? "" : loginInfo.city;
                area = TextUtils.isEmpty(loginInfo.area) ? "" : loginInfo.area;
                tvCity.setText(prov + city + area);
                tvAdd.setText(loginInfo.company_address);
                tvCompanyIntroduction.setText(loginInfo.intro);
                Glide.with(this).load(loginInfo.business_license_img).into(ivCompanyApprove);
                mImageUrl = loginInfo.photo;

            }
        }
    }

    /**
     * Posts the user's id to the staff-state endpoint and maps the numeric "code" in the reply
     * onto the text and enabled state of the join-company row. The enabled state decides whether
     * tapping the row can open the join dialog.
     */
    private void getStaffState() {
        FormBody body = new FormBody.Builder()
                .add("userId", DataLoader.getInstance(mActivity).getLoginInfo().userId)
                .build();
        Request request = new Request.Builder()
                .post(body).url(DataLoader.getMethodUrl(TaskType.TASK_TYPE_STAFFSTATE)).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on OkHttp's background thread. Only the view updates
                // are posted to the main thread, because Android views may be changed only there.
                String data = response.body().string();

                try {
                    JSONObject json = new JSONObject(data);
                    runOnUiThread(() -> {
                        // Code -1 shows the server's message and allows joining. Code 0 shows the
                        // company name with a pending-review suffix. Code 1 shows the joined
                        // company. Code 2 shows the apply prompt and allows joining. Any other
                        // code leaves the row unchanged.
                        if (json.optInt("code") == -1) {
                            tvJoinCompany.setText( json.optString("msg"));
                            tvJoinCompany.setEnabled(true);
                        }else if (json.optInt("code") ==0) {
                            tvJoinCompany.setText( json.optString("companyName")+"审核中");
                            tvJoinCompany.setEnabled(false);
                        }else if(json.optInt("code") ==1){
                            tvJoinCompany.setText(getString(R.string.you_have_joined_the_company) +  json.optString("companyName"));
                            tvJoinCompany.setEnabled(false);
                        }else if(json.optInt("code") ==2){
                            tvJoinCompany.setText(getString(R.string.apply_to_join_the_company));
                            tvJoinCompany.setEnabled(true);
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Three-level region picker. It is built once, on the first open after parsing has finished.
     */
    private OptionsPickerView pvOptions;

    private void showCityDialog() {
        // A null thread means parsing never started, and a live thread means it is still running;
        // in both cases the tap does nothing. Waiting matters because initJsonData swaps in a new
        // options1Items list, so a picker built earlier would keep the old empty list.
        if (thread == null || thread.isAlive()) {
            return;
        }
        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Each level is read only if data exists at that index, so a province without
                    // cities leaves the city and area parts empty. For example, picking (0, 1, 2)
                    // yields province 0, city 1 of that province and area 2 of that city, joined
                    // with no separator.
                    String provName = "";
                    String cityName = "";
                    String areaName = "";
                    if (options1Items.size() > 0) {
                        provName = options1Items.get(options1).getPickerViewText();
                    }
                    if (options2Items.size() > 0
                            && options2Items.get(options1).size() > 0) {
                        cityName = options2Items.get(options1).get(options2);
                    }
                    if (options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0) {
                        areaName = options3Items.get(options1).get(options2).get(options3);
                    }
                    // The joined names are shown, and the three parts are kept separately for the
                    // lecturer and business submit calls.
                    tvCity.setText(provName + cityName + areaName);
                    prov = provName;
                    city = cityName;
                    area = areaName;
                }
            })
                    .setTitleText(getString(R.string.city_choice)
                    )
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                    .setContentTextSize(20)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        pvOptions.show();
    }

    /**
     * Every editable row, and the confirm button, routes its clicks to onClick, which dispatches
     * on the view id. The views inside the dialogs are wired when those dialogs are built.
     */
    private void initView() {
        llHead.setOnClickListener(this);
        llBirth.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        llJob.setOnClickListener(this);
        llAdd.setOnClickListener(this);
        llCompany.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvEducation.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvBusinessExperience.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvCompanyContact.setOnClickListener(this);
        tvCompanyPhone.setOnClickListener(this);
        tvCompanyIntroduction.setOnClickListener(this);
        tvJoinCompany.setOnClickListener(this);
        llIdCard.setOnClickListener(this);
    }

    /**
     * Builds the join-company confirmation from the generic dialog_exam layout, filling in its
     * title, message and button labels. "No" only dismisses the dialog, and "Yes" opens
     * SearchCompanyActivity before dismissing it.
     */
    private void initDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvDialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView btNo = (TextView) dialogView.findViewById(R.id.btn_left);
        TextView btYes = (TextView) dialogView.findViewById(R.id.btn_right);

        tvDialogTitle.setText(getString(R.string.are_you_sure_to_join_the_company));
        tvDialogContent.setText(getString(R.string.tip_only_one_business_per_user_is_allowed));
        btNo.setText(getString(R.string.no));
        btYes.setText(getString(R.string.yes));



        customDialog = new CustomDialog(this, dialogView);

        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            customDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            openActivity(SearchCompanyActivity.class);
            customDialog.dismiss();
        });

    }


    @Override
    public void onClick(View view) {
        // The base class handles its own shared clicks first. The switch below then covers this
        // screen's rows and the buttons inside its dialogs, since those buttons also use this
        // activity as their listener.
        super.onClick(view);
        switch (view.getId()) {
            // Opens single-image selection with camera allowed, compression and a 1:1 circular
            // crop. The result returns with code CHOOSE_REQUEST.
            case R.id.ll_head:
                //开启选择器
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)// 是否压缩
                        .isCamera(true)
                        .enableCrop(true)// 是否裁剪
                        .circleDimmedLayer(true)
                        .withAspectRatio(1, 1)
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_nickname:
                showInputDialog(NICKNAME);
                break;
            case R.id.ll_job:
                showInputDialog(JOB);
                break;
            case R.id.ll_sex:
                initSexDialog();
                break;
            // btn_man and btn_woman live in the dialog that initSexDialog inflates. They set the
            // text directly and close the dialog that DialogUtils is showing.
            case R.id.btn_man:
                tvSex.setText(getString(R.string.male));
                DialogUtils.hideDialog();
                break;
            case R.id.btn_woman:
                tvSex.setText(getString(R.string.female));
                DialogUtils.hideDialog();
                break;
            // The save button of the shared input dialog is routed by mCurInput, and each branch
            // passes the hint shown for empty input together with the TextView that receives the
            // text.
            case R.id.bt_save:
                switch (mCurInput) {
                    case NICKNAME:
                        onDialogSaveInput(getString(R.string.please_enter_a_nickname
                        ), tvNicknameValue);
                        break;
                    case JOB:
                        onDialogSaveInput(getString(R.string.please_enter_a_career
                        ), tvJob);
                        break;
                    case ADDR:
                        onDialogSaveInput(getString(R.string.please_enter_the_address
                        ), tvAdd);
                        break;
                    case COMPANY:
                        onDialogSaveInput(getString(R.string.please_enter_the_company
                        ), tvCompany);
                        break;
                    case Email:
                        onDialogSaveInput(getString(R.string.please_input_your_email
                        ), tvEmail);
                        break;
                    case Education:
                        onDialogSaveInput(getString(R.string.please_enter_academic_qualifications
                        ), tvEducation);
                        break;
                    case Introduction:
                        onDialogSaveInput(getString(R.string.please_enter_your_profile
                        ), tvIntroduction);
                        break;
                    case Experience:
                        onDialogSaveInput(getString(R.string.please_enter_your_experience
                        ), tvBusinessExperience);
                        break;
                    case CorporateContact:
                        onDialogSaveInput(getString(R.string.please_enter_a_business_contact
                        ), tvCompanyContact);
                        break;
                    case ContactNumber:
                        onDialogSaveInput(getString(R.string.please_enter_the_company_contact_number
                        ), tvCompanyPhone);
                        break;
                    case CompanyProfile:
                        onDialogSaveInput(getString(R.string.please_enter_the_company_profile)
                        , tvCompanyIntroduction);
                        break;
                    case ID_CARD:
                        onDialogSaveInput("请输入身份证号", tvIdCard);
                        break;

                }
                break;
            case R.id.ll_birth:
                // The wheel dialog and its listener are created once. The stored birth date is
                // split into parts only when one of the cached parts is empty, which does not
                // happen with the initial "0" values.
                if (mWheelDialog == null) {
                    mWheelDialog = new ThreeWheelViewDialog(mActivity, R.style.bottom_list_dialog);
                    if (mApp.isLogin()) {
                        LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                        if (TextUtils.isEmpty(mYearStr) || TextUtils.isEmpty(mMonthStr) || TextUtils.isEmpty(mDayStr)) {
                            String[] split = loginInfo.birth.split("-");
                            if (!TextUtils.isEmpty(loginInfo.birth)) {
                                mYearStr = split[0];
                                mMonthStr = split[1];
                                mDayStr = split[2];
                            }
                        }
                    }
                    mWheelDialog.setOnDialogConfirmClickListener(new ThreeWheelViewDialog.OnDialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(String year, String month, String day, String birth, long timeStamp) {
                            mYearStr = year;
                            mMonthStr = month;
                            mDayStr = day;
                            tvBirth.setText(birth);
                        }
                    });
                }
                // The dialog is shown before its data and window size are set. The width becomes
                // 80 percent of the screen width, for example 1080 px becomes 864 px, and the
                // height wraps the content.
                mWheelDialog.show();
                mWheelDialog.setData(mYearStr, mMonthStr, mDayStr);
                Window window = mWheelDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.8f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                break;
            case R.id.ll_add:
                showInputDialog(ADDR);
                break;
            case R.id.tv_email:
                //mail
                showInputDialog(Email);
                break;
            case R.id.tv_education:
                //xueli
                showInputDialog(Education);
                break;
            case R.id.tv_introduction:
                //intro
                showInputDialog(Introduction);
                break;
            case R.id.tv_businessExperience:
                //work
                showInputDialog(Experience);
                break;
            case R.id.ll_company:
                showInputDialog(COMPANY);
                break;
            // Each user type has its own validator and endpoint, and the result arrives in
            // taskFinished under the matching task type. Type "4" is checked in a separate if, but
            // since userType holds a single value, at most one branch runs.
            case R.id.bt_confirm:
                if ("1".equals(userType)) {
                    if (isParamsAllFill()) {
                        String sex = tvSex.getText().toString().trim();
                        String nickName = tvNicknameValue.getText().toString().trim();
                        String work = tvJob.getText().toString().trim();
                        String address = tvAdd.getText().toString().trim();
                        String company = tvCompany.getText().toString().trim();
                        LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                        String birth = tvBirth.getText().toString().trim();
                        String idCard = tvIdCard.getText().toString().trim();
                        // The birth text is expected as year-month-day with hyphens, so
                        // "1990-05-12" gives "1990", "05" and "12".
                        String[] split = birth.split("-");
                        mYearStr = split[0];
                        mMonthStr = split[1];
                        mDayStr = split[2];
                        // If no new avatar was uploaded, the existing stored photo is sent, so the
                        // submit keeps the current picture.
                        if (TextUtils.isEmpty(mImageUrl)) {
                            mImageUrl = loginInfo.photo;
                        }

                        Api.fillInfo(loginInfo.userId, company, mImageUrl, sex, nickName,
                                mYearStr, mMonthStr, mDayStr, work, address,idCard, this, this);
                    }
                } else if (userType.equals("2")) {
                    // A lecturer may edit only when jsStatus is "1". Otherwise a toast is shown
                    // and nothing is validated or sent.
                    if (!"1".equals(DataLoader.getInstance(this).getLoginInfo().jsStatus)) {
                        showToast(getString(R.string.unable_to_modify_data));
                        return;
                    }
                    //isParamsAllFill（）教师判断
                    if (isParamsAllFill("")) {
                        String mUserName = tvNicknameValue.getText().toString().trim();
                        String mSex = tvSex.getText().toString().trim();
                        String address = tvAdd.getText().toString().trim();
                        LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                        String birth = tvBirth.getText().toString().trim();
                        String[] split = birth.split("-");
                        mYearStr = split[0];
                        mMonthStr = split[1];
                        mDayStr = split[2];
                        String mail = tvEmail.getText().toString().trim();
                        String education = tvEducation.getText().toString().trim();
                        String jianJie = tvIntroduction.getText().toString().trim();
                        String gongzuoJingLi = tvBusinessExperience.getText().toString().trim();
                        String idCard = tvIdCard.getText().toString().trim();
                        if (TextUtils.isEmpty(mImageUrl)) {
                            mImageUrl = loginInfo.photo;
                        }
                        Api.modifyTeacherInfo(loginInfo.userId, mImageUrl, mUserName, mSex,
                                mYearStr, mMonthStr, mDayStr, mail, education, prov, city, area, address,
                                jianJie, loginInfo.userToken, gongzuoJingLi, idCard, this, this);
                    }

                }
                if (userType.equals("4")) {//更改企业信息 联盟商
                    // The boolean argument only selects the business overload. Unlike the other
                    // two branches, this one sends mImageUrl with no fallback to the stored photo.
                    if (isParamsAllFill(true)) {
                        LoginInfo loginInfo = DataLoader.getInstance(this).getLoginInfo();
                        String company_principal = tvCompanyContact.getText().toString().trim();
                        String company_principal_phone = tvCompanyPhone.getText().toString().trim();
                        String company_address = tvAdd.getText().toString().trim();
                        String intro = tvCompanyIntroduction.getText().toString().trim();
                        String  idCard = tvIdCard.getText().toString().trim();
                        Api.editCompanyInfo(loginInfo.userId, company_principal, company_principal_phone,
                                prov, city, area, company_address, intro, mImageUrl,idCard,
                                this, this);
                    }
                }
                break;
            case R.id.ll_id_card:
                showInputDialog(ID_CARD);

                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            //企业联盟商
            case R.id.tv_company_contact:
                //企业联系人
                showInputDialog(CorporateContact);
                break;
            case R.id.tv_company_phone:
                //企业联系电话
                showInputDialog(ContactNumber);
                break;
            case R.id.tv_company_introduction:
                //企业简介
                showInputDialog(CompanyProfile);
                break;
            // The dialog is built in initDialog. Whether the row responds at all depends on the
            // enabled state that getStaffState set.
            case R.id.tv_join_company://加入公司
                customDialog.show();
                break;
        }
    }

    /**
     * Saves the text from the current input dialog into tv. Empty input shows the hint as a toast,
     * and an ID number that fails Validator.isIDCard shows a format-error toast. In both cases the
     * dialog stays open so the user can correct the text.
     */
    private void onDialogSaveInput(String tip, TextView tv) {
        EditText etName = (EditText) mDialogView.findViewById(R.id.et_name);
        etName.setHint(tip);
        String input = etName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast(tip);
        } else {
            if(tv.getId() ==R.id.tv_id_card && !Validator.isIDCard(input)){
                showToast("格式错误");
                return;
            }
            // The dialog is hidden before the text is copied, and this happens only after every
            // check has passed.
            DialogUtils.hideDialog();
            tv.setText(input);
        }
    }

    /**
     * Records the type first so that the shared save click knows which field it serves. A new
     * dialog view is inflated on each call, so no earlier text or listener carries over.
     */
    private void showInputDialog(int type) {
        mCurInput = type;
        String name = null;
        mDialogView = inflater.inflate(R.layout.dialog_name, null);
        mDialogView.findViewById(R.id.bt_save).setOnClickListener(this);
        switch (type) {
            case NICKNAME://昵称
                name = tvNicknameValue.getText().toString().trim();
                break;
            case JOB:
                name = tvJob.getText().toString().trim();
                break;
            case ADDR:
                name = tvAdd.getText().toString().trim();
                break;
            case COMPANY:
                name = tvCompany.getText().toString().trim();
                break;
            case Email://邮箱
                name = tvEmail.getText().toString().trim();
                break;
            case Education://学历
                name = tvEducation.getText().toString().trim();
                break;
            case Introduction://简介
                name = tvIntroduction.getText().toString().trim();
                break;
            case Experience://工作经验
                name = tvBusinessExperience.getText().toString().trim();
                break;
            case CorporateContact://企业联系人
                name = tvCompanyContact.getText().toString().trim();
                break;
            case ContactNumber://联系电话
                name = tvCompanyPhone.getText().toString().trim();
                break;
            case CompanyProfile://企业简介
                name = tvCompanyIntroduction.getText().toString().trim();
                break;
            case ID_CARD://身份证号
                name = tvIdCard.getText().toString().trim();
                break;
        }
        // The field is pre-filled with the current value. A type that no case matches leaves name
        // null, which setText shows as empty.
        TextView tvName = (TextView) mDialogView.findViewById(R.id.et_name);
        tvName.setText(name);
        DialogUtils.showCustomViewDialog(mActivity, mDialogView, true);
    }

    /**
     * 学员判断
     * 判断所有的参数是否都填写了
     */
    private boolean isParamsAllFill() {
        if (TextUtils.isEmpty(tvNicknameValue.getText().toString().trim())) {
            showToast(getString(R.string.username_can_not_be_blank)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            showToast(getString(R.string.gender_cannot_be_empty)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString().trim())) {
            showToast(getString(R.string.birthday_cannot_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvCompany.getText().toString().trim())) {
            showToast(getString(R.string.company_can_t_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvJob.getText().toString().trim())) {
            showToast(getString(R.string.occupation_cannot_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvAdd.getText().toString().trim())) {
            showToast(getString(R.string.address_cannot_be_empty)
            );
            return false;
        }

        return true;
    }

    /**
     * 教师判断
     * 判断所有的参数是否都填写了
     */
    private boolean isParamsAllFill(String s) {
        if (TextUtils.isEmpty(tvNicknameValue.getText().toString().trim())) {
            showToast(getString(R.string.username_can_not_be_blank)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            showToast(getString(R.string.gender_cannot_be_empty)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString().trim())) {
            showToast(getString(R.string.birthday_cannot_be_empty)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvCity.getText().toString().trim())) {
            showToast(getString(R.string.provincial_and_urban_areas_cannot_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvAdd.getText().toString().trim())) {
            showToast(getString(R.string.address_cannot_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvEmail.getText().toString().trim())) {
            showToast(getString(R.string.e_mail_can_not_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvEducation.getText().toString().trim())) {
            showToast(getString(R.string.education_cannot_be_empty)
            );
            return false;
        }

        if (TextUtils.isEmpty(tvIntroduction.getText().toString().trim())) {
            showToast(getString(R.string.resume_cannot_be_empty)
            );
            return false;
        }
        if (TextUtils.isEmpty(tvBusinessExperience.getText().toString().trim())) {
            showToast(getString(R.string.experience_cannot_be_empty));
            return false;
        }

        return true;
    }

    /**
     * 企业联盟商判断
     * 判断所有的参数是否都填写了
     */
    private boolean isParamsAllFill(boolean s) {
        if (TextUtils.isEmpty(tvCompanyContact.getText().toString().trim())) {
            showToast(getString(R.string.corporate_contacts_cannot_be_empty));
            return false;
        }
        if (TextUtils.isEmpty(tvCompanyPhone.getText().toString().trim())) {
            showToast(getString(R.string.corporate_contact_number_cannot_be_empty));
            return false;
        }
        if (TextUtils.isEmpty(tvCity.getText().toString().trim())) {
            showToast(getString(R.string.provincial_and_urban_areas_cannot_be_empty));
            return false;
        }

        if (TextUtils.isEmpty(tvAdd.getText().toString().trim())) {
            showToast(getString(R.string.address_cannot_be_empty));
            return false;
        }
        if (TextUtils.isEmpty(tvCompanyIntroduction.getText().toString().trim())) {
            showToast(getString(R.string.company_profile_cannot_be_empty));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code passed to forResult in the ll_head branch of onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker runs in single mode, so only the first result is used. The compressed
            // copy is preferred when the library produced one, and the original path is used
            // otherwise.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            String path;
            if (TextUtils.isEmpty(images.get(0).getCompressPath())) {
                path = images.get(0).getPath();
            } else {
                path = images.get(0).getCompressPath();
            }
            // The local file is previewed at once, while the upload in OnCropSuccess runs
            // separately and fills mImageUrl only if it succeeds.
            Glide.with(this).load(path).apply(new RequestOptions().circleCrop()).into(ivHead);

            OnCropSuccess(path);

        }
    }

    @Override
    public void OnCropSuccess(String path) {
        // The image is scaled with 500 by 500 as the size limits and saved under a
        // millisecond-timestamp name, so repeated picks get distinct files.
        Bitmap bitmap = ImageUtil.scaleImg(new File(path), 500, 500);
        File file = null;
        try {
            file = saveFile(bitmap, System.currentTimeMillis() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        String url = DataLoader.getMethodUrl(TaskType.TaskType_Login_appUpload);
        //处理图片上传
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void initUpload(int fileSize) {
            }

            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void onUploadDone(final int responseCode, final String message) {
                uploadUtil.setOnUploadProcessListener(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A responseCode of 1 counts as success. The message is cut from its first
                        // "{" so that only the JSON part is parsed for "link". A message without
                        // "{" makes substring(-1) throw, the exception is caught, and mImageUrl
                        // keeps its previous value.
                        if (responseCode == 1) {
                            try {
                                String body = message.substring(message.indexOf("{"));
                                JSONObject json = new JSONObject(body);
                                mImageUrl = json.optString("link");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            TUtils.showShort(mActivity, getString(R.string.image_upload_failed));
                        }
                    }
                });
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The uploader's id goes in the "uid" form field, and the file goes in the "Filedata"
        // part.
        params.put("uid", DataLoader.getInstance(mActivity).getLoginInfo().userId);
        uploadUtil.uploadFile(file, "Filedata", url, params);
    }

    @Override
    public void OnCropFail(String path) {

    }

    /**
     * Shows the sex choice dialog. Its two buttons are handled in onClick under btn_man and
     * btn_woman.
     */
    public void initSexDialog() {

        View view = inflater.inflate(R.layout.chose_sex_layout, null);
        DialogUtils.showCustomViewDialog(mActivity, view, true);
        view.findViewById(R.id.btn_man).setOnClickListener(this);
        view.findViewById(R.id.btn_woman).setOnClickListener(this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        // A null result is ignored. An Error result shows its message in a tips dialog and leaves
        // the screen open so the user can retry.
        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            String msg = ((Error) result).getMessage();
            showTipsDialog(null, msg);
            return;
        }

        switch (taskType) {
            // All three submit task types end the same way: a toast, a FillInfoSuccessEvent so
            // that other screens can refresh, and then finish. This happens only when the result
            // is a JSONObject.
            case TaskType_Login_fillInfo:
                if (result instanceof JSONObject) {
                    showToast(getString(R.string.edit_success)
                    );
                    EventBus.getDefault().post(new FillInfoSuccessEvent());
                    finish();
                }
                break;
            case TASK_TYPE_ModifyTeacherData://教师
            case TASK_TYPE_EDITCOMINFO://联盟商
                if (result instanceof JSONObject) {
                    showToast(getString(R.string.edit_success)
                    );
                    EventBus.getDefault().post(new FillInfoSuccessEvent());
                    finish();
                }
                break;
        }
    }

    /**
     * Picker data aligned by index. options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province. They are filled
     * by initJsonData on the worker thread.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Parse thread. Once it is created it stays non-null, so a repeated MSG_LOAD_DATA does not
     * start a second parse, and showCityDialog tests isAlive on it to know when the data is ready.
     */
    private Thread thread;
    /**
     * Set to true on MSG_LOAD_SUCCESS. Being static, it keeps that value for the rest of the
     * process rather than per screen.
     */
    private static boolean isLoaded=false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread. It reads province.json from assets, converts it into beans, and
     * builds the city and area lists level by level. For a province with two cities it adds one
     * list of two city names and one list holding two area lists.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // The field is replaced with a new list rather than filled in place. This is why the
        // picker must be built only after this thread has finished.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Success is reported once all provinces have been walked, and mHandler handles it on the
        // main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads a whole asset as text, joining the lines without newlines, which JSON tolerates. A
     * read failure is logged and whatever was read so far, possibly "", is returned.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Each array element is turned back into JSON text and mapped to a JsonBean by Gson. On any
     * failure the beans parsed so far are returned and MSG_LOAD_FAILED is posted.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending messages are dropped so that none is handled after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
