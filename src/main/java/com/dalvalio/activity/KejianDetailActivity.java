/*
 * Shows one courseware item: it requests the item's details, fills a list with preview images,
 * opens the document in an embedded web view and lets the user download the file through the
 * system DownloadManager. onCreate builds the views, then initData reads the user and item ids,
 * registers a download receiver and calls refreshTask, whose response comes back through
 * taskFinished. taskFinished stores the decoded file link in mUrl, which both showDoc and the
 * download button read. download keeps the DownloadManager it gets back in mDownloadManager, and
 * the inner receiver acts on broadcasts only once that field is set.
 */
package com.dalvalio.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.Configs;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.FileUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.NetUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.ProgressWebView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KejianDetailActivity extends BaseActivity {
    /**
     * Image entries from the response; the same list instance is handed to KejianAdapter, so
     * taskFinished refills it in place rather than replacing it.
     */
    private List<JSONObject> mDatas;
    private ListView mLvContent;
    private String mUid;
    private String mKid;
    private DownloadManager mDownloadManager;
    private DownLoadCompleteReceiver mReceiver;
    /**
     * Decoded file link from the last detail response; it is null until a response arrives, and
     * the download button treats that as a wrong address.
     */
    private String mUrl;

    /**
     * Assigned only in showDoc; the handler below loads into this view.
     */
    private ProgressWebView webView ;
    /**
     * Loads the URL carried as a String in msg.obj into webView; a null or empty string is
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            if(str != null && str.length() != 0){
                webView.loadUrl(str);

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first: it creates mDatas and mLvContent, which taskFinished writes to
        // after initData's request.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_kejian_detail);
        findViewById(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A link that is null or does not start with "http" (a prefix that also covers
                // "https") is rejected before any download starts.
                if (mUrl == null || !mUrl.startsWith("http")) {
                    showToast(getString(R.string.wrong_file_address));
                    return;
                }

                // On Wi-Fi the download starts at once; otherwise a dialog asks before using
                // mobile data, and only its confirm button calls download.
                if (NetUtils.isWiFiAvailable(mActivity)) {
                    showToast(getString(R.string.start_download));
                    download();
                } else {
                    DialogUtils.showDialog(mActivity, getString(R.string.are_you_sure_to_use_mobile_data_download), getString(R.string.ok), getString(R.string.cancel), 2, 0.8f, 1, 150, false, new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            DialogUtils.hideDialog();
                            download();
                        }
                    }, new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            DialogUtils.hideDialog();
                        }
                    });
                }
            }
        });
        initListView();
        initPullRefreshLayout();
        // Shows the refresh spinner for the first load, which initData starts.
        mPullRefreshListView.setRefreshing(true);
    }

    private void initData() {
        // 获得Intent中保存的数据
        Intent intent = getIntent();
        // mUid and mKid are sent by refreshTask, so they are read before it is called at the end
        // of this method.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        mKid = intent.getStringExtra("id");
        // An empty or missing "kjName" extra falls back to the generic courseware title.
        if (TextUtils.isEmpty(intent.getStringExtra("kjName"))) {
            setTitleBar1(getString(R.string.courseware));
        } else {
            setTitleBar1(intent.getStringExtra("kjName"));
        }
        mReceiver = new DownLoadCompleteReceiver(); //实例化广播接受者对象，因为要自定义，所以要继承BroadcastReceiver()类，覆写onReceive()方法
        IntentFilter intentFilter = new IntentFilter(); //创建IntentFilter对象，用来指定哪个广播接受者可以接收广播
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE); //添加下载完成广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED); //添加通知栏点击广播
        registerReceiver(mReceiver, intentFilter); //注册广播接受者
        refreshTask();
    }

    private void initListView() {
        mLvContent = (ListView) this.findViewById(R.id.lv_content);
        mDatas = new ArrayList<JSONObject>();
        KejianAdapter adapter = new KejianAdapter(mActivity, mDatas);
        mLvContent.setAdapter(adapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh repeats the same detail request.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initData is unregistered here, so download broadcasts are
        // handled only while this activity exists.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver); //注销广播接受者
        }
    }

    private void refreshTask() {
        // The response arrives in taskFinished with type TaskType_Kecheng_kejianDetail.
        Api.kejianDetail(mUid, mKid, mActivity, this);
    }

    private void download() {
        String title;
        // When the test flag in Configs is set, mUrl is replaced with a fixed address before the
        // file name is taken.
        if (Configs.isTest) {
            mUrl = "http://down.soft.yypdf.cn/setup_1299.exe";
        }
        title = mUrl.substring(mUrl.lastIndexOf("/") + 1);

        // The returned manager is kept so DownLoadCompleteReceiver can query and remove downloads;
        // the notification text says a click cancels, which the receiver carries out.
        mDownloadManager = NetUtils.downLoadWithDownloadManager(mActivity, mUrl, title, title + getString(R.string._downloading), getString(R.string.click_to_cancel_download));
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null result ends the method early, so the list is not made visible on that path; an
        // Error likewise returns after its tips dialog.
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            this.showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (type) {
        case TaskType_Kecheng_kejianDetail:
            if (result instanceof JSONObject) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // The "image" entries go into mDatas after it is cleared; the size line joins the
                // localized labels with the "size" and "type" values.
                JSONArray jsonArray = data.optJSONArray("image");
                mDatas.clear();
                JsonUtils.transJsonArray2JsonObjects(jsonArray, mDatas);
                ((TextView) findViewById(R.id.tv_size)).setText(getString(R.string.size) + data.optString("size") + getString(R.string.format) + data.optString("type"));
                mUrl = data.optString("link");
                //进行url解码
                mUrl = mUrl.replaceAll("%3A", ":");
                mUrl = mUrl.replaceAll("%2F", "/");
                mUrl = mUrl.replaceAll("%3F", "?");
                mUrl = mUrl.replaceAll("%3D", "=");
                mUrl = mUrl.replaceAll("%26", "&");
                // The literal text "null" and the empty string both mean no document, so showDoc
                // is skipped and mUrl keeps that text, which the download button then rejects.
                if (!mUrl.equals("null") && !mUrl.equals("")) {
                    showDoc(mUrl);
                }
            }
            break;
        default:
            break;
        }
        // Reached on every non-null, non-error result, whatever its task type.
        if (!mLvContent.isShown()) {
            mLvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigns webView, the view the handler also loads into, and opens the link wrapped inside a
     * document viewer address.
     */
    private void showDoc(String url){
        webView = (ProgressWebView) findViewById(R.id.webview);
        // The decoded link is appended as the furl parameter, its "&" encoded so that it stays
        // one parameter.
        url = "http://ow365.cn/?i=YOUR_OW365_ID&furl="+url.replace("&", "%26");
        webView.loadUrl(url);
    }

    /**
     * Draws one full-width image per entry of the shared list, reading only each entry's "image"
     * key.
     */
    class KejianAdapter extends BaseAdapter {
        protected Context mContext;
        protected LayoutInflater mInflater;
        protected List<JSONObject> mDatas;

        public KejianAdapter(Context context, List<JSONObject> datas) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            // 设置绘制数量
            return this.mDatas.size();
        }

        @Override
        public JSONObject getItem(int position) {
            // 获取数据集中与指定索引对应的数据项
            return this.mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // 获取指定行对应的ID
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 自定义视图
            if (convertView == null) {
                // New rows are plain ImageViews 210 dp tall, filling the width and center-cropped;
                // recycled views are reused as they are, since every row has the same type.
                ImageView iv = new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 210)));
                convertView = iv;
            }

            // Image loading is handed to ImageConfig with the entry's "image" URL, replacing
            // whatever the recycled view showed before.
            ImageConfig.displayImage(getItem(position).optString("image"), (ImageView)convertView);
            return convertView;
        }

    }

    /**
     *  广播接收器
     *  用来接收系统发出的下载完成广播，以及通知栏点击广播
     */
    private class DownLoadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until download has set mDownloadManager.
            if (mDownloadManager == null) {
                return;
            }
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //实例化
                DownloadManager.Query downloadQuery = new DownloadManager.Query();
                //设置过滤条件
                downloadQuery.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                //通过过滤条件，查询数据条件返回结果，是一个Cursor对象
                Cursor cursor = mDownloadManager.query(downloadQuery);
                //遍历Cursor对象，获取数据
                if (cursor.moveToFirst()) {
                    // Reads the local path of the finished file; a null path skips both the toast
                    // and opening the file.
                    String file = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    if (file != null) {
                        TUtils.showShort(context, getString(R.string.download_completed) + file);
                        // The file type is chosen by suffix: "a.pptx" passes the second test and
                        // opens with the presentation intent, "a.pdf" with the PDF one, "a.xlsx"
                        // with the spreadsheet one; any other suffix only gets the toast.
                        if (file.endsWith("ppt") || file.endsWith("pptx")) {
                            Intent intent1 = FileUtils.getPptFileIntent(file);
                            startActivity(intent1);
                        } else if (file.endsWith("pdf")) {
                            Intent intent1 = FileUtils.getPdfFileIntent(file);
                            startActivity(intent1);
                        } else if (file.endsWith("xlsx")) {
                            Intent intent1 = FileUtils.getExcelFileIntent(file);
                            startActivity(intent1);
                        }
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //获取下载的ID数组
                long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                // Removing the clicked ids cancels those downloads, which matches the cancel hint
                // shown in the notification.
                mDownloadManager.remove(ids);
                TUtils.showShort(context, getString(R.string.cancel_download));
            }
        }
    }
}
