/*
 * Lists the courseware files of one course, given by the "id" extra, page by page. Each row can be
 * downloaded through the system DownloadManager or opened in KejianDetailActivity. initData shows
 * the refresh spinner and sends the first request, and taskFinished fills the list. Refresh and
 * load-more share curPage and mIsLoadMore: refresh replaces the rows and load-more appends the
 * next page. A broadcast receiver, registered in initData and unregistered in onDestroy, opens
 * finished PPT, PPTX or PDF downloads and removes a download whose notification is clicked; both
 * of these need mDownloadManager, which is set only once a download has been started.
 */
package com.dalvalio.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.Configs;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.FileUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.NetUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KejianActivity extends BaseActivity {
    private ListView mLvContent;
    private EmptyView emptyView;
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private List<JSONObject> mKejianDatas;
    private KejianAdapter mKejianAdapter;
    private String mUid;
    /**
     * Course id from the intent's "id" extra, sent with every courseware request.
     */
    private String mKid;
    /**
     * Set by download() when a download starts; until then the receiver ignores every broadcast.
     */
    private DownloadManager mDownloadManager;
    private DownLoadCompleteReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets the content view and the refresh layout that initData then uses.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        mKid = intent.getStringExtra("id");
        // Shows the spinner for the first load, since this first request is not started by a pull.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        mReceiver = new DownLoadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // One receiver handles both the download-complete and the notification-click broadcasts.
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = (EmptyView) findViewById(R.id.rl_empty);
        setTitleBar1(getString(R.string.xianguankejian));
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();

            }
        });
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mKejianDatas = new ArrayList<>();
        mKejianAdapter = new KejianAdapter(this, mKejianDatas, R.layout.item_kejian);
        mLvContent.setAdapter(mKejianAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the receiver was created, which initData does on every launch.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void refreshTask() {
        // The page goes as a string, e.g. curPage 2 becomes "2"; the reply comes back through
        // taskFinished.
        Api.getKejian(mUid, mKid, curPage + "", this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object bean) {
        super.taskFinished(taskType, bean);
        // Both a null reply and an error roll back a failed load-more, e.g. a failed page 3 leaves
        // curPage at 2 so the next load-more asks for page 3 again.
        if ((bean == null || bean instanceof Error) && mIsLoadMore) {
            curPage--;
            mPullRefreshListView.setLoading(false);
        }
        if (bean == null) return;
        if (bean instanceof Error) {
            Error error = (Error) bean;
            showTipsDialog(null, error.getMessage());
            return;
        } else {
            switch (taskType) {
                case TaskType_Kecheng_getKejian:
                    // A refresh clears the rows even before the reply's type and data are checked.
                    if (!mIsLoadMore) mKejianDatas.clear();
                    else mPullRefreshListView.setLoading(false);
                    if (bean instanceof JSONObject) {
                        JSONArray data = ((JSONObject) bean).optJSONArray("data");
                        // A reply without a "data" array returns here, before the adapter is
                        // notified and before the final visibility check.
                        if (data == null) return;
                        // An empty first page shows the empty view; an empty later page leaves the
                        // rows already shown in place.
                        if (data.length() < 1 && !mIsLoadMore) {
                            emptyView.setVisibility(View.VISIBLE);
                            mLvContent.setVisibility(View.GONE);
                            emptyView.contentEmpty();
                        } else {
                            mLvContent.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        // E.g. pageSize 10 and 4 rows returned: this was the last page, so
                        // load-more stays off until a refresh.
                        if (data.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        List<JSONObject> jsonObjects = new ArrayList<>();
                        JsonUtils.transJsonArray2JsonObjects(data, jsonObjects);
                        mKejianDatas.addAll(jsonObjects);
                        mKejianAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        if (!mLvContent.isShown()) mLvContent.setVisibility(View.VISIBLE);
    }

    private class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // The id defaults to 0 when the extra is absent.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                if (mDownloadManager == null) return;
                Cursor cursor = mDownloadManager.query(query);
                // Only the first matching row is read, since the query filters on a single
                // download id.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    String localFileName = cursor.getString(columnIndex);
                    if (localFileName != null) {
                        TUtils.showShort(context, getString(R.string.download_completed) + localFileName);
                        // The file type is judged by the end of the name only; a finished file of
                        // any other type just gets the toast.
                        if (localFileName.endsWith("ppt") || localFileName.endsWith("pptx")) {
                            Intent pptFileIntent = FileUtils.getPptFileIntent(localFileName);
                            startActivity(pptFileIntent);
                        } else if (localFileName.endsWith("pdf")) {
                            Intent pdfFileIntent = FileUtils.getPdfFileIntent(localFileName);
                            startActivity(pdfFileIntent);
                        }
                    }
                }
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // Ids of the downloads whose notification was clicked.
                long[] mExtraDownloadId = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                if (mDownloadManager == null) return;

                // DownloadManager.remove cancels those downloads and deletes their files.
                mDownloadManager.remove(mExtraDownloadId);
                TUtils.showShort(context, getString(R.string.cancel_download));
            }
        }
    }

    class KejianAdapter extends CommonAdapter<JSONObject> {

        public KejianAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, final JSONObject t, int position) {
            helper.setText(R.id.tv_name, t.optString("kjName"));
            helper.setText(R.id.tv_size, t.optString("kjSize"));
            helper.setOnClickListener(R.id.download, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without any connection a toast is shown and nothing is downloaded.
                    if (!NetUtils.isInternetAvaiable(mActivity)) {
                        showToast(getString(R.string.check_network));
                        return;
                    }

                    // On Wi-Fi the download starts at once.
                    if (NetUtils.isWiFiAvailable(mActivity)) {
                        download();

                    } else {
                        // Not on Wi-Fi: ask before downloading over mobile data
                        DialogUtils.showDialog(mActivity, getString(R.string.are_you_sure_to_use_mobile_data_download), getString(R.string.ok), getString(R.string.cancel), 2,
                                0.8f, 1, 150f, false,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.hideDialog();
                                        download();

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.hideDialog();
                                    }
                                });

                    }
                }

                // Takes the file name from the text after the last "/", e.g. ".../files/a.pdf"
                // gives "a.pdf"; in test builds a fixed address replaces the row's kjUrl.
                private void download() {
                    String filePath = "";
                    if (Configs.isTest)
                        filePath = "http://down.soft.yypdf.cn/setup_1299.exe";
                    else
                        filePath = t.optString("kjUrl");
                    // Only addresses starting with "http" are accepted, which covers "https" as
                    // well.
                    if (filePath.startsWith("http")) {
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // The returned manager is kept in the field so the receiver can query or
                        // remove downloads.
                        mDownloadManager = NetUtils.downLoadWithDownloadManager(mActivity, filePath, fileName, fileName + getString(R.string._downloading), getString(R.string.click_to_cancel_download));
                    } else {
                        showToast(getString(R.string.wrong_file_address));
                    }
                }
            });
            helper.setOnClickListener(R.id.check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, KejianDetailActivity.class);
                    // The detail screen gets this row's "kid" and name.
                    intent.putExtra("id",t.optString("kid"));
                    intent.putExtra("kjName",t.optString("kjName"));
                    startActivity(intent);
                }
            });
        }

    }

}
