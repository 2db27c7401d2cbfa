/*
 * Covers signing in to a campaign by QR code, from the scanner through ScanSignActivity, and the
 * organiser's side of it. scanPicture writes a generated QR image to a temporary file and returns
 * it as the gallery result of QRCodeActivity, and decode reads the code shown by
 * SigningNumberActivity back to text. The @Before method logs in and grants the camera permission,
 * and one test withdraws that permission to check the scanner's message. Other tests alter the
 * detail reply to show an already signed or ended campaign, or one with no covers.
 */
package com.dalvalio.activity.doings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.home.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J49: the scanner hands a campaign's code to the sign-in; the organiser's code and list. */
public class ScanSignActivityTest extends AppTest {

    @Before
    public void loggedInWithACamera() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source and lets ZXing binarise and read it;
     * decode throws if no code is found.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The scanner given a picture of code from the gallery. */
    private QRCodeActivity scanPicture(String code) throws Exception {
        QRCodeActivity scanner = open(QRCodeActivity.class);
        // ll_local opens the gallery picker instead of the camera, so the scan can be fed a file.
        scanner.findViewById(R.id.ll_local).performClick();
        Intent pick = next(scanner);
        File picture = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Encodes the text as a 200-pixel QR bitmap and stores it as a PNG, which the scanner
            // then reads from the returned Uri.
            QRCodeEncoder.syncEncodeQRCode(code, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Lets the scanner finish reading the picture before the caller looks for the Intent it
        // starts.
        idleUntil(() -> true);
        return scanner;
    }

    @Test
    public void aScannedCampaignCodeSignsIn() throws Exception {
        QRCodeActivity scanner = scanPicture("dalvalio301");
        Intent sign = next(scanner);
        assertEquals(ScanSignActivity.class.getName(), sign.getComponent().getClassName());
        // From the scanned text dalvalio301 the scanner passes 301 on as campaignID.
        assertEquals("301", sign.getStringExtra("campaignID"));

        ScanSignActivity signIn = open(ScanSignActivity.class, "campaignID", "301");
        assertEquals("企业管理沙龙", text(signIn, R.id.tv_title));
        assertEquals("北京市朝阳区建国路88号", text(signIn, R.id.tv_address));
        signIn.findViewById(R.id.ll_sign).performClick();
        finishTasks();
        // The sign-in request carries the user's id 10001 as campaignSigninID.
        assertEquals("10001", api.last("esd/activity/signIn").form.get("campaignSigninID"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // After signing in, the screen starts another page with the campaign id and closes itself.
        assertEquals("301", next(signIn).getStringExtra("campaignID"));
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void anotherCodeIsNotTaken() throws Exception {
        // Text without the expected campaign form starts nothing and only shows the
        // unrecognised-code toast.
        QRCodeActivity scanner = scanPicture("https://example.com/x");
        assertNull(next(scanner));
        assertEquals("未识别到有效二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheCameraTheScannerSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        QRCodeActivity scanner = open(QRCodeActivity.class);
        // The permission result is handed straight to the fragment tagged RxPermissions, as a
        // denial of the camera.
        scanner.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获取到相机权限，功能无法正常使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInAlreadyOrEndedIsNoSignIn() throws Exception {
        // Changing existsSingin from 0 to 1 shows the user as already signed in.
        answerWith("esd/activity/details", "\"existsSingin\":0", "\"existsSingin\":1");
        ScanSignActivity signIn = open(ScanSignActivity.class, "campaignID", "301");
        assertEquals("已签到", text(signIn, R.id.tv_sign_in));

        // Status 0 marks the campaign ended, so tapping sign in gives the invalid toast and sends
        // no request.
        answerWith("esd/activity/details", "\"status\":1", "\"status\":0");
        signIn = open(ScanSignActivity.class, "campaignID", "301");
        signIn.findViewById(R.id.ll_sign).performClick();
        assertEquals("无效签到", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("esd/activity/signIn"));
    }

    @Test
    public void aCampaignWithoutCoversIsShown() throws Exception {
        // A campaign of type 1 with an empty cover list still loads; with no address it shows the
        // online label.
        ownData("esd/activity/details", "{\"code\":1,\"msg\":\"\",\"data\":{\"campaignName\":\"企业管理沙龙\","
                + "\"campaignTypeCode\":\"1\",\"status\":1,\"tbCampaignCoverList\":[]}}");
        ScanSignActivity signIn = open(ScanSignActivity.class, "campaignID", "301");
        assertEquals("企业管理沙龙", text(signIn, R.id.tv_title));
        assertEquals("线上活动", text(signIn, R.id.tv_address));
    }

    @Test
    public void theOrganiserSeesTheSignInCodeAndWhoSignedIn() throws Exception {
        SigningNumberActivity list = open(SigningNumberActivity.class, "campaignID", "311");
        assertEquals("311", api.last("esd/activity/signNum").form.get("campaignID"));
        assertEquals("签到人数(2)", text(list, R.id.tv_title));
        ImageView code = list.findViewById(R.id.iv_qrcode);
        // The organiser's QR code holds the same prefix plus the campaign id, here dalvalio311,
        // matching what the scanner accepts.
        assertEquals("dalvalio311", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }
}
