/*
 * Fills one row per live lecture through CommonAdapter: title, time, avatar, teacher, star rating
 * with a numeric score, price and student count. A status code in "zbStatus" chooses the play
 * icon, the status text and its colour, or hides them.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;

import java.util.List;

import org.json.JSONObject;

public class ZhiboAdapter extends CommonAdapter<JSONObject> {

    public ZhiboAdapter(Context context, List<JSONObject> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, JSONObject item, int position) {
        helper.setText(R.id.tv_title, item.optString("name"));
        helper.setText(R.id.tv_time, mContext.getString(R.string.lecture_time) + item.optString("publictime"));
        // The third argument is passed through to the helper's image loading unchanged.
        helper.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
        helper.setText(R.id.tv_teacher, item.optString("aname"));
        // optInt truncates, so a star value of 4.5 draws 4 stars while the score text below reads
        // "4.5分".
        helper.setRating(R.id.rt_bar, item.optInt("star"));
        // optDouble always prints a decimal, so 4 shows as "4.0分". A missing "star" shows as "0.0分".
        helper.setText(R.id.tv_rating, item.optDouble("star", 0) + "分");
        // optDouble with no default gives NaN for a missing price, which shows as "NaN"; a price
        // of 30 shows as "30.0".
        helper.setText(R.id.tv_money, item.optDouble("price") + "");
        TextView tvPlayStatus = (TextView) helper.getView(R.id.tv_play_status);
        ImageView ivPlayStatus = (ImageView) helper.getView(R.id.iv_play_status);
        // Both views start visible; status 2 and 3 hide them as needed. Any status other
        // than 0 to 3 leaves the icon, text and colour as they were.
        tvPlayStatus.setVisibility(View.VISIBLE);
        ivPlayStatus.setVisibility(View.VISIBLE);
        // optInt returns 0 for a missing or non-numeric status, so such rows show the not-started
        // state.
        switch (item.optInt("zbStatus")) {
            case 0:
                ivPlayStatus.setImageResource(R.drawable.c_pause);
                tvPlayStatus.setText(mContext.getString(R.string.live_broadcast_has_not_started));
                tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                break;
            case 1:
                ivPlayStatus.setImageResource(R.drawable.e_icon_living);
                tvPlayStatus.setText(mContext.getString(R.string.live_broadcast));
                tvPlayStatus.setTextColor(Color.parseColor("#8D2037"));
                break;
            case 2:
                ivPlayStatus.setVisibility(View.GONE);
                tvPlayStatus.setText(mContext.getString(R.string.live_broadcast_is_over));
                tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                break;
            case 3:
                tvPlayStatus.setVisibility(View.GONE);
                ivPlayStatus.setVisibility(View.GONE);
                break;

        }
        // The label string is followed directly by the raw count.
        helper.setText(R.id.tv_study_num, mContext.getString(R.string.number_of_students_) + item.optString("xx_num"));

    }

}
