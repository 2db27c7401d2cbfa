/*
 * Lets the user pick courses to add to a package given by the possess_id extra. On start it
 * requests the package details, and replies come back through taskFinished, which switches on the
 * task type. The type reply fills a header list of per-type quotas and a bottom picker, and it
 * picks a type id that starts a paged search whose rows fill the main list. Each row toggles its
 * course id in kIdList, and the confirm button, shown only while that list is non-empty, opens a
 * dialog that sends the ids comma-joined. A successful join reloads the details, which clears the
 * selection.
 */
package com.dalvalio.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseChooseActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;

    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Course rows of the current type, filled page by page in taskFinished and shared by reference
     * with courseChooseAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<JSONObject> mDatas;
    /**
     * Page length; a reply with fewer rows than this turns load-more off, e.g. a page of 7 rows
     * means no further pages are requested.
     */
    private int pageSize = 10;
    /**
     * One-based page sent to searchData; reset to 1 on a new type or type list, raised before each
     * load-more and lowered again if that request fails.
     */
    private int curPage = 1;
    private CourseChooseAdapter courseChooseAdapter;
    /**
     * True while the latest search appends a page rather than replacing the list; taskFinished
     * uses it to choose between clearing mDatas and stopping the loading footer.
     */
    private boolean mIsLoadMore = false;
    private String uid;
    /**
     * Package id from the launching intent, sent with the detail, search and join requests.
     */
    private String possessid;
    /**
     * sort_id of the chosen course type; while it is null no search is sent.
     */
    private String ppid;
    /**
     * Course type rows with type, sort_id, num and out_num, shown in the header list and used in
     * order as the picker options.
     */
    private List<JSONObject> typeDatas;
    private TopAdapter topAdapter;
    private ListView lvType;
    private View mHeaderView;
    private OptionsPickerView<String> typePicker;
    /**
     * Ids of the courses picked in this session, kept free of duplicates by the toggle; cleared
     * whenever details reload or the type changes.
     */
    private List<String> kIdList;
    private String orderNum;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_choose);

        ButterKnife.bind(this);

        // initView must run before initData, because getDetail clears kIdList, which initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        kIdList = new ArrayList<>();
        initListView();
        initPullRefreshLayout();
    }

    private void initData() {
        possessid = getIntent().getStringExtra("possess_id");
        uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        getDetail();
        tvRight.setOnClickListener(v -> {
            if (typePicker != null) {
                typePicker.show();
            }
        });

        // customDialog is built by initDiaLog later in this same method, so it exists before any
        // click can arrive.
        btnConfirm.setOnClickListener(v -> {
            customDialog.show();
        });

        initDiaLog();
    }

    private void initDiaLog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        //初始化控件
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView btn_left = (TextView) dialogView.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) dialogView.findViewById(R.id.btn_right);

        tv_title.setText(getString(R.string.app_tip));
        tv_content.setText(getString(R.string.whether_to_add_the_course_to_the_package));
        btn_left.setText(getString(R.string.cancel));

        btn_right.setText(getString(R.string.ok));
        customDialog = new CustomDialog(this, dialogView);
        dialogView.findViewById(R.id.btn_left).setOnClickListener(view -> {
            customDialog.dismiss();
        });

        // Joins the picked ids with commas, e.g. ["12", "7"] becomes "12,7"; an empty selection
        // sends an empty string.
        dialogView.findViewById(R.id.btn_right).setOnClickListener(view -> {
            String kId = "";
            for (String s : kIdList) {
                if (kId.length() > 0) {
                    kId = kId + "," + s;//多选数组
                } else {
                    kId = kId + s;//多选数组
                }
            }
            Api.joinThePackage(possessid, uid, kId, CourseChooseActivity.this, CourseChooseActivity.this);
            customDialog.dismiss();
        });

    }


    /**
     * Requests page curPage of the chosen type; does nothing until ppid has been set from the type
     * list or the picker.
     */
    private void refreshTask() {
        if (ppid != null) {
            Api.searchData(ppid, curPage + "", uid, possessid, this, this);
        }
    }

    /**
     * Starts over from the package details: drops the current selection and hides the confirm
     * button first, since the rows it referred to will be rebuilt.
     */
    private void getDetail() {
        kIdList.clear();
        btnConfirm.setVisibility(View.GONE);
        Api.getMyMealDetails(uid, possessid, this, this);
    }

    //init课程列表
    private void initListView() {
        mDatas = new ArrayList<>();
        typeDatas = new ArrayList<>();

        courseChooseAdapter = new CourseChooseAdapter(this, mDatas, R.layout.item_course_choose);
        lvContent.setAdapter(courseChooseAdapter);
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count the header view, so position 0 is the header and gives -1, which is
            // ignored; e.g. position 3 opens the course at mDatas index 2.
            int index = position - lvContent.getHeaderViewsCount();
            if (index < 0 || index >= mDatas.size()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", mDatas.get(index).optString("id"));
            openActivity(KeChengDetailActivity.class, bundle);
        });


        // The type quota list sits as a header inside the course list, so both scroll together.
        mHeaderView = inflater.inflate(R.layout.layout_choose_top, null);
        lvType = (ListView) mHeaderView.findViewById(R.id.lv_content);
        topAdapter = new TopAdapter(this, typeDatas, R.layout.item_course_choose_top);
        lvType.setAdapter(topAdapter);
        lvContent.addHeaderView(mHeaderView);
    }

    //顶部课程类型筛选Dialog
    private void initTypeDialog() {
        // Option labels are built in typeDatas order, so options1 indexes both datas and typeDatas
        // in the listener below.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < typeDatas.size(); i++) {
            datas.add(typeDatas.get(i).optString("type"));
        }

        typePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                tvRight.setText(datas.get(options1));
                ppid = typeDatas.get(options1).optString("sort_id");

                // Switching type starts over: page 1, replace mode, an empty list, load-more
                // enabled again and the selection cleared, before the new search.
                curPage = 1;
                mIsLoadMore = false;

                if (mDatas != null) {
                    mDatas.clear();
                    courseChooseAdapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                kIdList.clear();
                btnConfirm.setVisibility(View.GONE);

                refreshTask();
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

        typePicker.setPicker(datas);
        // In dialog mode the picker container is stretched to full width and, with its window,
        // anchored to the bottom with a slide animation.
        Dialog mDialog = typePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            typePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom
            }
        }


    }

    private void initPullRefreshLayout() {//初始化SwipeRefreshLayout
        mPullRefreshListView = pullRefreshLayout;
        // 设置刷新时动画的颜色，可以设置4个
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Load-more fetches the next page in append mode; taskFinished rolls the counter back if
        // the request fails.
        mPullRefreshListView.setOnLoadListener(new com.dalvalio.widget.RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        // Pull-to-refresh restarts from the package details rather than reloading only the current
        // page.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetail();
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Null replies are ignored.
        if (result == null) {
            return;
        }

        // A failed load-more rolls back curPage so the same page is requested next time; every
        // error is then shown in a dialog.
        if (result instanceof Error) {
            if (taskType == TaskType.TASK_TYPE_SEARCHDATA && mIsLoadMore) {
                mPullRefreshListView.setLoading(false);
                curPage--;
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TASK_TYPE_SEARCHDATA:
                // Replace mode clears the old rows; append mode only stops the loading footer.
                if (!mIsLoadMore) {
                    mDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                }

                if (result instanceof JSONObject) {
                    JSONArray dataArray = ((JSONObject) result).optJSONArray("data");

                    if (dataArray == null) {
                        return;
                    }

                    // The empty view appears only when the first page is empty; an empty later
                    // page only ends paging.
                    if (dataArray.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        lvContent.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    }

                    if (dataArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }

                    ArrayList<JSONObject> mItemDatas = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(dataArray, mItemDatas);

                    mDatas.addAll(mItemDatas);
                    courseChooseAdapter.notifyDataSetChanged();
                }
                // Shows the list if it is hidden while the empty view is not, e.g. when the reply
                // was not a JSON object.
                if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
                    lvContent.setVisibility(View.VISIBLE);
                }
                break;
            case TASK_TYPE_GETCHOOSETYPE:
                if (result instanceof JSONObject) {
                    JSONArray dataArray = ((JSONObject) result).optJSONArray("data");

                    if (dataArray == null) {
                        return;
                    }

                    ArrayList<JSONObject> items = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(dataArray, items);

                    typeDatas.clear();
                    typeDatas.addAll(items);

                    // Keeps a type that was already chosen across reloads; only when none is set
                    // does it default to the first type.
                    if (TextUtils.isEmpty(ppid) && !typeDatas.isEmpty()) {
                        ppid = typeDatas.get(0).optString("sort_id");
                    }

                    // A new type list resets paging and rows, then searches and rebuilds the
                    // picker so its options match typeDatas.
                    curPage = 1;
                    mIsLoadMore = false;

                    if (mDatas != null) {
                        mDatas.clear();
                        courseChooseAdapter.notifyDataSetChanged();
                    }
                    mPullRefreshListView.setLoadMoreEnable(true);

                    refreshTask();
                    topAdapter.notifyDataSetChanged();
                    initTypeDialog();
                }
                break;
            // Reloading details after a join clears kIdList and hides the confirm button.
            case TASK_TYPE_JOINTHEPECKAGE:
                if (result instanceof JSONObject) {
                    showToast(getString(R.string.join_the_package_successfully));
                    getDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Header row per type: out_num is shown as selected and num minus out_num as remaining, e.g.
     * num 5 and out_num 2 show 2 and 3; missing fields read as 0.
     */
    private class TopAdapter extends CommonAdapter<JSONObject> {

        public TopAdapter(Context mContext, List<JSONObject> mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_title, item.optString("type") + "：");
            int outNum = item.optInt("out_num");
            int num = item.optInt("num");
            holder.setText(R.id.tv_rmk, getString(R.string.number_of_courses_selected) + ":" + (outNum) + getString(R.string.piece) + getString(R.string.number_of_remaining_courses) + ":" + (num - outNum) + getString(R.string.piece));
        }
    }

    private class CourseChooseAdapter extends CommonAdapter<JSONObject> {

        public CourseChooseAdapter(Context mContext, List<JSONObject> mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_title, item.optString("name"));
            // desc holds HTML, which is rendered to plain text for the row.
            holder.setText(R.id.tv_rmk, String.valueOf(Html.fromHtml(item.optString("desc"))));
            holder.setText(R.id.tv_money, "¥" + item.optString("disPrice"));
            holder.setText(R.id.tv_study_num, item.optString("playNum") + getString(R.string.person_has_studied));
            RatingBar rb = (RatingBar) holder.getView(R.id.rb_pingjia);
            // star is read as an int, so a value of 3.5 shows as 3, and a missing value shows 0.
            rb.setRating(item.optInt("star"));

            Glide.with(CourseChooseActivity.this).load(item.optString("photo")).apply(new RequestOptions().error(R.drawable.b_layer_56_).placeholder(R.drawable.b_layer_56_)).into((ImageView) holder.getView(R.id.iv_image));

            Button bt_choose = (Button) holder.getView(R.id.bt_choose);
            // Courses already in the package (exist "1") get a disabled grey button; all others
            // can be toggled.
            if (item.optString("exist") .equals("1")) {
                bt_choose.setEnabled(false);
                bt_choose.setText("已添加");
                bt_choose.setBackgroundResource(R.drawable.bg_button_grey);
            } else {
                bt_choose.setEnabled(true);
                bt_choose.setBackgroundResource(R.drawable.bg_button_red);
                //选中灰色，没选中红色
                if (kIdList.contains(item.optString("id"))) {
                    bt_choose.setBackgroundResource(R.drawable.bg_button_grey1);
                    bt_choose.setText("已选择");
                } else {
                    //还没有
                    bt_choose.setBackgroundResource(R.drawable.bg_button_red);
                    bt_choose.setText(getString(R.string.join_the_package));
                }
                // Toggles the id in kIdList and updates this button directly, then shows the
                // confirm button with the count while at least one course is picked.
                bt_choose.setOnClickListener(v -> {
                    if (kIdList.contains(item.optString("id"))) {
                        bt_choose.setBackgroundResource(R.drawable.bg_button_red);
                        bt_choose.setText(getString(R.string.join_the_package));
                        kIdList.remove(item.optString("id"));
                    } else {
                        bt_choose.setBackgroundResource(R.drawable.bg_button_grey1);
                        bt_choose.setText("已选择");
                        kIdList.add(item.optString("id"));
                    }

                    if (kIdList.size() > 0) {
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnConfirm.setText("确认加入套餐（已选" + kIdList.size() + "）");
                    } else {
                        btnConfirm.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
