/*
 * Checks that the certificate screen, opened with an ID number, asks esd/other/idNumber for that
 * number's first page and lists the two certificates returned. Taps are handled per row: a row
 * without an electronic copy only shows a toast, while a row that has one opens a dialog holding
 * the certificate image.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyECertActivityTest extends AppTest {

    @Test
    public void certificatesOfTheIdNumberAreListedAndShown() {
        login();
        // Opening the screen sends the certificate request at once, so its form can be checked
        // before any view is touched.
        MyECertActivity screen = open(MyECertActivity.class, "idNumber", "110101199001011234");
        assertEquals("110101199001011234", api.last("esd/other/idNumber").form.get("idNumber"));
        assertEquals("1", api.last("esd/other/idNumber").form.get("pageNum"));

        // The pictures are not fetched: a load ending after the test would land in the next one.
        Glide.with(screen).pauseAllRequests();
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_data));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("ZS2026000123", text(list.getChildAt(0), R.id.tv_cert_no));

        list.getChildAt(1).performClick();
        assertEquals("无电子稿证书", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cert_bitmap) != null);
    }
}
