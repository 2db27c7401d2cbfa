/*
 * Template for platform android.app fragments. onCreateView asks initView for the root, binds
 * ButterKnife to it, then calls initFindViewById; onActivityCreated later runs initData followed
 * by initEvent. The Unbinder saved in onCreateView is released in onDestroyView. Task callbacks
 * stop the spinner in mPullRefreshListView, and openActivity and showTipsDialog mirror the
 * activity helpers.
 */
package com.dalvalio.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.MsgDialog;
import com.dalvalio.widget.RefreshLayout;

public abstract class BaseFragment extends Fragment implements TaskListener {

    public RefreshLayout mPullRefreshListView;

    public Activity mActivity;

    public BoRuiShiApplication mApp;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshed again in onCreateView before initView runs.
        mActivity = getActivity();
        mApp = BoRuiShiApplication.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // ButterKnife binds to whatever initView returns, so that must be the inflated root
        // holding the annotated views.
        View view = initView(inflater);
        unbinder = ButterKnife.bind(this, view);
        initFindViewById(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loads before events are wired, and both run after the views are bound.
        initData();
        initEvent();
    }

    /**
     * 初始化布局
     */
    public abstract View initView(LayoutInflater layoutInflater);

    protected abstract void initFindViewById(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化点击事件
     */
    protected void initEvent() {
    }

    @Override
    public void taskStarted(TaskType type) {
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        // Stops the refresh spinner when a task ends; subclasses assign the layout.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result, Object where) {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    @Override
    public void taskProgress(TaskType type, int progress, int max) {
    }

    @Override
    public void taskIsCanceled(TaskType type) {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    /**
     * 弹出信息
     */
    protected void showTipsDialog(String title, String msg) {
        try {
            String btnText = getString(R.string.confirm);
            // A new dialog on every call, unlike the activity's reused one, so each call shows its
            // own title.
            MsgDialog msgDialog = new MsgDialog(getActivity(), btnText, title, msg);
            msgDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to a short message through TUtils when the dialog cannot be shown.
            TUtils.showShort(mActivity, msg);
        }
    }

}
