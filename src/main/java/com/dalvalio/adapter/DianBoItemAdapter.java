/*
 * Binds each JSON object in the list to a row, setting the text from its "name" value and loading
 * the image from its "icon" value through the view holder's image loader.
 */
package com.dalvalio.adapter;

import android.content.Context;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;

import java.util.List;

import org.json.JSONObject;

public class DianBoItemAdapter extends CommonAdapter<JSONObject> {
    public DianBoItemAdapter(Context context, List<JSONObject> mData, int layoutId) {
        super(context, mData,layoutId);
    }

    @Override
    public void convert(ViewHolder holder, JSONObject item,int position) {
        holder.setText(R.id.tv_kecheng,item.optString("name"));
        holder.setImageFormImageLoader(R.id.iv_kecheng,item.optString("icon"),2);
    }
}
