/*
 * Shows a paged list of certificate records for the idNumber passed in the launching Intent. Each
 * row has an image and a number, and tapping a row opens the image full size in a dialog. initView
 * builds the adapter over mData and sends the first request. refreshTask asks Api.myEcert for page
 * curPage of pageSize rows, and the reply comes back through taskFinished. Pull-to-refresh sets
 * curPage to 1 and load-more raises it. taskFinished clears mData only for page 1 and appends
 * every page, while finishFailedLoad undoes the page change when a reply is null or an Error.
 */
package com.dalvalio.activity.mine;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.ECertBean;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.AppUtils;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的电子证书列表
 */
public class MyECertActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mian)
    LinearLayout mian;

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Renders mData; the same list object is read by the item click listener, so adapter positions
     * index mData directly.
     */
    private BaseQuickAdapter<ECertBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * Rows asked for per page, and the size a page must reach in taskFinished before load-more
     * stays enabled.
     */
    private int pageSize = 10;
    /**
     * 1-based page to request next; refresh resets it to 1, load-more increments it before
     * sending, and finishFailedLoad decrements it again on failure.
     */
    private int curPage = 1;
    /**
     * Overwritten in initView with the "idNumber" Intent extra, which is null when the extra is
     * absent.
     */
    private String idNumber = "";
    private List<ECertBean.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ecert);
        // Must run before initView, which uses rvData and refreshLayout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
    }
    /**
     * Last bitmap delivered to any certificate dialog; each new load overwrites it.
     */
    private Bitmap imgBmp;
    private void initView() {
        idNumber = getIntent().getStringExtra("idNumber");
        mData = new ArrayList<>();
//        获取控件
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // For each row, Glide loads photoAddress into iv_cert asynchronously and zs_num is set as
        // the number text.
        mAdapter = new BaseQuickAdapter<ECertBean.DataBean, BaseViewHolder>(R.layout.item_e_cert,mData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ECertBean.DataBean item) {
                Glide.with(MyECertActivity.this).load(item.getPhotoAddress())
                        .into((ImageView) baseViewHolder.getView(R.id.iv_cert));
                baseViewHolder.setText(R.id.tv_cert_no,item.getZs_num());
            }
        };
        rvData.setAdapter(mAdapter);

        // A record whose photoAddress is null or "" gets a toast instead of a dialog.
        mAdapter.setOnRecyclerViewItemClickListener((itemView, pos) -> {
             if (TextUtils.isEmpty(mData.get(pos).getPhotoAddress())){
                 showToast("无电子稿证书");

             }else{
                 showDialog(mData.get(pos).getPhotoAddress());
             }
        });
//        设置空布局
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        // Shown by the adapter while mData is empty, before the first reply and after an empty
        // first page.
        mAdapter.setEmptyView(emptyView);

        // First request goes out with curPage 1, before the pull listeners are attached.
        refreshTask();
        initPullRefreshLayout();
    }

    /**
     * The dialog is shown at once and the image fills in when Glide delivers it, so it may appear
     * empty for a moment.
     */
    private void showDialog(String imgUrl) {

        Dialog dialog = new Dialog(mActivity, R.style.Msg_Dialog);
        View view = inflater.inflate(R.layout.dialog_certificate,null);
        ImageView ivCert = view.findViewById(R.id.cert_bitmap);


        // The bitmap arrives asynchronously. imgBmp holds the most recently loaded bitmap, and a
        // long press saves this dialog's bitmap once it has loaded.
        final Bitmap[] dialogBmp = new Bitmap[1];
        Glide.with(this).asBitmap().load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imgBmp = resource;
                        dialogBmp[0] = resource;
                        ivCert.setImageBitmap(resource);
                    }
                });

        // Returns false in both branches, so the long press is never reported as consumed; before
        // the bitmap arrives it does nothing.
        ivCert.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (dialogBmp[0] == null) {
                    return false;
                }
                AppUtils.saveImageToGallery(MyECertActivity.this, dialogBmp[0], null);
                showToast("已保存到相册");
                return false;
            }
        });

        dialog.setContentView(view);
        // A tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initPullRefreshLayout() {

        // The lambda parameter hides the field, hence this.refreshLayout; the refresh animation is
        // ended immediately, before the reply arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, so a failed load-more must step it back.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {

        // Page numbers are sent as strings; this is both the context and the receiver of
        // taskFinished.
        Api.myEcert(idNumber,curPage+"",pageSize+"",this,this);
    }

    /**
     * With curPage above 1 the failed request was a load-more. For example, if page 3 fails
     * curPage returns to 2, and the next load-more asks for page 3 again. Otherwise a refresh is
     * ended as failed.
     */
    private void finishFailedLoad(TaskType taskType) {
        if (taskType != TaskType.TASK_TYPE_MYECERT) {
            return;
        }
        if (curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // A null result is ignored, and an Error only shows its message. The list stays as it was,
        // the pending refresh or load-more is finished and the page number is restored.
        if (obj == null) {
            finishFailedLoad(taskType);
            return;
        }

        if (obj instanceof Error) {
            finishFailedLoad(taskType);
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }

        // Only the certificate list reply is handled; other task types fall through.
        switch (taskType) {
            case TASK_TYPE_MYECERT:

                // Page 1 replaces the list and ends the refresh with no delay; later pages end the
                // load-more and append.
                if (curPage == 1){
                    mData.clear();
                    refreshLayout.finishRefresh(0,true);
                }else{
                    refreshLayout.finishLoadMore(true);
                }

                // The reply is turned into text with obj+"" and parsed by Gson into ECertBean.
                ECertBean eCertBean = new Gson().fromJson(obj+"",ECertBean.class);
                mData.addAll(eCertBean.getData());
                mAdapter.notifyDataSetChanged();

                // More data is offered only when the page came back full and the loaded count is
                // still below total. With total 25, a page of 10 keeps load-more on and a page of 5 ends it.
                // With total 10, one page of 10 also ends it.
                if (eCertBean.getData().size()>=pageSize&&(mData.size()<eCertBean.getTotal())){
                    refreshLayout.setNoMoreData(false);

                }else{
                    refreshLayout.setNoMoreData(true);

                }
                break;


        }
    }
}
