/*
 * Binds a list of post JSON objects to rows of a list. getView inflates the given layout only when
 * no recycled row is supplied, keeps its child views in a ViewHolder stored as the row's tag, then
 * fills in avatar, HTML body, name, time, title, like count and comment count from the object at
 * that position. When a post has a non-empty "image" array, the row's grid gets a new
 * PhotoAdapter, which builds one cropped thumbnail for each image URL.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子
 */
public class SearchTieZiAdapter extends BaseAdapter {
    /**
     * Also read by the inner PhotoAdapter, which needs it to create image views and convert dp to
     * pixels.
     */
    private Context mContext;

    private final LayoutInflater mInflater;
    /**
     * getCount calls size() on this list directly, so the list must not be null.
     */
    private List<JSONObject> mDatas;
    /**
     * The inflated layout must contain every id looked up in getView, or the holder fields stay
     * null.
     */
    private int mLayoutId;

    public SearchTieZiAdapter(Context context, List<JSONObject> datas, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // kept in its tag, so every field below must be set again to clear the previous post's
        // data.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mLayoutId, parent, false);

            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mGridView = (GridView) convertView.findViewById(R.id.gv);
            viewHolder.tvPinglunNum = (TextView) convertView.findViewById(R.id.tv_pinglun_num);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvZanNum = (TextView) convertView.findViewById(R.id.tv_zan_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = getItem(position);

        // optString yields an empty string for a missing key, so absent fields show as blank text
        // rather than failing.
        ImageConfig.displayImage(jsonObject.optString("photo"), viewHolder.ivHeader, ImageConfig.TYPE_ROUND);
        Spanned fs = Html.fromHtml(jsonObject.optString("content"));
        viewHolder.tvContent.setText(fs);
        // Without this movement method, links in the parsed HTML would show but not respond to
        // taps.
        viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.tvName.setText(jsonObject.optString("name"));
        viewHolder.tvTime.setText(jsonObject.optString("addtime"));
        viewHolder.tvTitle.setText(jsonObject.optString("title"));
        viewHolder.tvZanNum.setText(jsonObject.optString("zanNum"));
        // The reply count wins when present; otherwise the comment count is shown. For example,
        // {"replyNum":"","cmtNum":"5"} shows 5, and a missing replyNum also falls through to
        // cmtNum.
        if (TextUtils.isEmpty(jsonObject.optString("replyNum"))) {
            viewHolder.tvPinglunNum.setText(jsonObject.optString("cmtNum"));
        } else {
            viewHolder.tvPinglunNum.setText(jsonObject.optString("replyNum"));
        }
        // Each array element is read as an object holding an "image" URL.
        JSONArray jsonArray = jsonObject.optJSONArray("image");
        if (jsonArray != null && jsonArray.length() > 0) {
            viewHolder.mGridView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optJSONObject(i).optString("image"));
            }
            // A new adapter is built on each bind, so a recycled row never keeps the previous
            // post's images.
            PhotoAdapter adapter = new PhotoAdapter(list);
            viewHolder.mGridView.setAdapter(adapter);
        } else {
            // Hiding the grid here keeps a recycled row that last showed a post with images from
            // showing them again.
            viewHolder.mGridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        private ImageView ivHeader;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private GridView mGridView;
        private TextView tvZanNum;
        private TextView tvPinglunNum;
        private TextView tvTitle;
    }

    /**
     * Non-static so it can use the outer adapter's context.
     */
    class PhotoAdapter extends BaseAdapter {
        private List<String> mDatas;

        public PhotoAdapter(List<String> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public String getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is created on every call and convertView is not reused.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width -1 is MATCH_PARENT, so each thumbnail fills its grid cell, with a fixed height
            // of 70dp converted to pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(mContext, 70f)));
            ImageConfig.displayImage(mDatas.get(position), imageView);
            return imageView;
        }
    }
}
