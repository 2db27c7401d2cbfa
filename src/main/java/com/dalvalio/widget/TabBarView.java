/*
 * Builds a horizontal row of items from a TabBarAdapter and tracks at most one selected index.
 * Selecting an index asks the adapter for the new item's "on" state and the old item's "off"
 * state. Clicks, programmatic calls and focus changes all drive selection. The key code most
 * recently passed to listenTVEvent decides whether a focus-up move is redirected to the selected
 * item. setAdapter must come before any selection call, because those calls use mAdapter and the
 * child views.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单控件
 *
 */
public class TabBarView extends LinearLayout {

    private OnItemSelectedListener mOnItemSelectedListener;//条目选中监听
    private OnItemClickListener mOnItemClickListener;//条目点击监听
    private TabBarAdapter mAdapter;
    /**
     * Views are added only once, so a later setAdapter stores the new adapter but builds no new
     * items.
     */
    private boolean mIsFirstCreate = true;//第一次创建
    /**
     * Item indices must stay below 1000 so they never equal this "nothing selected" value.
     */
    private final int none_position = 1000;//不指向任何Item
    private int mCurrentPosition = none_position;//当前位置
    private List<View> mViews = new ArrayList<View>();//条目集合
    private boolean mGetFocusSelectable = true;//foucs时是否可选中,默认是true
    private int mKeyCode = 0;//键盘键值
    /**
     * When false, the focus listener returns immediately, so focus neither selects an item nor
     * reaches adapter.onFocus.
     */
    private boolean mIsGetFouse = true;

    public void setIsGetFouse(boolean isGetForce) {
        mIsGetFouse = isGetForce;
    }

    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setAdapter(TabBarAdapter adapter) {
        mAdapter = adapter;
        createUI();
    }

    /**
     * 选择Item
     */
    public void clickItem(int position) {
        // Clearing first stops selectItem from returning early, so a selected item is turned on
        // again and its listener fires again. For example, with current = 2, clickItem(2) resets
        // current to 1000, calls getOnView(2), skips getOffView and notifies 2.
        if (mCurrentPosition == position)
            mCurrentPosition = none_position;
        selectItem(position);
    }

    /**
     * 选择Item
     */
    public void clickItem(int position, boolean isNotify) {
        if (mCurrentPosition == position)
            mCurrentPosition = none_position;
        selectItem(position, isNotify);
    }

    /**
     * 选择Item
     */
    public void selectItem(int position, boolean isNotifity) {
        // A negative index turns the old item off without notifying the listener.
        if (position < 0) {//如果position< 0 复位
            if (mCurrentPosition != none_position) {
                mAdapter.getOffView(mCurrentPosition, getChildAt(mCurrentPosition));
                mCurrentPosition = none_position;
            }
            return;
        }
        // Reselecting the current index changes nothing and does not notify.
        if (this.mCurrentPosition == position)
            return;

        View item = getChildAt(position);
        // Keeps the view id equal to the index, because the click and focus handlers read the
        // position back from the id.
        item.setId(position);
        // The new item is turned on before the old one is turned off, and the listener is called
        // last.
        mAdapter.getOnView(position, item);

        if (this.mCurrentPosition != none_position) {//复位老条目
            mAdapter.getOffView(mCurrentPosition, getChildAt(mCurrentPosition));
        }
        this.mCurrentPosition = position;

        // With isNotifity false, the state and appearance change silently.
        if (mOnItemSelectedListener != null && isNotifity) {
            mOnItemSelectedListener.onItemSelected(position);
        }
    }

    /**
     * 选择Item
     */
    public void selectItem(int position) {
        selectItem(position, true);
    }

    /**
     * 返回当前位置
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 取消被选则的项目
     */
    public void cancleSelected() {
        if (mCurrentPosition == none_position)
            return;
        mAdapter.getOffView(mCurrentPosition, getChildAt(mCurrentPosition));
        mCurrentPosition = none_position;
    }

    /**
     * 设置选中的图标
     */
    public void setSelectIcon(int index) {
        // Neither checks the index nor turns the previously selected item off, and no listener is
        // notified.
        mCurrentPosition = index;
        mAdapter.getOnView(mCurrentPosition, getChildAt(mCurrentPosition));
    }

    /**
     * 设置foucs时的是否可选中
     */
    public void setGetFocusSelectable(boolean isSelectable) {
        this.mGetFocusSelectable = isSelectable;
    }

    public View getItem(int index) {
        return getChildAt(index);
    }

    private void createUI() {
        if (mIsFirstCreate) {
            this.setOrientation(HORIZONTAL);
            // Each item starts from getOffView(i, null) and gets an equal weight of 1, so all
            // items share the width evenly.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View v = mAdapter.getOffView(i, null);
                addView(v, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
                v.setId(i);
                v.setOnClickListener(new ItemClickListener());
                v.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focus) {
                        System.out.println("setOnFocusChangeListener===" + focus + " " + view.getId());
                        if (!mIsGetFouse) {
                            return;
                        }

                        if (focus) {//设置为可选中，获取焦点时选中
                            // When an up key lands focus on an unselected item while another is
                            // selected, focus is moved back to the selected item. For example,
                            // with current = 2 and focus landing on 0, child 2 requests focus and
                            // item 0 gets onFocus(false).
                            if (mKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (view.getId() != getCurrentPosition() && getCurrentPosition() != none_position) {
                                    getChildAt(getCurrentPosition()).requestFocus();
                                    mAdapter.onFocus(view, false);
                                } else {
                                    mAdapter.onFocus(view, true);
                                }
                            } else {
                                // Any other recorded key selects the focused item and notifies the
                                // listener, unless focus selection has been turned off.
                                if (mGetFocusSelectable) {
                                    selectItem(view.getId(), true);
                                }
                                mAdapter.onFocus(view, true);
                            }

                        } else {
                            mAdapter.onFocus(view, focus);
                        }
                    }
                });
            }
            mIsFirstCreate = false;
        }
    }

    /**
     * 第一个条目是否持有焦点
     */
    public boolean isNoFocus() {
        // Returns false when the bar has no items.
        if (getChildCount() > 0) {
            return getChildAt(0).hasFocus();
        }
        return false;
    }

    public void listenTVEvent(int keyCode, KeyEvent event) {
        // 记录键值，焦点变化时使用
        mKeyCode = keyCode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch that reaches the bar itself, while the children still handle their
        // own clicks.
        return true;
    }

    class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            int position = view.getId();
            // The selection listener fires inside selectItem before the click listener; clicking
            // the item that is already selected triggers only the click listener.
            selectItem(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }

    }

    /**
     * getOffView is called with null to create each item in createUI and later with the existing
     * child. Only the return value from createUI is used; getOnView's return value is ignored.
     */
    public interface TabBarAdapter {

        /**
         * 获取TabBar项数量
         */
        public int getCount();

        /**
         * 选中项
         */
        public View getOnView(int position, View clickedView);

        /**
         * 未选中项
         */
        public View getOffView(int position, View selectedView);

        /**
         * 获得焦点项
         */
        public void onFocus(View view, boolean focus);
    }

    public interface OnItemSelectedListener {

        /**
         * 选中监听
         */
        public void onItemSelected(int controlID);
    }

    public interface OnItemClickListener {

        /**
         * 点击监听
         */
        public void onItemClick(int controlID);
    }
}
