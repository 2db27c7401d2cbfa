/*
 * A clickable label that opens a drop-down list of strings and shows the chosen entry as its text.
 * init inflates the label and applies optional XML attributes. initPopub builds the popup, its
 * list and the selection handler, and clicks on the view open that popup. Until initPopub has run,
 * clicks do nothing.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.view.CustomPopWindow;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class FilterPopView extends RelativeLayout implements View.OnClickListener {
    private TextView tvCurrent;
    /**
     * Null until initPopub runs, and onClick checks for that.
     */
    private CustomPopWindow mPopWindow;
    private List<String> mData;
    private String currentText;
    private FilterSelectedListener mSelectedListener;

    public FilterPopView(Context context) {
        super(context);
        init(null);
    }

    public FilterPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FilterPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化ui
     */
    private void init(AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout to it, so itemView is this view
        // and both lookups search its children.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter, this);
        tvCurrent = itemView.findViewById(R.id.tv_current);
        ImageView ivDrop = itemView.findViewById(R.id.iv_drop);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterPopView);
            // index 1: menu text, index 0: drop-down icon
            String currentName = ta.getString(1);
            tvCurrent.setText(currentName);
            // Falls back to icon_drop_down when the attribute is absent.
            int imgDrop = ta.getResourceId(0, R.drawable.icon_drop_down);
            ivDrop.setImageResource(imgDrop);
            // The TypedArray is returned to the pool once both values have been read.
            ta.recycle();
        }
        setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (mPopWindow != null) {
            // The popup is anchored below the tapped view and shifted 10 px down.
            mPopWindow.showAsDropDown(v,0,10);
        }
    }

    public void setCurrentText(String text) {
        tvCurrent.setText(text);
    }

    /**
     * Can be called more than once. Each call builds a new popup, list and adapter and replaces
     * the old ones along with the data and listener.
     */
    public void initPopub(List<String> data, FilterSelectedListener selectedListener) {
        this.mData = data;
        this.mSelectedListener = selectedListener;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popub_filter, null);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(() -> {

                }).create();
        RecyclerView rcData = contentView.findViewById(R.id.rc_data);
        rcData.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the same mData list, so the rows and the lookup in the click
        // handler agree by index.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_filter,mData) {
            @Override
            protected void convert(BaseViewHolder helper,String item) {
                helper.setText(R.id.tv_menu, item);
            }
        };
        rcData.setAdapter(adapter);
        // A tap closes the popup, shows the entry at that position as the label and passes the
        // index on. For example, tapping the second row sends 1.
        adapter.setOnRecyclerViewItemClickListener((v, position) -> {
            mPopWindow.dissmiss();
            tvCurrent.setText(mData.get(position));
            if (mSelectedListener != null) {
                mSelectedListener.onCallBack(position);
            }
        });


    }


    public interface FilterSelectedListener {
        void onCallBack(int position);
    }
}
