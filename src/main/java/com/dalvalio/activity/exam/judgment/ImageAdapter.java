/*
 * Shows each attached image path as a thumbnail row, loaded with Glide. Each row's delete button
 * removes that row. It then recomputes the host activity's add-image footer and its count text
 * from activity.imgDatas and activity.maxImage.
 */
package com.dalvalio.activity.exam.judgment;

import android.view.View;
import android.widget.ImageView;

import com.dalvalio.R;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    TKAddJudgmentActivity activity;

    ImageAdapter(TKAddJudgmentActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        // Glide is bound to the activity, so loads follow that activity's lifecycle; the path can
        // be a local file or an uploaded link.
        Glide.with(activity).load(path).into((ImageView)helper.getView(R.id.iv_image));
        helper.getView(R.id.iv_del).setOnClickListener(v -> {
            remove(helper.getLayoutPosition());
            // After a delete the count drops below the limit, so the add tile reappears; e.g. with
            // maxImage 4, deleting from 4 leaves 3 and the counter reads 3/4.
            if(activity.imgDatas.size() < activity.maxImage){
                getFooterLayout().setVisibility(View.VISIBLE);
            } else {
                getFooterLayout().setVisibility(View.GONE);
            }
            activity.tvImgNum.setText(activity.imgDatas.size() + "/" + activity.maxImage);
        });
    }
}
