/*
 * Downloads a PDF from the "path" intent extra and pages through it, showing download progress
 * first. RemotePDFViewPager fetches the file and reports back through DownloadFile.Listener:
 * onProgressUpdate drives the circular progress, onSuccess builds a PDFPagerAdapter, puts the
 * pager into llPdfRoot and jumps to the saved page, and onFailure shows the error. A page listener
 * keeps the "current/total" label in step. onPause posts the reached page to the server when a
 * lecturer id is present, and onDestroy closes the adapter.
 */
package com.dalvalio.activity.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.CircularProgressView;
import com.google.gson.Gson;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PdfRiderActivity extends BaseActivity implements DownloadFile.Listener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R.id.ll_pdf_root)
    LinearLayout llPdfRoot;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    @BindView(R.id.ll_page_number)
    LinearLayout llPageNumber;
    @BindView(R.id.cpv_progress)
    CircularProgressView cpvProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.cl_progress)
    ConstraintLayout clProgress;
    private String mUid;
    private String did;
    private String lecturerId;
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;

    /**
     * Page count taken from the "total" extra rather than from the PDF itself; it is used for the
     * label and for the report.
     */
    private int total;
    /**
     * Zero-based page index that is opened once the download succeeds.
     */
    private int curPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_rider);
        ButterKnife.bind(this);
        initView();
        initData();
        intiListener();
    }

    private void initView() {
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        did = getIntent().getStringExtra("did");
        lecturerId = getIntent().getStringExtra("lecturerId");
        String path = getIntent().getStringExtra("path");
        curPosition = getIntent().getIntExtra("position", 0);
        // The extra is one-based, so position 5 becomes index 4 while the label reads 5/total; a
        // value of 0 stays 0, which opens the first page.
        curPosition = curPosition > 0 ? curPosition - 1 : curPosition;
        total = getIntent().getIntExtra("total", 0);
        tvPageNumber.setText((curPosition + 1) + "/" + total);
        if (TextUtils.isEmpty(path)) {
            // With no path, the error message is shown and the pager is never created, which
            // leaves remotePDFViewPager null for intiListener and adapter null for onPause and
            // onDestroy.
            onFailure(new Exception("文件地址为空"));
            return;
        }
        remotePDFViewPager = new RemotePDFViewPager(this, path, this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }


    private void intiListener() {
        // no pager when the file path was empty
        if (remotePDFViewPager == null) {
            return;
        }
        remotePDFViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected: " + position);
                // position is zero-based, so the first page reads 1/total.
                tvPageNumber.setText((position + 1) + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: ");
            }
        });
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        Log.d("--------", "onSuccess: ");
        // The progress panel is hidden, and the document and page label are revealed, only once
        // the file is available.
        clProgress.setVisibility(View.GONE);
        llPdfRoot.setVisibility(View.VISIBLE);
        llPageNumber.setVisibility(View.VISIBLE);

        // The adapter opens the downloaded file by the file name taken from the URL.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        // llPdfRoot is cleared before the pager is added so the pager is its only child, filling
        // the full width.
        llPdfRoot.removeAllViewsInLayout();
        llPdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //默认跳转到课件上次播放位置
        remotePDFViewPager.setCurrentItem(curPosition);
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("--------", "onFailure: " + e.getMessage());
        showToast(e.getMessage());
        // The progress panel is left in place and its text is replaced by a failure message.
        tvProgress.setText("加载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // The percentage is truncated to an int, so a progress of 512 out of 2048 gives 25.
        int pro = (int) (progress / (double) total * 100);
        Log.d("--------", "onProgressUpdate: progress:" + progress + "total:" + total + "pro:" + pro);
        cpvProgress.setProgress(pro);
        tvProgress.setText(pro + "%");
    }

    /**
     * 上报文档阅读进度
     */
    private void uploadRecordingHistory(String watchTime, String totalTime) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("lecturerId", lecturerId);
        params.put("did", did);
        params.put("uid", mUid);
        params.put("watchTime", watchTime);
        params.put("totalTime", totalTime);
        // Gson turns the map into a single JSON object holding these five keys, and that object
        // becomes the POST body.
        String json = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .post(body)
                .url(DataLoader.getMethodUrl(TaskType.TASK_TYPE_INTERRNAL_DOCUMENT_RECORDING)).build();

        // A new client is built for each report, and enqueue sends the request asynchronously, so
        // onPause does not wait for it.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                Log.d(TAG, "onResponse: " + jsonStr);
            }
        });
    }

    @Override
    protected void onPause() {
        // adapter is set only after a successful download, so nothing is reported while loading is
        // still running or after it failed. Leaving on index 2 of a 10-page document reports
        // watchTime "3" and totalTime "10".
        if (adapter != null && !TextUtils.isEmpty(lecturerId)) {
            uploadRecordingHistory("" + (remotePDFViewPager.getCurrentItem() + 1), "" + total);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // An adapter exists to close only after a successful download.
        if (adapter != null) {
            adapter.close();
        }
        super.onDestroy();
    }

    private void initData() {
    }
}
