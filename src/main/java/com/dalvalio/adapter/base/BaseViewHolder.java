/*
 * Base for list row holders: one is built around an inflated row view, findView is called once to
 * look up its children, then setData runs on every bind.
 */
package com.dalvalio.adapter.base;

import android.view.View;

import java.util.List;

/**
 * ListView自定义Adapter(ViewHolder)
 */
abstract public class BaseViewHolder<T> {
    protected View mItemView;

    public BaseViewHolder(View itemView) {
        mItemView = itemView;
    }

    /**
     * findViewById()
     */
    abstract public void findView();

    /**
     * 数据填充
     *
     * @param lists
     * @param position
     */
    abstract public void setData(List<T> lists, int position);
}
