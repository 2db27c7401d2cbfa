/*
 * Shows one package (meal), chosen by the "id" Intent extra, and lets enterprise users go on to
 * pay for it. initData reads the ID and requests the package detail through Api.getMealInfo.
 * taskFinished then fills the header views, appends coupons and courses from the response's "data"
 * object into the lists behind two ListViews, and attaches the buy handler. The buy handler checks
 * the login type and opens MealPayActivity with the package's ID, price and name.
 */
package com.dalvalio.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.view.NoScrollListview;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情
 */

public class PackListDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.lv_yhq)
    NoScrollListview lvYhq;
    @BindView(R.id.lv_course)
    NoScrollListview lvCourse;
    @BindView(R.id.btn_buy)
    Button btnBuy;


    /**
     * Read from the "id" extra in initData and sent unchanged in the detail request.
     */
    private String mealId;
    private String uid;
    /**
     * Rows for lvYhq; taskFinished appends to it and then calls notifyDataSetChanged on
     * yhqAdapter.
     */
    private List<JSONObject> yhqDatas;
    private List<JSONObject> cDatas;
    private YHQAdapter yhqAdapter;
    private CourseAdapter courseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_list_detail);
        ButterKnife.bind(this);


        // The lists and adapters must exist before initData starts the request, because the
        // response is appended into them.
        initView();
        initData();
    }

    private void initView() {
        initListView();
        initPullRefreshLayout();
    }

    private void initData() {
        mealId = getIntent().getStringExtra("id");
        uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;

        refreshTask();

    }

    private void initListView() {
        yhqDatas = new ArrayList<>();
        yhqAdapter = new YHQAdapter(this, yhqDatas, R.layout.item_meal_coupon);
        lvYhq.setAdapter(yhqAdapter);
        cDatas = new ArrayList<>();
        courseAdapter = new CourseAdapter(this, cDatas, R.layout.item_meal_course);
        lvCourse.setAdapter(courseAdapter);
    }

    private void refreshTask() {
        Api.getMealInfo(mealId, this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null)
            return;

        if (result instanceof Error) {// 错误：有提示信息
            showTipsDialog(null, ((Error) result).getMessage());

        } else {// 成功
            switch (type) {
                case TASK_TYPE_POCKDETAIL:
                    if (result instanceof JSONObject) {

                        JSONObject object = (JSONObject) result;

                        try {
                            // Throws JSONException when "data" is missing or is not an object; the
                            // catch below then leaves every view unchanged.
                            JSONObject jsonObject = object.getJSONObject("data");

                            // Each field uses an opt call, so a missing key here does not throw;
                            // only "data" is required.
                            tvName.setText(jsonObject.optString("meal_name"));
                            tvMoney.setText("¥" + jsonObject.optString("meal_price"));
                            tvTimeLong.setText(getString(R.string.package_expiration_time) + jsonObject.optString("month") + "个月");
                            tvAddTime.setText(getString(R.string.package_release_time) + jsonObject.optString("add_time"));
                            Glide.with(this)
                                    .load(jsonObject.optString("img"))
                                    .into(ivImage);
                            // The listener is set only once the detail has arrived, so before that
                            // the button has no handler of its own; the lambda captures this
                            // response's jsonObject.
                            btnBuy.setOnClickListener(v->{
                                   // Only a login whose type equals "4" may buy; any other login
                                   // gets a toast and the purchase stops.
                                   if (!DataLoader.getInstance(mActivity).getLoginInfo().type.equals("4")) {
                                       showToast("课程套餐仅限企业用户购买");
                                       return;
                                   }
                                Bundle bundle=new Bundle();
                                bundle.putString("meal_id", jsonObject.optString("meal_id"));
                                // optDouble parses a numeric string, so "199.00" becomes 199.0; a
                                // missing or unparsable value gives NaN.
                                bundle.putDouble("price", jsonObject.optDouble("meal_price"));
                                bundle.putString("name", jsonObject.optString("meal_name"));
                                openActivity(MealPayActivity.class, bundle);
                            });
                            JSONArray coupon_jsonArray = jsonObject.optJSONArray("coupon");
                            // A missing "coupon" array leaves the coupon list empty; the course
                            // list is still filled when "meal" is present.
                            if (coupon_jsonArray != null) {
                                JsonUtils.addJsonArray2JsonObjectList(coupon_jsonArray, yhqDatas);
                                yhqAdapter.notifyDataSetChanged();
                            }
                            JSONArray course_jsonArray = jsonObject.optJSONArray("meal");
                            if (course_jsonArray == null) {
                                return;
                            }
                            // Rows are appended to what cDatas already holds, not replaced.
                            JsonUtils.addJsonArray2JsonObjectList(course_jsonArray, cDatas);
                            courseAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // The error is only printed; any view set before the failing call
                            // keeps its new text.
                            e.printStackTrace();
                        }

                    }

                    break;

                default:
                    break;
            }



        }

    }


    private void initPullRefreshLayout() {

    }

    /**
     * One row per coupon: its name, then a line joining "money", the R.string.dollar text and
     * "coupon_type_neme".
     */
    private class YHQAdapter extends CommonAdapter<JSONObject> {

        public YHQAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_name, jsonObject.optString("discount_coupon_name"));
            holder.setText(R.id.tv_rmk, jsonObject.optString("money") + getString(R.string.dollar) + jsonObject.optString("coupon_type_neme"));

        }
    }

    /**
     * One row per course: a label with "meal_detail_id", a label with the available "number", and
     * "type" shown as the name.
     */
    private class CourseAdapter extends CommonAdapter<JSONObject> {

        public CourseAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_no, getString(R.string.course_no) + jsonObject.optString("meal_detail_id"));
            holder.setText(R.id.tv_num, getString(R.string.number_of_courses_available) + jsonObject.optString("number"));
            holder.setText(R.id.tv_name, jsonObject.optString("type"));

        }
    }
}
