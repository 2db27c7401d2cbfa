/*
 * Checks that the description screen shows the service agreement, the privacy policy and the
 * about-us text, reached three ways: a link on the register screen, a link in the consent dialog,
 * and an intent built directly with type 1. links() reads the tappable spans out of a TextView so
 * a test can fire a link without a touch event. show() then builds the screen from whatever intent
 * the previous screen started, so each text is checked as it would really be reached.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.RegisterActivity;
import com.dalvalio.widget.XieYiDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommonDesActivityTest extends AppTest {

    /**
     * Casts the text to Spanned, so the view must hold spanned text or this throws
     * ClassCastException; the spans come back in span order over the whole length.
     */
    private static ClickableSpan[] links(TextView text) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
    }

    private static CommonDesActivity show(Intent opened) {
        // setup() drives the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(CommonDesActivity.class, opened).setup().get();
    }

    @Test
    public void theAgreementAndThePrivacyPolicyOpenFromRegisterAndTheConsentDialog() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView xieyi = register.findViewById(R.id.tv_xieyi);
        // The first link in the register screen's agreement line opens the service agreement.
        links(xieyi)[0].onClick(xieyi);
        CommonDesActivity agreement = show(next(register));
        assertEquals("服务协议", text(agreement, R.id.tv_title));
        assertTrue(text(agreement, R.id.tv_content).startsWith("欢迎使用本应用"));

        // The listener does nothing because only the dialog's links are exercised, never its
        // buttons.
        XieYiDialog dialog = new XieYiDialog(register, (d, confirm) -> { });
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        // Index 1 is the dialog's second link; the intent it starts carries type 3, which the
        // screen titles as the privacy policy.
        links(content)[1].onClick(content);
        Intent opened = next(register);
        assertEquals(3, opened.getIntExtra("type", 0));
        assertEquals("隐私政策", text(show(opened), R.id.tv_title));
    }

    @Test
    public void aboutUsComesFromTheServer() {
        CommonDesActivity about = show(new Intent(RuntimeEnvironment.getApplication(), CommonDesActivity.class)
                .putExtra("type", 1));
        // Pending work is finished before reading the title and content, since both are asserted
        // only after it.
        finishTasks();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertTrue(text(about, R.id.tv_content).startsWith("本平台提供在线点播课程"));
    }
}
