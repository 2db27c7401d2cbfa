/*
 * Shows one exam section as a pager of ExamShitiFragment pages, one per question in the list
 * passed through the intent. The "type" extra picks the question kind, and the "time" extra sets a
 * countdown. Pages change only through the up and down buttons. Before each move or exit,
 * zhixingFragment asks the current page's fragment to run the check for that kind, using
 * currentPos. The buttons and the page listener keep currentPos in step. When the countdown ends,
 * a KaoshiTimeEvent is posted and the screen closes.
 */
package com.dalvalio.activity.find;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

    private FragmentManager fragmentManager;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Page fragments in question order; instantiateItem replaces entries with the instances the
     * pager shows, so zhixingFragment reaches the fragment on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private TimeCount time;//倒计时
    /**
     * Original text of tv_down, saved in initView so it can be restored when leaving the last
     * page.
     */
    private CharSequence downText;

    private String type;
    /**
     * Only the list matching type is filled and the others stay null; every later switch on type
     * reads only its own list.
     */
    private List<KaoshiXuanzeBean.DataBean> xuanzeDatas;
    private List<KaoshiTiankongBean.DataBean> tiankongdata;
    private List<KaoshiPanduanBean.DataBean> panduanDatas;
    private List<KaoshiWendaBean.DataBean> wendaDatas;

    public static final int TIANKONGTI = 1;
    public static final int XUANZETI = 2;
    public static final int PANDUANTI = 3;
    public static final int WENDATI = 4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_shiti);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The duration is the "time" extra in milliseconds, ticking each second; without the extra
        // it is 0 and the countdown runs out immediately.
        time = new TimeCount(getIntent().getLongExtra("time", 0), 1000);
        time.start();
        initView();
        initData();
        initViewWithData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to tv_time and keeps onFinish from posting the
        // time-out event after the screen is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Index of the page on screen; onPageSelected sets it, and the up/down handlers also change it
     * before calling setCurrentItem.
     */
    private int currentPos = 0;

    private void initView() {
        ll_time.setVisibility(View.VISIBLE);
        // The first page has no previous question, and onPageSelected is not called for the
        // initial page, so up starts hidden here.
        tv_up.setVisibility(View.GONE);
        downText = tv_down.getText();
    }

    private void initData() {
        Fragment fragment;
        Bundle bundle;
        // type must match one of the four case strings; a null extra makes the String switch throw
        // NullPointerException, and any other value leaves fragments empty, giving a pager with no
        // pages.
        switch (type) {
            case "选择题":
                Log.i("dali", "选择题");
                tv_title.setText(getResources().getString(R.string.xuanzeti));
                xuanzeDatas = (List<KaoshiXuanzeBean.DataBean>) getIntent().getSerializableExtra("data");
                // With one question the next button is hidden, as there is nowhere to go;
                // otherwise it shows downText until the last page is selected.
                if (xuanzeDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                // The counter is set here because the initial page never reaches onPageSelected;
                // with 5 questions it reads "1/5".
                tv_page.setText("1/" + xuanzeDatas.size());
                for (int i = 0; i < xuanzeDatas.size(); i++) {
                    // Each fragment gets the localized kind name, its index and its own question
                    // bean as arguments.
                    fragment = new ExamShitiFragment();
                    bundle = new Bundle();
                    bundle.putString("type", getString(R.string.multiple_choice_question));
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", xuanzeDatas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "填空题":
                Log.i("dali", "填空题");
                tv_title.setText(getResources().getString(R.string.tiankongti));
                tiankongdata = (List<KaoshiTiankongBean.DataBean>) getIntent().getSerializableExtra("data");
                if (tiankongdata.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1/" + tiankongdata.size());
                for (int i = 0; i < tiankongdata.size(); i++) {
                    fragment = new ExamShitiFragment();
                    bundle = new Bundle();
                    bundle.putString("type", getString(R.string.fill_in_the_blanks));
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", tiankongdata.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "判断题":
                tv_title.setText(getResources().getString(R.string.panduanti));
                Log.i("dali", "判断题");
                panduanDatas = (List<KaoshiPanduanBean.DataBean>) getIntent().getSerializableExtra("data");
                if (panduanDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                tv_page.setText("1/" + panduanDatas.size());
                for (int i = 0; i < panduanDatas.size(); i++) {
                    fragment = new ExamShitiFragment();
                    bundle = new Bundle();
                    bundle.putString("type", getString(R.string.true_or_false));
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", panduanDatas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "问答题":
                tv_title.setText(getResources().getString(R.string.wendati));
                Log.i("dali", "问答题");
                wendaDatas = (List<KaoshiWendaBean.DataBean>) getIntent().getSerializableExtra("data");
                tv_page.setText("1/" + wendaDatas.size());
                if (wendaDatas.size() == 1) {
                    tv_down.setVisibility(View.GONE);
                } else {
                    tv_down.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < wendaDatas.size(); i++) {
                    fragment = new ExamShitiFragment();
                    bundle = new Bundle();
                    bundle.putString("type", getString(R.string.questions_and_answers));
                    bundle.putInt("position", i);
                    bundle.putSerializable("data", wendaDatas.get(i));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
        }
        fragmentManager = getSupportFragmentManager();
        viewPager.setOnPageChangeListener(new ExamShitiActivity.MyOnPageChangeListener());
        // swiping is disabled; pages change only through the up/down buttons
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Fragments come from the prepared list, so getCount equals the question count for the
        // selected type.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // The superclass returns a fragment the FragmentManager already holds for this
                // page, as after recreation; storing that instance keeps the list pointing at the
                // page shown.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, f);
                return f;
            }
        };
        viewPager.setAdapter(adapter);
    }

    private void initViewWithData() {

    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPos = position;
            int pagecount = 0;
            switch (type) {
                case "选择题":
                    pagecount = xuanzeDatas.size();
                    tv_page.setText(position + 1 + "/" + pagecount);
                    break;
                case "填空题":
                    pagecount = tiankongdata.size();
                    tv_page.setText(position + 1 + "/" + pagecount);
                    break;
                case "判断题":
                    pagecount = panduanDatas.size();
                    tv_page.setText(position + 1 + "/" + pagecount);
                    break;
                case "问答题":
                    pagecount = wendaDatas.size();
                    tv_page.setText(position + 1 + "/" + pagecount);
                    break;
            }
            if (position == 0) {
                tv_up.setVisibility(View.GONE);
            } else {
                tv_up.setVisibility(View.VISIBLE);
            }
            if (position == pagecount - 1) {
                tv_down.setText(getString(R.string.done));
            } else {
                tv_down.setText(downText);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Taps on back, down and up land here. Each branch first runs zhixingFragment while currentPos
     * still names the page being left, and then moves or closes.
     */
    @OnClick({R.id.iv_back, R.id.tv_down, R.id.tv_up})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                zhixingFragment();
                finish();
                break;
            case R.id.tv_down:
                // The last page is recognized by the button text onPageSelected set, compared with
                // the literal "完成"; a match closes the screen instead of advancing.
                if ("完成".equals(tv_down.getText().toString().trim())) {
                    zhixingFragment();
                    finish();
                } else {
                    zhixingFragment();
                    // Pre-increment updates currentPos before the pager moves; onPageSelected then
                    // sets it again to the same value.
                    viewPager.setCurrentItem(++currentPos);
                }
                break;
            case R.id.tv_up:
                zhixingFragment();
                viewPager.setCurrentItem(--currentPos);
                break;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key also runs the current page's check before closing; the event
        // still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            zhixingFragment();
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Calls the check method matching type on the fragment at currentPos; the size guard keeps an
     * empty list from being indexed.
     */
    private void zhixingFragment(){
        switch (type) {
            case "选择题":
                if (fragments.size()>0){
                    ((ExamShitiFragment) fragments.get(currentPos)).xuanzePanduan();
                }
                break;
            case "填空题":
                if (fragments.size()>0){
                    ((ExamShitiFragment) fragments.get(currentPos)).panduan();
                }
                break;
            case "判断题":
                if (fragments.size()>0){
                    ((ExamShitiFragment) fragments.get(currentPos)).panduanPanduan();
                }
                break;
            case "问答题":
                if (fragments.size()>0){
                    ((ExamShitiFragment) fragments.get(currentPos)).wendaPanduan();
                }
                break;
        }
    }

    /**
     * Formats a millisecond count as the minutes and seconds within its hour. UTC keeps the
     * device's offset from shifting the value, so 3725000 ms gives "02:05" and the hours must be
     * added separately.
     */
    public static String dateToStrLong(long dateDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(dateDate);
    }


    /**
     * Countdown for the exam time limit; as an inner class it closes this activity when the time
     * is up.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Listeners for KaoshiTimeEvent hear of the time-out before this screen closes.
            EventBus.getDefault().post(new KaoshiTimeEvent());
            finish();
        }

        /**
         * With 3725000 ms left, the hour part is 1 and the rest is "02:05", shown as "01:02:05".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // The hour is shown in front of minutes and seconds, so 90000 ms reads "00:01:30".
            tv_time.setText(String.format("%02d:", millisUntilFinished / 3600000)+dateToStrLong(millisUntilFinished));
        }
    }

}
