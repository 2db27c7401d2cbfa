/*
 * Shows one exam question read-only, together with the answer already stored for it, and can
 * report that answer back as an event. onCreateView reuses one inflated view, binds the widgets
 * and calls initData. initData disables every input and then, by the "type" argument, fills one of
 * four widget sets: up to five blank fields, four option buttons, a yes/no pair or a free-text
 * box. Four public methods (panduan, xuanzePanduan, panduanPanduan and wendaPanduan) each read the
 * state for one question type. Each posts a matching event on the default EventBus, tagged with
 * position so a receiver can tell the question pages apart.
 */
package com.dalvalio.activity.mykaoshi;

import android.content.Context;
import android.os.Bundle;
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

import com.dalvalio.R;
import com.dalvalio.bean.AnswerBean;
import com.dalvalio.event.PanduanEvent;
import com.dalvalio.event.TiankongEvent;
import com.dalvalio.event.WendaEvent;
import com.dalvalio.event.XuanzeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CheckExamShitiFragment extends Fragment {


    /**
     * Inflated once and kept across onCreateView calls, so the same widget tree is returned each
     * time the fragment's view is recreated.
     */
    private View view;
    private Context context;
    /**
     * Only the bean matching the "type" argument is set by initData; the other three stay null for
     * this fragment.
     */
    private AnswerBean.DataBean dataBean;
    private AnswerBean.DataBean xuanzeBean;
    private AnswerBean.DataBean panduanBean;
    private AnswerBean.DataBean wendaBean;

    /**
     * Number of blanks found in the fill-in title by countStr; it decides how many of et_1..et_5
     * setEditTextLogic shows and how many panduan requires to be non-empty.
     */
    private int count;
    /**
     * Zero-based question index from the "position" argument; shown as position + 1 and copied
     * into every posted event.
     */
    private int position;

    //答案
    String myAnswer = "";


    /**
     * All four start at 100, and xuanzePanduan posts only when at least one of them holds another
     * value.
     */
    private int clickPosition1 = 100;
    private int clickPosition2 = 100;
    private int clickPosition3 = 100;
    private int clickPosition4 = 100;

    /**
     * Concatenated in A, B, C, D order by xuanzePanduan to form the posted choice answer, so empty
     * parts drop out of the result.
     */
    private String answerA = "";
    private String answerB = "";
    private String answerC = "";
    private String answerD = "";


    /**
     * panduanPanduan posts only when this holds a non-empty value.
     */
    private String panduanDaan = "";

    @BindView(R.id.ll_panduan)
    LinearLayout ll_panduan;

    @BindView(R.id.ll_edittext)
    LinearLayout ll_edittext;

    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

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

    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.btn_4)
    Button btn_4;

    @BindView(R.id.btn_yes)
    Button btn_yes;
    @BindView(R.id.btn_no)
    Button btn_no;



    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.et_wenda)
    EditText et_wenda;


    /**
     * Returns the cached view when one exists, so widgets keep their state, but still rebinds and
     * reruns initData on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_exam_shiti, null);

        }

        // A view can have only one parent, so the cached view is detached from the container it
        // was last attached to before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding must happen before initData, which dereferences every bound widget.
        ButterKnife.bind(this, view);
        context = getActivity();

        // Reads context indirectly through the styling helpers, so context must be assigned first,
        // as on the line above.
        initData();


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        bundle.putBundle("考试",getArguments());
    }

    /**
     * Expects arguments holding "type" and, for the known types, "position" and a serializable
     * "data" bean. A null type makes the String switch throw a NullPointerException. An unknown
     * type leaves every input disabled and no type-specific layout made visible.
     */
    private void initData() {

        Bundle bundle = getArguments();
        String type = bundle.getString("type");

        // All inputs are disabled before the per-type setup, so the stored answers are shown but
        // cannot be edited.
        et_1.setEnabled(false);
        et_2.setEnabled(false);
        et_3.setEnabled(false);
        et_4.setEnabled(false);
        et_5.setEnabled(false);

        btn_1.setEnabled(false);
        btn_2.setEnabled(false);
        btn_3.setEnabled(false);
        btn_4.setEnabled(false);

        btn_no.setEnabled(false);
        btn_yes.setEnabled(false);


        et_wenda.setEnabled(false);


        // Case labels must match the "type" argument exactly; each case shows its own container
        // and fills it from the "data" bean.
        switch (type) {

            case "填空题":
                position = bundle.getInt("position");
                // Converts the zero-based index to a one-based label, e.g. position 0 shows "1. ".
                tv_num.setText((position + 1) + ". ");

                dataBean = (AnswerBean.DataBean) bundle.getSerializable("data");
                String tiankongContent = dataBean.getTitle();
                tv_content.setText(tiankongContent);
                //填空的个数
                counter = 0;
                // countStr accumulates into the counter field and returns it, so counter is reset
                // right before the call; otherwise a second initData run would add to the previous
                // total.
                count = countStr(tiankongContent, getString(R.string.fill_in_the_blank));


                // Needs the bean's stored answer list to hold at least count entries, since each
                // shown field reads one entry by index.
                setEditTextLogic(count);
                break;
            case "选择题":

                // "answer" holds the stored choice as a letter string, which buttonLogic compares
                // against fixed letter combinations.
                ll_btn.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");

                xuanzeBean = (AnswerBean.DataBean) bundle.getSerializable("data");
                myAnswer = bundle.getString("answer");
                String xuanzeContent = xuanzeBean.getTitle();
                tv_content.setText(xuanzeContent);

                // One call per option in the bean; options beyond the fourth get no button, and an
                // empty option list skips styling entirely.
                for (int index = 0;index<xuanzeBean.getAnswer().size();index++){
                    buttonLogic(index);
                }

                break;
            case "判断题":
                // panduanLogic reads the first stored answer, so the bean's answer list must not
                // be empty here.
                ll_panduan.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                panduanBean = (AnswerBean.DataBean) bundle.getSerializable("data");
                String panduanContent = panduanBean.getTitle();
                tv_content.setText(panduanContent);
                panduanLogic();

                break;
            case "问答题":

                // huidaLogic copes with a missing or empty stored answer and then leaves the box
                // blank.
                et_wenda.setVisibility(View.VISIBLE);
                position = bundle.getInt("position");
                tv_num.setText((position + 1) + ". ");
                wendaBean = (AnswerBean.DataBean) bundle.getSerializable("data");
                String wendaContent = wendaBean.getTitle();
                tv_content.setText(wendaContent);
                huidaLogic();

                break;

        }

    }


    /**
     * Posts a TiankongEvent with all five field texts, hidden ones included. It is marked complete
     * only when the first count fields are all non-empty. For example, with count 2, et_1 "x" and
     * et_2 "" it is marked incomplete. For a count outside 1 to 5, setCompelete is not called at
     * all.
     */
    public void panduan(){

        String answer1 = et_1.getText().toString();
        String answer2 = et_2.getText().toString();
        String answer3 = et_3.getText().toString();
        String answer4 = et_4.getText().toString();
        String answer5 = et_5.getText().toString();

        TiankongEvent tiankongEvent = new TiankongEvent();

        tiankongEvent.setDaan1(answer1);
        tiankongEvent.setDaan2(answer2);
        tiankongEvent.setDaan3(answer3);
        tiankongEvent.setDaan4(answer4);
        tiankongEvent.setDaan5(answer5);
        tiankongEvent.setPosition(position);
        // Each case checks exactly the fields setEditTextLogic made visible for the same count.
        switch (count){
            case 1:
                if (answer1.equals("")){
                    tiankongEvent.setCompelete(false);
                }else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 2:
                if (answer1.equals("")||answer2.equals("")){
                    tiankongEvent.setCompelete(false);
                }else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 3:
                if (answer1.equals("")||answer2.equals("")||answer3.equals("")){
                    tiankongEvent.setCompelete(false);
                }else {
                    tiankongEvent.setCompelete(true);
                }
                break;
            case 4:
                if (answer1.equals("")||answer2.equals("")||answer3.equals("")||answer4.equals("")){
                    tiankongEvent.setCompelete(false);
                }else {
                    tiankongEvent.setCompelete(true);
                }
                 break;
            case 5:
                if (answer1.equals("")||answer2.equals("")||answer3.equals("")||answer4.equals("")||answer5.equals("")){
                    tiankongEvent.setCompelete(false);
                }else {
                    tiankongEvent.setCompelete(true);
                }
                break;
        }

        // Always posted, whether or not the answer is complete; the receiver reads the complete
        // flag and position.
        EventBus.getDefault().post(tiankongEvent);
    }

    /**
     * Shows the first count blank fields and fills them in order from the stored answer list,
     * entry 0 into et_1 and so on. A count of 0 or above 5 shows nothing.
     */
    private void setEditTextLogic(int count) {
        switch (count) {
            case 1:
                et_1.setVisibility(View.VISIBLE);
                // get(index) throws IndexOutOfBoundsException if the stored list has fewer entries
                // than the blanks counted in the title.
                et_1.setText(dataBean.getMyAnswer().get(0));
                break;
            case 2:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_1.setText(dataBean.getMyAnswer().get(0));
                et_2.setText(dataBean.getMyAnswer().get(1));
                break;
            case 3:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);

                et_1.setText(dataBean.getMyAnswer().get(0));
                et_2.setText(dataBean.getMyAnswer().get(1));
                et_3.setText(dataBean.getMyAnswer().get(2));
                break;
            case 4:

                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);
                et_4.setVisibility(View.VISIBLE);

                et_1.setText(dataBean.getMyAnswer().get(0));
                et_2.setText(dataBean.getMyAnswer().get(1));
                et_3.setText(dataBean.getMyAnswer().get(2));
                et_4.setText(dataBean.getMyAnswer().get(3));
                break;
            case 5:
                et_1.setVisibility(View.VISIBLE);
                et_2.setVisibility(View.VISIBLE);
                et_3.setVisibility(View.VISIBLE);
                et_4.setVisibility(View.VISIBLE);
                et_5.setVisibility(View.VISIBLE);


                et_1.setText(dataBean.getMyAnswer().get(0));
                et_2.setText(dataBean.getMyAnswer().get(1));
                et_3.setText(dataBean.getMyAnswer().get(2));
                et_4.setText(dataBean.getMyAnswer().get(3));
                et_5.setText(dataBean.getMyAnswer().get(4));


                break;
        }

    }


    /**
     * Puts option text on the button for this index, then restyles all four buttons from myAnswer.
     * That restyling does not depend on the index, so every call produces the same colouring.
     */
    private void buttonLogic(int position){
        String answerContent = xuanzeBean.getAnswer().get(position);

        // Index 0 to 3 map to btn_1 to btn_4; higher indices set no text.
        switch (position){
            case 0:
                btn_1.setText(""+answerContent);
                break;
            case 1:
                btn_2.setText(""+answerContent);
                break;
            case 2:
                btn_3.setText(""+answerContent);
                break;
            case 3:
                btn_4.setText(""+answerContent);
                break;
        }

        // Letter A to D map to btn_1 to btn_4. Each chosen letter's button gets a red background
        // with white text, the others a white background with red text; e.g. "BD" highlights btn_2
        // and btn_4. A string matching none of the listed combinations, including null or empty,
        // leaves the button styles as they were.
        if ("A".equals(myAnswer)){

            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));

        }else if ("AB".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        }else if ("ABC".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        } else if ("ABCD".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        }else if ("BCD".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        }else if ("CD".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        }else if ("D".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        }else if ("B".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        }else if ("C".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        } else if ("AC".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        } else if ("BD".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        } else if ("AD".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_red);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_2.setBackgroundResource(R.drawable.bg_button_white);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_3.setBackgroundResource(R.drawable.bg_button_white);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_4.setBackgroundResource(R.drawable.bg_button_red);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
        } else if ("BC".equals(myAnswer)){
            btn_1.setBackgroundResource(R.drawable.bg_button_white);
            btn_1.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
            btn_2.setBackgroundResource(R.drawable.bg_button_red);
            btn_2.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_3.setBackgroundResource(R.drawable.bg_button_red);
            btn_3.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_4.setBackgroundResource(R.drawable.bg_button_white);
            btn_4.setTextColor(context.getResources().getColor(R.color.cmbkb_red));
        }
    }

    /**
     * Posts a XuanzeEvent marked complete with the concatenated letters, unless all four click
     * markers still hold 100, in which case nothing is posted.
     */
    public void xuanzePanduan(){

        if (clickPosition1==100&&clickPosition2==100&&clickPosition3==100&&clickPosition4==100){
            //没有点击
        }else {
            XuanzeEvent xuanzeEvent = new XuanzeEvent();
            xuanzeEvent.setCompelete(true);
            xuanzeEvent.setPosition(position);
            // With answerB "B" and answerD "D" and the others empty, the posted answer is "BD".
            xuanzeEvent.setDaan1(answerA+answerB+answerC+answerD);
            EventBus.getDefault().post(xuanzeEvent);
        }

    }

    /**
     * Compares the first stored answer with the trimmed labels of the two buttons and highlights
     * the matching one: red background and white text, the other white with dark red text.
     */
    private void panduanLogic(){
        String daan = panduanBean.getMyAnswer().get(0);
        btn_no.setEnabled(false);
        btn_yes.setEnabled(false);

        // The stored answer must equal a button label exactly after trimming the label; if it
        // matches neither, both buttons keep their layout styling.
        if (daan.equals(btn_no.getText().toString().trim())){
            btn_no.setBackgroundResource(R.drawable.bg_button_red);
            btn_no.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_yes.setBackgroundResource(R.drawable.bg_button_white);
            btn_yes.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
        }else if (daan.equals(btn_yes.getText().toString().trim())){
            btn_yes.setBackgroundResource(R.drawable.bg_button_red);
            btn_yes.setTextColor(context.getResources().getColor(R.color.cmbkb_white));
            btn_no.setBackgroundResource(R.drawable.bg_button_white);
            btn_no.setTextColor(context.getResources().getColor(R.color.cmbkb_dark_red));
        }
    }


    /**
     * Posts a PanduanEvent marked complete with panduanDaan only when it is non-null and
     * non-empty; otherwise nothing is posted.
     */
    public void panduanPanduan(){
        if (panduanDaan==null||panduanDaan.equals("")){

        }else {
            PanduanEvent panduanEvent = new PanduanEvent();
            panduanEvent.setDaan1(panduanDaan);
            panduanEvent.setCompelete(true);
            panduanEvent.setPosition(position);
            EventBus.getDefault().post(panduanEvent);
        }

    }

    private void huidaLogic(){
        // A null bean, a null list or an empty list all leave the text box with its layout
        // content; otherwise only the first stored entry is shown.
        if (wendaBean==null||wendaBean.getMyAnswer()==null||wendaBean.getMyAnswer().isEmpty()){

        }else {
            List<String> myAnswer = wendaBean.getMyAnswer();
            et_wenda.setText(myAnswer.get(0));
        }
    }

    /**
     * Unlike the choice and true/false methods, this always posts, carrying the trimmed text and a
     * complete flag that is false for empty input.
     */
    public void wendaPanduan(){
        String daan = et_wenda.getText().toString().trim();



        WendaEvent wendaEvent = new WendaEvent();
        wendaEvent.setPosition(position);
        wendaEvent.setDaan1(daan);
        // Trimming happens before the check, so text of only spaces counts as empty and
        // incomplete.
        if (daan.equals("")){
            wendaEvent.setCompelete(false);
        }else {
            wendaEvent.setCompelete(true);
        }
        EventBus.getDefault().post(wendaEvent);



    }

    /**
     * Running total for countStr; it must be zeroed before each top-level call, since countStr
     * returns this field.
     */
    int counter = 0;

    /**
     * Counts non-overlapping occurrences of target by recursion: each hit adds one to counter,
     * then the rest of the string after that hit is searched. With target "XY" and str "aXYbXY":
     * the first call finds index 1 and counter becomes 1. It recurses on "bXY", which finds index
     * 1 and makes counter 2. That recurses on "", which returns 0, and each level then returns
     * counter, 2.
     */
    public int countStr(String str, String target) {
        if (str.indexOf(target) == -1) {
            return 0;
        }else if(str.indexOf(target) != -1){
            counter++;
            // Skipping past the whole match keeps occurrences from overlapping; with target "aa",
            // the string "aaa" counts as 1.
            countStr(str.substring(str.indexOf(target) +
                            target.length()),
                    target);
            // The recursive call's return value is ignored; the shared counter field carries the
            // count back up.
            return counter;
        }
        return 0;
    }


}
