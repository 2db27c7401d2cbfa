/*
 * Shows the courses of one purchased package, grouped by course type: a header lists each type's
 * used and remaining counts, and a paged list below shows the courses of the selected type.
 * initData reads the package ids from the activity's intent and requests the package detail. That
 * reply fills typeDatas, picks a type id into ppid, resets paging and calls refreshTask, and each
 * course page comes back through taskFinished into mDatas. The picker built by initTypeDialog
 * changes ppid and restarts the same page-1 load, while pull-to-refresh re-requests the detail so
 * the whole chain runs again. curPage, mIsLoadMore and ppid are shared by the listeners and
 * taskFinished, so any reload must reset them together before calling refreshTask.
 */
package com.dalvalio.fragment.mine;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackDetailFragment extends BaseFragment{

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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    /**
     * Expected rows per page; a reply with fewer rows than this is taken as the last page and
     * turns load-more off.
     */
    private int pageSize=10;
    /**
     * One-based page number sent by refreshTask; onLoad advances it before the request and a
     * failed load-more steps it back.
     */
    private int curPage=1;
    /**
     * True while the pending course request appends a further page, false when its rows replace
     * the list from page 1.
     */
    private boolean mIsLoadMore=false;
    private View mHeaderView;
    private ListView lvType;
    private OptionsPickerView<String> pickerBuilder;
    private String possessid;
    private DetailAdapter detailAdapter;
    private TopAdapter topAdapter;
    private String mealId;
    private String uid;
    private List<JSONObject> mDatas;
    private List<JSONObject> typeDatas;
    /**
     * sort_id of the type whose courses are listed; refreshTask sends nothing while it is null.
     */
    private String ppid;
    private String kid;


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview,null);
    }

    @Override
    protected void initFindViewById(View view) {
        initListView();
        initPullRefreshLayout();
    }

    @Override
    public void initData() {
        possessid = mActivity.getIntent().getStringExtra("possess_id");
        mealId = mActivity.getIntent().getStringExtra("id");
        uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        getDetail();

    }

    /**
     * Shows the type picker; before the first detail reply has built it, the call does nothing.
     */
    public void spkBuilderShow() {
        if (pickerBuilder!=null) {
                pickerBuilder.show();
        }
    }

    /**
     * Requests page curPage of the courses for type ppid, so the detail reply or the picker must
     * set ppid first; the reply comes back to taskFinished.
     */
    private void refreshTask() {
        if (ppid!=null){
            Api.mealInfoClass(ppid,""+curPage,uid,possessid,mActivity,this);
        }
    }


    /**
     * Asks for the package detail; in taskFinished its reply drives the type header, the picker
     * and the first course page.
     */
    private void getDetail() {
        Api.getMyMealDetails(uid,possessid,mActivity,this);
    }

    private void initListView() {
        mDatas=new ArrayList<>();
        typeDatas=new ArrayList<>();
        detailAdapter = new DetailAdapter(mActivity, mDatas, R.layout.item_pack_detail);
        lvContent.setAdapter(detailAdapter);
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count the header view as row 0, so the header count is subtracted; with
            // one header, tapping position 3 opens mDatas entry 2.
            int index = position - lvContent.getHeaderViewsCount();
            // header and footer rows have no course behind them
            if (index < 0 || index >= mDatas.size()) {
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putString("id",mDatas.get(index).optString("id"));
            bundle.putBoolean("ComeFromPackage",true);
            openActivity(KeChengDetailActivity.class,bundle);
        });
        // The header holds its own ListView of types fed from typeDatas, so notifying topAdapter
        // redraws the counts without touching the course rows.
        mHeaderView = mActivity.getLayoutInflater().inflate(R.layout.layout_choose_top, null);
        lvType = (ListView) mHeaderView.findViewById(R.id.lv_content);
        topAdapter = new TopAdapter(mActivity, typeDatas,R.layout.item_course_choose_top);
        lvType.setAdapter(topAdapter);
        lvContent.addHeaderView(mHeaderView);
    }
    private void initTypeDialog() {
        // The picker shows the type names in typeDatas order, so the index it returns also indexes
        // typeDatas; rebuilding the picker after each detail reply keeps both lists in step.
        List datas = new ArrayList();
        for (int i = 0; i < typeDatas.size(); i++) {
            datas.add(typeDatas.get(i).optString("type"));
        }
        pickerBuilder = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                EventBus.getDefault().post(new CEvent.SetOtherText((String) datas.get(options1)));
                // Switching type starts over with page 1, replace mode, an empty list and
                // load-more re-enabled, so stale rows and an earlier short page do not carry over.
                ppid= typeDatas.get(options1).optString("sort_id");
                curPage = 1;
                mIsLoadMore = false;
                if (mDatas != null) {
                    mDatas.clear();
                    detailAdapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        }).setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok))
                .setSubmitColor(0xFFFF1E4D)
                .setCancelColor(0xFFFF1E4D)
                .setCyclic(false, false, false)
                .isDialog(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .build();
        pickerBuilder.setPicker(datas);
        Dialog mDialog = pickerBuilder.getDialog();
        if (mDialog != null) {
            // Full-width, bottom-gravity params make the picker content span the dialog's width at
            // the bottom of the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerBuilder.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
    private void initPullRefreshLayout() {
        // Points the shared mPullRefreshListView field at the bound layout; the listeners and
        // taskFinished all act through it.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances the page and sets append mode before requesting; with page 1
                // shown, page 2 is requested and appended.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-requests the detail rather than a course page; the detail
                // reply then resets paging and reloads page 1, and it keeps ppid when ppid is
                // already set.
                getDetail();
            }
        });
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // Only a failed load-more is rolled back: the loading indicator stops and curPage goes
        // back, so after a failed request for page 3 curPage is 2 and the next swipe asks for page
        // 3 again.
        if ((result == null || result instanceof Error) && type == TaskType.TASK_TYPE_PACKLIST && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        // A null result is ignored. An Error result only shows a tips dialog, and no list rows
        // change.
        if (result==null){
            return;
        }
        if (result instanceof Error){
            showTipsDialog(null,((Error) result).getMessage());
            return;
        }
        switch (type){
            case TASK_TYPE_PACKLIST:
                // Replace mode drops the old rows before the new page is added; append mode only
                // ends the loading indicator.
                if (!mIsLoadMore){
                    mDatas.clear();
                }else {
                    mPullRefreshListView.setLoading(false);
                }
                if (result instanceof JSONObject){
                    JSONArray dataArray=((JSONObject) result).optJSONArray("data");
                    if (dataArray==null){
                        return;
                    }
                    // An empty first page switches to the empty view; an empty later page leaves
                    // the rows already shown.
                    if (dataArray.length()<1&&curPage==1){
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    }else {
                        lvContent.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    }
                    // For example, a page of 7 rows with pageSize 10 means no more pages, so
                    // load-more stays off until a reset re-enables it.
                    if (dataArray.length()<pageSize){
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    ArrayList<JSONObject> jsonObjects=new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(dataArray,jsonObjects);
                    mDatas.addAll(jsonObjects);
                    detailAdapter.notifyDataSetChanged();
                }
                // isShown also checks the list's parents, so the list is made visible whenever it
                // is hidden and the empty view is not up.
                if(!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE){
                    lvContent.setVisibility(View.VISIBLE);
                }

                break;

            case TASK_TYPE_POCKDETAIL:
                if (result instanceof JSONObject){
                    JSONObject jsonObject= (JSONObject) result;
                    try {
                        // getJSONObject throws when "data" is missing or is not an object, and the
                        // catch below then leaves types and courses as they were; a missing "meal"
                        // array instead returns quietly.
                        JSONArray mealArray = jsonObject.getJSONObject("data").optJSONArray("meal");
                        if (mealArray==null){
                            return;
                        }
                        ArrayList<JSONObject> jsonObjects=new ArrayList<>();
                        JsonUtils.transJsonArray2JsonObjects(mealArray,jsonObjects);
                        typeDatas.clear();
                        typeDatas.addAll(jsonObjects);
                        // The first type is chosen only when none is set, so a refresh keeps the
                        // type picked earlier.
                        if (TextUtils.isEmpty(ppid) && !typeDatas.isEmpty()){
                            ppid=typeDatas.get(0).optString("sort_id");
                        }
                        curPage = 1;
                        mIsLoadMore = false;
                        if (mDatas != null) {
                            mDatas.clear();
                            detailAdapter.notifyDataSetChanged();
                        }
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();
                        topAdapter.notifyDataSetChanged();
                        // The picker is rebuilt from the new typeDatas so that its indexes match
                        // the list it selects from.
                        initTypeDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Same steps as the detail reply, except that the types come from a top-level "data"
            // array.
            case TASK_TYPE_GETCHOOSETYPE:
                if (result instanceof JSONObject){
                    JSONObject jsonObject= (JSONObject) result;
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray==null){
                        return;
                    }
                    ArrayList<JSONObject> jsonObjects=new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(dataArray,jsonObjects);
                    typeDatas.clear();
                    typeDatas.addAll(jsonObjects);
                    if (TextUtils.isEmpty(ppid) && !typeDatas.isEmpty()){
                        ppid=typeDatas.get(0).optString("sort_id");
                    }
                    curPage = 1;
                    mIsLoadMore = false;
                    if (mDatas != null) {
                        mDatas.clear();
                        detailAdapter.notifyDataSetChanged();
                    }
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                    topAdapter.notifyDataSetChanged();
                    initTypeDialog();
                }
                break;
        }

    }

    private class TopAdapter extends CommonAdapter<JSONObject>{
        public TopAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            // Remaining count is num minus out_num, so num 5 and out_num 2 show 2 selected and 3
            // remaining; optInt yields 0 for a missing field.
            holder.setText(R.id.tv_title,object.optString("type")+"：");
            int out = object.optInt("out_num");
            int num = object.optInt("num");
            holder.setText(R.id.tv_rmk,getString(R.string.number_of_courses_selected)+":"+out+getString(R.string.piece)+getString(R.string.number_of_remaining_courses)+" :"+(num-out)+getString(R.string.piece));
        }
    }
    private class DetailAdapter extends CommonAdapter<JSONObject>{

        public DetailAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            holder.setText(R.id.tv_title,object.optString("name"));
            // Html.fromHtml turns the intro markup into styled text and String.valueOf keeps only
            // its characters, so tags do not appear in the row.
            holder.setText(R.id.tv_rmk,String.valueOf(Html.fromHtml(object.optString("jianjie"))));
            holder.setText(R.id.tv_money,"¥"+object.optString("dis_price"));
            holder.setText(R.id.tv_study_num,object.optString("playNum")+getString(R.string.people_studed));
            RatingBar rbPingjia = (RatingBar) holder.getView(R.id.rb_pingjia);
            // optInt gives whole stars and 0 when the field is missing; a value of 4.5 is cut to
            // 4.
            rbPingjia.setRating(object.optInt("star"));
            // Glide is tied to the activity's lifecycle here, and the same drawable serves as both
            // the placeholder and the error image.
            Glide.with(mActivity)
                    .load(object.optString("photo"))
                    .apply(new RequestOptions()
                            .error(R.drawable.b_layer_56_)
                            .placeholder(R.drawable.b_layer_56_))
                    .into((ImageView) holder.getView(R.id.iv_image));
        }
    }
}
