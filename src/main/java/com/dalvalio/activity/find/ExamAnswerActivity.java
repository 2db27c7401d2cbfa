/*
 * Runs one timed exam. It first asks the server how many questions of each type exam kid has,
 * shows a progress tile for each type present and starts a countdown. Tapping a tile fetches that
 * type's questions once, caches them and opens ExamShitiActivity with them and the remaining time.
 * Answers come back as EventBus events that write into the cached beans and refresh the tile
 * counts. A submit button, the countdown ending or a KaoshiTimeEvent turns every cached answer
 * into one JSON-like string and posts it with id, and the screen closes when the server returns
 * code 1.
 */
package com.dalvalio.activity.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.dalvalio.util.CountDownTimer;
import com.dalvalio.widget.CustomDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试 答题
 */
public class ExamAnswerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * kid is the "kid" extra, sent with both the type-count request and the question requests;
     * mUid is the logged-in user's id from CacheHandler and goes with every request. Both are read
     * once in onCreate.
     */
    private String kid, mUid;
    /**
     * Per-type entries from the type-count response, each with a type label and a question total
     * (getNum). typeLogic reads its totals from here, so it stays null until that response has
     * arrived.
     */
    private List<GetKaoshiTypeBean.DataBean> datas;
    /**
     * Cached fill-in questions; null means not fetched yet, which makes onClick request them
     * instead of opening the question screen.
     */
    private List<KaoshiTiankongBean.DataBean> tiankongdata;

    /**
     * Like the other three caches, the beans in this list also hold the user's answer and
     * completion flag, which tijiao later reads.
     */
    private List<KaoshiPanduanBean.DataBean> panduanDatas;  //判断题
    private List<KaoshiWendaBean.DataBean> wendaDatas;  //问答题
    private List<KaoshiXuanzeBean.DataBean> xuanzeDatas;  //选择题
    /**
     * The dialog created in initData is shown for the type-count request; addUserDnTask replaces
     * it, so taskFinished always dismisses whichever instance is current.
     */
    private ProgressDialog dialog;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    @BindView(R.id.view_title)
    RelativeLayout view_titlebar;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_xuanze)
    TextView tv_xuanze;
    @BindView(R.id.tv_wenda)
    TextView tv_wenda;
    @BindView(R.id.tv_panduan)
    TextView tv_panduan;
    @BindView(R.id.tv_tiankong)
    TextView tv_tiankong;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * The four type tiles are made visible only by typeLogic, so a type missing from datas never
     * gets a visible tile.
     */
    @BindView(R.id.xuanze)
    RelativeLayout xuanze;
    @BindView(R.id.wenda)
    RelativeLayout wenda;
    @BindView(R.id.tiankong)
    RelativeLayout tiankong;
    @BindView(R.id.panduan)
    RelativeLayout panduan;

    /**
     * Answer entries built by tijiao. tijiao only appends, and the list is cleared only after a
     * failed submission, so a retry starts from an empty list.
     */
    private List<DaanBean> daanBeanList = new ArrayList<>();

    /**
     * The "id" extra, distinct from kid; it is the only exam key sent with the submitted answers.
     */
    private String id;
    /**
     * Label of the tile tapped last. taskFinished uses it to pick the bean class for a question
     * response, so each response is parsed as the type of the most recent tap.
     */
    private String type;
    /**
     * Remaining countdown time in milliseconds, written on every tick and passed to
     * ExamShitiActivity as "time"; it is 0 until the first tick.
     */
    private long timelong = 0;
    private KaoshiTiankongBean kaoshiTiankongBean;
    private CustomDialog customDialog;
    /**
     * The countdown; created only after the type-count response, so it is null before that and
     * onDestroy checks for it.
     */
    private TimeCount time;

    @Subscribe
    public void onEventMainThread(TiankongEvent event) {
        // The event's position indexes the cached fill-in list, so it must be within the list that
        // was sent to ExamShitiActivity. All five blanks are copied in, replacing earlier answers
        // for that question.
        KaoshiTiankongBean.DataBean dataBean = tiankongdata.get(event.getPosition());
        dataBean.setDaan1(event.getDaan1());
        dataBean.setDaan2(event.getDaan2());
        dataBean.setDaan3(event.getDaan3());
        dataBean.setDaan4(event.getDaan4());
        dataBean.setDaan5(event.getDaan5());
        Log.i("dalvalio--->", "TiankongEvent:daan1:"+dataBean.getDaan1()+",daan2:"+dataBean.getDaan2());
        dataBean.setCompelete(event.isCompelete());
        // The 0 passed here does not matter, because typeLogic replaces position with the index of
        // the matching entry in datas.
        typeLogic(getString(R.string.fill_in_the_blanks), 0);
    }

    @Subscribe
    public void onEventMainThread(XuanzeEvent event) {
        // Stores the single answer and the completion flag on the chosen question, then recounts
        // completed choice questions for the tile.
        KaoshiXuanzeBean.DataBean dataBean = xuanzeDatas.get(event.getPosition());
        dataBean.setClickPosition(event.getPosition() + 1);
        dataBean.setDaan1(event.getDaan1());
        Log.i("dalvalio--->", "XuanzeEvent:daan1:"+dataBean.getDaan1());
        Log.e(getString(R.string.question_number), event.getPosition() + "");
        Log.e(getString(R.string.answer_), "" + dataBean.getDaan1());
        dataBean.setCompelete(event.isCompelete());
        typeLogic(getString(R.string.multiple_choice_question), 1);
    }

    @Subscribe
    public void onEventMainThread(PanduanEvent event) {
        // Same pattern for true/false questions: one answer string and a completion flag per
        // position.
        KaoshiPanduanBean.DataBean dataBean = panduanDatas.get(event.getPosition());
        dataBean.setDaan1(event.getDaan1());
        Log.i("dalvalio--->", "PanduanEvent:daan1:"+dataBean.getDaan1());
        dataBean.setCompelete(event.isCompelete());
        typeLogic(getString(R.string.true_or_false), 2);
    }

    @Subscribe
    public void onEventMainThread(WendaEvent event) {
        // Same pattern for question-and-answer items; the free-text answer goes into daan1.
        KaoshiWendaBean.DataBean dataBean = wendaDatas.get(event.getPosition());
        dataBean.setDaan1(event.getDaan1());
        Log.i("dalvalio--->", "WendaEvent:daan1:"+dataBean.getDaan1());
        dataBean.setCompelete(event.isCompelete());
        typeLogic(getString(R.string.questions_and_answers), 3);

    }

    /**
     * An external time-up event takes the same path as the local countdown reaching zero.
     */
    @Subscribe
    public void onEventMainThread(KaoshiTimeEvent event) {
        timeOver();
    }

    /**
     * Shows the time-up toast and then submits whatever answers are cached, answered or not.
     */
    private void timeOver() {
        Toast.makeText(this, getString(R.string.the_exam_is_over_immediately_handed_in), Toast.LENGTH_SHORT).show();
        tijiao();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_answer);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Needs stored login info; its userId is used for every request this screen makes.
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        kid = getIntent().getStringExtra("kid");
        id = getIntent().getStringExtra("id");
        // Order matters: initData must create the progress dialog before getKaoshiTypeTask shows
        // it, and initViewWithData builds the dialog that onBackPressed needs.
        initView();
        initData();
        initViewWithData();

        getKaoshiTypeTask();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops answer events from reaching a destroyed screen. Cancelling the timer
        // keeps onFinish from submitting after the activity is gone.
        EventBus.getDefault().unregister(this);
        Log.d("111111", "onDestroy: ");
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * 获取考试 题目的数量
     */
    private void getKaoshiTypeTask() {
        // Relies on initData having created the dialog; the TaskType_Kaoshi_getMykaoshiType branch
        // of taskFinished dismisses it.
        dialog.show();
        Api.getKaoshiType(mUid, kid, this, this);
    }

    /**
     * 获取考试题目
     */
    private void getKaoshi(String type) {
        // No dialog is shown for this request. The reply is handled in the
        // TaskType_Kaoshi_getkaoshi branch, which reads this.type to decide how to parse it.
        Api.getKaoshi(mUid, kid, type, this, this);
    }


    private void initView() {
        // Shows the countdown bar that TimeCount.onTick fills in.
        ll_time.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("name");
        if (title != null){
            setTitleBar1(title);
        }

        // The tiles route into this activity's onClick; the submit button reaches the same method
        // through the @OnClick binding.
        findViewById(R.id.tiankong).setOnClickListener(this);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.wenda).setOnClickListener(this);
        findViewById(R.id.panduan).setOnClickListener(this);

        // Routing the back arrow through onBackPressed means it also asks for confirmation instead
        // of closing right away.
        view_titlebar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initViewWithData() {

        initDialog();
    }

    private void initData() {
        dialog = new ProgressDialog(this);
        // Touching outside the dialog cancels it, but the request it covers keeps running.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(getString(R.string.loading_exam_questions));
    }


    /**
     * Handles both the ButterKnife-bound submit button and the four tiles registered in initView,
     * and tells them apart by view id.
     */
    @OnClick(R.id.btn_post)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                tijiao();
                break;

            case R.id.tiankong:
                type = getString(R.string.fill_in_the_blanks);
                // A cached list opens the question screen at once. Otherwise the list is fetched,
                // and taskFinished opens the screen when the response arrives. The Serializable
                // cast needs the list object to be Serializable at runtime.
                if (tiankongdata != null) {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) tiankongdata);
                    // The question screen gets the remaining time as of the last tick.
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                } else {
                    getKaoshi(type);
                }
                break;
            case R.id.xuanze:
                type = getString(R.string.multiple_choice_question);
                if (xuanzeDatas != null) {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) xuanzeDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                } else {
                    getKaoshi(type);
                }
                break;
            case R.id.wenda:
                type = getString(R.string.questions_and_answers);
                if (wendaDatas != null) {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) wendaDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                } else {
                    getKaoshi(type);
                }
                break;
            case R.id.panduan:
                type = getString(R.string.true_or_false);
                if (panduanDatas != null) {
                    Intent intent = new Intent(this, ExamShitiActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", (Serializable) panduanDatas);
                    intent.putExtra("time", timelong);
                    startActivity(intent);
                } else {
                    getKaoshi(type);
                }
                break;
        }

    }

    /**
     * 提交答案
     */
    private void tijiao() {
        // Builds entries in a fixed order: fill-in, choice, true/false, then question-and-answer.
        // A type whose list was never fetched adds nothing.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    if (tiankongdata != null) {
                        for (int j = 0; j < tiankongdata.size(); j++) {
                            String _id = tiankongdata.get(j).getId();
                            String daan1 = tiankongdata.get(j).getDaan1();
                            // Both a real null and the literal text "null" become an empty answer,
                            // so neither one is sent as a word.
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
                            //{"题目对应的id":["填空题","答案 用|分隔"]}
                            String tiankong = "{\"" + _id + "\":[\"填空题\",\"" + daan1 + "|" + daan2 + "|" + daan3 + "|" + daan4 + "|" + daan5 + "\"]}";

                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(tiankong);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 1:
                    if (xuanzeDatas != null) {
                        for (int j = 0; j < xuanzeDatas.size(); j++) {
                            String _id = xuanzeDatas.get(j).getId();
                            String daan1 = xuanzeDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            //{"题目对应的id":["选择题","答案"]}
                            String xuanze = "{\"" + _id + "\":[\"选择题\",\"" + daan1 + "\"]}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(xuanze);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 2:
                    if (panduanDatas != null) {
                        for (int j = 0; j < panduanDatas.size(); j++) {
                            String _id = panduanDatas.get(j).getId();
                            String daan1 = panduanDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            //{"题目对应的id":["判断题","答案"]}
                            String panduan = "{\"" + _id + "\":[\"判断题\",\"" + daan1 + "\"]}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(panduan);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
                case 3:
                    if (wendaDatas != null) {
                        for (int j = 0; j < wendaDatas.size(); j++) {
                            String _id = wendaDatas.get(j).getId();
                            String daan1 = wendaDatas.get(j).getDaan1();
                            if (daan1 == null || daan1.equals("null")) {
                                daan1 = "";
                            }
                            //{"题目对应的id":["问答题","答案"]}
                            String wenda = "{\"" + _id + "\":[\"问答题\",\"" + daan1 + "\"]}";
                            DaanBean daanBean = new DaanBean();
                            daanBean.setContent(wenda);
                            daanBeanList.add(daanBean);
                        }
                    }
                    break;
            }


        }

        // Joins the entries with commas and no trailing comma; with no entries the result is "[]".
        StringBuffer stringBuffer = new StringBuffer();
        for (int k = 0; k < daanBeanList.size(); k++) {
            String content = daanBeanList.get(k).getContent();
            if (k == daanBeanList.size() - 1) {
                stringBuffer.append(content);
            } else {
                stringBuffer.append(content + ",");
            }
        }
        // For example, two entries give [{"12":[...]},{"7":[...]}], which is sent as one string.
        String s = "[" + stringBuffer.toString() + "]";
        Log.i("com.dalvalio--------->:", "提交答案:" + s);
        // replaceAll treats "\n" as a regex that matches newline characters, so line breaks typed
        // in answers are removed before sending.
        addUserDnTask(s.replaceAll("\n", ""));
    }


    /**
     * 提交考试答案
     *
     * @param dadantxt 考试答案内容
     */
    private void addUserDnTask(String dadantxt) {
        // A fresh dialog replaces the field; it is not shown here, but the addUserDn branch of
        // taskFinished dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(getString(R.string.submitting_exam_answers));
        // Sends the exam id field together with the joined answer string.
        Api.addUserDn(mUid, id, dadantxt, this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object resultObj) {
        super.taskFinished(type, resultObj);
        // A null result only closes the dialog, so the screen stays as it is and a submission can
        // be tried again.
        if (resultObj == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // An Error result closes the dialog and shows its message; nothing else changes.
        if (resultObj instanceof Error) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showTipsDialog(null, ((Error) resultObj).getMessage());
            return;
        }

        switch (type) {

            case TaskType_Kaoshi_getMykaoshiType:    //获取考试 题目数量
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (resultObj instanceof JSONObject) {
                    // Gson parses the JSON text of the response into the type-count bean; getData
                    // gives the per-type entries and getTimelong the exam length.
                    GetKaoshiTypeBean getKaoshiTypeBean = new Gson().fromJson(resultObj.toString(), GetKaoshiTypeBean.class);
                    datas = getKaoshiTypeBean.getData();
                    if (datas == null) {
                        return;
                    }
                    // Each entry shows its own tile and sets its label to "0/num" or whatever
                    // completed count is already cached.
                    for (int i = 0; i < datas.size(); i++) {
                        String ndtype = datas.get(i).getType();
                        typeLogic(ndtype, i);
                    }

                    //获取的是答题分钟 ，服务器返回的是字符串
                    String count = getKaoshiTypeBean.getTimelong();
                    // The server sends minutes as a string, so a non-numeric value makes parseInt
                    // throw. The product is computed in int, so values above 35,791 minutes
                    // overflow before they are widened to long.
                    int newcount = Integer.parseInt(count);
                    // For example, "45" gives 45 × 60 × 1000 = 2,700,000 ms, ticking once per 1000
                    // ms, and the bar starts at 00:45:00.
                    time = new TimeCount(newcount * 60 * 1000, 1000);
                    time.start();
                }
                break;
            case TaskType_Kaoshi_getkaoshi:  //获取考试 内容
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (resultObj instanceof JSONObject) {
                    // Matches this.type, which onClick sets from string resources, against these
                    // literal labels, so the resource values must equal them or nothing is parsed
                    // or opened.
                    switch (this.type) {
                        case "填空题":  //填空题
                            kaoshiTiankongBean = new Gson().fromJson(resultObj.toString(), KaoshiTiankongBean.class);
                            tiankongdata = kaoshiTiankongBean.getData();
                            Intent intent = new Intent(this, ExamShitiActivity.class);
                            intent.putExtra("type", this.type);
                            intent.putExtra("data", (Serializable) tiankongdata);
                            intent.putExtra("time", timelong);
                            // Caching the list here means later taps on this tile open the same
                            // beans, with their saved answers, without another request.
                            startActivity(intent);
                            break;
                        case "选择题":
                            Log.i("dali", "选择题");
                            KaoshiXuanzeBean kaoshiXuanzeBean = new Gson().fromJson(resultObj.toString(), KaoshiXuanzeBean.class);
                            xuanzeDatas = kaoshiXuanzeBean.getData();
                            Intent intent1 = new Intent(this, ExamShitiActivity.class);
                            intent1.putExtra("type", this.type);
                            intent1.putExtra("data", (Serializable) xuanzeDatas);
                            intent1.putExtra("time", timelong);
                            startActivity(intent1);
                            break;
                        case "判断题":
                            Log.i("dali", "判断题");
                            KaoshiPanduanBean kaoshiPanduanBean = new Gson().fromJson(resultObj.toString(), KaoshiPanduanBean.class);
                            panduanDatas = kaoshiPanduanBean.getData();
                            Intent intent2 = new Intent(this, ExamShitiActivity.class);
                            intent2.putExtra("type", this.type);
                            intent2.putExtra("data", (Serializable) panduanDatas);
                            intent2.putExtra("time", timelong);
                            startActivity(intent2);
                            break;
                        case "问答题":
                            Log.i("dali", "判断题");
                            KaoshiWendaBean kaoshiWendaBean = new Gson().fromJson(resultObj.toString(), KaoshiWendaBean.class);
                            wendaDatas = kaoshiWendaBean.getData();
                            Intent intent3 = new Intent(this, ExamShitiActivity.class);
                            intent3.putExtra("type", this.type);
                            intent3.putExtra("data", (Serializable) wendaDatas);
                            intent3.putExtra("time", timelong);
                            startActivity(intent3);
                            break;
                    }
                }
                break;
            case TaskType_Kaoshi_addUserDn:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (resultObj instanceof JSONObject) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resultObj.toString());
                        int code = jsonObject.getInt("code");
                        // Only code 1 counts as success; it closes the screen. Any other code
                        // keeps the screen open so the user can submit again.
                        if (code == 1) {
                            Toast.makeText(this, getString(R.string.submitted_successfully), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, getString(R.string.submit_failed_please_resubmit), Toast.LENGTH_SHORT).show();
                            // tijiao appends to this list, so clearing it stops a resubmission
                            // from sending every entry twice.
                            daanBeanList.clear();
                        }
                    } catch (JSONException e) {
                        // A reply without an integer "code" is only logged, and the list is not
                        // cleared in that case.
                        e.printStackTrace();
                    }
                }
                break;

        }

    }

    /**
     * Shows the tile for ndtype and sets its label to completed count over total. The count comes
     * from the completion flags in the cached list (0 if not fetched); the total comes from the
     * matching entry in datas. An unknown label changes nothing.
     */
    private void typeLogic(String ndtype, int position) {
        switch (ndtype) {
            case "填空题":
                tiankong.setVisibility(View.VISIBLE);
                int finishNum = 0;
                if (tiankongdata != null) {
                    for (int j = 0; j < tiankongdata.size(); j++) {
                        if (tiankongdata.get(j).isCompelete()) {
                            finishNum++;
                        }
                    }
                }

                //取出当前的数量总数
                for (int k = 0; k < datas.size(); k++) {
                    String type1 = datas.get(k).getType();
                    if (type1.equals("填空题")) {
                        // The index that comes in is replaced by the last entry in datas whose
                        // type matches. For types [选择题, 填空题], a fill-in refresh reads
                        // datas.get(1).
                        position = k;
                    }
                }
                // For example, 3 answered out of a total of 10 gives the completion prefix
                // followed by "3/10".
                String tiankong = getString(R.string.degree_of_completion) + finishNum + "/" + datas.get(position).getNum();

                tv_tiankong.setText(tiankong);
                break;
            case "选择题":
                xuanze.setVisibility(View.VISIBLE);
                int finishNum1 = 0;
                if (xuanzeDatas != null) {
                    for (int k = 0; k < xuanzeDatas.size(); k++) {
                        if (xuanzeDatas.get(k).isCompelete()) {
                            finishNum1++;
                        }
                    }
                }

                for (int k = 0; k < datas.size(); k++) {
                    String type1 = datas.get(k).getType();
                    if (type1.equals("选择题")) {
                        position = k;
                    }
                }
                String xuanze = getString(R.string.degree_of_completion) + finishNum1 + "/" + datas.get(position).getNum();
                tv_xuanze.setText(xuanze);
                break;
            case "判断题":
                panduan.setVisibility(View.VISIBLE);
                int finishNum2 = 0;
                if (panduanDatas != null) {
                    for (int k = 0; k < panduanDatas.size(); k++) {
                        if (panduanDatas.get(k).isCompelete()) {
                            finishNum2++;
                        }
                    }
                }
                for (int k = 0; k < datas.size(); k++) {
                    String type1 = datas.get(k).getType();
                    if (type1.equals("判断题")) {
                        position = k;
                    }
                }
                String panduan = getString(R.string.degree_of_completion) + finishNum2 + "/" + datas.get(position).getNum();
                tv_panduan.setText(panduan);
                break;
            case "问答题":
                wenda.setVisibility(View.VISIBLE);
                int finishNum3 = 0;
                if (wendaDatas != null) {
                    for (int k = 0; k < wendaDatas.size(); k++) {
                        if (wendaDatas.get(k).isCompelete()) {
                            finishNum3++;
                        }
                    }
                }
                for (int k = 0; k < datas.size(); k++) {
                    String type1 = datas.get(k).getType();
                    if (type1.equals("问答题")) {
                        position = k;
                    }
                }
                String wenda = getString(R.string.degree_of_completion) + finishNum3 + "/" + datas.get(position).getNum();
                tv_wenda.setText(wenda);

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only opens the give-up confirmation built in
        // initDialog.
        customDialog.show();
    }

    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null parent is passed, so the layout's root layout parameters are not applied;
        // CustomDialog hosts the view.
        final View dialogView = inflater.inflate(R.layout.dialog_exam, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView btnLeft = dialogView.findViewById(R.id.btn_left);
        TextView btnRight = dialogView.findViewById(R.id.btn_right);
        tvTitle.setText(getString(R.string.app_tip));
        tvContent.setText(getString(R.string.are_you_sure_you_want_to_give_up_the_exam));
        btnLeft.setText(getString(R.string.cancel));
        btnRight.setText(getString(R.string.ok));
        customDialog = new CustomDialog(this, dialogView);
        // Cancel only closes the confirmation, and the exam and timer carry on.
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            customDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            customDialog.dismiss();
            // Inside the lambda, super refers to the activity's superclass, so this performs the
            // normal back action and skips the confirmation override.
            super.onBackPressed();
        });
    }

    /**
     * Inner class, so its ticks and finish write straight into timelong, tv_time and the
     * submission path of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        private final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Formats in UTC, so the fields are those of the remaining time in any time zone; for
         * example, 5,400,000 ms left shows as 01:30:00. HH wraps after 24 hours.
         */
        public String dateToStrLong(long sj) {
            // HH表示24小时时间。
            return formatter.format(sj);
        }

        @Override
        public void onFinish() {
            // Reaching zero submits the cached answers through timeOver.
            timeOver();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Storing the remaining milliseconds lets tiles opened later pass the current time
            // left to the question screen.
            timelong = millisUntilFinished;
            String countTime = dateToStrLong(millisUntilFinished);
            tv_time.setText(countTime);
        }
    }

}
