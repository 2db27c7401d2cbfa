/*
 * Fills one row per recommended organisation through the shared CommonAdapter: avatar image, name,
 * star rating, and follower and student counts, each count shown after its localized label string.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.config.ImageConfig;

import java.util.List;

import org.json.JSONObject;

public class TuiJianJiGouAdapter extends CommonAdapter<JSONObject> {
    @SuppressWarnings("SameParameterValue")
    public TuiJianJiGouAdapter(Context context, List<JSONObject> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, JSONObject item, int position) {
        ImageConfig.displayImage(item.optString("photo"), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.optString("name"));
        // optInt returns 0 when "star" is missing or not a number, so such rows show no stars.
        helper.setRating(R.id.rt_star, item.optInt("star"));
        helper.setText(R.id.tv_focus, mContext.getString(R.string.attention_) + item.optString("follow"));
        helper.setText(R.id.tv_student_num, mContext.getString(R.string.student) + item.optString("member"));
    }
}
