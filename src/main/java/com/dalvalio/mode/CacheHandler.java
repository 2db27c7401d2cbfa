/*
 * Stores push, login and user data in private SharedPreferences files, and builds the app's cache
 * folders on storage. Each save method opens its own preferences file, and passing null clears
 * that whole file instead of writing. Read methods return null, or an empty LoginInfo, when
 * nothing is stored. Every folder helper starts from getCacheDir, which uses external storage when
 * it is mounted and the app's internal cache otherwise. Each helper creates a missing folder on
 * every call. The lazily created shared instance is the only state the class holds.
 */
package com.dalvalio.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dalvalio.bean.LoginInfo;
import com.dalvalio.util.AppUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class CacheHandler {

    /**
     * The shared instance is created on the first getInstance call and reused after that. Being
     * public and static, it can also be replaced directly.
     */
    public static CacheHandler cacheHandler;
    public static final String Book_Import = "import";

    /**
     * Dir_Image names the subfolder that getImageCacheDir creates under the cache root.
     */
    public static final String Dir_Image = "image";
    public static final String Dir_Record = "record";
    public static final String Dir_Crashlog = "crashlog";
    public static final String Dir_User = "user";
    public static final String Dir_API = "api";

    public static final String dictUseInfo = "dictUseInfo";

    public static CacheHandler getInstance() {
        if (cacheHandler == null)
            cacheHandler = new CacheHandler();

        return cacheHandler;
    }

    /**
     * 1.保存推送的消息的SharedPreferences
     *
     * @param sValue
     */
    public void saveUMPushMessage(Context context, String sValue) {
        // The push message has its own preferences file, separate from the token file. So clearing
        // one leaves the other intact.
        SharedPreferences config = context.getSharedPreferences(
                "UMENG_PUSH_MESSAGE", context.MODE_PRIVATE);
        SharedPreferences.Editor configEdit = config.edit();
        // A null value wipes every key in this file rather than storing null, so a later read
        // returns null.
        if (sValue == null) {
            configEdit.clear();
            // commit writes synchronously before returning, and its boolean success result is
            // ignored.
            configEdit.commit();
            return;
        }
        configEdit.putString("message", sValue);
        configEdit.commit();
    }

    /**
     * 1.获取保存推送的消息的SharedPreferences
     *
     * @return
     */
    public String getUMPushMessage(Context context) {
        SharedPreferences config = context.getSharedPreferences(
                "UMENG_PUSH_MESSAGE", context.MODE_PRIVATE);
        String message = null;
        try {
            // getString throws ClassCastException if "message" holds a non-string value. The catch
            // turns that case into a null result, as happens when nothing has been saved.
            message = config.getString("message", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 2.保存推送token的SharedPreferences
     *
     * @param sValue
     */
    public void savePushToken(Context context, String sValue) {
        // The token lives in its own file under "token", so saving a null token leaves the stored
        // message untouched.
        SharedPreferences config = context.getSharedPreferences(
                "UMENG_PUSH_TOKEN", context.MODE_PRIVATE);
        SharedPreferences.Editor configEdit = config.edit();
        if (sValue == null) {
            configEdit.clear();
            configEdit.commit();
            return;
        }
        configEdit.putString("token", sValue);
        configEdit.commit();
    }

    /**
     * 2.获取保存推送的token的SharedPreferences
     *
     * @return
     */
    public String getUMPushtoken(Context context) {
        SharedPreferences config = context.getSharedPreferences(
                "UMENG_PUSH_TOKEN", context.MODE_PRIVATE);
        String token = null;
        try {
            // Returns null when no token was saved or after a null save cleared the file. A
            // non-string value is caught and also gives null.
            token = config.getString("token", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 保存登录信息的SharedPreferences
     *
     * @param loginInfo info
     */
    public void saveLoginInfo(Context context, LoginInfo loginInfo) {

        // Each LoginInfo field is written under a key of the same name, and getLoginInfo reads the
        // same keys back. A field added here must also be read there, or it is lost on reload.
        SharedPreferences config = context.getSharedPreferences("LoginInfo",
                context.MODE_PRIVATE);
        SharedPreferences.Editor configEdit = config.edit();

        // A null LoginInfo clears the whole file. After that, getLoginInfo finds no "userToken"
        // and returns a blank LoginInfo.
        if (loginInfo == null) {
            configEdit.clear();
            configEdit.commit();
            return;
        }

        // In SharedPreferences, putString with a null value removes the key. So a LoginInfo whose
        // userToken is null saves without a token, and getLoginInfo then treats the record as
        // absent and returns a blank object.
        configEdit.putString("userToken", loginInfo.userToken);
        configEdit.putString("userId", loginInfo.userId);
        configEdit.putString("nickname", loginInfo.nickname);
        configEdit.putString("favNum", loginInfo.favNum);
        configEdit.putString("score", loginInfo.score);
        configEdit.putString("money", loginInfo.money);
        configEdit.putString("vip", loginInfo.vip);
        configEdit.putString("telphone", loginInfo.telphone);
        // hadJg is the only field stored as a boolean. Reading that key with getString would throw
        // ClassCastException.
        configEdit.putBoolean("hadJg", loginInfo.hadJg);
        configEdit.putString("bagPwd", loginInfo.bagPwd);
        configEdit.putString("birth", loginInfo.birth);
        configEdit.putString("photo", loginInfo.photo);
        configEdit.putString("sex", loginInfo.sex);
        configEdit.putString("address", loginInfo.address);
        configEdit.putString("company", loginInfo.company);
        configEdit.putString("job", loginInfo.job);
        configEdit.putString("vipEndtm", loginInfo.vipEndtm);
        configEdit.putString("usersig", loginInfo.usersig);
        configEdit.putString("vipStatus", loginInfo.vipStatus);

        configEdit.putString("type", loginInfo.type);
        configEdit.putString("prov", loginInfo.prov);
        configEdit.putString("city", loginInfo.city);
        configEdit.putString("area", loginInfo.area);
        configEdit.putString("mail", loginInfo.mail);
        configEdit.putString("xueli", loginInfo.xueli);
        configEdit.putString("info", loginInfo.info);
        configEdit.putString("work", loginInfo.work);
        configEdit.putString("rname", loginInfo.rname);
        configEdit.putString("idNum", loginInfo.idNum);
        configEdit.putString("mobile", loginInfo.mobile);
        configEdit.putString("jsStatus", loginInfo.jsStatus);

        configEdit.putString("company_principal", loginInfo.company_principal);
        configEdit.putString("company_principal_phone", loginInfo.company_principal_phone);
        configEdit.putString("company_uniform_credit_code", loginInfo.company_uniform_credit_code);
        configEdit.putString("company_address", loginInfo.company_address);
        configEdit.putString("intro", loginInfo.intro);
        configEdit.putString("business_license_img", loginInfo.business_license_img);
        configEdit.putString("company_name", loginInfo.company_name);
        configEdit.putString("dep", loginInfo.dep);
        configEdit.putString("identity", loginInfo.identity);

        // The single commit applies all the puts above together, so a reader never sees half a
        // record from this save.
        configEdit.commit();

    }

    /**
     * 获取登录信息的SharedPreferences
     *
     * @return
     */
    public LoginInfo getLoginInfo(Context context) {
        SharedPreferences config = context.getSharedPreferences("LoginInfo",
                context.MODE_PRIVATE);
        // When no token is stored, this default-constructed object is returned instead of null.
        // Callers therefore always get a non-null LoginInfo, holding LoginInfo's own field
        // defaults.
        LoginInfo info = new LoginInfo();
        // The presence of "userToken" alone decides whether the stored fields are loaded.
        String sValue = config.getString("userToken", null);
        if (sValue != null) {
            info = new LoginInfo();

            // A missing key reads as "" (hadJg as false). So a record saved before some key
            // existed still loads, with blanks for the new fields.
            info.userId = config.getString("userId", "");
            info.userToken = config.getString("userToken", "");
            info.nickname = config.getString("nickname", "");
            info.favNum = config.getString("favNum", "");
            info.score = config.getString("score", "");
            info.money = config.getString("money", "");
            info.bagPwd = config.getString("bagPwd", "");
            info.vip = config.getString("vip", "");
            info.telphone = config.getString("telphone", "");
            info.hadJg = config.getBoolean("hadJg", false);
            info.birth = config.getString("birth", "");
            info.photo = config.getString("photo", "");
            info.sex = config.getString("sex", "");
            info.address = config.getString("address", "");
            info.company = config.getString("company", "");
            info.job = config.getString("job", "");
            info.vipEndtm = config.getString("vipEndtm", "");
            info.usersig = config.getString("usersig", "");
            info.vipStatus = config.getString("vipStatus", "");

            info.type = config.getString("type", "");
            info.prov = config.getString("prov", "");
            info.city = config.getString("city", "");
            info.area = config.getString("area", "");
            info.mail = config.getString("mail", "");
            info.xueli = config.getString("xueli", "");
            info.info = config.getString("info", "");
            info.work = config.getString("work", "");
            info.rname = config.getString("rname", "");
            info.idNum = config.getString("idNum", "");
            info.mobile = config.getString("mobile", "");
            info.jsStatus = config.getString("jsStatus", "");

            info.company_principal = config.getString("company_principal", "");
            info.company_principal_phone = config.getString("company_principal_phone", "");
            info.company_uniform_credit_code = config.getString("company_uniform_credit_code", "");
            info.company_address = config.getString("company_address", "");
            info.intro = config.getString("intro", "");
            info.business_license_img = config.getString("business_license_img", "");
            info.company_name = config.getString("company_name", "");
            info.dep = config.getString("dep", "");
            info.identity = config.getString("identity", "");

        }

        return info;

    }


    /**
     * 设置用户信息
     *
     * @param jsonObject
     */
    public void saveUserInfo(Context context, JSONObject jsonObject) {
        // The whole user object is kept as one JSON string under the "info" key of the "UserInfo"
        // file.
        SharedPreferences config = context.getSharedPreferences("UserInfo",
                context.MODE_PRIVATE);
        SharedPreferences.Editor configEdit = config.edit();

        // A null object clears the file, so getUserInfo afterwards returns null.
        if (jsonObject == null) {
            configEdit.clear();
            configEdit.commit();
            return;
        }

        configEdit.putString("info", jsonObject.toString());
        configEdit.commit();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public JSONObject getUserInfo(Context context) {
        SharedPreferences config = context.getSharedPreferences("UserInfo",
                context.MODE_PRIVATE);
        JSONObject infos = null;

        try {
            // If nothing was saved, getString returns "", and new JSONObject("") throws
            // JSONException. The catch leaves infos null, so callers get null rather than an empty
            // object.
            infos = new JSONObject(config.getString("info", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infos;
    }

    public File getImageDir(Context context) {

        // This "images" folder is a different folder from getImageCacheDir's "image" folder, for
        // example <cache>/images versus <cache>/image.
        File cacheDir = new File(getInstance().getCacheDir(context), "images");
        // mkdirs also creates missing parents. Its result is ignored, so the returned File may not
        // exist if creation failed.
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * 图片截图存储路径
     *
     * @param context
     * @param bookName
     * @return
     */
    public File getScreenshotPath(Context context, String bookName) {
        // A null bookName gives <cache>/book. A name such as "A" gives <cache>/screenshot/A, with
        // mkdirs creating the "screenshot" level too.
        String path = "book";
        if (bookName != null) {
            path = "screenshot/" + bookName;
        }
        File cacheDir = new File(getInstance().getCacheDir(context), path);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * cache路径
     *
     * @param context
     * @return
     */
    public File getCacheDir(Context context) {
        File cacheDir = null;
        // External storage is used only when its state is exactly MEDIA_MOUNTED. Read-only or
        // removed storage falls back to the internal cache directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            cacheDir = Environment.getExternalStorageDirectory();
        else
            cacheDir = context.getCacheDir();
        String sCacheDir = "";
        String app = AppUtils.getAppName(context);
        // Only the app name "dalvalio" gets its own subfolder, and any other name leaves sCacheDir
        // empty. A null app name throws NullPointerException in this switch.
        switch (app) {
            case "dalvalio":
                sCacheDir = "dalvalio";
                break;
            default:
                break;
        }

        cacheDir = new File(cacheDir, sCacheDir);
        // The ".nomedia" entry is only made when the folder is created on this call. A folder that
        // already exists without one is left as it is.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            File f = new File(cacheDir, ".nomedia");
            if (!f.exists())
                f.mkdirs();
        }
        return cacheDir;
    }

    public File getImageCacheDir(Context context) {
        // Image cache folder <cache>/image, built from Dir_Image.
        File imgCacheDir = new File(getCacheDir(context), Dir_Image);
        if (!imgCacheDir.exists())
            imgCacheDir.mkdirs();
        return imgCacheDir;
    }

    public File getDownloadImageCacheDir(Context context) {
        // Downloaded images go in <cache>/downloadImage, kept apart from the other image folders.
        File imgCacheDir = new File(getCacheDir(context), "downloadImage");
        if (!imgCacheDir.exists())
            imgCacheDir.mkdirs();
        return imgCacheDir;
    }

    // 相机文件夹
    public File getCameraDir(Context context) {
        // All camera files from getCameraImgPath are placed in <cache>/camera.
        File cameraDir = new File(getCacheDir(context), "camera");
        if (!cameraDir.exists())
            cameraDir.mkdirs();
        return cameraDir;
    }

    // 图片文件
    public File getCameraImgPath(Context context) {

        Date date = new Date();
        // The file name is the current time in milliseconds, so a time of 1234 gives "1234.jpg".
        // Two calls within the same millisecond return the same path.
        File file = new File(getCameraDir(context), date.getTime() + ".jpg");

        if (!file.exists()) {
            try {
                // Creates an empty file at the path. A failure is only printed, and the File is
                // returned even if it does not exist.
                file.createNewFile();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }
}
