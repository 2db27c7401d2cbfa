/*
 * Fills course list rows from raw JSON objects: image, name, star rating, a count, and the
 * discounted and original prices, with the original price struck through.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.util.MathUtils;

import java.util.List;

import org.json.JSONObject;

public class JiGouKeChengAdapter extends CommonAdapter<JSONObject> {

    public JiGouKeChengAdapter(Context context, List<JSONObject> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, JSONObject item, int position) {
        ImageView ivChengke = holder.getView(R.id.iv_chenke);
        ImageConfig.displayImage(item.optString("photo"), ivChengke);
        holder.setText(R.id.tv_content, item.optString("name"));

        // optString yields an empty string for a missing key, so a missing, empty or exactly "0"
        // value shows the free label. Any other value, such as "0.00", is formatted by MathUtils.
        if(TextUtils.isEmpty(item.optString("disPrice"))||item.optString("disPrice").equals("0")){
            holder.setText(R.id.tv_money, mContext.getString(R.string.free));
        }else{
            holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
        }

        holder.setText(R.id.tv_pingfen, item.optString("star") + mContext.getString(R.string.fraction));
        holder.setText(R.id.tv_guanzhu, item.optString("xx_num"));

        TextView tv_money_nor = holder.getView(R.id.tv_money_nor);
        // OR-ing in the strike-through flag keeps the paint's other flags. It is set on every
        // bind, so recycled rows stay struck through.
        tv_money_nor.getPaint().setFlags(tv_money_nor.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The original price follows the same free-label rule as the discounted price.
        if(TextUtils.isEmpty(item.optString("price"))||item.optString("price").equals("0")){
            tv_money_nor.setText(mContext.getString(R.string.free));
        }else{
            tv_money_nor.setText(MathUtils.remain2String2(item.optDouble("price")));
        }


    }
}
