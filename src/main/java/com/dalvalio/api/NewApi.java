/*
 * Static request builders for user, payment and course calls. Each method puts its arguments into
 * a new map under fixed "params_" keys, adds a "taskType" constant that names the request, and
 * hands the map and the listener to the DataLoader instance for the given context. No method
 * returns a value or checks its arguments; values, nulls included, go into the map as given.
 * Adding a request means choosing a TaskType constant and the key names it expects.
 */
package com.dalvalio.api;

import android.content.Context;

import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;

import java.util.HashMap;

public class NewApi {


    /**
     * 重置密码
     * @param telphone 手机号
     * @param randomCode 随机码
     * @param pwdAgain 再次输入密码
     * @param pwd 密码
     */
    public static void resetPwd(String telphone, String randomCode, String pwdAgain, String pwd, Context context, TaskListener listener) {

        // Reset sends the password under "params_pwd", while login below uses "params_passwd"; the
        // key names must match what each task type reads.
        HashMap<String, Object> params = new HashMap<>();

        params.put("params_telphone", telphone);
        params.put("params_code" , randomCode);
        params.put("params_pwd" , pwd);
        params.put("params_pwdAgain" , pwdAgain);
        params.put("taskType", TaskType.TASK_TYPE_Reset_password);
        // The map and listener are passed on together; this method itself keeps no state.
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 测试登录
     * @param telphone 手机号
     * @param code 随机码
     * @param  password 密码
     */
    public static void NewloginIndex(String telphone, String code, String password, Context context, TaskListener listener) {

        // Login sends phone number, code and password.
        HashMap<String, Object> params = new HashMap<>();

        params.put("params_telphone", telphone);
        params.put("params_code" , code);
        params.put("params_passwd" , password);
        params.put("taskType", TaskType.TaskType_New_Login_Index);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 请求返回测试答案
     *
     */
    public static void CheckMyAnswer(String uid,String kid,String type, Context context, TaskListener listener) {

        // Fetches answers by user id, course id and type.
        HashMap<String, Object> params = new HashMap<>();

        params.put("params_uid", uid);
        params.put("params_kid" , kid);
        params.put("params_type" , type);
        params.put("taskType", TaskType.TaskType_Check_My_Answer);
        DataLoader.getInstance(context).startTask(params, listener);

    }
    /**
     * 请求获取聊天用户信息
     *
     */
    public static void getTalkerInfo(String uids, Context context, TaskListener listener) {

        // The ids arrive as one string and are sent as-is under "params_ids"; any joining of
        // several ids is up to the caller.
        HashMap<String, Object> params = new HashMap<>();

        params.put("params_ids", uids);
        params.put("taskType", TaskType.TASK_TYPE_Check_talkerinfo);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    /**
     * 保存registration id
     *
     */
    public static void saveRegisterId(String uid, String registrationId, Context context, TaskListener listener) {

        // Sends the user id with the registration id under separate keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_uid", uid);
        params.put("params_registration_id", registrationId);
        params.put("taskType", TaskType.TASK_TYPE_save_registration_id);
        DataLoader.getInstance(context).startTask(params, listener);

    }
    /**
     * 支付完成返还结果
     *
     */
    public static void finshPay(String uid, String id, Context context, TaskListener listener) {

        // The order id from the caller goes out under "params_oid".
        HashMap<String, Object> params = new HashMap<>();

        params.put("params_uid", uid);
        params.put("params_oid", id);
        params.put("taskType", TaskType.TASK_TYPE_KeCheng_finish_pay);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 分享统计
     *
     */
    public static void share(String uid, String fromType, String appPage, Context context, TaskListener listener) {

        // fromType is sent as "params_type" and appPage as "params_channel".
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_uid", uid);
        params.put("params_type", fromType);
        params.put("params_channel", appPage);
        params.put("taskType", TaskType.TASK_TYPE_Share_Record);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    public static void getChongZhiList(Context context, TaskListener listener) {

        // Only the task type is sent; this request takes no parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TASK_TYPE_Charge_Money_List);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    /**
     * 统计支付
     *
     */
    public static void payV1(String channel, String amount, String uid, Context context, TaskListener listener) {

        // channel fills both "params_channel" and "params_subject".
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_channel", channel);
        params.put("params_amount", amount);
        params.put("params_uid", uid);
        params.put("params_subject", channel);
        params.put("taskType", TaskType.TASK_TYPE_payV1);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 支付信息传递服务器
     *
     */
    public static void getVipCharge(String channel, String deviceInfo, String year,String uid,String amount, Context context, TaskListener listener) {

        // Arguments go out under the keys below, each paired with the parameter shown; reading
        // this mapping is how to tell which value the server receives under each key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TaskType_UCenter_getVipCharge);
        params.put("params_uid", uid);
        params.put("params_channel", channel);
        params.put("params_amount", deviceInfo);
        params.put("params_year",year);
        params.put("params_subject", amount);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    /**
     * 充值成功数据统计
     *
     */
    public static void rechargeSuccess(String uid, String deviceInfo, String productId, Context context, TaskListener listener) {

        // Arguments are mapped to keys by position as shown, not by their parameter names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_uid", uid);
        params.put("params_beans", deviceInfo);
        params.put("params_amount", productId);
        params.put("taskType", TaskType.TASK_TYPE_Recharge_Success);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    /**
     * 获取账户贝壳
     * @param uid 传值uid是获取账户贝壳
     */
    public static void accountBeans(String uid, Context context, TaskListener listener) {

        // Only the user id is sent, to look up the account balance.
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_uid", uid);
        params.put("taskType", TaskType.TASK_TYPE_Check_Beans);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     *贝壳购买课程
     */
    public static void buyClassbyBeans(String uid, String kid, Context context, TaskListener listener) {

        // Sends user id and course id to buy that course with the account balance.
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_uid", uid);
        params.put("params_kid", kid);
        params.put("taskType", TaskType.TASK_TYPE_Buy_KeCheng_Bybeans);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    /**
     * 获取已购课程
     * @param uid 用户id
     * @param page 页码
     */
    public static void getPayedV1(String uid, String page, Context context, TaskListener listener) {
        // page is a string and goes out unchanged, so the caller formats the page number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TaskType_uCenter_getPayedV1);
        params.put("params_uid", uid);
        params.put("params_page", page);
        DataLoader.getInstance(context).startTask(params, listener);
    }
    public static void closePay(String uid, String page, Context context, TaskListener listener) {
        // Sends the same uid and page keys as getPayedV1 but under its own task type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TaskType_uCenter_closePayV1);
        params.put("params_uid", uid);
        params.put("params_page", page);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 删除订单
     * @param uid
     * @param oid
     */
    public static void delOrder(String uid, String oid, Context context, TaskListener listener) {
        // Sends user id and order id for deletion.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TaskType_uCenter_delOrderV1);
        params.put("params_uid", uid);
        params.put("params_oid", oid);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 注册
     *
     * @param telphone
     * @param code
     * @param yqcode
     * @param pwd
     * @param pwdAgain
     * @param context
     * @param listener
     */
    public static void newLoginReg(
            String telphone,
            String code,
            String yqcode,
            String pwd,
            String pwdAgain,
            Context context,
            TaskListener listener) {
        // Besides the caller's values, registration always sends type "1" and source type
        // "android".
        HashMap<String, Object> params = new HashMap<>();
        params.put("params_telphone", telphone);
        params.put("params_code", code);
        params.put("params_yqcode", yqcode);
        params.put("params_type", "1");
        params.put("params_pwd", pwd);
        params.put("params_pwdAgain", pwdAgain);
        params.put("params_sourceType", "android");
        params.put("taskType", TaskType.TaskType_Login_RegV1);
        DataLoader.getInstance(context).startTask(params, listener);
    }

    /**
     * 获取邀请码
     * @param uid
     * @param context
     * @param listener
     */
    public static void getYqCode(String uid,Context context,TaskListener listener){
        // Sends only the user id to look up that user's invite code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", TaskType.TaskType_My_Yqm);
        params.put("params_uid", uid);
        DataLoader.getInstance(context).startTask(params, listener);
    }
}
