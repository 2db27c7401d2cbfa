/*
 * Runs one timed exam: it loads the exam's question types, shows a tile per type, fetches each
 * type's questions on first tap and opens ExamShitiActivity with them. Answers come back as
 * EventBus events that write into the same cached lists, after which typeLogic refreshes that
 * tile's completion counter. A one-hour TimeCount shows the remaining time and, like a
 * KaoshiTimeEvent, ends in timeOver. The post button and timeOver both call tijiao, which flattens
 * every cached answer into one bracketed string and sends it through Api.addUserDn. Every network
 * reply comes back through taskFinished, which switches on the TaskType.
 */
package com.dalvalio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.DaanBean;
import com.dalvalio.bean.GetKaoshiTypeBean;
import com.dalvalio.bean.KaoshiPanduanBean;
import com.dalvalio.bean.KaoshiTiankongBean;
import com.dalvalio.bean.KaoshiWendaBean;
import com.dalvalio.bean.KaoshiXuanzeBean;
import com.dalvalio.event.KaoshiTimeEvent;
import com.dalvalio.event.PanduanEvent;
import com.dalvalio.event.TiankongEvent;
import com.dalvalio.event.WendaEvent;
import com.dalvalio.event.XuanzeEvent;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamAnswerActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tiankong)
    RelativeLayout tiankong;
    @Bind(R.id.xuanze)
    RelativeLayout xuanze;
    @Bind(R.id.panduan)
    RelativeLayout panduan;
    @Bind(R.id.wenda)
    RelativeLayout wenda;
    @Bind(R.id.tv_tiankong)
    TextView tv_tiankong;
    @Bind(R.id.tv_xuanze)
    TextView tv_xuanze;
    @Bind(R.id.tv_panduan)
    TextView tv_panduan;
    @Bind(R.id.tv_wenda)
    TextView tv_wenda;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.view_title)
    RelativeLayout view_titlebar;

    /**
     * Each of these four lists holds the fetched questions and also the answers written into them
     * by the events. They stay null until that type's questions are fetched, and onClick uses that
     * null to decide whether to fetch or to open the cached list.
     */
    private List<KaoshiTiankongBean.DataBean> tiankongdata;
    private List<KaoshiXuanzeBean.DataBean> xuanzeDatas;
    private List<KaoshiPanduanBean.DataBean> panduanDatas;
    private List<KaoshiWendaBean.DataBean> wendaDatas;
    /**
     * Collects one DaanBean per answered question across tijiao calls. Only a failed submission
     * clears it.
     */
    private List<DaanBean> daanBeanList = new ArrayList<>();
    private KaoshiTiankongBean kaoshiTiankongBean;
    /**
     * Set by onClick just before getKaoshi. taskFinished reads it later to choose which bean class
     * to parse the reply into, so it must still hold the requested type when that reply arrives.
     */
    private String type;
    private String mUid;
    /**
     * kid is sent when fetching types and questions. id is sent when submitting answers. Both come
     * from the launching intent.
     */
    private String kid;
    private String id;
    private ProgressDialog dialog;
    private List<GetKaoshiTypeBean.DataBean> datas;
    /**
     * Remaining exam time in milliseconds, refreshed on every tick and passed on as the "time"
     * extra. It stays 0 until the first tick.
     */
    private long timelong = 0;
    private TimeCount time;


    /*
    *
    * 填空题的完成情况事件
    * */
    @Subscribe
    public void onEventMainThread(TiankongEvent tiankongEvent) {
        // Assumes tiankongdata is already loaded and that the event's position indexes it. A null
        // list or an out-of-range position throws here.
        KaoshiTiankongBean.DataBean dataBean = tiankongdata.get(tiankongEvent.getPosition());
        dataBean.setDaan1(tiankongEvent.getDaan1());
        dataBean.setDaan2(tiankongEvent.getDaan2());
        dataBean.setDaan3(tiankongEvent.getDaan3());
        dataBean.setDaan4(tiankongEvent.getDaan4());
        dataBean.setDaan5(tiankongEvent.getDaan5());
        Log.i("dalvalio--->", "TiankongEvent:daan1:" + dataBean.getDaan1() + ",daan2:" + dataBean.getDaan2());
        dataBean.setCompelete(tiankongEvent.isCompelete());
        // Recounts completed items for this tile after the answer is stored.
        typeLogic("填空题");
    }

    /*
    * 选择题的完成情况事件
    * */
    @Subscribe
    public void onEventMainThread(XuanzeEvent xuanzeEvent) {
        KaoshiXuanzeBean.DataBean dataBean = xuanzeDatas.get(xuanzeEvent.getPosition());
        // Stores the position one-based, for example an event for position 2 sets clickPosition to
        // 3.
        dataBean.setClickPosition(xuanzeEvent.getPosition() + 1);
        dataBean.setDaan1(xuanzeEvent.getDaan1());
        Log.i("dalvalio--->", "XuanzeEvent:daan1:" + dataBean.getDaan1());
        Log.e("题号", xuanzeEvent.getPosition() + "");
        Log.e("答案", dataBean.getDaan1() + "");

        dataBean.setCompelete(xuanzeEvent.isCompelete());
        typeLogic("选择题");
    }

    /*
      * 判断题的完成情况事件
      * */
    @Subscribe
    public void onEventMainThread(PanduanEvent panduanEvent) {
        KaoshiPanduanBean.DataBean dataBean = panduanDatas.get(panduanEvent.getPosition());
        dataBean.setDaan1(panduanEvent.getDaan1());
        Log.i("dalvalio--->", "PanduanEvent:daan1:" + dataBean.getDaan1());
        dataBean.setCompelete(panduanEvent.isCompelete());
        typeLogic("判断题");
    }
    /*
     * 问答题的完成情况事件
     * */

    @Subscribe
    public void onEventMainThread(WendaEvent wendaEvent) {
        KaoshiWendaBean.DataBean dataBean = wendaDatas.get(wendaEvent.getPosition());
        dataBean.setDaan1(wendaEvent.getDaan1());
        Log.i("dalvalio--->", "WendaEvent:daan1:" + dataBean.getDaan1());
        dataBean.setCompelete(wendaEvent.isCompelete());
        typeLogic("回答题");
    }


    @Subscribe
    public void onEventMainThread(KaoshiTimeEvent event) {
        // A timeout event ends the exam the same way the local countdown finishing does.
        timeOver();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_answer);
        ButterKnife.bind(this);
        // The activity stays registered until onDestroy, so answer events posted while
        // ExamShitiActivity is on top still reach these handlers.
        EventBus.getDefault().register(this);
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        kid = getIntent().getStringExtra("kid");
        id = getIntent().getStringExtra("id");
        initView();
        // initData must run before getKaoshiTypeTask, because it creates the ProgressDialog that
        // getKaoshiTypeTask shows.
        initData();
        initViewWithData();
        getKaoshiTypeTask();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
    *
    * 获取考试类型:填空题,选择题...
    * */
    private void getKaoshiTypeTask() {
        dialog.show();
        // The reply arrives in taskFinished as TaskType_Kaoshi_getMykaoshiType, which closes the
        // dialog and reveals the tiles.
        Api.getKaoshiType(mUid, kid, this, this);
    }

    /*
    *
    * 获取题目
    * */
    private void getKaoshi(String type) {
        // The reply arrives as TaskType_Kaoshi_getkaoshi. That branch reads the type field rather
        // than this parameter.
        Api.getKaoshi(mUid, kid, type, this, this);
    }

    private void initView() {
        ll_time.setVisibility(View.VISIBLE);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            setTitleBar1(name);
        }
        findViewById(R.id.tiankong).setOnClickListener(this);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.wenda).setOnClickListener(this);
        findViewById(R.id.panduan).setOnClickListener(this);
        // The back icon inside the bound title bar closes the exam screen without submitting.
        view_titlebar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewWithData() {


    }

    private void initData() {
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("正在加载考试题目...");


    }

    /**
     * Serves as the plain listener for the four tiles set in initView and as the ButterKnife
     * handler for btn_post; the view id selects the branch.
     */
    @OnClick(R.id.btn_post)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tiankong:
                type = "填空题";
                // The first tap only fetches, and taskFinished opens the question screen when the
                // list arrives. Later taps reuse the cached list, which already carries any
                // answers received so far.
                if (tiankongdata == null) {
                    getKaoshi(type);
                } else {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) tiankongdata);
                    // Passes the current remaining milliseconds so the question screen can show
                    // the same countdown.
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                }


                break;
            case R.id.xuanze:
                type = "选择题";
                if (xuanzeDatas == null) {
                    getKaoshi(type);
                } else {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) xuanzeDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                }

                break;
            case R.id.panduan:
                type = "判断题";
                if (panduanDatas == null) {
                    getKaoshi(type);
                } else {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) panduanDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                }

                break;
            case R.id.wenda:
                type = "回答题";
                if (wendaDatas == null) {
                    getKaoshi(type);
                } else {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) wendaDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                }

                break;

            case R.id.btn_post:
                tijiao();

                break;
        }

    }

    private void tijiao() {
        // The fixed order 0 to 3 puts all tiankong fragments first, then xuanze, panduan and
        // wenda. A type whose list is still null contributes nothing.
        for (int i = 0; i < 4; i++) {

            switch (i) {
                case 0:
                    if (tiankongdata != null) {
                        for (int j = 0; j < tiankongdata.size(); j++) {
                            String id = tiankongdata.get(j).getId();
                            String daan1 = tiankongdata.get(j).getDaan1();
                            // A missing answer and the literal string "null" are both sent as an
                            // empty answer.
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            String daan2 = tiankongdata.get(j).getDaan2();
                            if (daan2 == null || daan2.equals("null")) {
                                daan2 = "";
                            }
                            String daan3 = tiankongdata.get(j).getDaan3();
                            if (daan3 == null || daan3.equals("null")) {
                                daan3 = "";
                            }
                            String daan4 = tiankongdata.get(j).getDaan4();
                            if (daan4 == null || daan4.equals("null")) {
                                daan4 = "";
                            }
                            String daan5 = tiankongdata.get(j).getDaan5();
                            if (daan5 == null || daan5.equals("null")) {
                                daan5 = "";
                            }
                            // Builds one fragment per item, with the five blank answers joined by
                            // "|". For example, blanks "a" and "b" with the rest empty give a
                            // fragment holding "a|b|||".
                            String content = "{" + id + "=(填空题," + daan1 + "|" + daan2 + "|" + daan3 + "|" + daan4 + "|" + daan5 + ")\"}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(content);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 1:
                    if (xuanzeDatas != null) {
                        for (int j = 0; j < xuanzeDatas.size(); j++) {
                            String id = xuanzeDatas.get(j).getId();
                            String daan1 = xuanzeDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            // For id "7" and answer "A" this yields {"7":"选择题,A"}, and an
                            // unanswered item yields {"7":"选择题,"}.
                            String content = "{\"" + id + "\":\"" + "选择题," + daan1 + "\"}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(content);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 2:
                    if (panduanDatas != null) {
                        for (int j = 0; j < panduanDatas.size(); j++) {
                            String id = panduanDatas.get(j).getId();
                            String daan1 = panduanDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            String content = "{\"" + id + "\":\"" + "判断题," + daan1 + "\"}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(content);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 3:
                    if (wendaDatas != null) {
                        for (int j = 0; j < wendaDatas.size(); j++) {
                            String id = wendaDatas.get(j).getId();
                            String daan1 = wendaDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            String content = "{\"" + id + "\":\"" + "回答题," + daan1 + "\"}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(content);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;

            }

        }
        StringBuffer buffer = new StringBuffer();
        // Joins fragments with commas, leaving none after the last one. An empty list leaves the
        // buffer empty and the request body becomes "[]".
        for (int i = 0; i < daanBeanList.size(); i++) {
            String content = daanBeanList.get(i).getContent();
            if (i == daanBeanList.size() - 1) {
                buffer.append(content);
            } else {
                buffer.append(content + ",");
            }
        }
        // Two choice answers would give [{"7":"选择题,A"},{"8":"选择题,B"}].
        String content = "[" + buffer.toString() + "]";
        Log.i("dalvalio--->:", "提交答案:" + content);
        addUserDnTask(content);


    }

    private void addUserDnTask(String value) {
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("正在提交考试答案...");
        // The outcome comes back as TaskType_Kaoshi_addUserDn, where a non-1 code clears
        // daanBeanList.
        Api.addUserDn(mUid, id, value, this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        // Whatever the task type, a null result or an Error result stops here after closing any
        // dialog. Only an Error shows its message to the user.
        super.taskFinished(type, result);
        if (result == null) {
            if (dialog != null)
                dialog.dismiss();
            return;
        } else if (result instanceof Error) {
            if (dialog != null)
                dialog.dismiss();
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TaskType_Kaoshi_getMykaoshiType:
                if (dialog != null)
                    dialog.dismiss();
                if (result instanceof JSONObject) {
                    // The reply is re-serialized with toString and parsed by Gson. Each listed
                    // type then goes through typeLogic, which shows its tile and sets its counter.
                    GetKaoshiTypeBean getKaoshiTypeBean = new Gson().fromJson(result.toString(), GetKaoshiTypeBean.class);
                    datas = getKaoshiTypeBean.getData();
                    if (datas != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            typeLogic(datas.get(i).getType());
                        }
                        // The 60-minute countdown with 1-second ticks starts only when the type
                        // list is non-null, so a reply without data shows no timer.
                        time = new TimeCount(60 * 60 * 1000, 1000);
                        time.start();
                    }

                }
                break;

            case TaskType_Kaoshi_getkaoshi:
                if (dialog != null)
                    dialog.dismiss();
                if (result instanceof JSONObject) {
                    // Uses the type field saved by onClick. The parsed list is cached in the
                    // matching field so the next tap skips the network and opens the cached list.
                    switch (this.type) {
                        case "填空题":
                            kaoshiTiankongBean = new Gson().fromJson(result.toString(), KaoshiTiankongBean.class);
                            tiankongdata = kaoshiTiankongBean.getData();
                            Intent intent = new Intent(this, ExamShitiActivity.class);
                            intent.putExtra("type", this.type);
                            intent.putExtra("data", (Serializable) tiankongdata);
                            intent.putExtra("time", timelong);
                            startActivity(intent);
                            break;
                        case "选择题":
                            Log.i("dali", "选择题");
                            KaoshiXuanzeBean kaoshiXuanzeBean = new Gson().fromJson(result.toString(), KaoshiXuanzeBean.class);
                            xuanzeDatas = kaoshiXuanzeBean.getData();
                            Intent intent2 = new Intent(this, ExamShitiActivity.class);
                            intent2.putExtra("type", this.type);
                            intent2.putExtra("data", (Serializable) xuanzeDatas);
                            intent2.putExtra("time", timelong);
                            startActivity(intent2);
                            break;
                        case "判断题":
                            Log.i("dali", "判断题");
                            KaoshiPanduanBean kaoshiPanduanBean = new Gson().fromJson(result.toString(), KaoshiPanduanBean.class);
                            panduanDatas = kaoshiPanduanBean.getData();
                            Intent intent3 = new Intent(this, ExamShitiActivity.class);
                            intent3.putExtra("type", this.type);
                            intent3.putExtra("data", (Serializable) panduanDatas);
                            intent3.putExtra("time", timelong);
                            startActivity(intent3);
                            break;
                        case "回答题":
                            Log.i("dali", "判断题");
                            KaoshiWendaBean kaoshiWendaBean = new Gson().fromJson(result.toString(), KaoshiWendaBean.class);
                            wendaDatas = kaoshiWendaBean.getData();
                            Intent intent4 = new Intent(this, ExamShitiActivity.class);
                            intent4.putExtra("type", this.type);
                            intent4.putExtra("data", (Serializable) wendaDatas);
                            intent4.putExtra("time", timelong);
                            startActivity(intent4);
                            break;
                    }
                }
                break;
            case TaskType_Kaoshi_addUserDn:
                if (dialog != null)
                    dialog.dismiss();
                if (result instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // A code of 1 means the submission was accepted: the activity shows a
                        // toast and closes. Any other code keeps the screen open.
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                            // Clearing here lets the next tijiao rebuild the list from scratch
                            // instead of appending a second copy of every fragment.
                            daanBeanList.clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
        }


    }

    /**
     * Shows the tile for questionType and sets its counter to the number of items flagged
     * complete, out of the count in datas' first entry. It reads datas unconditionally, so it
     * needs the type reply to have arrived. A type label outside the four cases changes nothing.
     */
    private void typeLogic(String questionType) {
        int completed = 0;
        switch (questionType) {
            case "填空题":
                tiankong.setVisibility(View.VISIBLE);
                if (tiankongdata != null) {
                    for (int j = 0; j < tiankongdata.size(); j++) {
                        if (tiankongdata.get(j).isCompelete()) {
                            completed++;
                        }
                    }
                }
                // With 3 of 10 items complete the label reads "完成度3/10". Before the list is
                // fetched the count is 0.
                tv_tiankong.setText("完成度" + completed + "/" + datas.get(0).getNum());
                break;
            case "选择题":
                xuanze.setVisibility(View.VISIBLE);
                if (xuanzeDatas != null) {
                    for (int j = 0; j < xuanzeDatas.size(); j++) {
                        if (xuanzeDatas.get(j).isCompelete()) {
                            completed++;
                        }
                    }
                }
                tv_xuanze.setText("完成度" + completed + "/" + datas.get(0).getNum());
                break;
            case "判断题":
                panduan.setVisibility(View.VISIBLE);
                if (panduanDatas != null) {
                    for (int j = 0; j < panduanDatas.size(); j++) {
                        if (panduanDatas.get(j).isCompelete()) {
                            completed++;
                        }
                    }
                }
                tv_panduan.setText("完成度" + completed + "/" + datas.get(0).getNum());
                break;
            case "回答题":
                wenda.setVisibility(View.VISIBLE);
                if (wendaDatas != null) {
                    for (int j = 0; j < wendaDatas.size(); j++) {
                        if (wendaDatas.get(j).isCompelete()) {
                            completed++;
                        }
                    }
                }
                tv_wenda.setText("完成度" + completed + "/" + datas.get(0).getNum());
                break;

        }

    }

    /**
     * Countdown driving the on-screen clock and timelong. It runs on the activity's lifecycle and
     * calls back into the outer activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            timeOver();


        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Saving the value here keeps the "time" extra in step with the displayed clock.
            timelong = millisUntilFinished;
            String time = dateToStrLong(millisUntilFinished);
            // The formatter yields only minutes and seconds, so a fixed "00:" hour part is
            // prepended. For example, 125000 ms shows as "00:02:05".
            time = "00:" + time;
            tv_time.setText(time);
        }
    }

    /**
     * Reached when the countdown finishes or a KaoshiTimeEvent arrives. It submits whatever
     * answers are cached at that moment.
     */
    private void timeOver() {
        Toast.makeText(ExamAnswerActivity.this, "考试结束,立即交卷", Toast.LENGTH_SHORT).show();
        tijiao();
    }

    /**
     * Formats the millisecond count as a date instant using only the minute and second fields. A
     * fresh formatter is built on each call.
     */
    public static String dateToStrLong(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(time);
    }


}
