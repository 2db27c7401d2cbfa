/*
 * Shows the people signed in to a campaign in a four-column grid under a header holding a QR code
 * for the campaign. onCreate reads the campaign ID and user ID, builds the adapter over the shared
 * list mData, adds the header and then requests the list. The reply appends the entries, puts the
 * total in the title, draws the QR code into the header and adds a long-press action that saves
 * the code image to the gallery.
 */
package com.dalvalio.activity.doings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.SignNumberBean;
import com.dalvalio.bean.SignNumberBean.DataBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.AppUtils;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到人数活动
 */
public class SigningNumberActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String campaignID;//活动ID
    private String mUid;
    /**
     * The adapter is built over this same list, so appending here and notifying the adapter is
     * what shows new rows.
     */
    private List<DataBean> mData;
    private BaseQuickAdapter<DataBean, BaseViewHolder> mAdapter;
    /**
     * Sent with curPage 1, so a single request asks for up to 2147483647 entries, in effect the
     * whole list in one page.
     */
    private int pageSize = Integer.MAX_VALUE;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private ImageView iv_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing_number);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        campaignID = getIntent().getStringExtra("campaignID");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
    }

    private void initData() {
        mData = new ArrayList<>();
        // Four cells per row.
        rvData.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_signing_num, mData) {
            @Override
            protected void convert(BaseViewHolder helper, DataBean item) {
                Glide.with(SigningNumberActivity.this).load(item.getPhoto()).
                        into((ImageView) helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, item.getNickname());
            }
        };
        rvData.setAdapter(mAdapter);
        addHeaderView();

    }

    private void addHeaderView() {
        // Inflated without a parent, so the layout parameters are set explicitly on the next line
        // to give the header full width and its content's height.
        View view = getLayoutInflater().inflate(R.layout.item_signing_num_head, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        iv_qrcode = view.findViewById(R.id.iv_qrcode);
        mAdapter.addHeaderView(view);
        // The request is sent only after iv_qrcode has been assigned, because the reply writes the
        // QR bitmap into it.
        getListData();
    }

    /**
     * 获取报名人数
     */
    private void getListData() {
        // Page number and size are sent as strings, here "1" and "2147483647".
        Api.doingSignUpList(campaignID, mUid, curPage + "", pageSize + "", this, this);
    }

    private void initListener() {
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // A null reply is ignored and an Error reply only shows its message in a dialog.
        if (data == null)
            return;
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_ACTIVITY_SIGNUPNUM://获取报名人数
                SignNumberBean bean = new Gson().fromJson(data + "", SignNumberBean.class);
                // Entries are appended rather than replacing earlier ones, so each reply adds to
                // the list.
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // The QR content is "dalvalio" followed by the campaign ID. The bitmap's size is
                // taken from the image view's current width.
                Bitmap qrcode = QRCodeEncoder.syncEncodeQRCode("dalvalio"+campaignID, iv_qrcode.getWidth());
                iv_qrcode.setImageBitmap(qrcode);
                // The title shows the server total, for example 12 gives "签到人数(12)".
                tvTitle.setText("签到人数(" + bean.getTotal()+")");
                // Saves the view's image as returned by AppUtils.getViewBp; returning false leaves
                // the long press unconsumed.
                iv_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bitmap bitmap = AppUtils.getViewBp(iv_qrcode);
                        AppUtils.saveImageToGallery(SigningNumberActivity.this, bitmap, null);
                        showToast("已保存到相册");
                        return false;
                    }
                });
                break;
        }
    }
}
