/*
 * Builds one backend task per call for many app features and hands it to DataLoader. Each public
 * static method packs its arguments into a new HashMap of capacity 16. The map has a "taskType"
 * entry holding a TaskType constant, and every other key starts with "params_". The map and the
 * caller's TaskListener then go to DataLoader.getInstance(context).startTask. No method returns a
 * value or calls the listener itself, so any outcome reaches the caller only through what
 * DataLoader does with that listener. The class holds no mutable state; the only other state it
 * reads is the cached login info used by classDetail.
 */
package com.dalvalio.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;

import java.util.HashMap;

/**
 * Holds only constants and static methods, with no fields that change. Each call works on its own
 * freshly built map, and this class keeps no reference to the map or the listener after passing
 * them to startTask.
 */
public class Api {

	/**
	 * Plain String codes "0" to "2" rather than an enum, so they can be passed straight into
	 * String parameters such as soKc's type, which is stored as given with no check against this
	 * set.
	 */
	public static final String KECHENG_TYPE_ALL = "0";
	public static final String KECHENG_TYPE_DIANBO = "1";
	public static final String KECHENG_TYPE_ZHIBO = "2";

	/**
	 * Four String codes "0" to "3". Being Strings, they fit parameters such as soKc's and
	 * liveSearch's zbstatus. Those methods put the value into the map without comparing it to
	 * these constants, so any other string is forwarded just the same.
	 */
	public static final String ZBSTATUS_UNSTART = "0";
	public static final String ZBSTATUS_LIVING = "1";
	public static final String ZBSTATUS_FINISHED = "2";
	public static final String ZBSTATUS_UNNORMAL = "3";


	/**
	 * Sends the phone number, authcode and session id with TaskType_Login_getTelCode. The session
	 * id is stored under the key "params_sesion_id", spelled exactly as written. HashMap matches
	 * keys with String.equals, so anything that reads this map must use that identical spelling.
	 */
	public static void getTelCode(String telphone,String authcode,String sessionId,
			Context context, TaskListener taskListener) {
		// The capacity of 16 with HashMap's default load factor of 0.75 gives a resize threshold
		// of 12 entries. This map needs only four entries, so it never grows.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_telphone", telphone);
		tasks.put("params_authcode", authcode);
		tasks.put("params_sesion_id", sessionId);
		tasks.put("taskType", TaskType.TaskType_Login_getTelCode);
		// startTask receives the finished map and the caller's listener. This method returns
		// nothing and keeps neither object, so the listener is the caller's only route to a
		// result.
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Stores telphone and code under the same keys as loginIndex and adds yqcode under
	 * params_yqcode. A null yqcode is still put, because HashMap allows null values, so the key is
	 * present even when it has no value.
	 */
	public static void loginReg(String telphone,String code,String yqcode,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_telphone", telphone);
		tasks.put("params_code", code);
		tasks.put("params_yqcode", yqcode);
		tasks.put("taskType", TaskType.TaskType_Login_Reg);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends only params_telphone and params_code with TaskType_Login_Index. Compared with
	 * loginReg, the params_yqcode key is missing entirely rather than present with an empty value.
	 */
	public static void loginIndex(String telphone,String code,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_telphone", telphone);
		tasks.put("params_code", code);
		tasks.put("taskType", TaskType.TaskType_Login_Index);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Stores eleven profile arguments plus taskType, twelve entries in all. With capacity 16 and
	 * the default load factor of 0.75 the threshold is 12, and HashMap resizes only when the size
	 * goes above it, so this map fills exactly to the threshold without growing. Every argument is
	 * put unconditionally, null or empty ones included.
	 */
	public static void fillInfo(String uid,
           String company,
           String photo,
           String sex,
           String nickname,
           String year,
           String month,
           String day,
           String job,
           String address,
			String cardId,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_uid", uid);
		tasks.put("params_company", company);
		tasks.put("params_photo", photo);
		tasks.put("params_sex", sex);
		tasks.put("params_nickname", nickname);
		tasks.put("params_year", year);
		tasks.put("params_month", month);
		tasks.put("params_day", day);
		tasks.put("params_job", job);
		tasks.put("params_address", address);
		tasks.put("params_cardId", cardId);
		tasks.put("taskType", TaskType.TaskType_Login_fillInfo);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * A task with no parameters: the map holds only the taskType entry, so DataLoader gets
	 * TaskType_Ad_homeAd and nothing else to read.
	 */
	public static void homeAd(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_homeAd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * goodKc, goodJs and goodJg build the same one-parameter map, with num under params_num, and
	 * differ only in their TaskType constant. num is a String, so the caller must format any count
	 * before calling.
	 */
	public static void goodKc(String num,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_GoodKc);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same shape as goodKc, with TaskType_Ad_GoodJs; swapping constants between these three
	 * methods would silently change which task runs, since nothing else in the map differs.
	 */
	public static void goodJs(String num,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_GoodJs);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Third member of the goodKc family, using TaskType_Ad_GoodJg with the same single params_num
	 * entry.
	 */
	public static void goodJg(String num,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_GoodJg);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Search with eight String filters, each stored under params_ followed by its own name, with
	 * no emptiness checks, so null or "" filters are still sent. Together with taskType that is
	 * nine entries, below the threshold of 12. The price ordering key here is params_priceOrder, a
	 * different string from liveSearch's params_priceOrde.
	 */
	public static void soKc(String num,String page,String key,String type,String ppid,
			String priceOrder,
			String saleNum,
			String zbstatus,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_So_SoKc);
		tasks.put("params_num", num);
		tasks.put("params_page", page);
		tasks.put("params_key", key);
		tasks.put("params_type", type);
		tasks.put("params_ppid", ppid);
		tasks.put("params_priceOrder", priceOrder);
		tasks.put("params_saleNum", saleNum);
		tasks.put("params_zbstatus", zbstatus);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * soJs, soJigou and soPost share one shape, with num, page and key under params_num,
	 * params_page and params_key, and differ only in taskType. Unlike soKc, none of these takes a
	 * type or status filter.
	 */
	public static void soJs(String num,String page,String key,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_So_SoJs);
		tasks.put("params_num", num);
		tasks.put("params_page", page);
		tasks.put("params_key", key);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same three keys as soJs, with TaskType_So_soJigou.
	 */
	public static void soJigou(String num,String page,String key,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_So_soJigou);
		tasks.put("params_num", num);
		tasks.put("params_page", page);
		tasks.put("params_key", key);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same three keys as soJs, with TaskType_So_soPost; page is passed as a String, so the caller
	 * chooses where numbering starts.
	 */
	public static void soPost(String num,String page,String key,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_So_soPost);
		tasks.put("params_num", num);
		tasks.put("params_page", page);
		tasks.put("params_key", key);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends jid and uid for TaskType_jg_detail. Both are stored as passed, so a caller with no uid
	 * still sends the key, with whatever value it holds, null included.
	 */
	public static void jgDetail(String jid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_jg_detail);
		tasks.put("params_jid", jid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The tid argument is stored under params_id, not params_tid. page is optional:
	 * TextUtils.isEmpty is true for both null and "", and either case leaves params_page out of
	 * the map. Example: tid "8", type "1", page "" gives only taskType, params_id and params_type.
	 */
	public static void getKcByAuthor(String tid,String type,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_getKcByAuthor);
		tasks.put("params_id", tid);
		tasks.put("params_type", type);
		if(!TextUtils.isEmpty(page)){
			tasks.put("params_page", page);
		}
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	
	/**
	 * Unlike getKcByAuthor, this one keeps the argument's name, with tid under params_tid and uid
	 * under params_uid; both are sent unconditionally.
	 */
	public static void jsDetail(String tid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_js_detail);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only the taskType entry is sent, with TaskType_Kecheng_hotClassType.
	 */
	public static void hotType(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_hotClassType);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * A parameterless task like hotType: the map carries TaskType_Kecheng_getSoFilte alone.
	 */
	public static void kcGetSoFilter(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_getSoFilte);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The only method here that reads cached state. It adds params_uid from CacheHandler's login
	 * info unless that userId equals "-1", in which case the key is left out. Because equals is
	 * called on the literal, a null userId does not throw; null is not "-1", so params_uid is then
	 * stored with a null value.
	 */
	public static void classDetail(String id,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_classDetail);
		tasks.put("params_id", id);
		// getLoginInfo(context) runs twice, once for the test and once for the value. The stored
		// uid is whatever the second call returns, not necessarily the object that was tested.
		if(!"-1".equals(CacheHandler.getInstance().getLoginInfo(context).userId)){
			tasks.put("params_uid", CacheHandler.getInstance().getLoginInfo(context).userId);
		}
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * id and page are always stored, with TaskType_Kecheng_getComments. getComments, further down,
	 * sends tid rather than id under a different constant.
	 */
	public static void kcGetComments(String id,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_getComments);
		tasks.put("params_id", id);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * A single id under params_id for TaskType_Kecheng_getDaGang.
	 */
	public static void kcGetDaGang(String id,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_getDaGang);
		tasks.put("params_id", id);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * star and msg are Strings here, so the rating's range and format are whatever the caller
	 * passes; nothing is checked before startTask. orderCmt takes the same two values in the
	 * reverse order, msg then star.
	 */
	public static void commentClass(String id,String uid,String star,String msg,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_commentClass);
		tasks.put("params_id", id);
		tasks.put("params_uid", uid);
		tasks.put("params_star", star);
		tasks.put("params_msg", msg);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType is sent, with TaskType_Zhibo_onRand.
	 */
	public static void zhiboOnRand(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Zhibo_onRand);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Unlike classDetail, uid comes from the caller rather than the login cache, and it is stored
	 * unconditionally, even when null or "-1".
	 */
	public static void zhiboClassDetail(String id,String uid, 
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Zhibo_classDetail);
		tasks.put("params_id", id);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * A parameterless task, carrying TaskType_Zhibo_getSoFilter alone.
	 */
	public static void zhiboGetSoFilter(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Zhibo_getSoFilter);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * A parameterless task, carrying TaskType_Kecheng_commandType alone.
	 */
	public static void kechengCommandType(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_commandType);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * favKecheng and cancelFavKecheng share TaskType_Kecheng_favKecheng. The direction is carried
	 * only by params_type, which is fixed at "1" here and "0" in cancelFavKecheng.
	 */
	public static void favKecheng(String kid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_favKecheng);
		tasks.put("params_kid", kid);
		tasks.put("params_uid", uid);
		// A hard-coded value that tells this call apart from cancelFavKecheng; callers cannot
		// override it.
		tasks.put("params_type", "1");
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Mirror of favKecheng with params_type "0". If either literal is changed to match the other,
	 * both methods would build identical maps.
	 */
	public static void cancelFavKecheng(String kid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_favKecheng);
		tasks.put("params_kid", kid);
		tasks.put("params_uid", uid);
		tasks.put("params_type", "0");
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends jid, uid and type for TaskType_focusJg. Unlike the favKecheng pair, the params_type
	 * value comes from the caller and is stored without checking it.
	 */
	public static void focusJg(String jid,String uid,String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_focusJg);
		tasks.put("params_jid", jid);
		tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * page is an int here and is boxed to Integer in the map, while getJgList stores its page as a
	 * String. The params_page values of these two tasks therefore differ in type.
	 */
	public static void getNewJsList(String sort,String level,int page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_getSortedJsList);
		tasks.put("params_sort", sort);
		tasks.put("params_level", level);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * sort, gsType and page are all Strings, stored unconditionally with
	 * TaskType_getSortedJigouList; empty values are sent as "".
	 */
	public static void getJgList(String sort,String gsType,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_getSortedJigouList);
		tasks.put("params_sort", sort);
		tasks.put("params_gsType", gsType);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same three-key shape as focusJg, with tid in place of jid. uid is put first here, which has
	 * no effect because HashMap keeps no insertion order.
	 */
	public static void focusTeacher(String uid,String tid,String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_focusTeacher);
		tasks.put("params_uid", uid);
		tasks.put("params_tid", tid);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * jid and page go under params_jid and params_page for TaskType_getJsList.
	 */
	public static void getJsList(String jid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_getJsList);
		tasks.put("params_jid", jid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends jid and uid with TaskType_cancleJoin; the constant is used exactly as TaskType
	 * declares it.
	 */
	public static void cancleJoin(String jid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_cancleJoin);
		tasks.put("params_jid", jid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType is sent, with TaskType_bbs_Ads.
	 */
	public static void getBbsBanner(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_Ads);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType is sent, with TaskType_bbs_quan; getMyQuan is the variant that adds a uid.
	 */
	public static void getQuan(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_quan);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same TaskType family as getQuan but with params_uid, so the same caller can ask both with
	 * and without a user.
	 */
	public static void getMyQuan(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_myQuan);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType is sent, with TaskType_bbs_getHots.
	 */
	public static void getHots(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_getHots);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * qid and uid are both stored unconditionally for TaskType_bbs_getQuanInfo.
	 */
	public static void getQuanInfo(String qid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_getQuanInfo);
		tasks.put("params_qid", qid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * qid and page, as Strings, for TaskType_bbs_getQuanPosts.
	 */
	public static void getQuanPosts(String qid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_getQuanPosts);
		tasks.put("params_qid", qid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Parameter order is uid then tid, the reverse of zanPost and favPost. Both are Strings, so
	 * the compiler cannot catch a swap; callers must keep this order.
	 */
	public static void getPostDetail(String uid,String tid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_postDetail);
		tasks.put("params_uid", uid);
		tasks.put("params_tid", tid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * tid and page for TaskType_bbs_getComments. kcGetComments sends id instead, under a different
	 * constant.
	 */
	public static void getComments(String tid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_getComments);
		tasks.put("params_tid", tid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Five Strings go in as given. msg and content are separate keys, so an empty one still
	 * appears in the map with the value "".
	 */
	public static void jubaoPost(String tid,String uid,
			String msg,String type,String content,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_jubao);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		tasks.put("params_msg", msg);
		tasks.put("params_type", type);
		tasks.put("params_content", content);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * pics is a single String, so any list of pictures must be encoded into it by the caller. All
	 * five fields are put unconditionally.
	 */
	public static void addPost(String qid,String uid,
			String title,String content,String pics,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_addPost);
		tasks.put("params_qid", qid);
		tasks.put("params_uid", uid);
		tasks.put("params_title", title);
		tasks.put("params_content", content);
		tasks.put("params_pics", pics);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	
	/**
	 * Same keys as addPost, plus params_id naming the post to change, with TaskType_bbs_editPost.
	 * id sits between content and pics in the argument list, so positional calls copied from
	 * addPost need the extra argument in that spot.
	 */
	public static void editPost(String qid,String uid,
			String title,String content,String id,String pics,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_editPost);
		tasks.put("params_qid", qid);
		tasks.put("params_uid", uid);
		tasks.put("params_title", title);
		tasks.put("params_content", content);
		tasks.put("params_id", id);
		tasks.put("params_pics", pics);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * qid, uid and type for TaskType_bbs_focusQuan; type is forwarded unchecked, as in focusJg.
	 */
	public static void focusQuan(String qid,String uid,String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_focusQuan);
		tasks.put("params_qid", qid);
		tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * zanPost and qxZanPost send the same params_tid and params_uid keys and differ only in
	 * TaskType.
	 */
	public static void zanPost(String tid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_zanPost);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same two keys as zanPost, with TaskType_bbs_favPost.
	 */
	public static void favPost(String tid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_favPost);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_bbs_myPost.
	 */
	public static void myPost(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_bbs_myPost);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType is sent, with TaskType_test_getSorts.
	 */
	public static void getTestSorts(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_getSorts);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * tid and page keep their own key names here, unlike the getTest methods below that rename
	 * tid.
	 */
	public static void getTestLists(String tid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_lists);
		tasks.put("params_tid", tid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * tid and uid for TaskType_test_startTest.
	 */
	public static void startTest(String tid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_startTest);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The tid argument is stored under params_id, as in getTestContent and getTestQuestion.
	 */
	public static void getTestContentTypes(String tid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_getContentTypes);
		tasks.put("params_id", tid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * tid is again sent as params_id, with TaskType_test_getContent.
	 */
	public static void getTestContent(String tid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_getContent);
		tasks.put("params_id", tid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * tid goes under params_id while qid keeps its own key. The argument order is tid, type, qid,
	 * which differs from the put order; HashMap ignores the put order.
	 */
	public static void getTestQuestion(String tid,String type,String qid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_getQuestion);
		tasks.put("params_id", tid);
		tasks.put("params_qid", qid);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Arguments arrive as uid, id, tid, answer, aid and are put in a different order, which does
	 * not matter to HashMap. Each argument keeps its own key, and all five are stored
	 * unconditionally.
	 */
	public static void submitTestAnswer(String uid,String id,
			String tid,String answer,String aid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_submitAnswer);
		tasks.put("params_id", id);
		tasks.put("params_aid", aid);
		tasks.put("params_tid", tid);
		tasks.put("params_answer", answer);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and tid for TaskType_test_end; uid comes first in the arguments.
	 */
	public static void TestEnd(String uid,String tid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_test_end);
		tasks.put("params_tid", tid);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, page and type for TaskType_uCenter_getFavList. type is forwarded unchecked, not fixed
	 * as it is in favKecheng.
	 */
	public static void getFavList(String uid,String page,
			String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getFavList);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The uCenter lists from here to getMyFollowJg all send params_uid and params_page and differ
	 * only in their TaskType constant.
	 */
	public static void getCart(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getCart);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys, with TaskType_uCenter_getPayed.
	 */
	public static void getPayed(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getPayed);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys, with TaskType_uCenter_getMyInCome.
	 */
	public static void getMyInCome(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMyInCome);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys, with TaskType_uCenter_getMyCost.
	 */
	public static void getMyCost(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMyCost);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys, with TaskType_uCenter_getMyFollowJs.
	 */
	public static void getMyFollowJs(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMyFollowJs);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys, with TaskType_uCenter_getMyFollowJg.
	 */
	public static void getMyFollowJg(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMyFollowJg);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Five fields for TaskType_Jigou_joinJg; telphone uses the same params_telphone key as the
	 * login methods.
	 */
	public static void joinJg(String uid,
			String jid,String name,String telphone,String depart,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Jigou_joinJg);
		tasks.put("params_uid", uid);
		tasks.put("params_jid", jid);
		tasks.put("params_name", name);
		tasks.put("params_telphone", telphone);
		tasks.put("params_depart", depart);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and oid for TaskType_uCenter_delOrder; cutOrder sends the same two keys under a
	 * different constant.
	 */
	public static void delOrder(String uid,
			String oid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_delOrder);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and oid for TaskType_uCenter_orderDetail.
	 */
	public static void orderDetail(String uid,
			String oid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_orderDetail);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_uCenter_waitPay.
	 */
	public static void waitPay(String uid,
			String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_waitPay);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_uCenter_closePay.
	 */
	public static void closePay(String uid,
			String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_closePay);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_uCenter_myKecheng.
	 */
	public static void myKecheng(String uid,
			String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_myKecheng);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_uCenter_myZhiboKc.
	 */
	public static void myZhiboKc(String uid,
			String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_myZhiboKc);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * myQiyeKc and getMyQiYeKc take the same arguments but use different constants,
	 * TaskType_uCenter_myQiyeKc and TaskType_uCenter_getMyQiyeKc. Choose between them by the
	 * constant, not by their near-identical names.
	 */
	public static void myQiyeKc(String uid,
			String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_myQiyeKc);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and page keys as myQiyeKc, with TaskType_uCenter_getMyQiyeKc.
	 */
	public static void getMyQiYeKc(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMyQiyeKc);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * card_id keeps its underscore as params_card_id, and zsNum is renamed to params_zs_num. The
	 * map key is not simply params_ plus the argument name.
	 */
	public static void soCcie(String uid,String name,String card_id,
			String zsNum,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_soCcie);
		tasks.put("params_uid", uid);
		tasks.put("params_name", name);
		tasks.put("params_card_id", card_id);
		tasks.put("params_zs_num", zsNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, type and page for TaskType_uCenter_getMsg; the argument order is uid, type, page.
	 */
	public static void getMsg(String uid,String type,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMsg);
		tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and id for TaskType_uCenter_getMsgInfo.
	 */
	public static void getMsgInfo(String uid,String id,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getMsgInfo);
		tasks.put("params_uid", uid);
		tasks.put("params_id", id);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, kid and page for TaskType_Kecheng_getKejian.
	 */
	public static void getKejian(String uid,String kid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_getKejian);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends uid alone with TaskType_uCenter_delMsg; no id key is included.
	 */
	public static void delMsg(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_delMsg);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and page for TaskType_uCenter_getReply.
	 */
	public static void getReply(String uid,String page,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_uCenter_getReply);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and rid for TaskType_Bbs_delMyReply.
	 */
	public static void delMyReply(String uid,String rid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_delMyReply);
		tasks.put("params_uid", uid);
		tasks.put("params_rid", rid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * pwd is put into the map exactly as passed; this method does no hashing or encoding of it.
	 */
	public static void setPwd(String uid,String pwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_setPwd);
		tasks.put("params_uid", uid);
		tasks.put("params_pwd", pwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and tid for TaskType_Bbs_delMyPost.
	 */
	public static void delMyPost(String uid,String tid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_delMyPost);
		tasks.put("params_uid", uid);
		tasks.put("params_tid", tid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Counterpart of zanPost with the same keys; only TaskType_Bbs_qxZanPost tells them apart.
	 */
	public static void qxZanPost(String tid,String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_qxZanPost);
		tasks.put("params_uid", uid);
		tasks.put("params_tid", tid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * jifen is a String and is stored as given, with no conversion or range check, alongside cid
	 * and type.
	 */
	public static void addOrder(String uid,
			String cid,String type,String jifen,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_addOrder);
		tasks.put("params_uid", uid);
		tasks.put("params_cid", cid);
		tasks.put("params_type", type);
		tasks.put("params_jifen", jifen);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * year is an int boxed to Integer, and amount is a Double object. A null amount is stored as a
	 * null value. buyVip, by contrast, takes year as a String.
	 */
	public static void addVipOrder(String uid,
			int year,Double amount,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_addVipOrder);
		tasks.put("params_uid", uid);
		tasks.put("params_year", year);
		tasks.put("params_amount", amount);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and oid for TaskType_UCenter_doPay.
	 */
	public static void doPay(String uid,String oid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_doPay);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The arguments arrive as msg then star, the reverse of commentClass's star then msg; both are
	 * Strings, so a swap would not fail to compile.
	 */
	public static void orderCmt(String uid,String oid,
			String msg,String star,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_orderCmt);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		tasks.put("params_msg", msg);
		tasks.put("params_star", star);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and oid for TaskType_UCenter_getOrderCmt.
	 */
	public static void getOrderCmt(String uid,String oid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_getOrderCmt);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only uid, with TaskType_vip_getVipFee.
	 */
	public static void getVipFee(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_vip_getVipFee);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * year is a String here, unlike addVipOrder's int. pwd is forwarded as given.
	 */
	public static void buyVip(String uid,String year,String pwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_vip_buyVip);
		tasks.put("params_uid", uid);
		tasks.put("params_year", year);
		tasks.put("params_pwd", pwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Sends only uid with TaskType_vip_addMoney; no amount key is part of this map.
	 */
	public static void addMoney(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_vip_addMoney);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * goodid goes under params_goodid, with uid, for TaskType_UCenter_addCart.
	 */
	public static void addCart(String uid,String goodid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_addCart);
		tasks.put("params_uid", uid);
		tasks.put("params_goodid", goodid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Both the new and the old password are stored as given, under params_pwd and params_oldpwd.
	 * The argument order is new before old, so positional calls must match.
	 */
	public static void updatePwd(String uid,
			String pwd,
			String oldpwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_updatePwd);
		tasks.put("params_uid", uid);
		tasks.put("params_pwd", pwd);
		tasks.put("params_oldpwd", oldpwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only uid, with TaskType_UCenter_getUserInfo.
	 */
	public static void getUserInfo(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_getUserInfo);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Builds the same three keys as updatePwd, params_uid, params_pwd and params_oldpwd, and
	 * differs only in TaskType_Test_getExamAnswer.
	 */
	public static void getExamAnswer(String uid,
			String pwd,
			String oldpwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Test_getExamAnswer);
		tasks.put("params_uid", uid);
		tasks.put("params_pwd", pwd);
		tasks.put("params_oldpwd", oldpwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * orderId goes under params_orderId, with TASK_TYPE_Vip_Recharge_Success.
	 */
	public static void payVipSuccess(String uid,
				   String orderId,
				   Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Vip_Recharge_Success);
		tasks.put("params_uid", uid);
		tasks.put("params_orderId", orderId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * The argument order is telphone, code, uid, pwd. All four are put unconditionally, so a
	 * caller with no uid still sends the key.
	 */
	public static void forgetPwd(String telphone,String code,String uid,
			String pwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_forgetPwd);
		tasks.put("params_uid", uid);
		tasks.put("params_telphone", telphone);
		tasks.put("params_code", code);
		tasks.put("params_pwd", pwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and cid for TaskType_UCenter_delCart.
	 */
	public static void delCart(String uid,String cid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_delCart);
		tasks.put("params_uid", uid);
		tasks.put("params_cid", cid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same uid and oid keys as delOrder, with TaskType_UCenter_cutOrder.
	 */
	public static void cutOrder(String uid,
			String oid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_cutOrder);
		tasks.put("params_uid", uid);
		tasks.put("params_oid", oid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * type under params_type with TaskType_Ad_start; the value is forwarded unchecked.
	 */
	public static void start(String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_start);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and kid for TaskType_Kecheng_kejianDetail.
	 */
	public static void kejianDetail(String uid,String kid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kecheng_kejianDetail);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, pid and content for TaskType_Bbs_addReply.
	 */
	public static void addReply(String uid,String pid,String content,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_addReply);
		tasks.put("params_uid", uid);
		tasks.put("params_pid", pid);
		tasks.put("params_content", content);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Takes rid where addReply takes pid, with the same uid and content keys, under
	 * TaskType_Bbs_eidtReply.
	 */
	public static void eidtReply(String uid,String rid,String content,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_eidtReply);
		tasks.put("params_uid", uid);
		tasks.put("params_rid", rid);
		tasks.put("params_content", content);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid and pwd as given, for TaskType_UCenter_checkPwd.
	 */
	public static void checkPwd(String uid,String pwd,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_UCenter_checkPwd);
		tasks.put("params_uid", uid);
		tasks.put("params_pwd", pwd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, type and kid for TaskType_Kaoshi_getKsDn; all three are required, with no emptiness
	 * checks.
	 */
	public static void getKsDn(String uid,String type, String kid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_getKsDn);
		tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Overloaded with the four-argument getUserKs further down. The compiler picks an overload by
	 * argument count, and the two send different constants: TaskType_Kaoshi_getUserKs here and
	 * TaskType_Kaoshi_COURSEUNDONE there.
	 */
	public static void getUserKs(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_getUserKs);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid is always sent; web, kid and mid are each added only when TextUtils.isEmpty is false.
	 * Example: web "", kid "5" and mid null give just taskType, params_uid and params_kid.
	 */
	public static void startMyKaoshi(String uid,String web,String kid, String mid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_startMyKs);
		tasks.put("params_uid", uid);
		// Each optional key is decided on its own, so any subset of the three may be present,
		// including none.
		if(!TextUtils.isEmpty(web)){
			tasks.put("params_web", web);
		}
		if (!TextUtils.isEmpty(kid)) {
			tasks.put("params_kid", kid);
		}
		if (!TextUtils.isEmpty(mid)) {
			tasks.put("params_mid", mid);
		}
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same optional handling as startMyKaoshi, minus kid, with TASK_TYPE_COMPANYEXAM. Only web and
	 * mid can be left out.
	 */
	public static void startCompanyExam(String uid,String web,String mid,
										Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_COMPANYEXAM);
		tasks.put("params_uid", uid);
		if(!TextUtils.isEmpty(web)){
			tasks.put("params_web", web);
		}
		if (!TextUtils.isEmpty(mid)) {
			tasks.put("params_mid", mid);
		}
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	
	/**
	 * uid and kid for TaskType_Kaoshi_getMykaoshiType.
	 */
	public static void getKaoshiType(String uid,String kid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_getMykaoshiType);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * data is a single String, so any structure must be serialized by the caller; it is stored
	 * unchecked.
	 */
	public static void addUserDn(String uid,String kid,String data,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_addUserDn);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		tasks.put("params_data", data);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * uid, kid and type for TaskType_Kaoshi_getkaoshi.
	 */
	public static void getKaoshi(String uid,String kid,String type,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_getkaoshi);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * getUserKs here, getMyKaoshi, getCompanyIssueExam and getMyExam share the uid, page, num
	 * shape and differ only in TaskType: COURSEUNDONE, COURSEOVER, COMPANYUNDONE and COMPANYOVER.
	 */
	public static void getUserKs(String uid,String page,String num,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_COURSEUNDONE);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Same keys as the four-argument getUserKs, with TaskType_Kaoshi_COURSEOVER.
	 */
	public static void getMyKaoshi(String uid,String page,String num,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_COURSEOVER);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same keys, with TaskType_Kaoshi_COMPANYUNDONE.
	 */
	public static void getCompanyIssueExam(String uid,String page,String num,
						   Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_COMPANYUNDONE);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same keys, with TaskType_Kaoshi_COMPANYOVER.
	 */
	public static void getMyExam(String uid,String page,String num,
						   Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_COMPANYOVER);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only uid, with TaskType_Kaoshi_getMyJUbao.
	 */
	public static void getMyJubao(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Kaoshi_getMyJUbao);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType, with TaskType_Bbs_quanTypes.
	 */
	public static void quanTypes(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_quanTypes);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * pid under params_pid for TaskType_Bbs_getQuans.
	 */
	public static void getQuans(String pid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Bbs_getQuans);
		tasks.put("params_pid", pid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only uid, with TaskType_Zhibo_getZbIng.
	 */
	public static void getZbIng(String uid,
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Zhibo_getZbIng);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	
	/**
	 * Only taskType, with TaskType_Ad_xcAd.
	 */
	public static void xcAd(
			Context context, TaskListener taskListener) {
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TaskType_Ad_xcAd);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * page and num are ints here and are boxed to Integer, whereas most paged methods in this
	 * class take Strings. The argument order is page, num, uid.
	 */
	public  static  void  getMyReview( int page,int num,String uid,Context context, TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_MY_RECORD);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取绑定银行卡列表
	public static void getBankCardList(String uid,Context context, TaskListener taskListener){
		// uid is the only parameter key, with TASK_TYPE_BANKCARD.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_BANKCARD);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//添加银行卡
	public static void addBankCard(String sign, String uid, String name, String sfz, String bank, String cardNum, Context context, TaskListener taskListener){
		// sign is the first argument here, ahead of uid. sfz and cardNum keep their names as
		// params_sfz and params_cardNum, and all six fields are stored as given.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_ADD_BANKCARD);
		tasks.put("params_sign", sign);
		tasks.put("params_uid", uid);
		tasks.put("params_name", name);
		tasks.put("params_sfz", sfz);
		tasks.put("params_bank", bank);
		tasks.put("params_cardNum", cardNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//解绑银行卡
    public static void untiedBankCard(String uid,String cid,Context context, TaskListener taskListener){
		// cid is sent alongside uid for TASK_TYPE_UNTIED.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_UNTIED);
		tasks.put("params_uid", uid);
		tasks.put("params_cid", cid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//获取基本信息
	public static void getInstructorInfo(String uid,Context context, TaskListener taskListener){
		// Only uid, with TASK_TYPE_GETINSTRUCTORINFO.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETINSTRUCTORINFO);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//修改基本资料
    public static void modifyTeacherInfo(String uid,String photo,String nickname,String sex,
		String year,String month,String day,String mail,String xueli,String prov,
		String city,String area,String address,String info,String sign,String work,String cardId,
		Context context, TaskListener taskListener){
	    // Seventeen arguments plus taskType make 18 entries. The map starts at capacity 16 with a
	    // threshold of 12, so the 13th put doubles the table to 32, with a threshold of 24, once
	    // during filling. Every argument is stored, null or not.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_ModifyTeacherData);
		tasks.put("params_uid", uid);
		tasks.put("params_photo", photo);
		tasks.put("params_nickname", nickname);
		tasks.put("params_sex", sex);
		tasks.put("params_year", year);
		tasks.put("params_month", month);
		tasks.put("params_day", day);
		tasks.put("params_mail", mail);
		tasks.put("params_xueli", xueli);
		tasks.put("params_prov", prov);
		tasks.put("params_city", city);
		tasks.put("params_area", area);
		tasks.put("params_address", address);
		tasks.put("params_info", info);
		tasks.put("params_sign", sign);
		tasks.put("params_work", work);
		tasks.put("params_cardId", cardId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//获取认证资料
	public static void getAuth(String uid,Context context, TaskListener taskListener){
		// Only uid, with TASK_TYPE_GETAUTH.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETAUTH);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//订单管理
    public static void getOrderManagementData(String page,String status,String uid,Context context, TaskListener taskListener){
		// The argument order is page, status, uid; all three are Strings and stored unchecked.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Order_Management);
		tasks.put("params_page", page);
		tasks.put("params_status", status);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//关于我们
	public static void getAboutUs(Context context, TaskListener taskListener){
		// Only taskType, with TASK_TYPE_ABOUT_US.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_ABOUT_US);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//课程管理
	public static void getCourseManagement(String uid,String type,String page,String sign,Context context, TaskListener taskListener){
		// uid, type, page and sign, all stored unconditionally, for TASK_TYPE_CourseManagement.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_CourseManagement);
        tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		tasks.put("params_page", page);
		tasks.put("params_sign", sign);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//课程上架
	public static void courseOff(String uid,String kid, String type,Context context, TaskListener taskListener){
		// The arguments come as uid, kid, type while the puts run uid, type, kid. HashMap ignores
		// that order, so only the keys carry meaning.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_COURSEOFF);
		tasks.put("params_uid", uid);
		tasks.put("params_type", type);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取答疑数据
	public static void questionData(String page,String uid, Context context, TaskListener taskListener){
		// The argument order is page then uid, the reverse of most uid-and-page methods above.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTION);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取考试结果
	public static void getKSResult(String page,String num, String uid, Context context, final TaskListener taskListener){
		// taskListener is declared final here, which only forbids reassigning the parameter; it
		// reaches startTask exactly as in the other methods.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_EXAM);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//修改密码
	public static void changePwd(String telphone,String code,String pwd,String pwdAgain, Context context, TaskListener taskListener){
		// Both pwd and pwdAgain are sent. This method does not compare them, so the map can hold
		// two different values.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_CHANGEPWD);
		tasks.put("params_telphone", telphone);
		tasks.put("params_code", code);
		tasks.put("params_pwd", pwd);
		tasks.put("params_pwdAgain", pwdAgain);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取公司信息
	public static void getCompanyInfo(String uid,Context context, TaskListener taskListener){
		// Only uid, with TASK_TYPE_GETCOMPANY.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETCOMPANY);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取套餐
    public static void getMyMeal(String page, String uid,Context context, TaskListener taskListener){
		// page then uid for TASK_TYPE_GETMYPACKAGE.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETMYPACKAGE);
		tasks.put("params_page", page);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//获取套餐列表
	public static void getPackageList(String page,Context context, TaskListener taskListener){
		// page is the only parameter; no uid is sent.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_PACKAGELIST);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//获取我的套餐订单
	public static void getMyMealOrder(String page,String uid,Context context, TaskListener taskListener){
		// page then uid for TASK_TYPE_GETMYMEALORDER.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETMYMEALORDER);
		tasks.put("params_page", page);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//取消订单
    public static void cancelOrder(String orderNum,String uid,Context context, TaskListener taskListener){
		// orderNum goes under params_orderNum, while payOrder stores its orderNum under
		// params_order_num. These are different keys.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_CANCELORDER);
		tasks.put("params_orderNum", orderNum);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取套餐详情
	public static void getMyMealDetails(String uid,String possessId, Context context, TaskListener taskListener){
		// possessId goes under params_possessId with TASK_TYPE_GETCHOOSETYPE; the argument order
		// is uid then possessId.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETCHOOSETYPE);
		tasks.put("params_possessId", possessId);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取已购买课程
	public static void searchData(String ppid,String page, String uid, String possessId, Context context,final TaskListener taskListener){
		// params_type is fixed at "1", so callers cannot choose it; the other four arguments are
		// forwarded as given.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_SEARCHDATA);
		tasks.put("params_ppid", ppid);
		tasks.put("params_page", page);
		tasks.put("params_type", "1");
		tasks.put("params_uid", uid);
		tasks.put("params_possessId", possessId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//加入课程
	public static void joinThePackage(String possessId,String uid,String kid, Context context, final TaskListener taskListener){
		// possessId, uid and kid, all required, for TASK_TYPE_JOINTHEPECKAGE.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_JOINTHEPECKAGE);
		tasks.put("params_possessId", possessId);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//获取套餐详情
    public static void getMealInfo(String id, Context context, final TaskListener taskListener){
		// A single id for TASK_TYPE_POCKDETAIL.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_POCKDETAIL);
		tasks.put("params_id", id);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
	//获取套餐内课程
    public static void mealInfoClass(String ppid,String page, String uid,String possessId, Context context, final TaskListener taskListener){
		// Same ppid, page, uid and possessId keys as searchData, but with no fixed params_type and
		// a different constant.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_PACKLIST);
		tasks.put("params_ppid", ppid);
		tasks.put("params_page", page);
		tasks.put("params_uid", uid);
		tasks.put("params_possessId", possessId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Ten arguments plus taskType give eleven entries, one below the resize threshold of 12 for
	 * capacity 16.
	 */
	public static void editCompanyInfo(
			String uid,
			String companyPrincipal,
			String companyPrincipalPhone,
			String prov, String city,
			String area,
			String companyAddress,
			String intro,
			String photo, String cardId,
			Context context, final TaskListener taskListener){
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_EDITCOMINFO);
		tasks.put("params_uid", uid);
		tasks.put("params_companyPrincipal", companyPrincipal);
		tasks.put("params_companyPrincipalPhone", companyPrincipalPhone);
		tasks.put("params_prov", prov);
		tasks.put("params_city", city);
		tasks.put("params_area", area);
		tasks.put("params_companyAddress", companyAddress);
		tasks.put("params_intro", intro);
		tasks.put("params_photo", photo);
		tasks.put("params_cardId", cardId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//获取企业指派的考试
	public static void getAllExam(String page, String num,String uid, Context context, final TaskListener taskListener){
	    // Uses TASK_TYPE_COMPANYEXAXM, a different field from startCompanyExam's
	    // TASK_TYPE_COMPANYEXAM. Picking the wrong one changes the task even though the names look
	    // alike.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_COMPANYEXAXM);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_num", num);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//审核人员/删除人员
	public static void checkApplyList(String page, String type, String uid, Context context, final TaskListener taskListener){
	    // page, type and uid for TASK_TYPE_PersonnelReview; type is forwarded unchecked.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_PersonnelReview);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		tasks.put("params_type", type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//解除人员/删除时解除匹配
	public static void removeRelieve(String id, Context context, final TaskListener taskListener){
	    // Only id is sent, with no uid.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_REMOVERELIEVE);
		tasks.put("params_id", id);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//获取自己的优惠劵列表
	public static void getUserCoupon(String page, String uid, Context context, final TaskListener taskListener){
	    // uid and page for TASK_TYPE_GETMYCOUPON.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETMYCOUPON);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//获取平台优惠劵列表
	public static void getPlatformCoupon(String page,String uid,Context context, final TaskListener taskListener){
	    // Same keys as getUserCoupon, with TASK_TYPE_GETPLATFORMCOUPON.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETPLATFORMCOUPON);
		tasks.put("params_uid", uid);
		tasks.put("params_page", page);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//人员批量审核
	public static void checkApply(String ids,String uid,String state,Context context, final TaskListener taskListener){
	    // ids is one String, so several ids must be joined by the caller. state is sent as given,
	    // with TASK_TYPE_Personnel_review.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Personnel_review);
		tasks.put("params_uid", uid);
		tasks.put("params_ids", ids);
		tasks.put("params_state", state);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//企业支付套餐订单
	public static void payOrder(String uid,String channel,String orderNum,Context context, final TaskListener taskListener){
	    // orderNum goes under params_order_num, with an underscore, unlike cancelOrder's
	    // params_orderNum.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_MEALPAY);
		tasks.put("params_uid", uid);
		tasks.put("params_channel", channel);
		tasks.put("params_order_num", orderNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//id支付
	public static void payMeal(String uid, String channel, String mealId, Context context, final TaskListener taskListener){
	    // mealId goes under params_meal_id, with the constant TASk_TYPE_MEALIDPAY as declared in
	    // TaskType.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASk_TYPE_MEALIDPAY);
		tasks.put("params_uid", uid);
		tasks.put("params_channel", channel);
		tasks.put("params_meal_id", mealId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//获取订单详情
	public static void getMyMealOrdr(String uid, String orderNum, Context context, final TaskListener taskListener){
	    // uid and orderNum, under params_orderNum, for TASK_TYPE_GETMEALORDERDETAIL.
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETMEALORDERDETAIL);
		tasks.put("params_uid", uid);
		tasks.put("params_orderNum", orderNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//购买课程
	public static void buyCourse(String uid, String kid, Context context, final TaskListener taskListener){
		// uid and kid for TASK_TYPE_BUYCOURSE.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_BUYCOURSE);
		tasks.put("params_uid", uid);
		tasks.put("params_kid", kid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * companyName is the only parameter key.
	 */
	public static void searchCompany(String companyName, Context context, final TaskListener taskListener){
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_SEARCHCOMPANY);
		tasks.put("params_companyName", companyName);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	/**
	 * Only uid, with TASK_TYPE_GETCOMPANYINFO.
	 */
	public static void CompanyManage(String uid, Context context, final TaskListener taskListener){
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETCOMPANYINFO);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	/**
	 * Five fields, all stored unconditionally, for TASK_TYPE_APPLYCOMPANY.
	 */
	public static void applyCompany(String uid,String name,String companyCode,String dep,String identity,Context context, final TaskListener taskListener){
	    HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_APPLYCOMPANY);
		tasks.put("params_uid", uid);
		tasks.put("params_name", name);
		tasks.put("params_companyCode", companyCode);
		tasks.put("params_dep", dep);
		tasks.put("params_identity", identity);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
    }

	//删除题库
	public static void delTiKu(String sign,String id,String uid,Context context, final TaskListener taskListener){
		// sign, id and uid for TASK_TYPE_DELTIKU.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_DELTIKU);
		tasks.put("params_sign", sign);
		tasks.put("params_id", id);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//删除考试记录
	public static void delksjl(String sign,String uid,String ids,Context context, final TaskListener taskListener){
		// The argument order is sign, uid, ids. ids is one String stored as given.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_DELKSJL);
		tasks.put("params_sign", sign);
		tasks.put("params_ids", ids);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//课程评价
	public static void courseComment(String sign,String id, String star,String uid,String msg,Context context, final TaskListener taskListener){
		// Five Strings in the order sign, id, star, uid, msg; star is not range-checked here.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_COURSECOM);
		tasks.put("params_sign", sign);
		tasks.put("params_id", id);
		tasks.put("params_star", star);
		tasks.put("params_uid", uid);
		tasks.put("params_msg", msg);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	//直播查询
	public static void liveSearch(String searchType,String page,String type,String ppid,String zbstatus,String saleNum,String priceOrde,Context context, final TaskListener taskListener){
		// searchType is sent alongside type. The price ordering key is params_priceOrde, a
		// different string from soKc's params_priceOrder, so the two searches put that value under
		// different keys.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_ClassifyInquiry);
		tasks.put("params_searchType", searchType);
		tasks.put("params_page", page);
		tasks.put("params_type", type);
		tasks.put("params_ppid", ppid);
		tasks.put("params_zbstatus", zbstatus);
		tasks.put("params_saleNum", saleNum);
		tasks.put("params_priceOrde", priceOrde);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * id, status and uid for TASK_TYPE_STARTLIVE; status is forwarded unchecked.
	 */
	public static void startLive(String id,String status,String uid,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_STARTLIVE);
		tasks.put("params_id", id);
		tasks.put("params_status", status);
		tasks.put("params_uid", uid);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * amount is a String here, unlike addVipOrder's Double, so any formatting of the amount is up
	 * to the caller.
	 */
	public static void douZhiPay(String uid,String channel,String amount,String subject,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_DOUZHIPAY);
		tasks.put("params_uid", uid);
		tasks.put("params_channel", channel);
		tasks.put("params_amount", amount);
		tasks.put("params_subject", subject);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * params_type is fixed at "1", so only version varies between calls.
	 */
	public static void checkVer(String version,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_CHECKVER);
		tasks.put("params_version", version);
		tasks.put("params_type", "1");
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_GETVCODE_IMG.
	 */
	public static void getVerificationCodeImg(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_GETVCODE_IMG);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * pageSize comes before pageNum in the arguments; both are Strings.
	 */
	public static void getQuestionnaireList(String pageSize,String pageNum, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Questionnaire_list);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_pageNum", pageNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * topicList is the questions as JSON (QuestionnaireDetailBean topics).
	 */
	public static void addQuestionnaireList(String uid,String title,String content,String topicList,Context context, final TaskListener taskListener){
		// title and content are stored beside the topicList JSON string; nothing here parses or
		// validates it.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Questionnaire_add);
		tasks.put("params_uid", uid);
		tasks.put("params_title", title);
		tasks.put("params_content", content);
		tasks.put("params_topicList", topicList);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * uid, questionId and status for TASK_TYPE_Questionnaire_status.
	 */
	public static void editQuestionStatus(String uid,String questionId,String status,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Questionnaire_status);
		tasks.put("params_uid", uid);
		tasks.put("params_questionId", questionId);
		tasks.put("params_status", status);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_Questionnaire_type.
	 */
	public static void getQuestionType(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Questionnaire_type);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * id comes first, then pageSize before pageNum.
	 */
	public static void getMyQuestion(String id,String pageSize,String pageNum,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_my_Questionnaire);
		tasks.put("params_id", id);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_pageNum", pageNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * id and questionId for TASK_TYPE_del_Questionnaire.
	 */
	public static void delQuestion(String id,String questionId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_del_Questionnaire);
		tasks.put("params_id", id);
		tasks.put("params_questionId", questionId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same id and questionId keys as delQuestion, with TASK_TYPE_Questionnaire_details.
	 */
	public static void questionDetail(String id,String questionId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_Questionnaire_details);
		tasks.put("params_id", id);
		tasks.put("params_questionId", questionId);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * answerList is JSON: one {"topicId", "answer"} per question.
	 */
	public static void submintQuestion(String uid,String questionId,String answerList,Context context, final TaskListener taskListener){
		// answerList is passed through as a String; this method neither parses nor checks it.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_inserttbSurvey_question);
		tasks.put("params_uid", uid);
		tasks.put("params_questionId", questionId);
		tasks.put("params_answerList", answerList);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * topicList as in addQuestionnaireList; delTopics and delSelects are the removed question and
	 * option ids, comma-separated.
	 */
	public static void updateTbSurveyQuetionnaire(String uid,String questionId,String title,String content,String topicList,String delTopics,String delSelects,Context context, final TaskListener taskListener){
		// Seven parameter keys plus taskType make eight entries. An empty delTopics or delSelects
		// is still stored as "".
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_updateTbSurveyQuetionnaire);
		tasks.put("params_uid", uid);
		tasks.put("params_questionId", questionId);
		tasks.put("params_title", title);
		tasks.put("params_content", content);
		tasks.put("params_topicList", topicList);
		tasks.put("params_delTopics", delTopics);
		tasks.put("params_delSelects", delSelects);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * voteType is "1" for one choice, "2" for several; items is the options as JSON (VoteAddBean).
	 */
	public static void voteAdd(String votePublisherID,String voteName,String voteDescribe,String voteType,String voteEndTime,String items,Context context, final TaskListener taskListener){
		// taskType is put last here, after the six fields. HashMap keeps no order, so this changes
		// nothing in the map.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_votePublisherID", votePublisherID);
		tasks.put("params_voteName", voteName);
		tasks.put("params_voteDescribe", voteDescribe);
		tasks.put("params_voteType", voteType);
		tasks.put("params_voteEndTime", voteEndTime);
		tasks.put("params_items", items);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_ADD);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_VOTE_voteScope.
	 */
	public static void voteScope(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_voteScope);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId, pageNum and pageSize for TASK_TYPE_VOTE_LISE.
	 */
	public static void voteList(String userId, String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_LISE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Keys on params_votePublisherID, with a capital "ID", as voteAdd does.
	 */
	public static void voteCreator( String votePublisherID,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_votePublisherID", votePublisherID);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_Creator);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same three keys as voteList, with TASK_TYPE_VOTE_Partner.
	 */
	public static void votePartner(String userId, String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_Partner);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * The key params_votePublisherId ends in "Id", while voteAdd and voteCreator use
	 * params_votePublisherID. HashMap keys are case-sensitive, so these are different entries.
	 */
	public static void voteStop(String voteId,String votePublisherId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_voteId", voteId);
		tasks.put("params_votePublisherId", votePublisherId);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_STOP);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same params_voteId and params_votePublisherId keys as voteStop, with TASK_TYPE_VOTE_DELETE.
	 */
	public static void voteDelete(String voteId,String votePublisherId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_voteId", voteId);
		tasks.put("params_votePublisherId", votePublisherId);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_DELETE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Uses params_voteID and params_votePublisherID, both with a capital "ID", unlike voteStop's
	 * and voteDelete's params_voteId.
	 */
	public static void voteResult(String voteID,String votePublisherID,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_voteID", voteID);
		tasks.put("params_votePublisherID", votePublisherID);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_RESULT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * itemId and itemIdList are both sent; nothing here keeps them consistent with each other.
	 */
	public static void voteSubmit(String itemId,String topicId,String itemIdList,String voteUserId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_itemId", itemId);
		tasks.put("params_topicId", topicId);
		tasks.put("params_itemIdList", itemIdList);
		tasks.put("params_voteUserId", voteUserId);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_SUBMIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * voteId and userId for TASK_TYPE_VOTE_DETAIL.
	 */
	public static void voteDetail(String voteId,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_voteId", voteId);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_DETAIL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Releases a campaign, or edits campaignId's when it is not null. The address parts are joined
	 * by ";#"; campaignCoverPath holds the cover links, comma-separated.
	 */
	public static void postEvent(String campaignId,String campaignPublisher,String campaignName,String campaignStarttime,String campaignEndtime,String campaignNumPeople,String campaignTypeCode,String campaignAddress,String campaignDescription,String campaignCoverPath,Context context, final TaskListener taskListener){
		// params_campaignId is put even when campaignId is null, as a null value. The mode test
		// below checks only for null, so "" selects TASK_TYPE_ACTIVITY_EDIT, unlike saveTK and
		// saveTestPaper, which use TextUtils.isEmpty.
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignId", campaignId);
		tasks.put("params_campaignPublisher", campaignPublisher);
		tasks.put("params_campaignName", campaignName);
		tasks.put("params_campaignStarttime", campaignStarttime);
		tasks.put("params_campaignEndtime", campaignEndtime);
		tasks.put("params_campaignNumPeople", campaignNumPeople);
		tasks.put("params_campaignTypeCode", campaignTypeCode);
		tasks.put("params_campaignAddress", campaignAddress);
		tasks.put("params_campaignDescription", campaignDescription);
		tasks.put("params_campaignCoverPath", campaignCoverPath);
		// null selects TASK_TYPE_ACTIVITY_Release; any non-null value, including "", selects
		// TASK_TYPE_ACTIVITY_EDIT.
		tasks.put("taskType", campaignId == null ? TaskType.TASK_TYPE_ACTIVITY_Release : TaskType.TASK_TYPE_ACTIVITY_EDIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * campaignPublisher with paging, for TASK_TYPE_ACTIVITY_MY.
	 */
	public static void myDoingList(String campaignPublisher,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignPublisher", campaignPublisher);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_MY);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * No user key, only pageNum and pageSize.
	 */
	public static void doingList(String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_LIST);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * The key params_campaignID, with a capital "ID", differs from postEvent's params_campaignId.
	 */
	public static void doingDetail(String campaignID,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignID", campaignID);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_DETAIL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only params_campaignID, for TASK_TYPE_ACTIVITY_DELETE.
	 */
	public static void delDoing(String campaignID,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignID", campaignID);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_DELETE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Uses params_campaignId, with "Id", as postEvent does, plus campaignSignupId.
	 */
	public static void doingSignUp(String campaignId,String campaignSignupId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignId", campaignId);
		tasks.put("params_campaignSignupId", campaignSignupId);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_SignUp);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * campaignID, campaignPublisher and paging for TASK_TYPE_ACTIVITY_SIGNUPNUM.
	 */
	public static void doingSignUpList(String campaignID,String campaignPublisher,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignID", campaignID);
		tasks.put("params_campaignPublisher", campaignPublisher);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_SIGNUPNUM);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same four keys as doingSignUpList; only TASK_TYPE_ACTIVITY_ApplyNum differs.
	 */
	public static void doingApplyList(String campaignID, String campaignPublisher, String pageNum, String pageSize, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignID", campaignID);
		tasks.put("params_campaignPublisher", campaignPublisher);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_ApplyNum);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * campaignID and campaignSigninID for TASK_TYPE_ACTIVITY_QIANDAO.
	 */
	public static void doingQianDao(String campaignID,String campaignSigninID,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_campaignID", campaignID);
		tasks.put("params_campaignSigninID", campaignSigninID);
		tasks.put("taskType", TaskType.TASK_TYPE_ACTIVITY_QIANDAO);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only userId, with TASK_TYPE_STAFFSTATE.
	 */
	public static void getStaffState(String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_STAFFSTATE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * id and classesPassword as given, for TASK_TYPE_KCREVIEW.
	 */
	public static void kcReview(String id,String classesPassword,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_id", id);
		tasks.put("params_classesPassword", classesPassword);
		tasks.put("taskType", TaskType.TASK_TYPE_KCREVIEW);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * startTime and endTime are Strings stored without parsing, beside three id keys.
	 */
	public static void recording(String lecturerId,String courseId,String userId,String startTime,String endTime,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_lecturerId", lecturerId);
		tasks.put("params_courseId", courseId);
		tasks.put("params_userId", userId);
		tasks.put("params_startTime", startTime);
		tasks.put("params_endTime", endTime);
		tasks.put("taskType", TaskType.TASK_TYPE_video_recording);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * totalTime and watchTime are Strings. recordingInternal builds the same five keys with
	 * another constant, and uploadDocumentRecording uses did in place of kid.
	 */
	public static void recordingLong(String kid,String uid,String lecturerId,String totalTime,String watchTime,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_kid", kid);
		tasks.put("params_uid", uid);
		tasks.put("params_lecturerId", lecturerId);
		tasks.put("params_totalTime", totalTime);
		tasks.put("params_watchTime", watchTime);
		tasks.put("taskType", TaskType.TASK_TYPE_video_recording_History);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only kid, with TASK_TYPE_PLAYCOUNT.
	 */
	public static void kcPlayCount(String kid,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_kid", kid);
		tasks.put("taskType", TaskType.TASK_TYPE_PLAYCOUNT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * vid under params_vid, with TASK_TYPE_VOTE_GETTOKEN.
	 */
	public static void getVideoToken(String vid,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_vid", vid);
		tasks.put("taskType", TaskType.TASK_TYPE_VOTE_GETTOKEN);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * pageNum and pageSize are always sent; each of the five topic filters is added only when
	 * TextUtils.isEmpty is false. Example: topicType "2" with every other filter null gives
	 * taskType, params_pageNum, params_pageSize and params_topicType.
	 */
	public static void getTKData(String pageNum, String pageSize, String topicDescribe, String topicType, String topicQuestionType, String topicUserId, String topicStatus, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		if (!TextUtils.isEmpty(topicDescribe)) {
			tasks.put("params_topicDescribe", topicDescribe);
		}
		if (!TextUtils.isEmpty(topicType)) {
			tasks.put("params_topicType", topicType);
		}
		if (!TextUtils.isEmpty(topicQuestionType)) {
			tasks.put("params_topicQuestionType", topicQuestionType);
		}
		if (!TextUtils.isEmpty(topicUserId)) {
			tasks.put("params_topicUserId", topicUserId);
		}
		if (!TextUtils.isEmpty(topicStatus)) {
			tasks.put("params_topicStatus", topicStatus);
		}
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTION_BANK);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same optional filters as getTKData, plus a required userId. topicUserId is a separate
	 * optional filter, so both user keys can appear at once.
	 */
	public static void getMyTKData(String pageNum, String pageSize, String userId, String topicDescribe, String topicType, String topicQuestionType, String topicUserId, String topicStatus, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		if (!TextUtils.isEmpty(topicDescribe)) {
			tasks.put("params_topicDescribe", topicDescribe);
		}
		if (!TextUtils.isEmpty(topicType)) {
			tasks.put("params_topicType", topicType);
		}
		if (!TextUtils.isEmpty(topicQuestionType)) {
			tasks.put("params_topicQuestionType", topicQuestionType);
		}
		if (!TextUtils.isEmpty(topicUserId)) {
			tasks.put("params_topicUserId", topicUserId);
		}
		if (!TextUtils.isEmpty(topicStatus)) {
			tasks.put("params_topicStatus", topicStatus);
		}
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTION_MYBANK);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_QUESTION_CLASS.
	 */
	public static void getTKClassData(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTION_CLASS);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_QUESTION_TYPE.
	 */
	public static void getTKTypeData(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTION_TYPE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * AddCollect, DelCollect and DelTK send the same userId and topicId keys; only their constants
	 * differ.
	 */
	public static void AddCollect(String userId,String topicId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_topicId", topicId);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same keys as AddCollect, with TASK_TYPE_QUESTIONNAIRE_DELCOLLECT.
	 */
	public static void DelCollect(String userId,String topicId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_topicId", topicId);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTIONNAIRE_DELCOLLECT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same keys as AddCollect, with TASK_TYPE_QUESTIONNAIRE_DELTK.
	 */
	public static void DelTK(String userId,String topicId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_topicId", topicId);
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTIONNAIRE_DELTK);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same required and optional keys as getMyTKData, with TASK_TYPE_QUESTIONNAIRE_COLLECT.
	 */
	public static void getCollectTKData(String pageNum, String pageSize, String userId, String topicDescribe, String topicType, String topicQuestionType, String topicUserId, String topicStatus, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		if (!TextUtils.isEmpty(topicDescribe)) {
			tasks.put("params_topicDescribe", topicDescribe);
		}
		if (!TextUtils.isEmpty(topicType)) {
			tasks.put("params_topicType", topicType);
		}
		if (!TextUtils.isEmpty(topicQuestionType)) {
			tasks.put("params_topicQuestionType", topicQuestionType);
		}
		if (!TextUtils.isEmpty(topicUserId)) {
			tasks.put("params_topicUserId", topicUserId);
		}
		if (!TextUtils.isEmpty(topicStatus)) {
			tasks.put("params_topicStatus", topicStatus);
		}
		tasks.put("taskType", TaskType.TASK_TYPE_QUESTIONNAIRE_COLLECT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * paperId is always put, even when null or empty, unlike the optional filters of getTKData.
	 */
	public static void getTestPaperList(String pageNum, String pageSize, String userId, String paperId, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_paperId", paperId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_TESTPAPER_LIST);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId and paperId for TASK_TYPE_TESTPAPER_DEL.
	 */
	public static void delTestPaper(String userId, String paperId, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_paperId", paperId);
		tasks.put("taskType", TaskType.TASK_TYPE_TESTPAPER_DEL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only paperId, with TASK_TYPE_TESTPAPER_DETAIL.
	 */
	public static void getTestPaperDetail(String paperId, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_paperId", paperId);
		tasks.put("taskType", TaskType.TASK_TYPE_TESTPAPER_DETAIL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * The five int counts are boxed to Integer. A zero count is still stored as 0 rather than left
	 * out, and negative values are not rejected here.
	 */
	public static void getRandomData(int singleChoiceNum, int multipleChoiceNum, int completionNum, int trueOrfalseNum, int essayQuestionNum, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_singleChoiceNum", singleChoiceNum);
		tasks.put("params_multipleChoiceNum", multipleChoiceNum);
		tasks.put("params_completionNum", completionNum);
		tasks.put("params_trueOrfalseNum", trueOrfalseNum);
		tasks.put("params_essayQuestionNum", essayQuestionNum);
		tasks.put("taskType", TaskType.TASK_TYPE_TESTPAPER_ADD_RANDOM);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Adds a question to the bank (topicId empty) or saves an edited one.
	 */
	public static void saveTK(String topicId, String userId, String topicDescribe, String topicType, String topicQuestionType, String topicRightAnswers, String topicStatus, String topicPhoto, String optionsList, Context context, final TaskListener taskListener){
		// topicId decides the mode twice. It is put only when non-empty, and the same test picks
		// the constant at the taskType line, so an add never carries params_topicId.
		HashMap<String, Object> tasks = new HashMap<>(16);
		if (!TextUtils.isEmpty(topicId)) {
			tasks.put("params_topicId", topicId);
		}
		// userId is stored under params_topicUserId, not params_userId.
		tasks.put("params_topicUserId", userId);
		tasks.put("params_topicDescribe", topicDescribe);
		tasks.put("params_topicType", topicType);
		tasks.put("params_topicQuestionType", topicQuestionType);
		tasks.put("params_topicRightAnswers", topicRightAnswers);
		tasks.put("params_topicStatus", topicStatus);
		tasks.put("params_topicPhoto", topicPhoto);
		tasks.put("params_optionsList", optionsList);
		// Example: topicId null or "" gives TASK_TYPE_QUESTION_ADD with nine entries; "17" gives
		// TASK_TYPE_QUESTION_EDIT with params_topicId "17", ten entries.
		tasks.put("taskType", TextUtils.isEmpty(topicId) ? TaskType.TASK_TYPE_QUESTION_ADD : TaskType.TASK_TYPE_QUESTION_EDIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Adds a test paper (paperId empty) or saves an edited one; topicList is a JSON array of
	 * {topicId, questionPoint, questionNumber}.
	 */
	public static void saveTestPaper(String paperId, String userId, String paperName, String paperType, String paperPassPoint, String paperTotalPoint, String paperTopicCount, String topicList, Context context, final TaskListener taskListener){
		// Mirrors saveTK: params_paperId is present only when paperId is non-empty, and then
		// TESTPAPER_EDIT is chosen. userId goes under params_paperUserId. Points and counts are
		// Strings, so no total is computed or checked here.
		HashMap<String, Object> tasks = new HashMap<>(16);
		if (!TextUtils.isEmpty(paperId)) {
			tasks.put("params_paperId", paperId);
		}
		tasks.put("params_paperUserId", userId);
		tasks.put("params_paperName", paperName);
		tasks.put("params_paperType", paperType);
		tasks.put("params_paperPassPoint", paperPassPoint);
		tasks.put("params_paperTotalPoint", paperTotalPoint);
		tasks.put("params_paperTopicCount", paperTopicCount);
		tasks.put("params_topicList", topicList);
		// Example: paperId "" gives TASK_TYPE_TESTPAPER_ADD with eight entries; "3" gives
		// TASK_TYPE_TESTPAPER_EDIT with nine.
		tasks.put("taskType", TextUtils.isEmpty(paperId) ? TaskType.TASK_TYPE_TESTPAPER_ADD : TaskType.TASK_TYPE_TESTPAPER_EDIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * pageNum, pageSize and userId are always sent, and each of the seven filters from order to
	 * testTitle is optional. With every filter set the map holds 11 entries, just under the
	 * threshold of 12.
	 */
	public static void getArrangeData(String order, String pageNum, String pageSize, String userId, String scoreUserId, String testId, String testMode, String testWord, String testType, String testTitle, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		if (!TextUtils.isEmpty(order)) {
			tasks.put("params_order", order);
		}
		if (!TextUtils.isEmpty(scoreUserId)) {
			tasks.put("params_scoreUserId", scoreUserId);
		}
		if (!TextUtils.isEmpty(testId)) {
			tasks.put("params_testId", testId);
		}
		if (!TextUtils.isEmpty(testMode)) {
			tasks.put("params_testMode", testMode);
		}
		if (!TextUtils.isEmpty(testWord)) {
			tasks.put("params_testWord", testWord);
		}
		if (!TextUtils.isEmpty(testType)) {
			tasks.put("params_testType", testType);
		}
		if (!TextUtils.isEmpty(testTitle)) {
			tasks.put("params_testTitle", testTitle);
		}
		tasks.put("taskType", TaskType.TASK_TYPE_ARRANGE_LIST);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId and testId for TASK_TYPE_ARRANGE_DEL.
	 */
	public static void delTest(String userId,String testId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		tasks.put("taskType", TaskType.TASK_TYPE_ARRANGE_DEL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Every field except testId is put first, in either mode. That gives eleven entries for an add
	 * and twelve for an edit, both within capacity 16 without a resize. paperId here is a plain
	 * field stored in both modes.
	 */
	public static void saveTest(String userId, String testId, String testTitle, String testMode, String testWord, String courseId, String testStart, String testEnd, String testExamTime, String testPassPoint, String paperId, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testTitle", testTitle);
		tasks.put("params_testMode", testMode);
		tasks.put("params_testWord", testWord);
		tasks.put("params_courseId", courseId);
		tasks.put("params_testStart", testStart);
		tasks.put("params_testEnd", testEnd);
		tasks.put("params_testExamTime", testExamTime);
		tasks.put("params_testPassPoint", testPassPoint);
		tasks.put("params_paperId", paperId);
		// Without a testId a new arrangement is added; with one, that arrangement is edited.
		if (TextUtils.isEmpty(testId)) {
			tasks.put("taskType", TaskType.TASK_TYPE_ARRANGE_ADD);
		} else {
			tasks.put("params_testId", testId);
			tasks.put("taskType", TaskType.TASK_TYPE_ARRANGE_EDIT);
		}
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * pageNum, pageSize and userId for TASK_TYPE_KS_WAIT.
	 */
	public static void waitKs(String pageNum,String pageSize,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_WAIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Adds completeStatus to waitKs's keys, with TASK_TYPE_KS_OVER; the status is forwarded
	 * unchecked.
	 */
	public static void getKsStatusList(String pageNum,String pageSize,String userId,String completeStatus,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		tasks.put("params_completeStatus", completeStatus);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_OVER);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * nickname is always stored, even when empty, so it is not optional the way getTKData's
	 * filters are.
	 */
	public static void getKsPerson(String pageNum,String pageSize,String testId,String nickname,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_testId", testId);
		tasks.put("params_nickname", nickname);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_PERSON);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * paperId, userId and testId, all required, for TASK_TYPE_KS_START.
	 */
	public static void startExam(String paperId,String userId,String testId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_paperId", paperId);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_START);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * type is optional: null or "" leaves params_type out, while userId and testId are always
	 * sent.
	 */
	public static void getMyAnswer(String userId, String testId, String type, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		if (!TextUtils.isEmpty(type)) {
			tasks.put("params_type", type);
		}
		tasks.put("taskType", TaskType.TASK_TYPE_KS_MYANSWER);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId, testId and paperId with the answer JSON, for TASK_TYPE_KS_SUBMIT.
	 */
	public static void submitExam(String userId, String testId, String paperId, String answerList, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		tasks.put("params_paperId", paperId);
		// A JSON array of {"topicId", "answer"}, one entry per question.
		tasks.put("params_answerList", answerList);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_SUBMIT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * courseName is always stored, even when empty, alongside paging and userId.
	 */
	public static void getMyCourse(String pageNum,String pageSize,String userId,String courseName,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("params_userId", userId);
		tasks.put("params_courseName", courseName);
		tasks.put("taskType", TaskType.TASK_TYPE_ARRANGE_COURSE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId and paging for TASK_TYPE_REVIEW_EXAM.
	 */
	public static void reviewExamListData(String pageNum,String pageSize,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_REVIEW_EXAM);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * testId and paging for TASK_TYPE_REVIEW_PAPER.
	 */
	public static void reviewPaperListData(String pageNum,String pageSize,String testId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_testId", testId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_REVIEW_PAPER);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * scoreId and the scoreList JSON are sent together; nothing here checks that scoreList matches
	 * the test.
	 */
	public static void reviewAnswers(String userId, String testId, String scoreId, String scoreList, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		tasks.put("params_scoreId", scoreId);
		// A JSON array of {"topicId", "score"}, one entry per marked question.
		tasks.put("params_scoreList", scoreList);
		tasks.put("taskType", TaskType.TASK_TYPE_REVIEW_REVIEW);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * testId, userId and paging for TASK_TYPE_KS_RANK.
	 */
	public static void examRankData(String pageNum,String pageSize,String testId,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_testId", testId);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_RANK);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * testId and userId for TASK_TYPE_KS_DETAIL.
	 */
	public static void examDetailData(String testId,String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_testId", testId);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_KS_DETAIL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only testId, with TASK_TYPE_Statistics_A.
	 */
	public static void getAStatistics(String testId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_testId", testId);
		tasks.put("taskType", TaskType.TASK_TYPE_Statistics_A);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only userId, with TASK_TYPE_Statistics_ALL.
	 */
	public static void getAllStatistics(String userId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_Statistics_ALL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * openId and type for TASK_TYPE_ThirdPart; type is forwarded unchecked.
	 */
	public static void signInWith(String openId,String type, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_openId", openId);
		tasks.put("params_type", type);
		tasks.put("taskType", TaskType.TASK_TYPE_ThirdPart);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * The number goes under params_mobile, not the params_telphone used by the login methods.
	 */
	public static void bindPhone(String mobile,String sourceType,String openId,String code, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_mobile", mobile);
		tasks.put("params_sourceType", sourceType);
		tasks.put("params_openId", openId);
		tasks.put("params_code", code);
		tasks.put("taskType", TaskType.TASK_TYPE_BIND_PHONE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * idNumber with paging for TASK_TYPE_MYECERT.
	 */
	public static void myEcert(String idNumber,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_idNumber", idNumber);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_MYECERT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * kid must not be null, because String.isEmpty is called on it directly and null would throw
	 * NullPointerException before startTask. An empty kid leaves params_kid out; uid and paging
	 * are always sent.
	 */
	public static void mineHistory(String uid,String kid,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_uid", uid);
		// Example: kid "" gives taskType, params_uid, params_pageNum and params_pageSize; kid "4"
		// adds params_kid "4".
		if (!kid.isEmpty()) {
			tasks.put("params_kid", kid);
		}
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_HISTORY);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only watchRecordId, with TASK_TYPE_HISTORY_DEL.
	 */
	public static void delMineHistory(String watchRecordId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_watchRecordId", watchRecordId);
		tasks.put("taskType", TaskType.TASK_TYPE_HISTORY_DEL);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only taskType, with TASK_TYPE_booksRecommended.
	 */
	public static void booksRecommended(Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("taskType", TaskType.TASK_TYPE_booksRecommended);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * companyId with paging for TASK_TYPE_INTERNAL_COURSE_C.
	 */
	public static void cInternalCourses(String companyId, String pageNum, String pageSize, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_companyId", companyId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERNAL_COURSE_C);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId with paging for TASK_TYPE_INTERNAL_COURSE_P.
	 */
	public static void pinternalCourses(String userId,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERNAL_COURSE_P);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * kid, companyId and paging, with the constant TSAK_TYPE_INTERNAL_PEOPLE as declared.
	 */
	public static void nbListOfPeople(String companyId,String kid,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_kid", kid);
		tasks.put("params_companyId", companyId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TSAK_TYPE_INTERNAL_PEOPLE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Same five keys as recordingLong, with TASK_TYPE_video_recording_internal.
	 */
	public static void recordingInternal(String kid,String uid,String lecturerId,String totalTime,String watchTime,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_kid", kid);
		tasks.put("params_uid", uid);
		tasks.put("params_lecturerId", lecturerId);
		tasks.put("params_totalTime", totalTime);
		tasks.put("params_watchTime", watchTime);
		tasks.put("taskType", TaskType.TASK_TYPE_video_recording_internal);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * Only userId, with TASK_TYPE_INTERNAL_FLOAT.
	 */
	public static void getFloating(String userId, Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERNAL_FLOAT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId with paging for TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT.
	 */
	public static void getPrivateDocument(String userId,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

 	/**
 	 * Same time keys as recordingLong, with did in place of kid.
 	 */
 	public static void uploadDocumentRecording(String did,String uid,String lecturerId,String totalTime,String watchTime,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_did", did);
		tasks.put("params_uid", uid);
		tasks.put("params_lecturerId", lecturerId);
		tasks.put("params_totalTime", totalTime);
		tasks.put("params_watchTime", watchTime);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERRNAL_DOCUMENT_RECORDING);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * companyId with paging for TASK_TYPE_INTERRNAL_DOCUMENT_INQUIRY.
	 */
	public static void getDocumentData(String companyId,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_companyId", companyId);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERRNAL_DOCUMENT_INQUIRY);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * did with paging, with the constant TSAK_TYPE_INTERNAL_DOCUMENT_PEOPLE.
	 */
	public static void documentPeople(String did,String pageNum,String pageSize,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_did", did);
		tasks.put("params_pageNum", pageNum);
		tasks.put("params_pageSize", pageSize);
		tasks.put("taskType", TaskType.TSAK_TYPE_INTERNAL_DOCUMENT_PEOPLE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}

	/**
	 * userId and testId for TASK_TYPE_INTERNAL_DEL_EXAMSCORE; delTest sends the same keys under
	 * another constant.
	 */
	public static void delExamScore(String userId,String testId,Context context, final TaskListener taskListener){
		HashMap<String, Object> tasks = new HashMap<>(16);
		tasks.put("params_userId", userId);
		tasks.put("params_testId", testId);
		tasks.put("taskType", TaskType.TASK_TYPE_INTERNAL_DEL_EXAMSCORE);
		DataLoader.getInstance(context).startTask(tasks, taskListener);
	}
}
