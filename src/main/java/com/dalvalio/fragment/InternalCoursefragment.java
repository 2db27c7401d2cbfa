/*
 * Shows the signed-in user's internal courses as a paged, pull-to-refresh list, and drives exams
 * and a floating reminder from that list. initData builds the adapter and refresh listeners, then
 * refreshTask requests one page of courses together with the floating-window counts. Every
 * response comes back through taskFinished, which switches on the TaskType to fill the list, open
 * an exam, restart a retake or show or hide the floating reminder. curPage, mData and mAdapter are
 * shared between the listeners and taskFinished, and reTestWord carries a test word from a retake
 * click to the score-deletion response that restarts the exam. Overlay permission is checked
 * before a show event is posted, and the settings screen is opened with request code 10100, which
 * onActivityResult checks again.
 */
package com.dalvalio.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.InternalPlayActivity;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.bean.PInternalBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DateUtil;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InternalCoursefragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backs mAdapter and is replaced by a new list on each initData; taskFinished clears it only
     * when page 1 arrives, so later pages append to it.
     */
    private List<PInternalBean.DataBean> mData;
    /**
     * Sent as the page size and compared with the returned row count to detect the last page.
     */
    private int pageSize = 10;
    /**
     * 1-based; raised by load-more and stepped back in taskFinished if that page fails.
     */
    private int curPage = 1;//页码
    private BaseQuickAdapter<PInternalBean.DataBean, BaseViewHolder> mAdapter;
    private String mUid;
    /**
     * Test word of the course whose retake was last clicked; read when the score-deletion response
     * arrives, to start that exam.
     */
    String reTestWord;
    /**
     * Built on the first call to showFloatDialog and reused by later calls.
     */
    private AlertDialog floatDialog;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_internal, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list, adapter and refresh listeners and sends the requests
        // again, starting from page 1 because the rebuilt list is empty.
        onCreate(null);
        curPage = 1;
        this.initData();
    }

    @Override
    protected void initFindViewById(View view) {
        // The user id is read once here and sent with the course list and score-deletion requests.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<PInternalBean.DataBean, BaseViewHolder>(R.layout.item_mine_p_internal, mData) {
            @Override
            protected void convert(BaseViewHolder helper, PInternalBean.DataBean item) {
                Glide.with(mActivity)
                        .load(item.getPhoto())
                        .apply(new RequestOptions()
                                .error(R.drawable.b_layer_56_)
                                .placeholder(R.drawable.b_layer_56_))
                        .into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_time, item.getEndTime())
                        .setText(R.id.tv_lecturer, item.getNickname());
                ProgressBar pbProgress = (ProgressBar) helper.getView(R.id.pb_progress);
                // The percentage arrives as text with a percent sign: "45.5%" becomes 45.5, and
                // the bar is set to 45 because the cast truncates.
                double precent = Double.parseDouble(item.getPercentage().replace("%", ""));
                pbProgress.setProgress((int) precent);
                String watchTime = item.getWatchTime();
                String totalTime = item.getTotalTime();
                // watchTime and totalTime must be numeric strings, since both are parsed to long
                // before being shown as watched/total.
                helper.setText(R.id.tv_schedule, DateUtil.formatTime(Long.parseLong(watchTime))
                        + "/" + DateUtil.formatTime(Long.parseLong(totalTime)));
                TextView tvProgress = (TextView) helper.getView(R.id.tv_progress);
                TextView tvExam = (TextView) helper.getView(R.id.tv_exam);
                View vCover = helper.getView(R.id.v_cover);

                // Cover and progress label appear for a completed course (text "已完成") or for a
                // started one, which shows its percentage; a watch time of "0" hides both.
                if (item.getComplete().equals("1")) {
                    vCover.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText("已完成");
                } else if (!item.getWatchTime().equals("0")) {
                    vCover.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(item.getPercentage());
                } else {
                    vCover.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                }

                // The exam label is made visible only for a completed course with a non-empty test
                // id; the next block sets its text or hides it but never shows it again, so both
                // conditions must hold.
                if (item.getComplete().equals("1") && !TextUtils.isEmpty(item.getTestId())) {
                    tvExam.setVisibility(View.VISIBLE);
                } else {
                    tvExam.setVisibility(View.GONE);
                }

                // A testId of "0" or an empty test word hides the button whether or not the exam
                // was taken; otherwise the text depends on alreadyTest.
                if (item.getAlreadyTest().equals("0") && !item.getTestId().equals("0") && !item.getTestWord().isEmpty()) {
                    tvExam.setText("去考试 >");
                } else if (!item.getAlreadyTest().equals("0") && !item.getTestId().equals("0") && !item.getTestWord().isEmpty()) {
                    tvExam.setText("重考 >");
                } else {
                    tvExam.setVisibility(View.GONE);
                }
                // 未考过则直接考试，否则先清空成绩再重考
                tvExam.setOnClickListener(v -> {
                    if (item.getAlreadyTest().equals("0")) {
                        goExam(item.getTestWord());
                    } else {
                        reExam(item.getTestId());
                        // reExam only shows a dialog, so reTestWord is already set before the user
                        // can confirm and before the deletion response can arrive.
                        reTestWord = item.getTestWord();
                    }
                });
            }
        };
        rvData.setAdapter(mAdapter);
        // Tapping a row opens the player with that row's ids, its saved watch time and its test
        // word; position indexes mData, the same list the adapter shows.
        mAdapter.setOnRecyclerViewItemClickListener((v, position) ->
                InternalPlayActivity.startActivity(mData.get(position).getKid(),
                        mData.get(position).getLecturerId(), mActivity,
                        mData.get(position).getEid(), mData.get(position).getWatchTime(), false, mData.get(position).getTestWord()));

        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        // Because onResume calls initData again, each resume attaches these listeners again and
        // swaps in a new adapter over a new empty list.
        initPullRefreshLayout();
        refreshTask();
    }

    /**
     * 查询考试安排，取考卷内容
     **/
    final void goExam(String testWord) {
        // Only the test-word filter is filled; the other filters are empty strings. The answer
        // arrives in taskFinished as TASK_TYPE_ARRANGE_LIST.
        Api.getArrangeData("", "", "", "", "",
                "", "", testWord, "", "", mActivity, this);
    }

    /**
     * Asks for confirmation; on OK the user's score for testId is deleted, and a response with
     * code "1" starts the exam again through goExam(reTestWord). Cancel does nothing.
     */
    final void reExam(String testId) {
        AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
        ad.setTitle(getString(R.string.Tips));
        ad.setMessage("是否重新开始考试？");
        ad.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            Api.delExamScore(mUid, testId, mActivity, this);//清空考试成绩
        });
        ad.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        });
        ad.create().show();
    }

    private void initPullRefreshLayout() {
        // A pull resets to page 1 and closes the refresh animation at once; the old rows are
        // cleared only when page 1's data arrives in taskFinished.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });

        // The page number is raised before the request; if that page comes back null or as an
        // Error, taskFinished lowers it again.
        refreshLayout.setOnLoadMoreListener((refreshlayout) -> {
            curPage++;
            refreshTask();
        });
    }

    /**
     * Each page request also refetches the floating-window counts, so both pull-to-refresh and
     * load-more check the reminder again.
     */
    private void refreshTask() {
        getFloatData();
        Api.pinternalCourses(mUid, "" + curPage, "" + pageSize, mActivity, this);
    }

    /**
     * 悬浮窗数数
     */
    private void getFloatData() {
        Api.getFloating(DataLoader.getInstance(mActivity).getLoginInfo().userId, mActivity, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed later page steps curPage back and closes the load-more state.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_INTERNAL_COURSE_P && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        // A null result from any task ends handling quietly; an Error shows its message in a tips
        // dialog. Neither changes the list.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_INTERNAL_COURSE_P:
                // Page 1 replaces the list and closes the refresh state; any later page is
                // appended and closes the load-more state.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into text with + "" and parsed; the page's rows are
                // appended and the whole list is redrawn.
                PInternalBean mInternalBean = new Gson().fromJson(result + "", PInternalBean.class);
                mData.addAll(mInternalBean.getData());
                mAdapter.notifyDataSetChanged();
                // No more data when the page is shorter than pageSize, or when the loaded count
                // equals total. With total 20 and pageSize 10, the second page ends paging.
                if (mInternalBean.getData().size() < pageSize || mData.size() == mInternalBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
            /*
            * 考试拿到试卷
            * **/
            case TASK_TYPE_ARRANGE_LIST:
                // Only the first arrangement returned is opened, as a "wait" detail with its test
                // and paper ids; an empty list shows a toast instead.
                KSArrangeListBean arrangeListBean = new Gson().fromJson(result + "", KSArrangeListBean.class);
                if (arrangeListBean.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wait");
                    bundle.putString("testId", arrangeListBean.getData().get(0).getTestId() + "");
                    bundle.putString("paperId", arrangeListBean.getData().get(0).getPaperId() + "");
                    openActivity(KSUSArrangeDetailActivity.class, bundle);
                } else {
                    Toast.makeText(mActivity, "无匹配的考试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case TASK_TYPE_INTERNAL_DEL_EXAMSCORE://清除成绩
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // Only code "1" restarts the exam with the saved test word; any other code or
                    // a non-JSON result does nothing more.
                    if ("1".equals(jsonObject.optString("code"))) {
                        goExam(reTestWord);
                    }
                }
                break;
            case TASK_TYPE_INTERNAL_FLOAT://-----------------------悬浮窗
                if (result instanceof JSONObject) {
                    JSONObject res = (JSONObject) result;
                    if ("1".equals(res.optString("code"))) {
                        JSONObject data = res.optJSONObject("data");
                        // Missing fields default to 0. The remaining count is countCourses minus
                        // completionCourses, so 8 and 5 post FloatShow(3).
                        int countCourses = data.optInt("countCourses", 0);//必修课程总数
                        int completionCourses = data.optInt("completionCourses", 0);//已完成课程数量
                        int whetherCompletion = data.optInt("whetherCompletion", 0); // 0：未完成，1：已完成
                        // Both events are posted sticky, so subscribers registered later still
                        // receive the last one. Without overlay permission the dialog is shown and
                        // no show event is posted.
                        if (whetherCompletion == 1) {//有任务完成
                            EventBus.getDefault().postSticky(new CEvent.FloatDismis());
                        } else {//有任务未完成
                            if (!checkFloatPermission(mActivity)) {// 检测权限
                                showFloatDialog();
                            } else {
                                EventBus.getDefault().postSticky(new CEvent.FloatShow(countCourses - completionCourses));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showFloatDialog() {
        if (floatDialog == null) {
            AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
            ad.setMessage("ESD在线服务平台需要开启悬浮窗权限用以应用内浮窗，无权限将无法显示浮窗提示功能，不影响您的整体使用。");
            ad.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Opens the overlay settings screen; the outcome is handled in onActivityResult under
            // request code 10100.
            ad.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestSettingCanDrawOverlays();
                }
            });
            floatDialog = ad.create();
        }
        floatDialog.show();
    }

    /**
     * 悬浮窗权限 相关start
     **/
    public static boolean checkFloatPermission(Context context) {
        // Below KitKat the permission is taken as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        // On API 19 to 22, Context.APP_OPS_SERVICE is read by reflection, the service is fetched,
        // and its checkOp(int, int, String) is called with op 24, the calling uid and the package
        // name; only MODE_ALLOWED gives true, and any exception gives false.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Context cxt = context;
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object obj = field.get(clazz);
                if (!(obj instanceof String)) {
                    return false;
                }
                String str = (String) obj;
                obj = clazz.getMethod("getSystemService", String.class).invoke(cxt, str);
                if (obj == null) {
                    return false;
                }
                Class localClass = obj.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method = localClass.getMethod("checkOp", arrayOfClass);
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = Integer.valueOf(24);
                arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
                arrayOfObject[2] = cxt.getPackageName();
                return ((Integer) method.invoke(obj, arrayOfObject)).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ex) {
                return false;
            }
        } else {
            // From Android O the "android:system_alert_window" op is checked for this process's
            // uid, and MODE_ALLOWED or MODE_IGNORED gives true; a null AppOpsManager gives false.
            // On API 23 up to O, Settings.canDrawOverlays decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsMgr == null) {
                    return false;
                }
                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window",
                        android.os.Process.myUid(), context.getPackageName());
                return (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED);
            } else {
                return Settings.canDrawOverlays(context);
            }
        }
    }

    // 请求用户给予悬浮窗的权限
    private void requestSettingCanDrawOverlays() {
        // From O the overlay settings intent carries no package URI; on M up to O it carries
        // "package:" plus this app's package. Below M nothing is started, so onActivityResult is
        // not reached.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {//8.0以上
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, 10100);
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            startActivityForResult(intent, 10100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10100 on API 23 and up, the permission is read again with
        // Settings.canDrawOverlays; on success the floating counts are fetched again so that a
        // show event can be posted.
        if (requestCode == 10100) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(mActivity)) {
                    Toast.makeText(mActivity, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "权限授予成功！", Toast.LENGTH_SHORT).show();
                    getFloatData();
                }
            }
        }
    }

    /** 悬浮窗权限 相关end **/
}
