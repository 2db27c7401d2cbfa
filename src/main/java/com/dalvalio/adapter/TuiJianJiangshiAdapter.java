/*
 * Fills one row per recommended teacher through CommonAdapter: round avatar, labelled name, level
 * text, follower and student counts, plus a badge image chosen by which grade word appears in the
 * level text. The level string is shown as-is and also drives the badge choice.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.view.RoundImageView;

import java.util.List;

import org.json.JSONObject;

public class TuiJianJiangshiAdapter extends CommonAdapter<JSONObject> {
    @SuppressWarnings("SameParameterValue")
    public TuiJianJiangshiAdapter(Context context, List<JSONObject> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, JSONObject item, int position) {
        // The cast means the layout's iv_head must be a RoundImageView, or binding throws
        // ClassCastException.
        ImageConfig.displayImage(item.optString("photo"), (RoundImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, mContext.getString(R.string.name) + item.optString("name"));
        helper.setText(R.id.tv_zhiwei, item.optString("level"));
        helper.setText(R.id.tv_focus, mContext.getString(R.string.attention_) + item.optString("follow"));
        // Each count is its label string followed by the raw value, with nothing added between
        // them.
        helper.setText(R.id.tv_student_num, mContext.getString(R.string.student) + item.optString("member"));
        // The grades are tested in order and the first match wins, so a level naming several
        // grades gets the earliest one. When none match, the badge image is cleared.
        if (item.optString("level").contains("特级")) {
            // The badge is set again on every bind, so a recycled row always loses the previous
            // teacher's badge.
            helper.setImageResource(R.id.iv_jiangbei, R.drawable.d_row_5_42);
        } else if (item.optString("level").contains("高级")) {
            helper.setImageResource(R.id.iv_jiangbei, R.drawable.d_row_6_64);
        } else if (item.optString("level").contains("中级")) {
            helper.setImageResource(R.id.iv_jiangbei, R.drawable.d_row_7_20);
        } else if (item.optString("level").contains("初级")) {
            helper.setImageResource(R.id.iv_jiangbei, R.drawable.d_row_8);
        } else {
            ((ImageView) helper.getView(R.id.iv_jiangbei)).setImageDrawable(null);
        }
    }
}
