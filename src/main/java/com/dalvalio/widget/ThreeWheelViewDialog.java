/*
 * Lets the user pick a birth date on three NumberPickers for year, month and day, and hands the
 * choice back as strings, a date text and epoch seconds. initData fills the three value arrays,
 * init binds them to the wheels, and the constructor shows the dialog at once. Each wheel value is
 * an index into its array, and the month and year scroll listeners lower the day wheel's maximum
 * to fit the month and leap years. The ifFirst flag keeps those listeners idle until setup is
 * done.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.util.TimeUtil;
import com.dalvalio.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

//出生年月日 wheelview
public class ThreeWheelViewDialog extends Dialog {

    /**
     * Fifty years ending the year before the current one, oldest first: for current year Y, index
     * 0 is Y-50 and index 49 is Y-1.
     */
    private String[] year_list;
    /**
     * Index of 1990 when it falls within the list, else 0.
     */
    private int year_index = 0;
    private String[] month_list;
    private int month_index = 0;
    /**
     * Day labels padded to two digits, "01" to "31"; wheel index = day - 1.
     */
    private String[] day_list;
    private int day_index = 0;

    private View birthday_view;
    private NumberPicker wheel1_year;
    private NumberPicker wheel2_month;
    private NumberPicker wheel3_day;
    private Button birthday_title;
    private EditText  mEtJob;
    private EditText  mEtNickname;
    private EditText  mEtAdd;
    private TextView mTvBirth;
    private TextView mTvSex;
    private Context mContext;
    private OnDialogConfirmClickListener mListener;
    /**
     * Called on every key press before the default key handling, which still runs.
     */
    public  CustomDialog.OnDialogBackKeyDown  backListener;

    public ThreeWheelViewDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Inflated with no parent; all wheels and buttons are looked up in this view.
        birthday_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_three_numberpicker, null);
        setContentView(birthday_view);
        initData();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(backListener!=null){
            backListener.onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOnBackListener(CustomDialog.OnDialogBackKeyDown  backListener){
        this.backListener=backListener;
    }

    public void setOnDialogConfirmClickListener(OnDialogConfirmClickListener listener) {
        mListener = listener;
    }

    /**
     * Must run before init, which binds these arrays as displayed values and reads year_index.
     */
    private void initData() {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        year_list = new String[50];
        year_list = new String[50];
        // Counts i down from 50 so the year Y-i lands at index i-1; e.g. if 1990 is Y-34,
        // year_index becomes 33.
        for (int i = 50; i > 0; i--) {
            year_list[i - 1] = (year - i) + "";
            if ((year - i) == 1990) {
                year_index = i - 1;
            }
        }

        // Month labels are unpadded, "1" to "12", so a built date looks like "1990-3-05".
        month_list = new String[12];
        for (int i = 0; i < 12; i++) {
            month_list[i] = (i + 1) + "";
        }
        // Months with 31 and 30 days; February is in neither list and falls to the leap-year
        // branch.
        String list_big[] = {"1", "3", "5", "7", "8", "10", "12"};
        String list_little[] = {"4", "6", "9", "11"};
        this.list_big = Arrays.asList(list_big);
        this.list_little = Arrays.asList(list_little);

        day_list = new String[31];
        for (int i = 0; i < 31; i++) {
            // Indices 0 to 8 become "01" to "09"; from index 9 on, the number is already two
            // digits.
            if (i >= 9) {
                day_list[i] = (i + 1) + "";
            } else {
                day_list[i] = "0" + (i + 1) + "";
            }
        }
    }

    /**
     * Turns the calendar values into wheel indices; a year not listed (or "0") selects the first.
     * Text that is not a number throws NumberFormatException.
     */
    public void setData(String birth_year,String birth_month, String birth_day){

         wheel1_year.setValue(Math.max(0, Arrays.asList(year_list).indexOf(birth_year)));
         // Month "3" gives index 2 and day "05" parses to 5, giving index 4; values above the
         // wheel's maximum are left to NumberPicker.
         wheel2_month.setValue(Math.max(0, Integer.valueOf(birth_month) - 1));
         wheel3_day.setValue(Math.max(0, Integer.valueOf(birth_day) - 1));
    }


    /**
     * True only during init, so scroll callbacks fired while the wheels are set up change nothing.
     */
    private boolean ifFirst = true;

    /**
     * Wires the wheels to the arrays, sets the start values and shows the dialog; it runs from the
     * constructor.
     */
    private void init() {
        wheel1_year = (NumberPicker) birthday_view.findViewById(R.id.wheel1);
        wheel2_month = (NumberPicker) birthday_view.findViewById(R.id.wheel2);
        wheel3_day = (NumberPicker) birthday_view.findViewById(R.id.wheel3);
        setNumberPickerTextColor(wheel1_year,mContext.getResources().getColor(R.color.first_title_black));
        setNumberPickerTextColor(wheel2_month,mContext.getResources().getColor(R.color.first_title_black));
        setNumberPickerTextColor(wheel3_day,mContext.getResources().getColor(R.color.first_title_black));

        // Keeps the pickers' inner text fields from taking focus, so the wheels cannot be typed
        // into.
        wheel1_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2_month.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel3_day.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //设置分割线的颜色值
        ViewUtils.setNumberPickerDivider(mContext,wheel1_year, Color.parseColor("#00000000"),0);
        ViewUtils.setNumberPickerDivider(mContext,wheel2_month, Color.parseColor("#00000000"),0);
        ViewUtils.setNumberPickerDivider(mContext,wheel3_day, Color.parseColor("#00000000"),0);

        // The maximum is length - 1 because each wheel value is an index into its array.
        wheel1_year.setDisplayedValues(year_list);
        wheel1_year.setMaxValue(year_list.length - 1);
        wheel1_year.setMinValue(0);

        wheel2_month.setDisplayedValues(month_list);
        wheel2_month.setMaxValue(month_list.length - 1);
        wheel2_month.setMinValue(0);

        wheel3_day.setDisplayedValues(day_list);
        wheel3_day.setMaxValue(day_list.length - 1);
        wheel3_day.setMinValue(0);

        setListener();

        this.setCancelable(true);

        // year_index points at 1990 when listed; month and day start at index 0, i.e. January 1st.
        wheel1_year.setValue(year_index);
        wheel2_month.setValue(month_index);
        wheel3_day.setValue(day_index);
        show();
        // Cleared only after show(), which unlocks the scroll listeners.
        ifFirst = false;

    }
    private List<String> list_big;
    private List<String> list_little;

    private void setListener() {

        birthday_view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The chosen indices are saved to the fields so the scroll listeners see the
                    // latest values.
                    year_index = wheel1_year.getValue();
                    month_index = wheel2_month.getValue();
                    day_index = wheel3_day.getValue();
                   String  year=year_list[year_index];
                   String  month=month_list[month_index];
                   String  day=day_list[day_index];
                   // Month is unpadded and day padded, e.g. "1990-3-05".
                   String  date=year+"-"+month+"-" +day;
                    if(mListener!=null){
                        // Milliseconds from TimeUtil divided by 1000 give whole seconds.
                        long seconds = TimeUtil.getLongForString(date, "yyyy-MM-dd")/1000;
                        mListener.onConfirmClick(year,month,day,date,seconds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismisses whether or not the listener ran or an exception was caught.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        birthday_view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        wheel1_year.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                try {
                    // State 0 is the idle state, so the day wheel is adjusted only once the year
                    // wheel stops scrolling.
                    if (scrollState == 0 && !ifFirst) {
                        month_index = wheel2_month.getValue();
                        // Only February depends on the year; other months keep their day maximum.
                        if (month_index == 1) { //2月
                            year_index = wheel1_year.getValue();
                            // Takes the first four characters of the year label before parsing.
                            String year = year_list[year_index].substring(0, 4);
                            if (TimeUtil.isLeapYear(Integer.parseInt(year))) { // 闰年
                                // Maximum index 28 allows day 29; the non-leap branch uses 27,
                                // i.e. day 28.
                                wheel3_day.setMaxValue(28);
                                if (day_index >= 29) {
                                    wheel3_day.setValue(28);
                                }
                            } else {
                                wheel3_day.setMaxValue(27);
                                if (day_index >= 28) {
                                    wheel3_day.setValue(27);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wheel2_month.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                try {
                    // Runs when the month wheel stops, after any setup is finished.
                    if (scrollState == 0 && !ifFirst) {
                        day_index = wheel3_day.getValue();
                        year_index = wheel1_year.getValue();
                        String year = year_list[year_index].substring(0, 4);
                        // Wheel value + 1 gives the month number, e.g. index 3 becomes "4", which
                        // is in list_little.
                        if (list_big.contains(String.valueOf((wheel2_month.getValue() + 1)))) { //大月
                            wheel3_day.setMaxValue(30);
                        } else if (list_little.contains(String.valueOf((wheel2_month.getValue() + 1)))) { //小月
                            wheel3_day.setMaxValue(29);
                            if (day_index >= 30) {
                                wheel3_day.setValue(29);
                            }
                        } else if (TimeUtil.isLeapYear(Integer.parseInt(year))) { //闰年
                            wheel3_day.setMaxValue(28);
                            if (day_index >= 29) {
                                wheel3_day.setValue(28);
                            }
                        } else {
                            // Non-leap February: days past the 28th snap back to index 27.
                            wheel3_day.setMaxValue(27);
                            if (day_index >= 28) {
                                wheel3_day.setValue(27);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface OnDialogConfirmClickListener {
        void onConfirmClick(String year,String month,String day,String date, long value);
    }

    public interface OnDialogBackKeyDown {
        void onBackClick();
    }

    //反射机制
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color){
        // Colours each inner EditText and, by reflection, NumberPicker's private
        // mSelectorWheelPaint field, so the wheel text matches; returns true if at least one child
        // was recoloured, false when there is no EditText or the field cannot be reached.
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for(int i = 0;i < count;i++){
            View child = numberPicker.getChildAt(i);
            // Only the inner edit field triggers the recolour; other children are skipped.
            if(child instanceof EditText){
                try{
                    // getDeclaredField looks only at the picker's runtime class, so a subclass
                    // without the field lands in the NoSuchFieldException branch.
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText)child).setTextColor(color);
                    // Redraws so the new paint colour shows on the wheel.
                    numberPicker.invalidate();
                    result = true;
                }catch(NoSuchFieldException e){
                    e.printStackTrace();
                }catch(IllegalAccessException e){
                    e.printStackTrace();
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        }
        // Reflection errors are only printed, and they leave the result false.
        return result;
    }
}
