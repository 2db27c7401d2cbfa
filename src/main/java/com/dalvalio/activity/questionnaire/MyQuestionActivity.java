/*
 * Shows the signed-in user's questionnaires in a two-column grid, loading 10 per page with
 * pull-to-refresh and load-more. Each card's operation button opens one shared popup menu. The
 * card stores its questionnaire in curId, curStatus and curPosition, and the menu actions (toggle
 * status, edit, share, delete) read those fields. Every Api request reports back through
 * taskFinished, which switches on TaskType. A successful status change or delete, and a
 * CEvent.RefreshMyQuestion event, all reload from page 1.
 */
package com.dalvalio.activity.questionnaire;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.MyQuestionBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.CustomPopWindow;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的问卷
 */
public class MyQuestionActivity extends BaseActivity {

  /**
   * Backing list owned by the adapter; page 1 results replace it, later pages are appended.
   */
  private List<MyQuestionBean.DataBean> mData;

  @BindView(R.id.iv_titlebar)
  ImageView ivTitlebar;
  @BindView(R.id.mian)
  LinearLayout mian;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.rv_data)
  RecyclerView rvData;
  private BaseQuickAdapter<MyQuestionBean.DataBean, BaseViewHolder> mAdapter;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  private String mUid;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private int pageSize = 10;
  /**
   * One-based page index: load-more increments it and a failed list request steps it back.
   */
  private int curPage = 1;
  private boolean mIsLoadMore = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_question);
    // Views must be bound before initData, which configures rvData and refreshLayout.
    ButterKnife.bind(this);
    initView();
    initData();
    initListener();
  }

  private void initView() {
    EventBus.getDefault().register(this);
    initPopub();
    // mUid has to be set here, before initData, because initData's first refreshTask sends it.
    mUid = DataLoader.getInstance(this).getLoginInfo().userId;
  }

  private void initData() {
    mData = new ArrayList<>();
    rvData.setLayoutManager(new GridLayoutManager(this, 2));
    mAdapter = new BaseQuickAdapter<MyQuestionBean.DataBean, BaseViewHolder>(R.layout.item_my_questionnaire, mData) {
      @Override
      protected void convert(BaseViewHolder holder, MyQuestionBean.DataBean bean) {

        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_rmk, bean.getContent());

        View v_status = holder.getView(R.id.v_status);

        // Status 1 gets the open background; every other value gets the closed one.
        if (bean.getStatus() == 1) {
          v_status.setBackgroundResource(R.drawable.shape_question_open_bg);

        } else {
          v_status.setBackgroundResource(R.drawable.shape_question_close_bg);
        }

        holder.setOnClickListener(R.id.iv_operating, view -> {

          // Saves the tapped card so the popup's actions, run later, know which questionnaire to
          // act on.
          curPosition = holder.getLayoutPosition();
          curId = bean.getQuestionId() + "";
          curStatus = bean.getStatus() + "";
          if (curStatus.equals("1")) {
            menu1.setText(getString(R.string.stop_issuing));
          } else {
            menu1.setText(getString(R.string.start_issuing));
          }

          // Shifts the popup up by mPopWindow.getHeight() plus the button height. For example, 200
          // and 40 give a y offset of -240, placing it over the button instead of below it.
          mPopWindow.showAsDropDown(view, 0, -(mPopWindow.getHeight() + view.getHeight()));

        });
      }
    };
    rvData.setAdapter(mAdapter);

    mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {

    });
    // Shown by the adapter when mData is empty; setHeaderAndEmpty(true) keeps any header visible
    // alongside it.
    EmptyView emptyView = new EmptyView(this, null);
    emptyView.contentEmpty();
    mAdapter.setEmptyView(emptyView);
    mAdapter.setHeaderAndEmpty(true);
    refreshTask();

    initPullRefreshLayout();
  }

  private void initListener() {
    ivRight.setOnClickListener(view -> openActivity(CQuestionnaireActivity.class));
  }

  private void initPullRefreshLayout() {
    // Pull-to-refresh restarts at page 1 and closes the indicator at once; taskFinished closes it
    // again when data arrives.
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      curPage = 1;
      this.refreshLayout.finishRefresh(true);
      refreshTask();
    });
    // The page is advanced before the request; if it fails, taskFinished rolls it back so the next
    // attempt asks for the same page.
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {

      curPage += 1;
      refreshTask();

    });

  }

  /**
   * Sends the opposite status: 1 becomes "2", and any other value becomes "1".
   */
  private void setQuestionStatus() {
    if (curStatus.equals("1")) {
      Api.editQuestionStatus(mUid, curId, "2", this, this);
    } else {
      Api.editQuestionStatus(mUid, curId, "1", this, this);
    }


  }

  private AlertDialog delDialog;

  private void delQuestion() {

    // The dialog is built once and reused. The OK handler reads curId when clicked, not when
    // built, so it deletes whichever card was selected last.
    if (delDialog == null) {

      //2.1生成builder操作Dialog  context 当前上下文
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle(getString(R.string.Tips));

      builder.setMessage(getString(R.string.Cannot_be_restored_after_deletion));

      builder.setPositiveButton(getString(R.string.ok), (dialog, which) ->
              //删除
              Api.delQuestion(mUid, curId, MyQuestionActivity.this, MyQuestionActivity.this)
      );

      builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        //取消
      });

      //2.2生成一个AlertDialog实体，调用它的show()动态呈现
      delDialog = builder.create();

    }
    delDialog.show();
  }

  CustomPopWindow mPopWindow;
  TextView menu1;

  private void initPopub() {

    View v = getLayoutInflater().inflate(R.layout.layout_popub_question, null);

    //创建自定义弹窗
    mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
            .setView(v)//显示的布局，还可以通过设置一个View
            .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .setOnDissmissListener(() -> {
            })
            .create();

    // One listener serves all four menu items; it closes the popup before dispatching on the
    // clicked id.
    View.OnClickListener click = view -> {
      if (mPopWindow != null) {
        mPopWindow.dissmiss();
      }
      switch (view.getId()) {
        case R.id.menu1:
          setQuestionStatus();
          break;
        case R.id.menu2:
          Bundle bundle = new Bundle();
          // The edit screen receives the selected id under the key "questionId".
          bundle.putString("questionId", curId);//传递数据
          openActivity(EditQuestionnaireActivity.class, bundle);
          break;
        case R.id.menu3:
          showShareDialog();
          break;
        case R.id.menu4:
          delQuestion();
          break;
      }
    };

    menu1 = (TextView) v.findViewById(R.id.menu1);
    menu1.setOnClickListener(click);
    v.findViewById(R.id.menu2).setOnClickListener(click);
    v.findViewById(R.id.menu3).setOnClickListener(click);
    v.findViewById(R.id.menu4).setOnClickListener(click);
  }

  private ThirdPartShareDialog mThirdPartShareDialog;
  String curId;
  String curStatus;
  int curPosition;

  private void showShareDialog() {
    // Built for the currently selected questionnaire each time
    mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
            getResources().getStringArray(R.array.share_mianban), this,
            mData.get(curPosition).getTitle(), mData.get(curPosition).getContent(),
            "",
            "", 0);
    mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);  //显示菜单  注意：这里传的时 ThirdPartShareDialog()里的 dialog ，不是当前界面的dialog
    if (mThirdPartShareDialog.dialog.isShowing()) {

    } else {
    }
  }

  @Subscribe
  public void onEvent(CEvent.RefreshMyQuestion event) {
    curPage = 1;
    refreshLayout.finishRefresh(true);
    refreshTask();
  }

  private void refreshTask() {

    // Page size and page number go as strings; the response arrives asynchronously in
    // taskFinished.
    Api.getMyQuestion(mUid, pageSize + "", curPage + "", this, this);

  }

  @Override
  public void taskFinished(TaskType taskType, Object result) {
    super.taskFinished(taskType, result);
    if (null == result) {
      return;
    }
    // Example: a load-more from page 2 to 3 that fails sets curPage back to 2 and marks load-more
    // failed before the error dialog.
    if (result instanceof Error) {
      if (taskType == TaskType.TASK_TYPE_my_Questionnaire && curPage > 1) {
        curPage -= 1;
        refreshLayout.finishLoadMore(false);
      }
      showTipsDialog(null, ((Error) result).getMessage());
      return;
    }
    MyQuestionBean mMyQuestionBean = null;
    JSONObject json = null;
    switch (taskType) {
      case TASK_TYPE_my_Questionnaire:
        // Page 1 replaces the list; later pages only stop the load-more indicator and append.
        if (curPage == 1) {
          mData.clear();
          refreshLayout.finishRefresh(0, true);
        } else {
          refreshLayout.finishLoadMore(true);
        }

        Gson gson = new Gson();
        // The result is turned into a string first so Gson can parse it whatever object type
        // arrived.
        mMyQuestionBean = gson.fromJson("" + result, MyQuestionBean.class);
        mData.addAll(mMyQuestionBean.getData());
        mAdapter.notifyDataSetChanged();
        // Paging stops on a short page or when the count reaches total. For example, with total
        // 23, page 3 brings 3 items: 3 < 10, so no more loads are offered.
        if (mMyQuestionBean.getData().size() < pageSize || mData.size() == mMyQuestionBean.getTotal()) {
          refreshLayout.setNoMoreData(true);
        } else {
          refreshLayout.setNoMoreData(false);

        }
        break;
      case TASK_TYPE_Questionnaire_status:
        if (result instanceof JSONObject) {
          json = (JSONObject) result;
          String code = json.optString("code");
          // Only code "1" reloads the list, but the server's msg is toasted either way.
          if (code.equals("1")) {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();

          }
          showToast(json.optString("msg"));
        }
        break;
      case TASK_TYPE_del_Questionnaire:
        if (result instanceof JSONObject) {
          json = (JSONObject) result;
          String code = json.optString("code");
          if (code.equals("1")) {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
          }
          showToast(json.optString("msg"));
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register in initView so the bus stops delivering events to a destroyed
    // activity.
    EventBus.getDefault().unregister(this);
  }
}
