/*
 * Checks adding a bank card. Every test first types a holder name and picks a bank from a
 * number-picker dialog. A complete form posts the bank, card number, ID number and name to
 * UCenter/addCard, shows a toast and closes the screen. A missing card number or a malformed ID
 * number is refused locally with a toast and no request.
 */
package com.dalvalio.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddBankCardActivityTest extends AppTest {

    private AddBankCardActivity activity;

    @Before
    public void openFromCardList() {
        login();
        activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        type(activity, R.id.edit_name, "王小明");
        activity.findViewById(R.id.tv_bank).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the dialog's view tree is set to value 5, and the dialog's
        // second button applies the choice.
        find(picker, NumberPicker.class, 0).setValue(5);
        find(picker, Button.class, 1).performClick();
    }

    @Test
    public void cardIsAddedWithTheChosenBank() {
        // The picked bank's name is written into tv_bank, and the same text is what gets sent.
        assertEquals("招商银行", text(activity, R.id.tv_bank));
        type(activity, R.id.edit_card_no, "6225880112345678");
        type(activity, R.id.edit_identity, "11010519491231002X");
        // tv_right submits the form.
        activity.findViewById(R.id.tv_right).performClick();
        finishTasks();

        assertEquals("招商银行", api.last("UCenter/addCard").form.get("bank"));
        assertEquals("6225880112345678", api.last("UCenter/addCard").form.get("cardNum"));
        // The ID number is sent unchanged, including its trailing X, as sfz.
        assertEquals("11010519491231002X", api.last("UCenter/addCard").form.get("sfz"));
        assertEquals("王小明", api.last("UCenter/addCard").form.get("name"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingCardNumberOrWrongIdNumberIsRefused() {
        // With the card number empty, the first check that fails is the card number, even though a
        // bank and name are set.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_card_no, "6225880112345678");
        // 12345 is refused as an ID number, while the 18-character 11010519491231002X above is
        // accepted.
        type(activity, R.id.edit_identity, "12345");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Pending work is run before checking, so a queued request would have been recorded if one
        // had been sent.
        finishTasks();
        assertNull(api.last("UCenter/addCard"));
        assertFalse(activity.isFinishing());
    }
}
