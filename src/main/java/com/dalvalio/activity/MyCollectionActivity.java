/*
 * Shows the logged-in user's favourites under two tabs: one with a single TIEZI list, and one with
 * KECHENG courses split into an on-demand list and a live list. Selecting a tab sets curIndex and
 * calls refreshTask, which calls Api.getFavList with type "1" or "2". taskFinished then parses the
 * reply according to curIndex, fills the matching data lists in place and switches the empty view.
 * The course lists and their adapters are built only on the first visit to the course tab. Each
 * course list gets a section header once data first arrives, so their click handlers subtract the
 * header count from the tapped position.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.newkecheng.NewKeChengDetailActivity;
import com.dalvalio.adapter.SearchTieZiAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.ViewUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends SpecialTopTabActivity implements View.OnClickListener {

    /**
     * These are the two values curIndex takes. refreshTask maps them to the request type strings
     * "1" and "2".
     */
    private static final int TIEZI = 1;
    private static final int KECHENG = 2;
    
    private ListView lvTiezi ;
    private ListView mLvDianbo;
    private ListView mLvZhibo;
    private DianboAdapter mDianboAdapter ;
    private ZhiboAdapter mZhiboAdapter ;
    /**
     * mDianboDatas and mZhiboDatas stay null until the KECHENG tab is first opened. Each adapter
     * holds its list instance, so taskFinished fills the lists in place and then notifies the
     * adapter.
     */
    private List<JSONObject> mDianboDatas;
    private List<JSONObject> mZhiboDatas;
    private List<JSONObject> mTieziDatas;
    private SearchTieZiAdapter mTieZiAdapter ;
    private String mUid ;
    
    /**
     * curPage stays 1 in this class. It is sent with every request and also gates the post empty
     * view, which appears only for an empty first page.
     */
    private int curPage = 1 ;//分页  
    private int pageSize = 10;
    
    private EmptyView emptyView ;
    
    /**
     * Tab selection overwrites this value. refreshTask reads it to pick the request type, and
     * taskFinished reads it to pick the response shape.
     */
    private int curIndex = TIEZI ;
    private LinearLayout ll_refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView() ;
        initData();
    }

    private void initData() {
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
    }

    private void initView() {
        setTitleBar(R.string.my_collection) ;
        ll_refreshLayout= (LinearLayout) findViewById(R.id.ll_refreshLayout);
        emptyView = (EmptyView) findViewById(R.id.em_mycollection);
        ///帖子
       lvTiezi = (ListView) findViewById(R.id.lv_tiezi);
        mTieziDatas = new ArrayList<JSONObject>();
        mTieZiAdapter = new SearchTieZiAdapter(this,mTieziDatas,R.layout.item_search_tiezi);
        lvTiezi.setAdapter(mTieZiAdapter);
        lvTiezi.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(MyCollectionActivity.this, TieziDetailActivity.class);
                // The size check only skips the extra; the detail screen starts even when the list
                // is empty. No header is added to this list, so position indexes mTieziDatas
                // directly.
                if(mTieziDatas.size()>0){
                    intent.putExtra("tid", mTieziDatas.get(position).optString("id"));
                }
                startActivity(intent);
            }
        });
        
        //顶部选项卡
        initTabBarView();

    }
    

    private void initTabBarView() {
        initTabBarView(findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_my_collection), null, null,null, false, false);

        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                hideAllListView();
                switch (position) {
                    case 0:
                        // curIndex is set before initTieziLv or initKecheng runs because
                        // refreshTask reads it to choose the type. Setting it later would request
                        // the previously selected tab's data.
                        curIndex = TIEZI ;
                        lvTiezi.setVisibility(View.VISIBLE);
                        ll_refreshLayout.setVisibility(View.GONE);
                        initTieziLv() ;
                        break;
                    case 1:
                        curIndex = KECHENG ;
                        initKecheng() ;
                        lvTiezi.setVisibility(View.GONE);
                        ll_refreshLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        mTabBarView.selectItem(0);
    }
    
    /**
     * Configures the inherited refresh view with four spinner colours and load-more turned off,
     * since curPage never advances here. A pull-down reloads the current tab through refreshTask.
     */
    private void initPullRefreshLayout(){
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
    }

    /**
     * Both cases send the same user id and page and differ only in the type string. Any other
     * curIndex sends nothing. taskFinished handles the reply under TaskType_uCenter_getFavList.
     */
    private void refreshTask(){
        switch(curIndex){
            case TIEZI:
                Api.getFavList(CacheHandler.getInstance().getLoginInfo(this).userId, curPage+"", "1", this, this);
                break;
            case KECHENG:
                Api.getFavList(CacheHandler.getInstance().getLoginInfo(this).userId, curPage+"", "2", this, this);
                break;
        }
    }
    
    private void hideAllListView() {
        // Only the inherited refresh view is hidden here. The list views keep their visibility,
        // and each tab case sets it itself.
        if(mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }
    
    private void initTieziLv() {
        refreshTask() ;
        ll_refreshLayout.setVisibility(View.GONE);
    }
    
    private void initKecheng(){
        // A null mLvDianbo marks the first visit, so both course lists get their adapter and click
        // listener exactly once. Both branches then request data.
        if(null == mLvDianbo){
            initDianboLv() ;
            initZhiboLv() ;
            refreshTask() ;
        }else{
            refreshTask() ;
        }
        
        // Re-finds the container that initView already stored, then shows it, as tab case 1 also
        // does.
        ll_refreshLayout=(LinearLayout) findViewById(R.id.ll_refreshLayout);
        ll_refreshLayout.setVisibility(View.VISIBLE);
    }

    private void initDianboLv(){
        mLvDianbo=(ListView) findViewById(R.id.lv_dianbo);
        mDianboDatas = new ArrayList<JSONObject>();
        mDianboAdapter=new DianboAdapter(this, mDianboDatas, R.layout.item_search_kechen);
        mLvDianbo.setAdapter(mDianboAdapter);
        // The height is computed here while the adapter's list is still empty.
        ViewUtils.setListViewHeightBasedOnChildren(mLvDianbo);
        
        mLvDianbo.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Headers added in taskFinished shift positions. With one section header, tapping
                // the first course gives position 1 and so pos 0. Tapping the header gives -1, and
                // nothing opens.
                int pos = position -  mLvDianbo.getHeaderViewsCount();
                Intent intent = new Intent(MyCollectionActivity.this, NewKeChengDetailActivity.class);
                if(mDianboDatas.size()>0 && pos >= 0){
                    intent.putExtra("id", mDianboDatas.get(pos).optString("id"));
                    startActivity(intent);
                }
            }});
    }
    
    private void initZhiboLv(){
        mLvZhibo=(ListView) findViewById(R.id.lv_zhibo);
        mZhiboDatas = new ArrayList<JSONObject>();
        mZhiboAdapter=new ZhiboAdapter(this, mZhiboDatas, R.layout.item_my_collection_zhibo);
        mLvZhibo.setAdapter(mZhiboAdapter);
        ViewUtils.setListViewHeightBasedOnChildren(mLvZhibo);
        
        mLvZhibo.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Same header offset as the on-demand list. A tap on the header returns before any
                // intent is built.
                int pos = position -  mLvZhibo.getHeaderViewsCount();
                if(pos < 0) return;
                Intent intent = new Intent(MyCollectionActivity.this, NewKeChengDetailActivity.class);
                
                intent.putExtra("id", mZhiboDatas.get(pos).optString("id"));
                startActivity(intent);
            }
            
        });
    }
    
    @Override
    public void taskFinished(TaskType type, Object result) {
        // Super runs before this screen's handling. Null results are ignored, and an Error only
        // shows its message in a tips dialog.
        super.taskFinished(type, result);
        if(result != null){
            if(result instanceof Error){
                showTipsDialog(null, ((Error)result).getMessage()) ;
            }else{
                switch(type){
                    case TaskType_uCenter_getFavList:
                        if(result instanceof JSONObject){
                            // Which shape is parsed depends on curIndex when the reply arrives.
                            // TIEZI expects data as an array; otherwise data must be an object
                            // holding dianbo and zhibo arrays.
                            if(curIndex == TIEZI){
                                JSONArray tieziArray = ((JSONObject)result).optJSONArray("data") ;
                                if(tieziArray != null){
                                    JsonUtils.transJsonArray2JsonObjects(tieziArray, mTieziDatas) ;
                                    if(mTieZiAdapter != null){
                                        mTieZiAdapter.notifyDataSetChanged();
                                    }
                                    // For example, curPage 1 with 0 rows hides lvTiezi behind the
                                    // empty view, while any rows show the list. An empty later
                                    // page would not show the empty view.
                                    if(tieziArray.length()<1 &&curPage==1){
                                        emptyView.setVisibility(View.VISIBLE);
                                        lvTiezi.setVisibility(View.GONE);
                                        emptyView.contentEmpty();
                                    }else{
                                         emptyView.setVisibility(View.GONE);
                                         lvTiezi.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                            }else{
                                JSONObject jsonObject = ((JSONObject)result).optJSONObject("data") ;
                                // A missing data object leaves the course lists and the empty view
                                // untouched.
                                if(jsonObject == null){
                                    break;
                                }
                                JSONArray dianboArray =jsonObject.optJSONArray("dianbo");
                                JSONArray zhiboArray =jsonObject.optJSONArray("zhibo");
                                // Visibility and data change only when at least one of the two
                                // arrays is present; with both keys absent nothing changes.
                                if(dianboArray != null || zhiboArray != null){
                                    // A missing array counts as empty. For example, 0 dianbo rows
                                    // and no zhibo key show the empty view, while 3 dianbo rows
                                    // and 0 zhibo rows show both lists.
                                    if((dianboArray == null || dianboArray.length()<1) && (zhiboArray == null || zhiboArray.length()<1)){
                                        emptyView.setVisibility(View.VISIBLE);
                                        mLvZhibo.setVisibility(View.GONE);
                                        mLvDianbo.setVisibility(View.GONE);
                                        emptyView.contentEmpty();
                                    }else{
                                         emptyView.setVisibility(View.GONE);
                                         mLvZhibo.setVisibility(View.VISIBLE);
                                         mLvDianbo.setVisibility(View.VISIBLE);
                                    }
                                    
                                    if(dianboArray != null && dianboArray.length() >0){
                                        // The header is added only while the list has none, so
                                        // repeated refreshes do not stack headers. Its position
                                        // shift is handled in initDianboLv's click listener.
                                        if(mLvDianbo.getHeaderViewsCount() == 0){
                                            View header = inflater.inflate(R.layout.header_my_collecttion, null);
                                            ((TextView)header.findViewById(R.id.tv_kecheng_type)).setText("点播课程");
                                            mLvDianbo.addHeaderView(header);
                                        }
                                        

                                        // Fills the same list instance the adapter holds, so
                                        // notifying is enough to redraw.
                                        JsonUtils.transJsonArray2JsonObjects(dianboArray, mDianboDatas);
                                        if(mDianboAdapter != null){
                                            mDianboAdapter.notifyDataSetChanged();
                                        }

                                    }
                                    if(zhiboArray!=null && zhiboArray.length()>0){
                                        // Same once-only header rule for the live list, with the
                                        // live-course title.
                                        if(mLvZhibo.getHeaderViewsCount() == 0){
                                            View header = inflater.inflate(R.layout.header_my_collecttion, null);
                                            ((TextView)header.findViewById(R.id.tv_kecheng_type)).setText("直播课程");
                                            mLvZhibo.addHeaderView(header);
                                        }
                                        JsonUtils.transJsonArray2JsonObjects(zhiboArray, mZhiboDatas);
                                        mZhiboAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
    
    /**
     * Binds one live-course row from the zhibo array.
     */
    class ZhiboAdapter extends CommonAdapter<JSONObject>{

        public ZhiboAdapter(Context context, List<JSONObject> datas,
                int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            // Free courses, where disPrice is empty or "0", show the free label. Other rows show
            // disPrice.
            if(TextUtils.isEmpty(t.optString("disPrice"))||t.optString("disPrice").equals("0")){
                holder.setText(R.id.tv_money,  "免费");
            }else{
                holder.setText(R.id.tv_money, t.optString("disPrice"));
            }
             holder.setText(R.id.tv_current_count,t.optString("bm"));
             // The limit gets a leading slash so the two views read as a count over a limit. For
             // example, bm 12 and limit 30 set "12" and "/30".
             holder.setText(R.id.tv_limit, "/" + t.optString("limit")) ;
             holder.setText(R.id.tv_time, "讲课时间："+t.optString("publicTime"));
             holder.setImageFormImageLoader(R.id.iv_kecheng, t.optString("photo"), 1);
             holder.setText(R.id.tv_title, t.optString("name"));
             holder.setText(R.id.tv_name, "主讲："+ t.optString("zhujiang"));
        }
        
    }
    
    /**
     * Binds one on-demand row from the dianbo array.
     */
    class DianboAdapter extends CommonAdapter<JSONObject>{

        public DianboAdapter(Context context, List<JSONObject> datas,
                int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            holder.setImageFormImageLoader(R.id.iv_kecheng, t.optString("photo"), 1);
            holder.setText(R.id.tv_title, t.optString("name")) ;
            holder.setText(R.id.tv_name, "主讲："+t.optString("zhujiang"));
            // optInt returns 0 for a missing or non-numeric vipFree, so the badge shows only when
            // the value is exactly 1.
            holder.setVisible(R.id.tv_huiyuan_free,t.optInt("vipFree")==1);
            holder.setText(R.id.tv_num, t.optString("studyNum"));
            // price is shown as the raw string, without the free-label rule ZhiboAdapter applies
            // to disPrice.
            holder.setText(R.id.tv_money, t.optString("price"));
        }
        
    }
}
