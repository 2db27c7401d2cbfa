package com.dalvalio.adapter.base;

/**
 * Describes how a list picks a layout per item: the type comes from position and item, and the
 * layout id comes from that type.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * item type count
     *
     * @return
     */
    int getViewTypeCount();

    /**
     * item布局类型
     *
     * @param position
     * @param t
     * @return
     */
    int getItemViewType(int position, T t);

    /**
     * 获取item的layout
     *
     * @param viewType
     * @param t
     * @return
     */
    int getLayoutId(int viewType, T t);
}
