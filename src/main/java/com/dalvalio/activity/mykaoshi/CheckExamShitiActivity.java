/*
 * Shows a read-only walk through one category of exam questions, one page per question, with the
 * category chosen by the "type" extra. onCreate binds the views, then initData builds one
 * CheckExamShitiFragment per item of the serialized "data" list and hands them to a ViewPager
 * whose swipes are blocked. Pages change only through the up and down buttons. onClick first has
 * the current fragment run its per-category method through zhixingFragment, then moves the pager.
 * MyOnPageChangeListener keeps currentPos, the "n/total" label and the button states in step with
 * the page shown.
 */
package com.dalvalio.activity.mykaoshi;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.AnswerBean;
import com.dalvalio.event.KaoshiTimeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看考试试题界面
 */
public class CheckExamShitiActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * One fragment per question, in question order; the adapter writes back the instances it
     * actually attaches, so index currentPos reaches the fragment on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page shown; onPageSelected overwrites it, and the up and down buttons step it
     * by one before moving the pager.
     */
    private int currentPos = 0;
    /**
     * Original label of the down button, captured in initView so it can be restored after the last
     * page swaps in the done text.
     */
    private CharSequence downText;
    public static final int TIANKONGTI = 1;
    public static final int XUANZETI = 2;
    public static final int PANDUANTI = 3;
    public static final int WENDATI = 4;
    /**
     * Category string from the intent; it picks both the data list and the fragment method called
     * in zhixingFragment, so it must be one of the four literal values matched by the switches.
     */
    private String type;
    /**
     * Only the list matching type is filled; onPageSelected reads that same list for the page
     * count.
     */
    private List<AnswerBean.DataBean> tiankongdata;
    private List<AnswerBean.DataBean> panduanDatas;
    private List<AnswerBean.DataBean> xuanzeDatas;
    private List<AnswerBean.DataBean> wendaDatas;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initData, which touch the bound TextViews
        // and ViewPager, and type must be read before initData switches on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_shiti);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //初始化控件
    private void initView() {
        // The first page has nothing before it, so the up button starts hidden; onPageSelected
        // shows it again from the second page on.
        tv_up.setVisibility(View.GONE);
        downText = tv_down.getText();
    }

    //初始化数据
    private void initData() {
        // Switching on a null String throws NullPointerException, so the intent must carry "type";
        // a value matching no case leaves fragments empty and the pager with no pages.
        switch (type) {
            case "填空题":
                tv_title.setText(getResources().getString(R.string.tiankongti));
                tiankongdata = (List<AnswerBean.DataBean>) getIntent().getSerializableExtra("data");
                // With a single question there is no next page, so the down button is hidden;
                // otherwise it shows.
                if (tiankongdata.size() == 1){
                    tv_down.setVisibility(View.GONE);
                }else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                // The label starts at page one because the pager opens on index 0; for example
                // three items give "1/3".
                tv_page.setText("1" + "/" + tiankongdata.size());
                for (int i = 0; i < tiankongdata.size(); i++) {
                    CheckExamShitiFragment fragment = new CheckExamShitiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "填空题");
                    bundle.putInt("position", i);
                    // Each fragment receives its own item and its index, together with the
                    // category string.
                    bundle.putSerializable("data", tiankongdata.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "选择题":
                Log.i("dali","选择题");
                Log.e("dali","选择题");
                tv_title.setText(getResources().getString(R.string.xuanzeti));
                xuanzeDatas = (List<AnswerBean.DataBean>) getIntent().getSerializableExtra("data");
                if (xuanzeDatas.size() == 1){
                    tv_down.setVisibility(View.GONE);
                }else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1" + "/" + xuanzeDatas.size());
                for (int i = 0; i < xuanzeDatas.size(); i++) {
                    CheckExamShitiFragment fragment = new CheckExamShitiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "选择题");
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", xuanzeDatas.get(i));
                    // The first entry of the item's own answer list is passed separately, so every
                    // choice item needs a non-empty getMyAnswer() list.
                    bundle.putString("answer", xuanzeDatas.get(i).getMyAnswer().get(0));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "判断题":
                tv_title.setText(getResources().getString(R.string.panduanti));
                Log.i("dali", "判断题");
                panduanDatas = (List<AnswerBean.DataBean>) getIntent().getSerializableExtra("data");
                if (panduanDatas.size() == 1){
                    tv_down.setVisibility(View.GONE);
                }else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1" + "/" + panduanDatas.size());
                for (int i = 0; i < panduanDatas.size(); i++) {
                    CheckExamShitiFragment fragment = new CheckExamShitiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "判断题");
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", panduanDatas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "问答题":
                tv_title.setText(getResources().getString(R.string.wendati));
                Log.i("dali", "问答题");
                wendaDatas = (List<AnswerBean.DataBean>) getIntent().getSerializableExtra("data");
                tv_page.setText("1" + "/" + wendaDatas.size());
                if (wendaDatas.size() == 1){
                    tv_down.setVisibility(View.GONE);
                }else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < wendaDatas.size(); i++) {
                    CheckExamShitiFragment fragment = new CheckExamShitiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "问答题");
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", wendaDatas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
        }
        fragmentManager = getSupportFragmentManager();
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 禁止手势滑动，只能通过按钮翻页
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops swipe paging, so currentPos changes only through the
                // buttons, which run zhixingFragment before moving.
                return true;
            }
        });
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager can return a fragment it already holds instead of the one
                // from getItem; storing it back keeps zhixingFragment calling the attached
                // instance.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, f);
                return f;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    //监听器
    @OnClick({R.id.iv_back, R.id.tv_down, R.id.tv_up})
    @Override
    public void onClick(View v) {
        // Back and up both notify the current fragment first; back then closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                zhixingFragment();
                finish();
                break;
            case R.id.tv_up:
                zhixingFragment();
                // Pre-decrement moves to the previous index; onPageSelected then sets currentPos
                // to the same value and refreshes the labels.
                viewPager.setCurrentItem(--currentPos);
                break;
            case R.id.tv_down:
                // The done label set on the last page is compared with this literal, so finishing
                // from the down button depends on the done string resource reading exactly that
                // text; any other label advances one page.
                if ("完成".equals(tv_down.getText().toString().trim())) {
                    finish();
                } else {
                    zhixingFragment();
                    viewPager.setCurrentItem(++currentPos);
                }
                break;
        }
    }

    /**
     * 执行fragment中的方法
     */
    private void zhixingFragment() {
        // Calls the method matching the category on the fragment at currentPos, which is the page
        // about to be left; the size check skips the call when no fragments were built, and an
        // unknown type does nothing.
        switch (type) {
            case "填空题":
                if (fragments.size() > 0) {
                    CheckExamShitiFragment fragment = (CheckExamShitiFragment) fragments.get(currentPos);
                    fragment.panduan();
                }
                break;
            case "选择题":
                if (fragments.size() > 0) {
                    CheckExamShitiFragment fragment = (CheckExamShitiFragment) fragments.get(currentPos);
                    fragment.xuanzePanduan();
                }
                break;
            case "判断题":
                if (fragments.size() > 0) {
                    CheckExamShitiFragment fragment = (CheckExamShitiFragment) fragments.get(currentPos);
                    fragment.panduanPanduan();
                }
                break;
            case "问答题":
                if (fragments.size() > 0) {
                    CheckExamShitiFragment fragment = (CheckExamShitiFragment) fragments.get(currentPos);
                    fragment.wendaPanduan();
                }
                break;
        }
    }

    //页面切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // count stays 0 when type matches no case, which leaves the page label unchanged and
            // keeps the down label at its original text.
            int count = 0;
            currentPos = position;
            switch (type) {
                case "填空题":
                    count = tiankongdata.size();
                    tv_page.setText((position + 1) + "" + "/" + count);
                    break;
                case "选择题":
                    count = xuanzeDatas.size();
                    tv_page.setText((position + 1) + "" + "/" + count);
                    break;
                case "判断题":
                    count = panduanDatas.size();
                    tv_page.setText((position + 1) + "" + "/" + count);
                    break;
                case "问答题":
                    count = wendaDatas.size();
                    tv_page.setText((position + 1) + "" + "/" + count);
                    break;
            }
            // Worked example: with 5 questions, selecting index 4 shows "5/5", reveals the up
            // button and swaps the down label to the done text; going back to index 3 restores
            // downText.
            if (position == 0) {
                tv_up.setVisibility(View.GONE);
            } else {
                tv_up.setVisibility(View.VISIBLE);
            }
            if (position == count - 1) {
                tv_down.setText(getString(R.string.done));
            } else {
                tv_down.setText(downText);
            }
        }
    }

    /**
     * Counts down and writes the remaining time into tv_time on each tick; when it reaches zero it
     * posts a KaoshiTimeEvent on the default EventBus and then closes the activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,指定间隔时间
        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(new KaoshiTimeEvent());
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The hour part is a fixed "00:" prefix and only minutes and seconds come from the
            // formatter, so 90000 ms left reads "00:01:30" when the zone offset is whole hours.
            tv_time.setText("00:" + dateToStrLong(millisUntilFinished));
        }

    }

    /**
     * 时间转换
     */
    public static String dateToStrLong(long time) {
        // Formats the duration as a date from the epoch in the default time zone, taking only the
        // minute and second fields. For example, 90000 ms gives "01:30" where the zone offset is
        // whole hours. Anything from an hour up wraps, so 3690000 ms also gives "01:30".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(time);
    }
}
