/*
 * Shows one exam question, picked by the fragment's "type" argument, and reports the user's answer
 * over the default EventBus. The four kinds are fill-in blanks, multiple choice, yes/no and
 * free-text answer. onCreateView inflates the layout once and binds the views. initData then
 * reveals only the controls for that kind and fills them from the serialized "data" bean. Clicks
 * update selection state held in fields. One of the public methods panduan, xuanzePanduan,
 * panduanPanduan or wendaPanduan later reads that state or the inputs and posts an event tagged
 * with the question's position.
 */
package com.dalvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.bean.KaoshiPanduanBean;
import com.dalvalio.bean.KaoshiTiankongBean;
import com.dalvalio.bean.KaoshiWendaBean;
import com.dalvalio.bean.KaoshiXuanzeBean;
import com.dalvalio.event.PanduanEvent;
import com.dalvalio.event.TiankongEvent;
import com.dalvalio.event.WendaEvent;
import com.dalvalio.event.XuanzeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The field groups are kept apart by kind: dataBean and count serve blanks, xuanzeBean with the
 * click fields serves choices, panduanBean and panduanDaan serve yes/no, and wendaBean serves free
 * text; only the group matching "type" is filled.
 */
public class ExamShitiFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.ll_edittext)
    LinearLayout ll_edittext;
    @BindView(R.id.et_1)
    EditText et_1;
    @BindView(R.id.et_2)
    EditText et_2;
    @BindView(R.id.et_3)
    EditText et_3;
    @BindView(R.id.et_4)
    EditText et_4;
    @BindView(R.id.et_5)
    EditText et_5;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.btn_4)
    Button btn_4;
    @BindView(R.id.ll_panduan)
    LinearLayout ll_panduan;
    @BindView(R.id.btn_no)
    Button btn_no;
    @BindView(R.id.btn_yes)
    Button btn_yes;
    @BindView(R.id.et_wenda)
    EditText et_wenda;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Zero-based index from the arguments; it is shown one-based (index 0 appears as "1. ") and
     * copied into every posted event.
     */
    private int position;
    private View view;
    private KaoshiWendaBean.DataBean wendaBean;
    private KaoshiPanduanBean.DataBean panduanBean;
    private KaoshiXuanzeBean.DataBean xuanzeBean;
    private KaoshiTiankongBean.DataBean dataBean;
    private Context context;
    /**
     * Selection toggles for the four choice buttons: an odd count means the button is selected, an
     * even count means it is not.
     */
    int clickCount1 = 0;
    int clickCount2 = 0;
    int clickCount3 = 0;
    int clickCount4 = 0;
    private boolean isClickButton = false;
    /**
     * 100 marks the matching choice as not selected; any other value means selected, and
     * xuanzePanduan tests only against 100.
     */
    private int clickPosition1 = 100;
    private int clickPosition2 = 100;
    private int clickPosition3 = 100;
    private int clickPosition4 = 100;
    /**
     * Letter of each selected choice, or empty when not selected; joined in A–D order when the
     * answer is posted.
     */
    private String answerA = "";
    private String answerB = "";
    private String answerC = "";
    private String answerD = "";
    /**
     * Chosen yes/no text; it stays empty until a button is pressed, which makes panduanPanduan
     * post nothing.
     */
    private String panduanDaan = "";
    private int count;//一个字符串中包括填空处的个数


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field and reused if the fragment's view is recreated,
        // so typed text and selections survive. initData runs only on the first inflation so that
        // it does not overwrite them.
        boolean isNewView = view == null;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_exam_shiti, null);
        }
        // A reused view may still be attached to its old container, and it must be detached before
        // it is returned or adding it again would fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs every time because the view object may be the same one but the fragment's
        // bindings must point at it again.
        ButterKnife.bind(this, view);
        context = getActivity();
        if (isNewView) {
            initData();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        bundle.putBundle("考试", getArguments());
    }

    private void initData() {
        // Requires arguments with "type", "position" and "data". A missing "type" makes the String
        // switch throw a NullPointerException, and an unrecognized type leaves every optional
        // control hidden.
        Bundle bundle = getArguments();
        String type = bundle.getString("type");
        switch (type) {
            case "填空题":
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                dataBean = (KaoshiTiankongBean.DataBean) bundle.getSerializable("data");
                Log.i("dalvalio--->", "daan1:" + dataBean.getDaan1() + ",daan2:" + dataBean.getDaan2());
                String title = dataBean.getTitle();
                tv_content.setText(title);
                // countStr adds to the counter field instead of starting from zero, so the field
                // must be reset before counting; for example, a title with two "填空处" markers gives
                // count 2.
                counter = 0;
                count = countStr(title, "填空处");
                setEditTextLogic(count);
                break;
            case "选择题":
                ll_btn.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                xuanzeBean = (KaoshiXuanzeBean.DataBean) bundle.getSerializable("data");
                Log.i("dalvalio--->", "daan1:" + xuanzeBean.getDaan1());
                tv_content.setText(xuanzeBean.getTitle());
                // Only the first four options get a label, because buttonLogic handles indexes
                // 0–3.
                for (int i = 0; i < xuanzeBean.getAnswer().size(); i++) {
                    buttonLogic(i);
                }
                break;
            case "判断题":
                ll_panduan.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                panduanBean = (KaoshiPanduanBean.DataBean) bundle.getSerializable("data");
                Log.i("dalvalio--->", "daan1:" + panduanBean.getDaan1());
                tv_content.setText(panduanBean.getTitle());
                break;
            case "问答题":
                et_wenda.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                wendaBean = (KaoshiWendaBean.DataBean) bundle.getSerializable("data");
                Log.i("dalvalio--->", "daan1:" + wendaBean.getDaan1());
                tv_content.setText(wendaBean.getTitle());
                huidaLogic();
                break;
        }
    }


    /**
     * 在此点击确定的时候就可以某道题是否完成
     */
    public void panduan() {
        String daan1 = et_1.getText().toString();
        String daan2 = et_2.getText().toString();
        String daan3 = et_3.getText().toString();
        String daan4 = et_4.getText().toString();
        String daan5 = et_5.getText().toString();
        TiankongEvent tiankongEvent = new TiankongEvent();
        tiankongEvent.setDaan1(daan1);
        tiankongEvent.setDaan2(daan2);
        tiankongEvent.setDaan3(daan3);
        tiankongEvent.setDaan4(daan4);
        tiankongEvent.setDaan5(daan5);
        tiankongEvent.setPosition(position);
        switch (count) {
            case 5:
                if (daan1.equals("") || daan2.equals("") || daan3.equals("") || daan4.equals("") || daan5.equals("")) {
                    tiankongEvent.setCompelete(false);
                } else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 4:
                if (daan1.equals("") || daan2.equals("") || daan3.equals("") || daan4.equals("")) {
                    tiankongEvent.setCompelete(false);
                } else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 3:
                if (daan1.equals("") || daan2.equals("") || daan3.equals("")) {
                    tiankongEvent.setCompelete(false);
                } else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 2:
                if (daan1.equals("") || daan2.equals("")) {
                    tiankongEvent.setCompelete(false);
                } else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 1:
                if (daan1.equals("")) {
                    tiankongEvent.setCompelete(false);
                } else {
                    tiankongEvent.setCompelete(true);
                }
                break;
        }
        EventBus.getDefault().post(tiankongEvent);
    }

    /**
     * Reveals the first count inputs and pre-fills them with the bean's saved answers, so a
     * revisited question shows what was entered before; counts outside 1–5 reveal none.
     */
    private void setEditTextLogic(int count) {
        switch (count) {
            case 1:
                et_1.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getDaan1());
                break;
            case 2:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getDaan1());
                et_2.setText(dataBean.getDaan2());
                break;
            case 3:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getDaan1());
                et_2.setText(dataBean.getDaan2());
                et_3.setText(dataBean.getDaan3());
                break;
            case 4:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);
                et_4.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getDaan1());
                et_2.setText(dataBean.getDaan2());
                et_3.setText(dataBean.getDaan3());
                et_4.setText(dataBean.getDaan4());
                break;
            case 5:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);
                et_4.setVisibility(View.VISIBLE);
                et_5.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getDaan1());
                et_2.setText(dataBean.getDaan2());
                et_3.setText(dataBean.getDaan3());
                et_4.setText(dataBean.getDaan4());
                et_5.setText(dataBean.getDaan5());
                break;
        }
    }

    /**
     * Puts option text on the button at the same index; the "" + prefix turns a null option into
     * the text "null".
     */
    private void buttonLogic(int position) {
        String daan = xuanzeBean.getAnswer().get(position);
        switch (position) {
            case 0:
                btn_1.setText("" + daan);
                break;
            case 1:
                btn_2.setText("" + daan);
                break;
            case 2:
                btn_3.setText("" + daan);
                break;
            case 3:
                btn_4.setText("" + daan);
                break;
        }
    }

    /**
     * Repaints a choice button from the parity of its click counter, without changing the counter:
     * even gives the white background with dark red text, odd gives the red background with white
     * text. The call also sets isClickButton.
     */
    private void initButton(int position) {
        isClickButton = true;
        switch (position) {
            case 0:
                if (clickCount1 % 2 == 0) {
                    btn_1.setBackgroundResource(R.drawable.bg_button_white);
                    btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                } else {
                    btn_1.setBackgroundResource(R.drawable.bg_button_red);
                    btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                }
                break;
            case 1:
                if (clickCount2 % 2 == 0) {
                    btn_2.setBackgroundResource(R.drawable.bg_button_white);
                    btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                } else {
                    btn_2.setBackgroundResource(R.drawable.bg_button_red);
                    btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                }
                break;
            case 2:
                if (clickCount3 % 2 == 0) {
                    btn_3.setBackgroundResource(R.drawable.bg_button_white);
                    btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                } else {
                    btn_3.setBackgroundResource(R.drawable.bg_button_red);
                    btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                }
                break;
            case 3:
                if (clickCount4 % 2 == 0) {
                    btn_4.setBackgroundResource(R.drawable.bg_button_white);
                    btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                } else {
                    btn_4.setBackgroundResource(R.drawable.bg_button_red);
                    btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                }
                break;
        }
    }


    /**
     * ButterKnife routes clicks from the six buttons here, and the switch tells them apart by view
     * id.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_no, R.id.btn_yes})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                initPanduan(0);
                break;
            case R.id.btn_yes:
                initPanduan(1);
                break;
            case R.id.btn_1:
                // Each press flips the parity. For example, the first press makes the count 1,
                // which is odd, so the button turns red and answerA becomes "A". A second press
                // makes it 2, which clears the selection. Several choices can be selected at once.
                clickCount1++;
                if (clickCount1 % 2 == 0) {
                    btn_1.setBackgroundResource(R.drawable.bg_button_white);
                    btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                    clickPosition1 = 100;
                    answerA = "";
                } else {
                    btn_1.setBackgroundResource(R.drawable.bg_button_red);
                    btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                    clickPosition1 = 1;
                    answerA = "A";
                }
                break;
            case R.id.btn_2:
                clickCount2++;
                if (clickCount2 % 2 == 0) {
                    btn_2.setBackgroundResource(R.drawable.bg_button_white);
                    btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                    clickPosition2 = 100;
                    answerB = "";
                } else {
                    btn_2.setBackgroundResource(R.drawable.bg_button_red);
                    btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                    clickPosition2 = 2;
                    answerB = "B";
                }
                break;
            case R.id.btn_3:
                clickCount3++;
                if (clickCount3 % 2 == 0) {
                    btn_3.setBackgroundResource(R.drawable.bg_button_white);
                    btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                    clickPosition3 = 100;
                    answerC = "";
                } else {
                    btn_3.setBackgroundResource(R.drawable.bg_button_red);
                    btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                    clickPosition3 = 3;
                    answerC = "C";
                }
                break;
            case R.id.btn_4:
                clickCount4++;
                if (clickCount4 % 2 == 0) {
                    btn_4.setBackgroundResource(R.drawable.bg_button_white);
                    btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
                    clickPosition4 = 100;
                    answerD = "";
                } else {
                    btn_4.setBackgroundResource(R.drawable.bg_button_red);
                    btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                    clickPosition4 = 2;
                    answerD = "D";
                }
                break;
        }
    }

    /**
     * 为了知道选中的是哪个值
     */
    public void xuanzePanduan() {
        // Posts only when at least one choice is selected, so no event goes out for an untouched
        // question. Its answer is the selected letters in A–D order; for example, A and C selected
        // give "AC".
        if (clickPosition1 != 100 || clickPosition2 != 100 || clickPosition3 != 100 || clickPosition4 != 100) {
            XuanzeEvent xuanzeEvent = new XuanzeEvent();
            xuanzeEvent.setCompelete(true);
            xuanzeEvent.setPosition(position);
            String daan = answerA + answerB + answerC + answerD;
            xuanzeEvent.setDaan1(daan);
            EventBus.getDefault().post(xuanzeEvent);
        }
    }

    private void panduanLogic() {
        // Appending "" turns a null answer into "null". The button whose label equals the stored
        // answer gets the white background and dark red text; if neither label matches, both stay
        // as they are.
        String answer = panduanBean.getDaan1() + "";
        if (answer.equals(btn_no.getText().toString())) {
            btn_no.setBackgroundResource(R.drawable.bg_button_white);
            btn_no.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
        } else if (answer.equals(btn_yes.getText().toString())) {
            btn_yes.setBackgroundResource(R.drawable.bg_button_white);
            btn_yes.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
        }
    }

    private void initPanduan(int index) {
        // Both buttons are reset to unselected first, so exactly one is highlighted after an index
        // of 0 or 1 and the previous choice is cleared.
        btn_no.setBackgroundResource(R.drawable.bg_button_white);
        btn_no.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        btn_yes.setBackgroundResource(R.drawable.bg_button_white);
        btn_yes.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        switch (index) {
            case 0:
                // Index 0 is the btn_no press and records "否"; index 1 comes from btn_yes and
                // records "是".
                panduanDaan = "否";
                btn_no.setBackgroundResource(R.drawable.bg_button_red);
                btn_no.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                break;
            case 1:
                panduanDaan = "是";
                btn_yes.setBackgroundResource(R.drawable.bg_button_red);
                btn_yes.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
                break;
        }
    }

    /**
     * 判断完成就把答案记下来
     */
    public void panduanPanduan() {
        if (panduanDaan == null || panduanDaan.equals("")) {
            return;
        } else {
            PanduanEvent panduanEvent = new PanduanEvent();
            panduanEvent.setDaan1(panduanDaan);
            panduanEvent.setCompelete(true);
            panduanEvent.setPosition(position);
            EventBus.getDefault().post(panduanEvent);
        }
    }

    private void huidaLogic() {
        // Both a real null and the literal text "null" count as no saved answer, so the box is
        // left empty instead of showing "null".
        if (wendaBean.getDaan1() == null || wendaBean.getDaan1().equals("null")) {
            return;
        } else {
            et_wenda.setText("" + wendaBean.getDaan1());
        }
    }

    /**
     * Always posts, marking the answer incomplete when the trimmed text is empty; whitespace-only
     * input therefore counts as unanswered, and the posted answer is the trimmed text.
     */
    public void wendaPanduan() {
        String daan1 = et_wenda.getText().toString().trim();
        WendaEvent wendaEvent = new WendaEvent();
        wendaEvent.setPosition(position);
        wendaEvent.setDaan1(daan1);
        if (daan1.equals("")) {
            wendaEvent.setCompelete(false);
        } else {
            wendaEvent.setCompelete(true);
        }
        EventBus.getDefault().post(wendaEvent);
    }

    /**
     * Running total used by the recursive countStr; it persists between calls, so callers must
     * zero it first.
     */
    int counter = 0;

    /**
     * 统计字符串中某个字符串出现的个数
     */
    public int countStr(String text, String target) {
        if (text.indexOf(target) == -1) {
            return 0;
        } else if (text.indexOf(target) != -1) {
            counter++;
            countStr(text.substring(text.indexOf(target) + target.length()), target);
            return counter;
        }
        return 0;
    }

}
