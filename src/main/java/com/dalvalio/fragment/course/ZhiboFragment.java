/*
 * Shows two grids of course kinds: a hot list from Api.hotType and a recommended list from
 * Api.kechengCommandType, with pull-to-refresh and no load-more. refreshTask sends both requests
 * with the fragment as callback. taskFinished tells the replies apart by TaskType, fills the
 * matching list and notifies its HotKcAdapter. Tapping a kind opens ZaiXianZhiBoKeChengActivity
 * with its id, and the rl_zhibo row opens KechengActivity. The scroll view is shown once a reply
 * of either kind gets past the null and error checks.
 */
package com.dalvalio.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.course.ZaiXianZhiBoKeChengActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*直播*/
public class ZhiboFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_zhibo)
    RelativeLayout rlZhibo;
    @BindView(R.id.ll_zhibo)
    LinearLayout llZhibo;
    @BindView(R.id.iv_left_top)
    ImageView ivLeftTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.gv_remen)
    StaticGridView gvRemen;
    @BindView(R.id.ll_remen)
    LinearLayout llRemen;              //热门课程
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;          //推荐课程
    @BindView(R.id.gv_tuijian)
    StaticGridView gvTuijian;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;

    /**
     * User id, set in initData only when the application reports a login, and null otherwise.
     */
    private String mUid;

    private HotKcAdapter mTuijianKcAdapter;
    private List<JSONObject> mTuijianKcDatas;

    private List<JSONObject> mZhiboHotKcDatas;
    private HotKcAdapter mZhiboHotKc;

    @Override
    public void initData() {
        if(BoRuiShiApplication.getInstance().isLogin()){
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        // The spinner is shown by hand for the first load. This needs mPullRefreshListView, which
        // initPullRefreshLayout sets.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_zhibo, null);
    }

    @Override
    protected void initFindViewById(View v) {
        // Runs first so that mPullRefreshListView points at this layout before initData uses it.
        initPullRefreshLayout();
        rlZhibo.setOnClickListener(this);
        initRemenGv();
        initTuijian();
    }


    //初始化热门
    private void initRemenGv() {
        mZhiboHotKcDatas = new ArrayList<>();
        // Both grids use HotKcAdapter with the same item layout. They differ only in their data
        // list and in the extras sent on click.
        mZhiboHotKc = new HotKcAdapter(mActivity, mZhiboHotKcDatas, R.layout.item_dianbo_item);
        gvRemen.setAdapter(mZhiboHotKc);
        gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ZaiXianZhiBoKeChengActivity.class);
                // The live course list reads the kind's id from "ppid".
                intent.putExtra("ppid", mZhiboHotKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    //推荐课程
    private void initTuijian() {
        mTuijianKcDatas = new ArrayList<>();
        mTuijianKcAdapter = new HotKcAdapter(mActivity, mTuijianKcDatas, R.layout.item_dianbo_item);
        gvTuijian.setAdapter(mTuijianKcAdapter);

        gvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, ZaiXianZhiBoKeChengActivity.class);
                intent.putExtra("ppid", mTuijianKcDatas.get(i).optString("id"));
                // Unlike the hot grid, this grid passes type 1 along with the id.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Load-more stays off: each list arrives whole in a single reply.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // Both requests report to this fragment's taskFinished, which tells them apart by
        // TaskType.
        Api.hotType(mActivity, this);    //热门课程
        Api.kechengCommandType(mActivity, this);   //推荐课程
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_zhibo:    //课程直播
                Intent intent = new Intent(mActivity, KechengActivity.class);
                intent.putExtra("type", KechengActivity.ZHIBO_KECHENG);//课程直播
                startActivity(intent);
                break;

        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        // super runs first for every result, including null and errors.
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        // An error shows its message and leaves both lists and the scroll view untouched.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TaskType_Kecheng_hotClassType:     //热门课程
                if (result instanceof JSONObject) {
                    JsonUtils.transJsonArray2JsonObjects(((JSONObject) result).optJSONArray("data"), mZhiboHotKcDatas);
                    // Removes rows whose type is empty or equals the fixed string; i-- re-checks
                    // the slot that the next row shifted into. For example, with types [A, X, X,
                    // B] and X removed, i=1 removes the first X and steps back to 0, then i=1
                    // finds and removes the second X, leaving [A, B].
                    for (int i = 0; i < mZhiboHotKcDatas.size(); i++) {
                        if ("课件评审".equals(mZhiboHotKcDatas.get(i).optString("type")) || TextUtils.isEmpty(mZhiboHotKcDatas.get(i).optString("type"))) {
                            mZhiboHotKcDatas.remove(i);
                            i--;
                        }
                    }
                    mZhiboHotKc.notifyDataSetChanged();
                }
                break;
            case TaskType_Kecheng_commandType:  //推荐课程
                if (result instanceof JSONObject) {
                    JsonUtils.transJsonArray2JsonObjects(((JSONObject) result).optJSONArray("data"), mTuijianKcDatas);
                    // Recommended rows are shown as JsonUtils copies them, without the filter used
                    // for hot rows.
                    mTuijianKcAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Becomes visible on the first reply that passes the null and error checks, and nothing
        // here hides it again.
        if (!scrollView.isShown()) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }


    class HotKcAdapter extends CommonAdapter<JSONObject> {
        public HotKcAdapter(Context context, List<JSONObject> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject object, int position) {
            String icon = object.optString("icon");
            // An icon that is empty or the literal text "null" falls back to the c_row_22
            // drawable.
            if (icon == null || icon.equals("null") || icon.equals("")) {
                ImageConfig.displayFromDrawable(R.drawable.c_row_22, (ImageView) helper.getView(R.id.iv_kecheng));
            } else {
                ImageConfig.displayImage(icon, (ImageView) helper.getView(R.id.iv_kecheng));
            }
            // The label is the type field, the same field the hot-list filter checks.
            helper.setText(R.id.tv_kecheng, object.optString("type"));
        }
    }
}
