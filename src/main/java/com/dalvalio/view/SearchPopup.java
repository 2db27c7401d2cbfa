/*
 * A popup with four text items whose clicks are reported to an OnItemClickListener as a kind from
 * 1 to 4 plus a string resource. mSelectPosition remembers the last clicked item, and
 * mIsSelectBiaozhun flips on each repeat click of that item. Repeat clicks therefore alternate the
 * reported resource between the item's own string and R.string.biaozuen, while its label shows the
 * other one. Clicking a different item reports that item's own string, resets every label with
 * initAllItemView, and labels the clicked item biaozuen.
 */
package com.dalvalio.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.widget.LocationPopup;

public class SearchPopup extends LocationPopup {
    //0 : 未选中 1：检视    2：课程   3：帖子   4：机构
    private int mSelectPosition = 0;
    /**
     * Used only to resolve the string resources shown on the labels.
     */
    private Context mContext;
    /**
     * Called with no null check, so it must be set before any item can be clicked.
     */
    private OnItemClickListener mOnItemClickListener;
    //是否是标准
    public boolean mIsSelectBiaozhun = false;

    /**
     * setOnClickListener looks the four items up in mView at once, so mView must already hold them
     * when the super constructor returns.
     */
    public SearchPopup(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext = context;
        setOnClickListener();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * i is the item kind from 1 to 4; resId is either that item's own string or R.string.biaozuen,
     * whichever the label is not showing after the click.
     */
    public interface OnItemClickListener {
        void onItemClick(int i/**
         * 点击的item的种类
         */, int resId/**
         * 点击的item对应的字符串资源
         */);
    }

    /**
     * All four handlers share mSelectPosition and mIsSelectBiaozhun, so the flag always describes
     * the last clicked item.
     */
    private void setOnClickListener() {
        //检视
        mView.findViewById(R.id.tv_jianshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace for a fresh popup: the first click reports (1, jianshi) with label
                // biaozuen, the second reports (1, biaozuen) with label jianshi, and the third
                // goes back to the first state.
                if (mSelectPosition == 1) {
                    if (mIsSelectBiaozhun) {
                        ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                        mOnItemClickListener.onItemClick(1, R.string.jianshi);
                        mIsSelectBiaozhun = false;
                    } else {
                        ((TextView) v).setText(mContext.getString(R.string.jianshi));
                        mOnItemClickListener.onItemClick(1, R.string.biaozuen);
                        mIsSelectBiaozhun = true;
                    }
                } else {
                    mOnItemClickListener.onItemClick(1, R.string.jianshi);
                    // Resetting runs before this item's label is set, so only the clicked item
                    // ends up showing biaozuen.
                    initAllItemView();
                    ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                    mIsSelectBiaozhun = false;
                }
                mSelectPosition = 1;
            }
        });
        //课程
        mView.findViewById(R.id.tv_kechen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                // Same toggle as the first item, with kind 2 and the kechen string.
                if (mSelectPosition == 2) {
                    if (mIsSelectBiaozhun) {
                        ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                        mOnItemClickListener.onItemClick(2, R.string.kechen);
                        mIsSelectBiaozhun = false;
                    } else {
                        ((TextView) v).setText(mContext.getString(R.string.kechen));
                        mOnItemClickListener.onItemClick(2, R.string.biaozuen);
                        mIsSelectBiaozhun = true;
                    }
                } else {
                    mOnItemClickListener.onItemClick(2, R.string.kechen);
                    initAllItemView();
                    ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                    mIsSelectBiaozhun = false;
                }
                mSelectPosition = 2;
            }
        });
        //帖子
        mView.findViewById(R.id.tv_tiezi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle with kind 3; here the second branch also resets all labels, which
                // puts this item's own tiezi text back.
                if (mSelectPosition == 3) {
                    if (mIsSelectBiaozhun) {
                        ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                        mOnItemClickListener.onItemClick(3, R.string.tiezi);
                        mIsSelectBiaozhun = false;
                    } else {
                        ((TextView) v).setText(mContext.getString(R.string.tiezi));
                        mOnItemClickListener.onItemClick(3, R.string.biaozuen);
                        initAllItemView();
                        mIsSelectBiaozhun = true;
                    }
                } else {
                    mOnItemClickListener.onItemClick(3, R.string.tiezi);
                    initAllItemView();
                    ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                    mIsSelectBiaozhun = false;
                }
                mSelectPosition = 3;
            }
        });
        //机构
        mView.findViewById(R.id.tv_jigou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle with kind 4 and the jigou string.
                if (mSelectPosition == 4) {
                    if (mIsSelectBiaozhun) {
                        ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                        mOnItemClickListener.onItemClick(4, R.string.jigou);
                        mIsSelectBiaozhun = false;
                    } else {
                        ((TextView) v).setText(mContext.getString(R.string.jigou));
                        mOnItemClickListener.onItemClick(4, R.string.biaozuen);
                        mIsSelectBiaozhun = true;
                    }
                } else {
                    mOnItemClickListener.onItemClick(4, R.string.jigou);
                    initAllItemView();
                    ((TextView) v).setText(mContext.getString(R.string.biaozuen));
                    mIsSelectBiaozhun = false;
                }
                mSelectPosition = 4;
            }
        });
    }

    /**
     * 初始化所有item view的名字 把当前点击的item view是标准的名称
     */
    private void initAllItemView() {
        ((TextView) mView.findViewById(R.id.tv_jianshi)).setText(mContext.getString(R.string.jianshi));
        ((TextView) mView.findViewById(R.id.tv_jigou)).setText(mContext.getString(R.string.jigou));
        ((TextView) mView.findViewById(R.id.tv_tiezi)).setText(mContext.getString(R.string.tiezi));
        ((TextView) mView.findViewById(R.id.tv_kechen)).setText(mContext.getString(R.string.kechen));
    }
}
