/*
 * Base adapter that takes care of row recycling for subclasses. A subclass supplies a layout id
 * and a holder factory. A new row is inflated from getResId, wrapped by getViewHolder, has
 * findView run once and is tagged; a recycled row reuses its tagged holder. setData then fills the
 * row from the whole list and the position.
 */
package com.dalvalio.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 封装过的BaseAdapter(ViewHolder)
 * <p/>
 * 注意：使用此Adapter之前写的那个ViewHolder和BaseViewHolder中只需要重写相关method。
 */
abstract public class MyBaseAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<T> mDatas;

    /**
     * @param context
     * @param lists
     */
    public MyBaseAdapter(Context context, List<T> lists) {
        super();
        mInflater = LayoutInflater.from(context);
        this.mDatas = lists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows; getItem and getView would
        // still fail on it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(getResId(), parent, false);
            holder = getViewHolder(convertView);
            // findView runs before the holder is tagged, so every tagged holder already has its
            // child views.
            holder.findView();
            convertView.setTag(holder);
        } else {
            // The unchecked cast relies on every row having been tagged by the branch above with a
            // holder of this adapter's type.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        // The whole list is passed in rather than one item, so setData can read neighbouring
        // entries.
        holder.setData(mDatas, position);
        return convertView;
    }

    /**
     * 得到一个ViewHolder
     */
    abstract public BaseViewHolder<T> getViewHolder(View itemView);

    /**
     * 得到ItemView的layout布局id
     */
    abstract public int getResId();
}
