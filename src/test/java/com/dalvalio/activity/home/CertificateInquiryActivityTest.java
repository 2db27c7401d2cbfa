/*
 * Drives the certificate inquiry screen through its form and checks both the request it sends and
 * the state it ends in. query builds the activity and types each non-empty value into the name, ID
 * and certificate-number fields. It then taps submit and drains pending tasks, so the answer has
 * been applied before any assertion runs. The tests cover a lookup by certificate number shown in
 * place, a lookup by ID number handed to another screen, validation toasts that block the request,
 * and an empty result.
 */
package com.dalvalio.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.mine.MyECertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CertificateInquiryActivityTest extends AppTest {

    /** As the home page's shortcut opens it, with the fields given typed in and submitted. */
    private static CertificateInquiryActivity query(String name, String id, String number) {
        CertificateInquiryActivity activity = Robolectric.buildActivity(CertificateInquiryActivity.class).setup().get();
        int[] fields = {R.id.et_name, R.id.et_id, R.id.et_number};
        String[] values = {name, id, number};
        for (int i = 0; i < 3; i++) {
            // An empty string leaves the field untouched, so a test can model a user who skips
            // that field.
            if (!values[i].isEmpty()) {
                ((EditText) activity.findViewById(fields[i])).setText(values[i]);
            }
        }
        activity.findViewById(R.id.tv_tijiao).performClick();
        // Submitting starts a request, and the result panel, toasts and button label change only
        // after it completes, so the tasks must be drained here.
        finishTasks();
        return activity;
    }

    @Test
    public void certificateNumberShowsTheCertificate() {
        login();
        CertificateInquiryActivity activity = query("张三", "", "ZS2020001");

        assertEquals("张三", api.last("Ccie/soCcie").form.get("name"));
        assertEquals("ZS2020001", api.last("Ccie/soCcie").form.get("zs_num"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_result).getVisibility());
        assertEquals("ZS2020001", text(activity, R.id.tv_res_number));
        assertEquals("86分", text(activity, R.id.tv_res_score));
        // Once a result is shown, the submit button is relabelled "back to home", so the same
        // button now serves a second purpose.
        assertEquals("返回首页", text(activity, R.id.tv_tijiao));
    }

    @Test
    public void idNumberOpensTheCertificatesOfThatPerson() {
        CertificateInquiryActivity activity = query("张三", "110101199001011234", "");
        // With an ID number and no certificate number, nothing is shown in place; the screen
        // starts MyECertActivity and passes the ID as "idNumber".
        Intent started = next(activity);
        assertEquals(MyECertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("110101199001011234", started.getExtras().getString("idNumber"));
    }

    @Test
    public void missingNameOrNumberIsRefused() {
        // The name is checked first, so a certificate number alone gives the empty-name toast; a
        // name with neither ID nor number then gives the "fill in at least one" toast.
        query("", "", "ZS2020001");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        query("张三", "", "");
        assertEquals("身份证号码和证书编号至少填写一项", ShadowToast.getTextOfLatestToast());
        // Both refused submissions stopped before the API, so nothing was recorded under this key.
        assertEquals(null, api.last("Ccie/soCcie"));
    }

    @Test
    public void unknownCertificateIsNotFound() throws Exception {
        // An empty data array counts as not found: a toast is shown and the result panel stays
        // hidden.
        ownData("Ccie/soCcie", "{\"code\":1,\"msg\":\"ok\",\"data\":[]}");
        CertificateInquiryActivity activity = query("张三", "", "ZS0000000");
        assertEquals("未查询到相关证书", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_result).getVisibility());
    }
}
