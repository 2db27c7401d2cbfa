/*
 * Runs a timed exam of one question kind, showing one question per page. onCreate reads the kind,
 * the time limit and the question list from the intent, starts a countdown, and builds one
 * ExamShitiFragment per question, giving each its kind, index and data. Swiping is blocked, so
 * pages change only through the previous and next buttons, and before each move or exit the
 * activity calls the method matching that kind on the current fragment. The page listener keeps
 * currentPos, the n/total label and the button states in step. When time runs out, the countdown
 * posts KaoshiTimeEvent and closes the activity.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.KaoshiPanduanBean;
import com.dalvalio.bean.KaoshiTiankongBean;
import com.dalvalio.bean.KaoshiWendaBean;
import com.dalvalio.bean.KaoshiXuanzeBean;
import com.dalvalio.event.KaoshiTimeEvent;
import com.dalvalio.fragment.ExamShitiFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class ExamShitiActivity extends BaseActivity implements View.OnClickListener {
    public static final int TIANKONGTI = 1;
    public static final int XUANZETI = 2;
    public static final int PANDUANTI = 3;
    public static final int WENDATI = 4;
    private FragmentManager fragmentManager;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.tv_up)
    TextView tv_up;
    @Bind(R.id.tv_down)
    TextView tv_down;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;

    /**
     * Countdown for the exam: it rewrites tv_time on every tick and closes the activity when it
     * ends.
     */
    private TimeCount time;

    /**
     * initData fills only the list that matches type, so the other three stay null. onPageSelected
     * reads only the list for the current type.
     */
    private List<KaoshiTiankongBean.DataBean> tiankongdata;

    private List<KaoshiXuanzeBean.DataBean> xuanzeDatas;

    private List<KaoshiPanduanBean.DataBean> panduanDatas;

    private List<KaoshiWendaBean.DataBean> wendaDatas;

    /**
     * initData, zhixingFragment and onPageSelected all switch on the same four literal strings, so
     * a value outside them builds no pages and the adapter reports a count of 0.
     */
    private String type;
    // 每道题对应的Fragment
    private List<Fragment> fragments = new ArrayList<Fragment>();
    //当前位置
    private int currentPos = 0;
    // 下一题按钮的原始文字
    private CharSequence downText;

    /**
     * The order matters here. ButterKnife.bind fills the view fields that initView and initData
     * use, and initView saves the next button's original text before any page change can replace
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_shiti);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        // A missing "time" extra defaults to 0, and a countdown of 0 ms finishes as soon as it
        // starts, which posts the timeout event and closes the activity.
        long time = getIntent().getLongExtra("time", 0);

        this.time = new TimeCount(time, 1000);// 构造CountDownTimer对象
        this.time.start();

        initView();
        initData();
        initViewWithData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending callbacks, so onTick never writes to tv_time and onFinish never
        // posts the timeout event after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * The exam always opens on the first question, so the previous button starts hidden. downText
     * keeps the layout's own label so that onPageSelected can restore it after the finish label
     * has been shown.
     */
    private void initView() {
        ll_time.setVisibility(View.VISIBLE);
        downText = tv_down.getText();
        tv_up.setVisibility(View.GONE);
    }

    private void initViewWithData() {

    }

    /**
     * Each case follows the same steps for its kind: set the title, read the question list from
     * the "data" extra, hide next when there is only one question, and set the label to 1/n. It
     * then creates one fragment per question, whose arguments carry the kind, its index and its
     * question object. For example, three questions give fragments at positions 0, 1 and 2 and the
     * label "1/3".
     */
    private void initData() {
        switch (type) {
            case "填空题":
                tv_title.setText(getResources().getString(R.string.tiankongti));
                //获取到练习的数据
                tiankongdata = (List<KaoshiTiankongBean.DataBean>) getIntent().getSerializableExtra("data");
                // With a single question the next button is hidden, so that exam is left through
                // the back view or when the timer ends.
                if (tiankongdata.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1/" + tiankongdata.size());
                for (int i = 0; i < tiankongdata.size(); i++) {
                    Fragment examShitiFragment = new ExamShitiFragment();
                    // 传递参数
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "填空题");
                    bundle.putInt("position", i);
                    KaoshiTiankongBean.DataBean dataBean = tiankongdata.get(i);
                    bundle.putSerializable("data", dataBean);
                    examShitiFragment.setArguments(bundle);
                    fragments.add(examShitiFragment);
                }
                break;
            case "选择题":
                Log.i("kaoshi", "选择题");
                Log.e("kaoshi", "选择题");
                tv_title.setText(getResources().getString(R.string.xuanzeti));
                //获取到练习的数据
                xuanzeDatas = (List<KaoshiXuanzeBean.DataBean>) getIntent().getSerializableExtra("data");
                if (xuanzeDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1/" + xuanzeDatas.size());
                for (int i = 0; i < xuanzeDatas.size(); i++) {
                    Fragment examShitiFragment = new ExamShitiFragment();
                    // 传递参数
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "选择题");
                    bundle.putInt("position", i);
                    KaoshiXuanzeBean.DataBean dataBean = xuanzeDatas.get(i);
                    bundle.putSerializable("data", dataBean);
                    examShitiFragment.setArguments(bundle);
                    fragments.add(examShitiFragment);
                }
                break;
            case "判断题":
                tv_title.setText(getResources().getString(R.string.panduanti));
                Log.i("kaoshi", "判断题");
                //获取到练习的数据
                panduanDatas = (List<KaoshiPanduanBean.DataBean>) getIntent().getSerializableExtra("data");
                if (panduanDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1/" + panduanDatas.size());
                for (int i = 0; i < panduanDatas.size(); i++) {
                    Fragment examShitiFragment = new ExamShitiFragment();
                    // 传递参数
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "判断题");
                    bundle.putInt("position", i);
                    KaoshiPanduanBean.DataBean dataBean = panduanDatas.get(i);
                    bundle.putSerializable("data", dataBean);
                    examShitiFragment.setArguments(bundle);
                    fragments.add(examShitiFragment);
                }
                break;
            case "回答题":
                tv_title.setText(getResources().getString(R.string.wendati));
                Log.i("kaoshi", "回答题");
                //获取到练习的数据
                wendaDatas = (List<KaoshiWendaBean.DataBean>) getIntent().getSerializableExtra("data");
                tv_page.setText("1/" + wendaDatas.size());
                //判断数据的个数,只有一个时隐藏下一题按钮
                if (wendaDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < wendaDatas.size(); i++) {
                    Fragment examShitiFragment = new ExamShitiFragment();
                    // 传递参数
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "回答题");
                    bundle.putInt("position", i);
                    KaoshiWendaBean.DataBean dataBean = wendaDatas.get(i);
                    bundle.putSerializable("data", dataBean);
                    examShitiFragment.setArguments(bundle);
                    fragments.add(examShitiFragment);
                }
                break;
        }
        fragmentManager = getSupportFragmentManager();
        // Every page change made with setCurrentItem reaches this listener, which updates
        // currentPos and the labels.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 禁止手势滑动翻页
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because every touch is consumed before the pager handles it, the buttons are the
                // only way to move pages, and each move passes through zhixingFragment first.
                return true;
            }
        });
        //初始化适配器
        FragmentPagerAdapter mAdpter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(mAdpter);

    }

    /**
     * Every branch calls zhixingFragment before it changes currentPos or finishes, so the method
     * acts on the question being left, not the one being entered.
     */
    @OnClick({R.id.iv_back, R.id.tv_down, R.id.tv_up})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                zhixingFragment();
                finish();
                break;
            //下一题
            case R.id.tv_down:
                // The finish state is detected by comparing the button's text with the literal
                // that onPageSelected sets, so both places must use the same string.
                if ("完成".equals(tv_down.getText().toString().trim())) {
                    zhixingFragment();
                    finish();
                } else {
                    zhixingFragment();
                    // The pre-increment moves to the next index, and onPageSelected then sets
                    // currentPos from the pager's actual position. For example, from index 1 of 3
                    // it becomes 2, and the label reads "3/3" with the finish text on the button.
                    viewPager.setCurrentItem(++currentPos);
                }
                break;
            //上一题
            case R.id.tv_up:
                zhixingFragment();
                // This mirrors the next case. tv_up is hidden on index 0, so it is never offered
                // for a move below the first question.
                viewPager.setCurrentItem(--currentPos);
                break;
        }

    }

    /**
     * Casts the fragment at currentPos and calls the method for the current kind. The size check
     * skips the call when no fragments were built, as happens with an empty data list.
     */
    private void zhixingFragment() {
        switch (type) {
            case "填空题":
                if (fragments.size() > 0) {
                    ExamShitiFragment fragment = (ExamShitiFragment) fragments.get(currentPos);
                    fragment.panduan();
                }
                break;
            case "选择题":
                if (fragments.size() > 0) {
                    ExamShitiFragment fragment = (ExamShitiFragment) fragments.get(currentPos);
                    fragment.xuanzePanduan();
                }
                break;
            case "判断题":
                if (fragments.size() > 0) {
                    ExamShitiFragment fragment = (ExamShitiFragment) fragments.get(currentPos);
                    fragment.panduanPanduan();
                }
                break;
            case "回答题":
                if (fragments.size() > 0) {
                    ExamShitiFragment fragment = (ExamShitiFragment) fragments.get(currentPos);
                    fragment.wendaPanduan();
                }
                break;
        }
    }

    // 页面切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        // 当翻页结束后调用
        @Override
        public void onPageSelected(int position) {

            // Storing the selected position keeps currentPos equal to the page on screen, which
            // zhixingFragment and the button handlers both rely on.
            currentPos = position;
            //改变pagenum的内容
            int size = 0;
            switch (type) {
                case "填空题":
                    size = tiankongdata.size();
                    tv_page.setText((position + 1) + "/" + size);
                    break;
                case "选择题":
                    size = xuanzeDatas.size();
                    tv_page.setText((position + 1) + "/" + size);
                    break;
                case "判断题":
                    size = panduanDatas.size();
                    tv_page.setText((position + 1) + "/" + size);
                    break;
                case "回答题":
                    size = wendaDatas.size();
                    tv_page.setText((position + 1) + "/" + size);
                    break;
            }

            if (position == 0) {//如果是第一题,不显示上一题
                tv_up.setVisibility(View.GONE);
            } else {
                tv_up.setVisibility(View.VISIBLE);
            }


            // With 4 questions, position 3 equals size − 1, so the next button shows the finish
            // label. Moving back to position 2 restores downText.
            if (position == (size - 1)) {//如果是最后一道题,显示完成
                tv_down.setText("完成");
            } else {
                tv_down.setText(downText);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Inner countdown that drives the on-screen timer. Because it is non-static, it can call the
     * activity's finish and update tv_time directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕
            // The event is posted before finish, so subscribers learn that the exam timed out even
            // though this screen closes right after.
            EventBus.getDefault().post(new KaoshiTimeEvent());
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // For example, 125000 ms formats as "02:05" and is shown as "00:02:05". The hour part
            // is the number of whole hours left.
            String time = dateToStrLong(millisUntilFinished);
            time = String.format("%02d:", millisUntilFinished / 3600000) + time;
            tv_time.setText(time);
        }
    }

    /**
     * 将毫秒数格式化为mm:ss
     */
    public static String dateToStrLong(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // With the UTC zone the local offset never shifts the result, so the value reads as a pure
        // duration. Minutes wrap at 60: for example, 3,725,000 ms gives "02:05", and onTick puts
        // "01:" in front for the whole hour.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(time);
    }

}
