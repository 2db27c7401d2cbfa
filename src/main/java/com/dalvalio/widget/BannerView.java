/*
 * Shows an auto-scrolling image carousel built from a list of JSON objects, and opens a screen
 * when a slide is tapped. Each constructor leads to init, which adds a full-size RollPagerView and
 * sets up its adapter, timing, tap handler and dot indicator. setData later supplies the list that
 * both the adapter and the tap handler read by position. Until setData is called, the adapter
 * reports zero pages.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvalio.LoginActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.WebViewActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

import org.json.JSONObject;

public class BannerView extends LinearLayout {

    private Context mContext;
    /**
     * Read by BannerAdapter for the page count and images, and by the tap handler for routing.
     * setData replaces the reference, so later changes to the caller's list show up here.
     */
    private List<JSONObject> mBannerDatas;
    private RollPagerView mPagerView;
    private BannerAdapter mBannerAdapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once per instance.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mPagerView = new RollPagerView(mContext);
        addView(mPagerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initBanner();
    }

    /**
     * mBannerAdapter always exists here because init creates it during construction. Notifying it
     * makes the pager re-read the count and pages from the new list.
     */
    public void setData(List<JSONObject> mBannerDatas) {
        this.mBannerDatas = mBannerDatas;
        mBannerAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        // The pager advances every 2000 ms, and each page change animates over 500 ms.
        mPagerView.setPlayDelay(2000);
        mPagerView.setAnimationDurtion(500);
        mBannerAdapter = new BannerAdapter();
        mPagerView.setAdapter(mBannerAdapter);
        mPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // position indexes the same list the adapter counted, so it stays in range as long
                // as the list is not shrunk after setData.
                JSONObject json = mBannerDatas.get(position);
                String type = json.optString("type");
                String url = json.optString("url");
                String app = json.optString("app");
                Intent mIntent = null;

                // A tap with no "app" value is ignored for every type, including the link type,
                // which reads only "url".
                if (TextUtils.isEmpty(app)) return;

                // Each of the five known type labels picks a target activity. An empty or unknown
                // label leaves mIntent null, so nothing is started.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("点播课程")) {
                        mIntent = new Intent(mContext, KeChengDetailActivity.class);
                        mIntent.putExtra("id", app);
                    } else if (type.equals("直播课程")) {
                        mIntent = new Intent(mContext, ZhiBoKeChengDetailActivity.class);
                        mIntent.putExtra("id", app);
                    } else if (type.equals("链接")) {
                        mIntent = new Intent(mContext, WebViewActivity.class);
                        mIntent.putExtra("URL", url);
                    } else if (type.equals("讲师")) {
                        mIntent = new Intent(mContext, LecturerDetailActivity.class);
                        mIntent.putExtra("tid", app);
                    } else if (type.equals("跳转充值页面")) {

                        // Routes by the stored login info: a userId of "-1" opens LoginActivity,
                        // and any other value opens ChargeActivity. Neither intent carries extras.
                        String userId = DataLoader.getInstance(mContext).getLoginInfo().userId;

                        if (userId.equals("-1")) {
                            mIntent = new Intent(mContext, LoginActivity.class);
                        } else mIntent = new Intent(mContext, ChargeActivity.class);
                    }
                    if (mIntent != null)
                        mContext.startActivity(mIntent);
                }

            }
        });
        // The page dots use the parsed hex color and white.
        mPagerView.setHintView(new ColorPointHintView(mContext, Color.parseColor("#633e11"),
                Color.WHITE));
    }


    private class BannerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // CENTER_CROP fills the page while keeping the aspect ratio and crops whatever
            // overflows.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The image address comes from "img" and falls back to "image" when "img" is empty or
            // the literal text "null". For example, {"img":"null","image":"b.jpg"} loads b.jpg.
            String thumbnail = mBannerDatas.get(position).optString("img");


            ImageConfig.displayImage(thumbnail == null || thumbnail.equals("null") || thumbnail.equals("") ?
                    mBannerDatas.get(position).optString("image") : thumbnail, view);

            return view;
        }

        @Override
        public int getCount() {
            // Before setData the list is null, so the pager has no pages and no taps can occur.
            return mBannerDatas == null ? 0 : mBannerDatas.size();
        }
    }
}
