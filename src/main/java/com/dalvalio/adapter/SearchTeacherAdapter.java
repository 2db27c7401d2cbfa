/*
 * Binds teacher search results from JSON into list rows: a name clipped to four characters, a
 * photo, a star rating and a plain-text description. The delete icon is shown and wired only when
 * an OnDeleteListener has been set, and a tap reports the row position to it.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.config.ImageConfig;

import java.util.List;

import org.json.JSONObject;

public class SearchTeacherAdapter extends CommonAdapter<JSONObject> {

    private OnDeleteListener mListener;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    public SearchTeacherAdapter(Context context, List<JSONObject> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, JSONObject jsonObject, final int position) {
        String teacherName = jsonObject.optString("name");
        // Names longer than four characters are cut and marked, for example "ABCDEFG" becomes
        // "ABCD..". Shorter names are shown whole.
        if (teacherName.length() > 4) {
            holder.setText(R.id.tv_name, teacherName.substring(0, 4) + "..");
        } else {
            holder.setText(R.id.tv_name, teacherName);
        }
        ImageView ivImage = holder.getView(R.id.iv_head);
        ImageConfig.displayImage(jsonObject.optString("photo"), ivImage);
        RatingBar rateRb = holder.getView(R.id.rb_pingjia);
        // optInt reads "star" as a whole number, and a missing value gives 0.
        rateRb.setRating(jsonObject.optInt("star"));
        // Escaped "\n" sequences become real line breaks, then the text is parsed as HTML and only
        // its plain text is kept.
        holder.setText(R.id.tv_content, Html.fromHtml(jsonObject.optString("desc").replace("\\n", "\n")).toString());
        // Without a listener, the delete icon's visibility is not changed here.
        if (mListener != null) {
            holder.setVisible(R.id.iv_delete, true);
            holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onDelete(position);
                }
            });
        }
    }
}
