/*
 * Lists the user's two bank cards, unbinds the first after a confirm dialog with UCenter/delCard,
 * and expects the list to be fetched again. It then checks that the add-card handler opens
 * AddBankCardActivity.
 */
package com.dalvalio.activity.mine.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BankCardActivityTest extends AppTest {

    @Test
    public void cardsAreListedAndOneIsUnboundAfterConfirming() {
        login();
        BankCardActivity activity = open(BankCardActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        // The canned reply holds two cards.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招商银行储蓄卡", text(row, R.id.tv_name));

        row.findViewById(R.id.tv_untied).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Unbinding asks first; nothing is sent until btn_right is pressed.
        assertEquals("确定要解绑这张银行卡吗？", text(confirm, R.id.tv_content));
        confirm.findViewById(R.id.btn_right).performClick();
        finishTasks();

        // The first card's id 11 is sent as cid.
        assertEquals("11", api.last("UCenter/delCard").form.get("cid"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The very last request recorded is UCenter/myCard, so the list is reloaded after a
        // successful unbind.
        assertEquals("UCenter/myCard", api.requests().get(api.requests().size() - 1).key);

        // The add-card click handler is called directly with a null view and still opens
        // AddBankCardActivity.
        activity.addCard(null);
        assertEquals(AddBankCardActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
