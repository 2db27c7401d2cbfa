/*
 * Sends the app's server requests and keeps the logged-in user's data. Each TaskType maps to a
 * fixed endpoint URL. A caller puts a "taskType" entry, plus any "params_", "header_" and
 * "jsonarr_" entries, into one HashMap and passes it to startTask. startTask checks connectivity,
 * refuses a second run for the same task type and listener, and runs a Task on the thread pool.
 * getResult turns the same map into a URL through getMethodUrl and a form-encoded POST body, sends
 * it, and returns a JSONObject, a LoginInfo for the login types, or a java.lang.Error object
 * describing a transport or server-code failure. The singleton also holds the task map and the
 * in-memory LoginInfo and user JSON, which are loaded from CacheHandler when empty.
 */
package com.dalvalio.mode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dalvalio.R;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.config.Configs;
import com.dalvalio.util.AppUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.NetUtils;
import com.dalvalio.util.TUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared instance used for all server calls; obtain it through getInstance, since the
 * constructor is private.
 */
public class DataLoader {
	public static boolean isRefresh = false;

	/**
	 * Tracked tasks keyed by the task type's string form followed by the listener's hash code;
	 * startTask uses it to refuse duplicates, and cancelTask and cancelAllTask use it to reach
	 * running tasks.
	 */
	private HashMap<String, Task> mTaskMap = new HashMap<String, Task>();
	/**
	 * Created lazily by the first getInstance call and then reused for the life of the process.
	 */
	private static DataLoader loader;
	/**
	 * Always the application context, so it can be kept by the long-lived singleton.
	 */
	private Context mContext;
	private static File tempFile;
	/**
	 * Parsed user JSON, filled lazily by getUserInfo from CacheHandler; it is public, so other
	 * code can also assign it directly.
	 */
	public JSONObject mUserInfo;
	/**
	 * In-memory login state, set by saveLoginInfo or loaded from CacheHandler on the first
	 * getLoginInfo call.
	 */
	private LoginInfo mLoginInfo;

	private DataLoader(Context context) {
		// Keeps the application context rather than the one passed in, so the singleton never
		// holds on to an Activity or other short-lived context.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * No synchronization: the first caller creates the instance, and the context argument is
	 * ignored on every later call.
	 */
	public static DataLoader getInstance(Context context) {
		if (loader == null)
			loader = new DataLoader(context);
		return loader;
	}

	/**
	 * Pure lookup that returns baseUrl plus a fixed path for the given type. Most entries target
	 * the PHP front controller with action and do query parameters; the later ones use
	 * slash-separated paths under API/. Request parameters are never added here; getResult sends
	 * them as a POST body.
	 */
	public static String getMethodUrl(TaskType taskType) {

		// Every endpoint is built from this prefix, so pointing the app at another server means
		// changing only this string.
		String baseUrl = "http://api.learning.example/";
		// Starts as the bare base URL, which is what a type without a case returns through the
		// default branch.
		String methodUrl = baseUrl;

		switch (taskType) {
		case TaskType_Login_getTelCode:// 获取验证码
			methodUrl = baseUrl + "API/index.php?action=Login&do=getTelCode";
			break;
		case TaskType_Login_Reg:// 登陆注册
			methodUrl = baseUrl + "API/index.php?action=Login&do=Reg";
			break;
		case TaskType_Login_Index:// 旧版登录
			methodUrl = baseUrl + "API/index.php?action=Login&do=Index";
			break;
		case TaskType_Login_fillInfo:
			methodUrl = baseUrl + "API/index.php?action=User&do=finishInfo";
			break;
		case TaskType_Login_appUpload:// 上传用户头像
			methodUrl = baseUrl + "API/index.php?action=Upload&do=photo";
			break;
		case TaskType_Upload_photoCommon:// 上传照片
			methodUrl = baseUrl + "API/index.php?action=Upload&do=photoCommon";
			break;
		case TaskType_Ad_homeAd:// 广告
			methodUrl = baseUrl + "API/index.php?action=Ad&do=homeAd";
			break;
		case TaskType_Ad_GoodKc:// 首页好课推荐
			methodUrl = baseUrl + "API/index.php?action=Ad&do=GoodKc";
			break;
		case TaskType_Ad_GoodJs:// 首页好老师推荐
			methodUrl = baseUrl + "API/index.php?action=Ad&do=GoodJs";
			break;
		case TaskType_Ad_GoodJg:// 首页好机构推荐
			methodUrl = baseUrl + "API/index.php?action=Ad&do=GoodJg";
			break;
		case TaskType_So_SoKc:// 搜索课程
			methodUrl = baseUrl + "API/index.php?action=So&do=soClass";
			break;
		case TaskType_So_SoJs:// 搜索教师
			methodUrl = baseUrl + "API/index.php?action=So&do=soTeacher";
			break;
		case TaskType_So_soJigou:// 搜索机构
			methodUrl = baseUrl + "API/index.php?action=So&do=soJigou";
			break;
		case TaskType_So_soPost:// 搜索弟兄圈
			methodUrl = baseUrl + "API/index.php?action=So&do=soPost";
			break;
		case TaskType_So_SoIndex:// 搜索 所有的
			methodUrl = baseUrl + "API/index.php?action=So&do=Index";
			break;
		case TaskType_jg_detail:// 机构详情
			methodUrl = baseUrl + "API/index.php?action=Jigou&do=getDetail";
			break;
		case TaskType_js_detail:// 教师详情
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=getDetail";
			break;
		case TaskType_Kecheng_hotClassType:// 热门课程分类
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=allType";
			break;
		case TaskType_Kecheng_getSoFilte:// 课程搜索条件
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getSoFilter";
			break;
		case TaskType_Kecheng_classDetail:// 课程详情
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=classDetail";
			break;
		case TaskType_Kecheng_getComments:// 获得课程评论
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getComments";
			break;
		case TaskType_Kecheng_getDaGang:// 获得课程大纲
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getDaGang";
			break;
		case TaskType_Kecheng_commentClass:// 课程评论
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=commentClass";
			break;
		case TaskType_Zhibo_onRand:// 推荐直播
			methodUrl = baseUrl + "API/index.php?action=Zhibo&do=onRand";
			break;
		case TaskType_Zhibo_classDetail:// 直播详情
			// The server handler here is classDetailV1 although the enum name has no suffix;
			// several UCenter and Zhibo entries below do the same, so trace calls by the do=
			// value, not by the type name.
			methodUrl = baseUrl + "API/index.php?action=Zhibo&do=classDetailV1";
			break;
		case TaskType_Zhibo_getSoFilter:// 直播搜索类型
			methodUrl = baseUrl + "API/index.php?action=Zhibo&do=getSoFilter";
			break;
		case TaskType_Kecheng_commandType:// 推荐分类
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=commandType";
			break;
		case TaskType_Kecheng_favKecheng:// 收藏课程
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=favCourse";
			break;
		case TaskType_focusJg:// 关注课程 / 关注机构 取消关注课程/取消关注机构
			methodUrl = baseUrl + "API/index.php?action=Jigou&do=focusJg";
			break;
		case TaskType_getSortedJsList:// 获得筛选过的教师列表
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=getList";
			break;
		case TaskType_getSortedJigouList:// 获得筛选过的机构列表
			// Uses action=Teacher with do=getJigou, not the Jigou action used by the organisation
			// detail and follow entries.
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=getJigou";
			break;
		case TaskType_focusTeacher:// 关注教师 / 取消关注教师
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=focusTeacher";
			break;
		case TaskType_getJsList:// 获取机构教师
			methodUrl = baseUrl + "API/index.php?action=Jigou&do=teachers";
			break;
		case TaskType_cancleJoin:// 取消加入机构
			methodUrl = baseUrl + "API/index.php?action=Jigou&do=cancleJoin";
			break;
		case TaskType_bbs_Ads:// 论坛广告
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=Ads";
			break;
		case TaskType_bbs_quan:// 论坛圈子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=quan";
			break;
		case TaskType_bbs_myQuan:// 论坛我加入的圈子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=myQuan";
			break;
		case TaskType_bbs_getHots:// 论坛热门帖子及 最新帖子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=getHots";
			break;
		case TaskType_bbs_getQuanInfo:// 获得圈子信息
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=getQuanInfo";
			break;
		case TaskType_bbs_getQuanPosts:// 获得圈子帖子列表接口
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=getQuanPosts";
			break;
		case TaskType_bbs_postDetail:// 获得贴子详情
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=postDetail";
			break;
		case TaskType_bbs_getComments:// 获取论坛贴子评论
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=getComments";
			break;
		case TaskType_bbs_jubao:// 举报
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=jubao";
			break;
		case TaskType_bbs_addPost:// 添加帖子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=addPost";
			break;
		case TaskType_bbs_editPost:// 编辑帖子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=editPost";
			break;
		case TaskType_bbs_focusQuan:// 关注/取消关注圈子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=focusQuan";
			break;
		case TaskType_bbs_zanPost:// 点赞/取消点赞
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=zanPost";
			break;
		case TaskType_bbs_viewPost:// 查看帖子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=viewPost";
			break;
		case TaskType_bbs_favPost:// 收藏帖子/取消收藏
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=favPost";
			break;
		case TaskType_bbs_myPost:// 我的帖子
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=myPost";
			break;
		case TaskType_test_getSorts:// 考试分类
			methodUrl = baseUrl + "API/index.php?action=Test&do=getSorts";
			break;
		case TaskType_test_lists:// 考试列表
			methodUrl = baseUrl + "API/index.php?action=Test&do=lists";
			break;
		case TaskType_Kaoshi_startMyKs:// 开始我的考试
			methodUrl = baseUrl
					+ "API/index.php?action=Kaoshi&do=startMyKaoshi";
			break;
		case TaskType_Kaoshi_getMykaoshiType:// 我的考试分类
			methodUrl = baseUrl
					+ "API/index.php?action=Kaoshi&do=getKaoshiType";
			break;
		case TaskType_Kaoshi_getkaoshi:// 获取考试
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=getKaoshi";
			break;

		case TaskType_test_getContentTypes:// 获取课程分类
			methodUrl = baseUrl + "API/index.php?action=Test&do=getContentTypes";
			break;
		case TaskType_Kaoshi_addUserDn:// 添加错题
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=addUserDn";
			break;
		case TaskType_test_getQuestion:
			methodUrl = baseUrl + "API/index.php?action=Test&do=getQuestion";
			break;
		case TaskType_test_submitAnswer:
			methodUrl = baseUrl + "API/index.php?action=Test&do=submitAnswer";
			break;
		case TaskType_test_end:
			methodUrl = baseUrl + "API/index.php?action=Test&do=endTest";
			break;
		case TaskType_test_getContent:
			methodUrl = baseUrl + "API/index.php?action=Test&do=getContent";
			break;
		case TaskType_test_startTest:
			methodUrl = baseUrl + "API/index.php?action=Test&do=startTest";
			break;
		case TaskType_uCenter_getFavList:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getFavList";
			break;
		case TaskType_uCenter_getCart:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getCart";
			break;
		case TaskType_uCenter_getPayed:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getPayed";
			break;
		case TaskType_uCenter_getMyTest:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMyTest";
			break;
		case TaskType_uCenter_getMyInCome:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMyInCome";
			break;
		case TaskType_uCenter_getMyCost:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMyCost";
			break;
		case TaskType_uCenter_getMyFollowJs:
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=getMyFollowJs";
			break;
		case TaskType_uCenter_getMyFollowJg:
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=getMyFollowJg";
			break;
		case TaskType_uCenter_getMyCcie:
			methodUrl = baseUrl + "API/index.php?action=Ccie&do=getMyCcie";
			break;
		case TaskType_Jigou_joinJg:
			methodUrl = baseUrl + "API/index.php?action=Jigou&do=joinJg";
			break;
		case TaskType_uCenter_delOrder:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=delOrder";
			break;
		case TaskType_uCenter_orderDetail:
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=orderDetailV1";
			break;
		case TaskType_uCenter_waitPay:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=waitPay";
			break;
		case TaskType_uCenter_closePay:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=closePay";
			break;
		case TaskType_uCenter_myKecheng:
			// Another V1 handler behind an unsuffixed type name, like orderDetailV1 and cutOrderV1
			// nearby.
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=myKechengV1";
			break;
		case TaskType_uCenter_myZhiboKc:
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=myZhiboKcV1";
			break;
		case TaskType_uCenter_myQiyeKc:
			methodUrl = baseUrl
					+ "API/index.php?action=Meal&do=getCompanyClass";
			break;
		case TaskType_uCenter_getMyQiyeKc:
			methodUrl = baseUrl
					+ "API/index.php?action=Meal&do=getMyCompanyClass";
			break;
		case TaskType_soCcie:
			methodUrl = baseUrl + "API/index.php?action=Ccie&do=soCcie";
			break;
		case TaskType_uCenter_getMsg:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMsg";
			break;
		case TaskType_uCenter_getMsgInfo:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMsgInfo";
			break;
		case TaskType_Kecheng_getKejian:
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getKejian";
			break;
		case TaskType_uCenter_delMsg:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=delMsg";
			break;
		case TaskType_uCenter_getReply:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getReply";
			break;
		case TaskType_Bbs_delMyReply:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=delMyReply";
			break;
		case TaskType_UCenter_setPwd:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=setPwd";
			break;
		case TaskType_Bbs_delMyPost:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=delMyPost";
			break;
		case TaskType_Bbs_qxZanPost:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=qxZanPost";
			break;
		case TaskType_UCenter_addOrder:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=addOrder";
			break;
		case TaskType_UCenter_addVipOrder:
			methodUrl = baseUrl + "API/index.php?action=Vip&do=addVipOrder";
			break;
		case TaskType_UCenter_doPay:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=doPay";
			break;
		case TaskType_UCenter_orderCmt:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=orderCmtV1";
			break;
		case TaskType_UCenter_getOrderCmt:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getOrderCmt";
			break;
		case TaskType_vip_getVipFee:
			methodUrl = baseUrl + "API/index.php?action=Vip&do=getVipFee";
			break;
		case TaskType_vip_buyVip:
			methodUrl = baseUrl + "API/index.php?action=Vip&do=buyVip";
			break;
		case TaskType_vip_addMoney:
			methodUrl = baseUrl + "API/index.php?action=Vip&do=addMoney";
			break;
		case TaskType_UCenter_addCart:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=addCart";
			break;
		case TaskType_UCenter_updatePwd:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=updatePwd";
			break;
		case TaskType_UCenter_getUserInfo:
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=getUserInfoV1";
			break;
		case TaskType_Test_getExamAnswer:
			methodUrl = baseUrl + "API/index.php?action=Test&do=getAnswer";
			break;
		case TaskType_UCenter_getCharge:
			// Payment endpoints are standalone scripts rather than index.php routes, so no
			// action/do pair appears; getResult still sends their parameters as a form-encoded
			// POST body.
			methodUrl = baseUrl + "API/pingjj/example/pay.php";
			break;
		case TaskType_UCenter_getVipCharge:
			methodUrl = baseUrl + "API/pay/payVip.php";
			break;
		case TaskType_UCenter_forgetPwd:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=forgetPwd";
			break;
		case TaskType_UCenter_delCart:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=delCart";
			break;
		case TaskType_UCenter_cutOrder:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=cutOrderV1";
			break;
		case TaskType_Ad_start:
			methodUrl = baseUrl + "API/index.php?action=Ad&do=start";
			break;
		case TaskType_Kecheng_kejianDetail:
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=kejianDetail";
			break;
		case TaskType_Bbs_addReply:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=addReply";
			break;
		case TaskType_Bbs_eidtReply:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=eidtReply";
			break;
		case TaskType_UCenter_checkPwd:
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=checkPwd";
			break;
		case TaskType_Kaoshi_getUserKs:
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=getUserKs";
			break;
		case TaskType_Bbs_quanTypes:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=quanTypes";
			break;
		case TaskType_Bbs_getQuans:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=getQuans";
			break;
		case TaskType_Zhibo_getZbIng:
			methodUrl = baseUrl + "API/index.php?action=Zhibo&do=getZbIngV1";
			break;
		case TaskType_Ad_xcAd:
			methodUrl = baseUrl + "API/index.php?action=Ad&do=xcAd";
			break;
		case TaskType_getKcByAuthor:
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getKcByAuthor";
			break;
		case TaskType_Kaoshi_getMyJUbao:
			methodUrl = baseUrl + "API/index.php?action=Bbs&do=myJubao";
			break;	
		case TASK_TYPE_Reset_password://修改密码
			methodUrl = baseUrl + "API/index.php?action=Login&do=resetPwd";
			break;
		case TaskType_New_Login_Index:
			methodUrl = baseUrl + "API/index.php?action=Login&do=IndexV1";
			break;
		case TaskType_Check_My_Answer:
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=getKaoshiV1";
			break;
		case TASK_TYPE_Check_talkerinfo:
			methodUrl = baseUrl + "API/index.php?action=User&do=simpleInfo";
			break;
		case TASK_TYPE_save_registration_id://保存极光推送id
			methodUrl = baseUrl + "API/index.php?action=Jpush&do=saveRegisterId";
			break;
		case TASK_TYPE_Share_Record://分享记录
			methodUrl = baseUrl + "API/index.php?action=Beans&do=share";
			break;
		case TASK_TYPE_KeCheng_finish_pay://前期购买课程支付
			methodUrl = baseUrl+"API/index.php?action=UCenter&do=finishPay";
			break;
		case TASK_TYPE_Charge_Money_List://获取充值金额列表
			methodUrl = baseUrl+"/API/esd/other/selectBeansInformation";
			break;
		case TASK_TYPE_payV1://充值支付
			methodUrl = baseUrl+"/API/pingjj/example/payV1.php";
			break;
		case TASK_TYPE_Recharge_Success://充值成功通知
			methodUrl = baseUrl+"API/index.php?action=Beans&do=rechargeSuccess";
			break;
		case TASK_TYPE_Vip_Recharge_Success://会员充值成功通知
			methodUrl = baseUrl+"API/index.php?action=Vip&do=payVipSuccess";
			break;		
		case TASK_TYPE_Check_Beans://查看账户豆豆
			methodUrl = baseUrl +"API/index.php?action=Beans&do=accountBeans";
			break;
		case TASK_TYPE_Buy_KeCheng_Bybeans://购买课程
			methodUrl = baseUrl+"API/index.php?action=Beans&do=payByBeans";
			break;
		case TaskType_uCenter_getPayedV1://已购买课程列表
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=getPayedV1";
			break;
		case TaskType_uCenter_delOrderV1://删除订单
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=delOrderV1";
			break;
		case TaskType_uCenter_closePayV1://取消订单
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=closePayV1";
			break;
		case TaskType_My_Yqm://获取我的邀请码
			methodUrl = baseUrl
					+ "API/index.php?action=UCenter&do=getYqCode";
			break;
		case TaskType_Login_RegV1:// 新的登陆注册
			methodUrl = baseUrl + "API/index.php?action=Login&do=RegV1";
			break;
		case TASK_TYPE_MY_RECORD:
			// Resolves to the same endpoint as TaskType_uCenter_getMyTest, so both types hit one
			// server handler.
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=getMyTest";
			break;
		case TASK_TYPE_BANKCARD: // 获取已经绑定的银行卡
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=myCard";
			break;
		case TASK_TYPE_ADD_BANKCARD: // 添加银行卡
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=addCard";
			break;
		case TASK_TYPE_UNTIED: // 解绑
			methodUrl = baseUrl + "API/index.php?action=UCenter&do=delCard";
			break;
		case TASK_TYPE_GETINSTRUCTORINFO: // 查看更多信息
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=getMore";
			break;
		case TASK_TYPE_ModifyTeacherData:// 增加教师认证信息&do=addMoreInfo
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=addMoreInfo";
			break;
		case TASK_TYPE_GETAUTH: // 查看认证信息
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=getAuth";
			break;

		case TASK_TYPE_Order_Management: // 获取我的订单
			methodUrl = baseUrl + "API/index.php?action=Teacher&do=newMyOrder";
			break;
		case TASK_TYPE_ABOUT_US: // 关于我们
			// Carries a third fixed query parameter, type=company, in the URL itself; any caller
			// parameters still travel in the POST body.
			methodUrl = baseUrl
					+ "API/index.php?action=Ad&do=about&type=company";
			break;

		case TASK_TYPE_CourseManagement: // 课程管理
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=getMyClass";
			break;
		case TASK_TYPE_COURSEOFF: // CourseOff
			methodUrl = baseUrl + "API/index.php?action=Kecheng&do=setStatus";
			break;
		case TASK_TYPE_QUESTION: // 我的题库
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=getMyTiku";
			break;
		case TASK_TYPE_EXAM: // 考试记录
			methodUrl = baseUrl + "API/index.php?action=Kaoshi&do=getAllKsjg";
			break;
		case TASK_TYPE_CHANGEPWD: // 修改密码
			// Same endpoint as TASK_TYPE_Reset_password, so the two types can be used
			// interchangeably on the server side.
			methodUrl = baseUrl + "API/index.php?action=Login&do=resetPwd";
			break;
		case TASK_TYPE_GETCOMPANY: // 根据编码获取企业信息
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=getCompany";
			break;
		case TASK_TYPE_GETMYPACKAGE: // 已报套餐
			methodUrl = baseUrl + "API/index.php?action=Meal&do=getMyMeal";
			break;
		case TASK_TYPE_GETMYMEALORDER: // 我的套餐订单
			methodUrl = baseUrl + "API/index.php?action=Order&do=getMyMealOrdr";
			break;
		
		case TASK_TYPE_PACKAGELIST: // 套餐列表
			methodUrl = baseUrl + "API/index.php?action=Meal&do=mealList";
			break;
		case TASK_TYPE_CANCELORDER: // 取消订单
			methodUrl = baseUrl + "API/index.php?action=Order&do=cancelOrder";
			break;
		case TASK_TYPE_GETCHOOSETYPE: // 套餐 类型
			methodUrl = baseUrl
					+ "API/index.php?action=Meal&do=getMyMealDetails";
			break;
		case TASK_TYPE_SEARCHDATA: // 首页 搜索
			methodUrl = baseUrl + "API/index.php?action=So&do=search";
			break;
		case TASK_TYPE_JOINTHEPECKAGE: // 加入到套餐
			methodUrl = baseUrl
					+ "API/index.php?action=Meal&do=selectMealClass";
			break;
		case TASK_TYPE_POCKDETAIL: // 套餐详情
			methodUrl = baseUrl + "API/index.php?action=Meal&do=getMealInfo";
			break;
		case TASK_TYPE_PACKLIST: // 套餐列表
			methodUrl = baseUrl + "API/index.php?action=Meal&do=mealInfoClass";
			break;
		case TASK_TYPE_EDITCOMINFO: // 修改公司信息
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=updateCompanyInfo";
			break;
		case TASK_TYPE_COMPANYEXAXM: // 企业考试列表
			methodUrl = baseUrl + "API/index.php?action=CompanyExam&do=getAllExam";
			break;
		case TASK_TYPE_PersonnelReview: // 员工审核列表
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=checkApplyList";
			break;
		case TASK_TYPE_GETMYCOUPON: // 我的优惠劵
			methodUrl = baseUrl+"API/index.php?action=Coupon&do=getUserCoupon";
			break;
		case TASK_TYPE_GETPLATFORMCOUPON://平台优惠券
			methodUrl = baseUrl+"API/index.php?action=Coupon&do=getCouponList";
			break;
		case TASK_TYPE_Personnel_review://人事审核
			methodUrl = baseUrl +"API/index.php?action=CompanyManage&do=checkApply";
			break;
		case TASK_TYPE_MEALPAY: //套餐课程支付
			methodUrl = baseUrl+"API/pay/payOrder.php";
			break;
		case TASk_TYPE_MEALIDPAY: //套餐充值
			methodUrl = baseUrl+"API/pay/payMeal.php";
			break;
		case TASK_TYPE_GETMEALORDERDETAIL: // 套餐详情
			methodUrl = baseUrl + "API/index.php?action=Order&do=getMyMealOrdr";
			break;
		case TASK_TYPE_BUYCOURSE: //课程支付
			// Same endpoint as TASK_TYPE_Buy_KeCheng_Bybeans.
			methodUrl = baseUrl + "API/index.php?action=Beans&do=payByBeans";
			break;
		case TASK_TYPE_GETCOMPANYINFO: // 管理员审核员工信息
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=staffState";
			break;
		case TASK_TYPE_SEARCHCOMPANY: // 搜索企业
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=searchCompany";
			break;
		case TASK_TYPE_APPLYCOMPANY: // 申请加入企业
			methodUrl = baseUrl
					+ "API/index.php?action=CompanyManage&do=addApply";
			break;
		case TASK_TYPE_DELTIKU: // 删除题库
			methodUrl = baseUrl+"API/index.php?action=Kaoshi&do=delTiKu";
			break;
		case TASK_TYPE_DELKSJL: // 删除考试记录
			methodUrl = baseUrl+"API/index.php?action=Kaoshi&do=delKsjg";
			break;
		case TASK_TYPE_COURSECOM: // 课程评论
			methodUrl = baseUrl+"API/index.php?action=Kecheng&do=commentClass";
			break;
		case TASK_TYPE_ClassifyInquiry: // 课程分类
			// Same endpoint as TASK_TYPE_SEARCHDATA; only the type, and so the task map key,
			// differs.
			methodUrl = baseUrl+"API/index.php?action=So&do=search";
			break;
		case TASK_TYPE_STARTLIVE: // 直播倒计时
			methodUrl = baseUrl+"API/index.php?action=Zhibo&do=setStatus";
			break;

		case TaskType_Kaoshi_COURSEUNDONE:
			methodUrl = baseUrl+"API/index.php?action=Kaoshi&do=getUserKs";
			break;
		case TaskType_Kaoshi_COURSEOVER:
			methodUrl = baseUrl+"API/index.php?action=Kaoshi&do=getMyKaoshi";
			break;
		case TaskType_Kaoshi_COMPANYUNDONE:
			methodUrl = baseUrl+"API/index.php?action=CompanyExam&do=getCompanyIssueExam";
			break;
		case TaskType_Kaoshi_COMPANYOVER:
			methodUrl = baseUrl+"API/index.php?action=CompanyExam&do=getMyExam";
			break;
		case TASK_TYPE_REMOVERELIEVE://解除关系
			methodUrl = baseUrl+"API/index.php?action=CompanyManage&do=removeRelieve";
			break;
		case TASK_TYPE_COMPANYEXAM:
			methodUrl = baseUrl+"API/index.php?action=CompanyExam&do=startMyKaoshi";
			break;
		case TASK_TYPE_DOUZHIPAY:
			methodUrl = baseUrl+"API/pay/pay.php?";
			break;
		case TASK_TYPE_CHECKVER:
			methodUrl = baseUrl+"API/index.php?action=App&do=version";
			break;
		 case TASK_TYPE_GETVCODE_IMG://登录获取验证码 
			 methodUrl = baseUrl+"API/index.php?action=Login&do=createCaptchaImg";
		 break;

		// ----------------------------------------------问卷
		/*问卷列表*/
		case TASK_TYPE_Questionnaire_list:
			// Questionnaire, vote, activity, question bank, exam and internal course entries from
			// here on are path-style routes under API/; the request format built in getResult is
			// the same as for the index.php routes.
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/selectTbSurveQuestionnaire";
			break;
		/*问卷详情*/
		case TASK_TYPE_Questionnaire_details:
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/selectquestionnaireById";
		 break;
		 /*新增问卷*/ 
		case TASK_TYPE_Questionnaire_add:
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/insertQuestionnaireIn";
			break;
		/*改变问卷状态*/
		case TASK_TYPE_Questionnaire_status:
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/updateStatus";
			break;
		/*问卷类型*/	
		case TASK_TYPE_Questionnaire_type:
			methodUrl = baseUrl+"API/tbSurveyType/findAll";
			break;
		case TASK_TYPE_my_Questionnaire://我的问卷
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/selectById";
			break;
		/*删除问卷*/	
		case TASK_TYPE_del_Questionnaire:
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/deleteTbSurveyQuetionnaire";
			break;
		/*提交问卷答案*/	
		case TASK_TYPE_inserttbSurvey_question:
			methodUrl = baseUrl+"API/tbSurveyAnswer/inserttbSurveyAnswer";
			break;
		/*修改问卷*/	
		case TASK_TYPE_updateTbSurveyQuetionnaire:
			methodUrl = baseUrl+"API/tbSurveyQuestionnaire/update";
			break;
		/*发起投票*/
		case TASK_TYPE_VOTE_ADD:
			methodUrl = baseUrl+"API/esd/vote/add";
			break;
		/*投票范围*/
		case TASK_TYPE_VOTE_voteScope:
			methodUrl = baseUrl+"API/esd/vote/voteScope";
			break;
		/*投票列表*/
		case TASK_TYPE_VOTE_LISE:
			methodUrl = baseUrl+"API/esd/vote/list";
			break;
		/*参与投票*/
		case TASK_TYPE_VOTE_Partner:
			methodUrl = baseUrl+"API/esd/vote/participationVote";
			break;
		/*我发起的投票*/
		case TASK_TYPE_VOTE_Creator:
			methodUrl = baseUrl+"API/esd/vote/myVote";
			break;
		/*停止投票*/
		case TASK_TYPE_VOTE_STOP:
			methodUrl = baseUrl+"API/esd/vote/stop";
			break;
		/*删除投票*/
		case TASK_TYPE_VOTE_DELETE:
			methodUrl = baseUrl+"API/esd/vote/del";
			break;
		/*投票结果*/
		case TASK_TYPE_VOTE_RESULT:
			methodUrl = baseUrl+"API/esd/vote/result";
			break;
		/*提交结果*/
		case TASK_TYPE_VOTE_SUBMIT:
			methodUrl = baseUrl+"API/esd/voteresulte/addvote";
			break;
		/*投票详情*/
		case TASK_TYPE_VOTE_DETAIL:
			methodUrl = baseUrl+"API/esd/vote/byid";
			break;
		/*活动列表*/
		case TASK_TYPE_ACTIVITY_LIST:
			methodUrl = baseUrl+"API/esd/activity/list";
			break;
		/*我的活动*/
		case TASK_TYPE_ACTIVITY_MY:
			methodUrl = baseUrl+"API/esd/activity/getMyActivity";
			break;
		/*活动详情*/
		case TASK_TYPE_ACTIVITY_DETAIL:
			methodUrl = baseUrl+"API/esd/activity/details";
			break;
		/*发活动*/
		case TASK_TYPE_ACTIVITY_Release:
			methodUrl = baseUrl+"API/esd/activity/add";
			break;
		/*删除活动*/
		case TASK_TYPE_ACTIVITY_DELETE:
			methodUrl = baseUrl+"API/esd/activity/del";
			break;
		/*我要报名*/
		case TASK_TYPE_ACTIVITY_SignUp:
			methodUrl = baseUrl+"API/esd/activity/insertcampaignSingup";
			break;
		/*总的报名人数*/
		case TASK_TYPE_ACTIVITY_SIGNUPNUM:
			methodUrl = baseUrl+"API/esd/activity/signNum";
			break;
		/*未报名人数*/
		case TASK_TYPE_ACTIVITY_ApplyNum:
			methodUrl = baseUrl+"API/esd/activity/willNum";
			break;
		/*只做签到*/
		case TASK_TYPE_ACTIVITY_QIANDAO:
			methodUrl = baseUrl+"API/esd/activity/signIn";
			break;
		/*活动编辑*/
		case TASK_TYPE_ACTIVITY_EDIT:
			methodUrl = baseUrl+"API/esd/activity/edit";
			break;
		case TASK_TYPE_STAFFSTATE://员工状态信息
			methodUrl = baseUrl+"API/esd/company/staffState";
			break;
		/*check密码*/
		case TASK_TYPE_KCREVIEW:
			methodUrl = baseUrl+"API/index.php?action=Kecheng&do=verifyPassword";
			break;
		case TASK_TYPE_video_recording://添加一条记录播放
			methodUrl = baseUrl+"API/esd/statistics/add";
			break;
		case TASK_TYPE_video_recording_History://添加一条记录到历史清单
			methodUrl = baseUrl+"API/esd/other/insertWatchRecord";
			break;
		case TASK_TYPE_PLAYCOUNT://课程播放次数
			methodUrl = baseUrl+"API/index.php?action=Beans&do=cechengPalyCout";
			break;
		/*获取视频上传token*/
		case TASK_TYPE_VOTE_GETTOKEN:
			methodUrl = baseUrl+"/API/esd/getToken";
			break;	
		/*获取题库*/
		case TASK_TYPE_QUESTION_BANK:
			methodUrl = baseUrl+"API/esd/tbQuestionbankTopic/selecttopic";
			break;	
		/*获取我的题库*/
		case TASK_TYPE_QUESTION_MYBANK:
			methodUrl = baseUrl+"API/esd/tbQuestionbankTopic/selectmytopic";
			break;	
		/*题库类型*/
		case TASK_TYPE_QUESTION_CLASS:
			methodUrl = baseUrl+"API/esd/tbQuestionbankType/type";
			break;
		/*题型*/
		case TASK_TYPE_QUESTION_TYPE:
			methodUrl = baseUrl+"API/esd/tbQuestionbankQuestiontypes/Questiontypes";
			break;
		/*新增题库*/
		case TASK_TYPE_QUESTION_ADD:
			methodUrl = baseUrl+"API/esd/tbQuestionbankTopic/addtopic";
			break;
		/*编辑题库*/
		case TASK_TYPE_QUESTION_EDIT:
			methodUrl = baseUrl+"API/esd/tbQuestionbankTopic/updatetopic";
			break;	
		/*题库添加收藏*/
		case TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT:
			methodUrl = baseUrl+"API/esd/tbQuestionbankCollect/addCollect";
			break;	
		/*题库删除收藏*/
		case TASK_TYPE_QUESTIONNAIRE_DELCOLLECT:
			methodUrl = baseUrl+"API/esd/tbQuestionbankCollect/deleCollect";
			break;
		/*删除题库*/
		case TASK_TYPE_QUESTIONNAIRE_DELTK:
			methodUrl = baseUrl+"API/esd/tbQuestionbankTopic/deltopic";
			break;	
		/*我的收藏*/
		case TASK_TYPE_QUESTIONNAIRE_COLLECT:
			methodUrl = baseUrl+"API/esd/tbQuestionbankCollect/selectCollect";
			break;	
		/*
		 * --------------------------------------------------考试
		 */
		/*添加试卷*/
		case TASK_TYPE_TESTPAPER_ADD:
			methodUrl = baseUrl+"API/esd/tbExamPaper/insertPaper";
			break;	
		/*随机抽题*/
		case TASK_TYPE_TESTPAPER_ADD_RANDOM:
			methodUrl = baseUrl+"API/esd/tbExamPaper/randomTopic";
			break;	
		/*试卷列表*/
		case TASK_TYPE_TESTPAPER_LIST:
			methodUrl = baseUrl+"API/esd/tbExamPaper/selectPaper";
			break;	
		/*删除试卷*/
		case TASK_TYPE_TESTPAPER_DEL:
			methodUrl = baseUrl+"API/esd/tbExamPaper/delPaper";
			break;	
		/*编辑试卷*/
		case TASK_TYPE_TESTPAPER_EDIT:
			methodUrl = baseUrl+"API/esd/tbExamPaper/upPaper";
			break;	
		/*试卷详情*/
		case TASK_TYPE_TESTPAPER_DETAIL:
			methodUrl = baseUrl+"API/esd/tbExamPaper/detailPaper";
			break;	
		/*
		 * --------------------------------------------------安排考试
		 */
		/*添加考试*/
		case TASK_TYPE_ARRANGE_ADD:
			// Exam arrangement entries all sit under API/esd/tbExamTest, while scoring and answer
			// submission use tbExamScore and tbExamAnswer below.
			methodUrl = baseUrl+"API/esd/tbExamTest/addTest";
			break;
		/*考试列表*/
		case TASK_TYPE_ARRANGE_LIST:
			methodUrl = baseUrl+"API/esd/tbExamTest/listTest";
			break;	
		/*删除考试*/
		case TASK_TYPE_ARRANGE_DEL:
			methodUrl = baseUrl+"API/esd/tbExamTest/delTest";
			break;	
		/*编辑考试*/
		case TASK_TYPE_ARRANGE_EDIT:
			methodUrl = baseUrl+"API/esd/tbExamTest/updateTest";
			break;
		/*获取课程*/
		case TASK_TYPE_ARRANGE_COURSE:
			methodUrl = baseUrl+"API/esd/tbExamTest/selectAllCourse";
			break;		
		/*考试未完成*/
		case TASK_TYPE_KS_WAIT:
			methodUrl = baseUrl+"API/esd/tbExamScore/selectCompleteStatus";
			break;	
		/*考试完成*/
		case TASK_TYPE_KS_OVER:
			methodUrl = baseUrl+"API/esd/tbExamScore/selectStatus";
			break;	
		/*考试开始*/
		case TASK_TYPE_KS_START:
			methodUrl = baseUrl+"API/esd/tbExamScore/startPaper";
			break;
		/*提交试卷*/
		case TASK_TYPE_KS_SUBMIT:
			methodUrl = baseUrl+"API/esd/tbExamScore/insertPaper";
			break;
		/*获取我的答案*/
		case TASK_TYPE_KS_MYANSWER:
			methodUrl = baseUrl+"API/esd/tbExamAnswer/selectAnswer";
			break;
		/*获取参与人员*/
		case TASK_TYPE_KS_PERSON:
			methodUrl = baseUrl+"API/esd/tbExamTest/selectPerson";
			break;	
		/*考试排名*/
		case TASK_TYPE_KS_RANK:
			methodUrl = baseUrl+"API/esd/tbExamScore/examRank";
			break;
		/*考试详情*/
		case TASK_TYPE_KS_DETAIL:
			methodUrl = baseUrl+"API/esd/tbExamTest/detailsTest";
			break;
		/*考试复习*/
		case TASK_TYPE_REVIEW_EXAM:
			methodUrl = baseUrl+"API/esd/tbExamTest/read";
			break;
		/*考试复习*/
		case TASK_TYPE_REVIEW_PAPER:
			methodUrl = baseUrl+"API/esd/tbExamTest/readPaper";
			break;
		/*考试复习*/
		case TASK_TYPE_REVIEW_REVIEW:
			methodUrl = baseUrl+"API/esd/tbExamTest/readAnswers";
			break;
		/*个人分数统计*/
		case TASK_TYPE_Statistics_A:
			methodUrl = baseUrl+"API/esd/tbExamScore/dataTopicStatistics";
			break;
		/*所有人数 平均分 最高分 最低分*/
			case TASK_TYPE_Statistics_ALL:
				methodUrl = baseUrl+"API/esd/tbExamScore/dataStatistics";
			break;
		/*阿里授权*/
		case TASK_TYPE_ALI_INFO:
			methodUrl = baseUrl+"API/esd/other/alipay";
			break;
		/*第三方登陆*/
		case TASK_TYPE_ThirdPart:
			methodUrl = baseUrl+"API/esd/other/wechatAndAlipay";
			break;
		/*绑定手机*/
		case TASK_TYPE_BIND_PHONE:
			methodUrl = baseUrl+"API/index.php?action=Login&do=bindingUser";
			break;	
	/*
	 * -----------------------------------------------------实名认证
	 */
		/*添加个人认证信息*/
		case TASK_TYPE_MYECERT:
			methodUrl = baseUrl+"API/esd/other/idNumber";
			break;
	/*
	 * -----------------------------------------------------播放历史
	 */
		/*获取历史记录*/
		case TASK_TYPE_HISTORY:
			methodUrl = baseUrl+"API/esd/other/selectWatchRecord";
			break;
		/*删除*/
		case TASK_TYPE_HISTORY_DEL:
			methodUrl = baseUrl+"API/esd/other/delWatchRecord";
			break;
		/*精品好课*/
		case TASK_TYPE_booksRecommended:
			methodUrl = baseUrl+"API/esd/other/booksRecommended";
			break;
	/*
	 * -----------------------------------------------------内部课程
	 */
		/*内部课程查询*/
		case TASK_TYPE_INTERNAL_COURSE_C:
			methodUrl = baseUrl+"API/esd/internalCourse/select";
			break;
		/*课程观看记录查询*/	
		case TASK_TYPE_INTERNAL_COURSE_P:
			methodUrl = baseUrl+"API/esd/coursePersonnelManagement/selectWatchRecord";
			break;
		/*课程执行人数查询*/
		case TSAK_TYPE_INTERNAL_PEOPLE:
			methodUrl = baseUrl+"API/esd/internalCourse/selectCourseArr";
			break;
		/*内部课程观看记录*/
		case TASK_TYPE_video_recording_internal:
			methodUrl = baseUrl+"API/esd/coursePersonnelManagement/insertInternalCourseWatchRecord";
			break;
		/*内部课程完成率*/
		case TASK_TYPE_INTERNAL_FLOAT:
			methodUrl = baseUrl+"API/esd/coursePersonnelManagement/completion";
			break;
	
	/*
	 * -----------------------------------------------------内部文档
	 */
		/*内部私文件*/
		case TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT:
			methodUrl = baseUrl+"API/esd/documentPersonnelManagement/selectWatchRecord";
			break;
		/*内部文档浏览记录*/
		case TASK_TYPE_INTERRNAL_DOCUMENT_RECORDING:
			methodUrl = baseUrl+"API/esd/documentPersonnelManagement/insertInternalDocumentWatchRecord";
			break;
		/*内部文档查询接口*/
		case TASK_TYPE_INTERRNAL_DOCUMENT_INQUIRY:
			methodUrl = baseUrl+"API/esd/internalDocument/select";
			break;
		/*内部删除试卷*/
		case TASK_TYPE_INTERNAL_DEL_EXAMSCORE:
			methodUrl = baseUrl+"API/esd/internalCourse/delExam";
			break;
		/*文档执行人员查询*/
		case TSAK_TYPE_INTERNAL_DOCUMENT_PEOPLE:
			methodUrl = baseUrl+"API/esd/internalDocument/selectDocumentArr";
			break;	
		// Unlisted types fall through and return baseUrl itself, which getResult would then POST
		// to without any error raised here.
		default:
			break;
		}
		// Logs every resolved URL at info level; getResult calls this for every request, so each
		// request is logged.
		Log.i("dalvalio--->url:", methodUrl + "");
		return methodUrl;
	}

	/**
	 * Returns the live map, not a copy; changes made through it affect duplicate checks in
	 * startTask and what cancelAllTask reaches.
	 */
	public HashMap<String, Task> getTaskMap() {
		return mTaskMap;
	}

	/**
	 * Rebuilds the key startTask used. For example, a type printing as TaskType_Ad_homeAd with a
	 * listener hash code of 12345 gives "TaskType_Ad_homeAd12345". The task under that key is
	 * cancelled if present. The entry is not removed, so startTask with the same pair stays
	 * refused while it remains. The listener must be non-null because hashCode is called on it.
	 */
	public void cancelTask(TaskType taskType, TaskListener listener) {

		String key = "" + taskType + listener.hashCode();
		if (mTaskMap.containsKey(key)) {
			Task task = mTaskMap.get(key);
			task.cancelTask();
		}
	}

	/**
	 * Cancels every tracked task but leaves the map entries in place; tasks started with a null
	 * listener are not in the map and are not reached.
	 */
	public void cancelAllTask() {
		for (Task task : mTaskMap.values()) {
			task.cancelTask();
		}
	}

	/**
	 * The annotations silence lint about executeOnExecutor, which exists from API 11; the runtime
	 * version checks below keep older devices on execute().
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startTask(HashMap<String, Object> params,
			TaskListener taskListener) {
		// Logs only the parameter names, not their values.
		Log.i("HTTP_REQUEST", "REQUEST_PARAMS" + params.keySet());
		// With no connectivity a short toast is shown and nothing else happens: no task is started
		// and no listener is called, so a caller waiting on its listener gets no answer.
		if (!NetUtils.isInternetAvaiable(mContext)) {
			TUtils.showShortSingle(mContext,
					mContext.getString(R.string.check_network));
		} else {
			// The taskType entry must hold a TaskType or the cast throws ClassCastException; it is
			// read here only to build the map key.
			TaskType taskType = (TaskType) params.get("taskType");

			// Without a listener the task is fire-and-forget: it is not stored, never checked for
			// duplicates, and cannot be reached by cancelTask or cancelAllTask.
			if (taskListener == null) {
				Task task = new Task(mContext, taskListener, params);
				// From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread
				// pool executor is used to let several requests run in parallel.
				if (AppUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else
					task.execute();
			} else {
				// one running task per task type and listener
				if (!mTaskMap.containsKey("" + taskType + taskListener.hashCode())) {
					Task task = new Task(mContext, taskListener, params);

					// The key is stored before execution starts, so a second startTask with the
					// same type and listener, even one issued right away, is dropped silently.
					// This class never removes keys itself; the map returned by getTaskMap is the
					// only outside handle on it.
					mTaskMap.put("" + taskType + taskListener.hashCode(), task);
					if (AppUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else
						task.execute();
				}
			}

		}
	}

	/**
	 * Performs one blocking POST for the request described by params, so it must run off the main
	 * thread. It returns the outcome as an object instead of throwing: an Error for transport
	 * failures and for JSON answers whose code is not 1, a LoginInfo for the three login types, or
	 * otherwise the parsed JSONObject. The task argument is not read; isloc decides whether device
	 * and custom headers are sent.
	 */
	public Object getResult(HashMap<String, Object> params, Task task,
			boolean isloc) {
		TaskType taskType = (TaskType) params.get("taskType");
		String urlStr = getMethodUrl(taskType);
		Log.d("HTTP_REQUEST", "----urlStr: " + urlStr);
		// The body accumulates as "&key=value" pairs. For example, params_userId→7 and
		// params_name→"a b" give "&userId=7&name=a+b", in HashMap iteration order, which is not
		// fixed.
		String postData = "";
		JSONArray array = null;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String param_key = entry.getKey();
			// JSON数组参数
			if (param_key.startsWith("jsonarr_")) {
				// A jsonarr_ entry must hold a JSONArray or the cast throws, and if several exist
				// the last one iterated wins. The array is only printed further down and is never
				// written to the body.
				array = (JSONArray) entry.getValue();
			}
			// 以params开头的为post数据
			if (!param_key.startsWith("params_"))
				continue;
			// Null values are skipped, so the field is left out of the body rather than sent
			// empty.
			if (entry.getValue() == null)
				continue;
			// Strips everything up to the first underscore only: params_user_id becomes user_id.
			String key = param_key.substring(param_key.indexOf("_") + 1);
			try {
				// Each value is turned into a string by concatenation and then URL-encoded as
				// UTF-8; keys are appended without encoding.
				postData += "&" + key + "="
						+ URLEncoder.encode("" + entry.getValue(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		HttpURLConnection connection = null;

		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			System.out.println("url====" + urlStr);
			connection = (HttpURLConnection) url.openConnection();
			// Puts the open connection into the caller's map, so this call modifies params and
			// anyone holding the map can reach the connection.
			params.put("connection", connection);

			// With isloc set, a User-Agent of the form MODEL/versionNumber (Android; sdkName;
			// widthxheight) is sent, for example "MODEL/12 (Android; 9; 1080x1920)", along with
			// two XPS headers and any header_ entries.
			if (isloc) {
				connection
						.setRequestProperty(
								"User-Agent",
								String.format(
										"%s/%s (Android; %s; %sx%s)",
										new Object[] {
												Build.MODEL,
												Integer.valueOf(AppUtils
														.getVersionNumber(mContext)),
												AppUtils.getAndroidSDKVersionName(),
												Integer.valueOf(mContext
														.getResources()
														.getDisplayMetrics().widthPixels),
												Integer.valueOf(mContext
														.getResources()
														.getDisplayMetrics().heightPixels) }));
				connection.setRequestProperty("XPS-Devicename", Build.MODEL);
				connection.setRequestProperty("XPS-Version", ""
						+ AppUtils.getVersionNumber(mContext));
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					String key = entry.getKey();
					// header_ entries become request headers named by what follows the first
					// underscore, so header_token becomes token. Values must be Strings or the
					// cast throws.
					if (key.startsWith("header_")) {
						connection.setRequestProperty(
								key.substring(key.indexOf("_") + 1),
								(String) entry.getValue());
					}
				}
			}

			// Set after the custom headers, so a header_content-type entry with this exact
			// spelling is replaced by the form type.
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			// Output must be enabled before getOutputStream is called below, or that call fails.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			// Timeouts come from Configs; when either one expires, a SocketTimeoutException lands
			// in the catch below and is turned into an Error.
			connection.setConnectTimeout(Configs.NetConnectTimeout);
			connection.setReadTimeout(Configs.NetReadTimeout);
			if (postData != null) {
				// Values are pure ASCII after URL encoding, but keys are written as given with the
				// default charset of getBytes, so keys should stay plain ASCII names.
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());
				out.write(postData.getBytes());
				if (array != null) {
					System.out.println("---" + array.toString());
				}
			}
			// Flushing and closing the output stream ends the request body; getResponseCode
			// afterwards completes the exchange and reads the status.
			connection.getOutputStream().flush();
			connection.getOutputStream().close();

			System.out.println("===postStr length " + postData.length());

			// For an error status, getInputStream throws an IOException, so control goes to the
			// catch below instead of parsing an error body.
			int code = connection.getResponseCode();
			System.out.println("====code> " + code);
			is = connection.getInputStream();

		} catch (Exception e) {
			// Stays 0 when no connection object exists or the status cannot be read, as after an
			// unknown host or a timeout.
			int code = 0;
			if (connection != null) {
				try {
					code = connection.getResponseCode();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			e.printStackTrace();
			System.out.println("result===" + e.getLocalizedMessage() + " "
					+ urlStr);
			if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
				e.printStackTrace();
			}
			// Returns, not throws, an Error whose message is the exception message with the status
			// appended: message "x" with status 404 gives "x404", and a connect failure ends in
			// "0".
			return new Error(e.getMessage() + code);
		}
		// Parsing may yield null; a null result passes the code check below and is returned as is
		// for types other than login.
		JSONObject json = JsonUtils.getJsonFromInputStream(is);

		// Server-level failure: any code present other than 1 becomes an Error carrying msg.
		// {"code":0,"msg":"bad"} gives Error("bad"). A missing code counts as success, and a code
		// that cannot be read as a number reads as 0 and fails.
		if (json != null && json.has("code") && json.optInt("code") != 1) {
			return new Error(json.optString("msg"));
		}
		// Only these three login types build a LoginInfo; TaskType_Login_RegV1 and the third-party
		// login types return the raw JSON like any other request.
		if (taskType == TaskType.TaskType_Login_Index
				|| taskType == TaskType.TaskType_Login_Reg
				|| taskType == TaskType.TaskType_New_Login_Index) {
			LoginInfo loginInfo = new LoginInfo();
			System.out.println("loginInfo===" + json.optString("id"));
			loginInfo.userId = json.optString("id");
			loginInfo.favNum = json.optString("favNum");
			loginInfo.money = json.optString("money");
			loginInfo.vip = json.optString("vip");
			loginInfo.score = json.optString("score");
			loginInfo.nickname = json.optString("nickname");
			// True only when hadJg reads as the integer 1; an absent field or any other value
			// gives false.
			loginInfo.hadJg = json.optInt("hadJg") == 1 ? true : false;
			loginInfo.telphone = json.optString("telphone");
			loginInfo.bagPwd = json.optString("bagPwd");
			// The session token is taken from the sign field of the response.
			loginInfo.userToken = json.optString("sign");
			loginInfo.usersig = json.optString("userSig");
			loginInfo.vipStatus = json.optString("vipStatus");
			loginInfo.type = json.optString("type");
			// serviceTime is parsed from the HTTP Date header with the deprecated Date(String)
			// constructor and stays unset when the header is missing.
			if (connection.getHeaderField("Date") != null)
				loginInfo.serviceTime = new Date(
						connection.getHeaderField("Date"));
			

			// The raw login JSON is cached as user info before the LoginInfo is saved; mUserInfo
			// in memory is not updated here, so getUserInfo keeps any value it already holds.
			CacheHandler.getInstance().saveUserInfo(mContext, json);

			saveLoginInfo(loginInfo);

			return loginInfo;
		}
		return json;
	}

	/**
	 * Replaces the in-memory login state and persists it, so the next getLoginInfo returns this
	 * same object without reading the cache.
	 */
	public void saveLoginInfo(LoginInfo loginInfo) {
		this.mLoginInfo = loginInfo;
		CacheHandler.getInstance().saveLoginInfo(mContext, mLoginInfo);
	}

	public LoginInfo getLoginInfo() {
		// Lazy load: CacheHandler is asked only while nothing is held in memory; if the cache
		// returns null, the field stays null and the cache is asked again on the next call.
		if (mLoginInfo == null) {
			mLoginInfo = CacheHandler.getInstance().getLoginInfo(mContext);
		}
		return mLoginInfo;
	}

	public JSONObject getUserInfo() {
		// Same lazy pattern as getLoginInfo: the cached user JSON is read once and then served
		// from memory until mUserInfo is reassigned.
		if (mUserInfo == null) {
			mUserInfo = CacheHandler.getInstance().getUserInfo(mContext);
		}
		return mUserInfo;
	}
}
