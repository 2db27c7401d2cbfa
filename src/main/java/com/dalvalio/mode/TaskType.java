package com.dalvalio.mode;

//任务的类型
public enum TaskType
{
	/**
	 * Declaration order sets each constant's ordinal, starting from 0 here. Inserting or moving a
	 * constant anywhere but at the end shifts every later ordinal. So if ordinals are ever stored
	 * or compared, add new types only at the end. values(), EnumSet and EnumMap also iterate in
	 * this order.
	 */
	TaskType_Config,
	
	/*1 登录 相关接口*/
	TaskType_Login_getTelCode,//获取验证码
	TaskType_Login_Reg,//注册
	TaskType_Login_Index,//登录
	TaskType_Login_fillInfo,//填写资料
	TaskType_Login_appUpload,
	
	/**
	 * This is a separate value from TaskType_Login_Index. Code that switches on the type must
	 * handle each one on its own.
	 */
	TaskType_New_Login_Index,
	
	TaskType_Check_My_Answer,//检查资料信息是否填写完整
	
	
	/*首页*/
	TaskType_Ad_homeAd,//首页图片
	TaskType_Ad_GoodKc,//首页精品课程
	TaskType_Ad_GoodJs,//首页优秀讲师
	TaskType_Ad_GoodJg,//首页精品机构
	
	/*搜索页面*/	
	TaskType_So_SoKc,//搜索课程
	TaskType_So_SoJs,//搜索讲师
	TaskType_So_soJigou,//搜索机构
	TaskType_So_soPost,//搜索社区
	TaskType_So_SoIndex,//搜索首页
	
	/*讲师课程 讲师* 讲师详情页*/
	TaskType_jg_detail,//机构详情
	TaskType_getKcByAuthor,//讲师发布课程
	TaskType_js_detail,//讲师详情页
	
	
	/*讲师课程 课程* 课程详情页 首页*/
	TaskType_Kecheng_hotClassType,//课程栏目 热门分类
	TaskType_Kecheng_getSoFilte,//课程分类
	TaskType_Kecheng_classDetail,//课程详情 视频详情
	TaskType_Kecheng_getComments,//课程评论 问答
	TaskType_Kecheng_getDaGang,//课程大纲 目录
	TaskType_Kecheng_commentClass,//课程评论
	
	
	/*直播*/
	TaskType_Zhibo_onRand,//直播列表--首页
	TaskType_Zhibo_classDetail,//直播详情
	TaskType_Zhibo_getSoFilter,//直播分类
	
	
	TaskType_Kecheng_commandType,//课程- 分类 推荐
	TaskType_Kecheng_favKecheng,//课程-收藏
	
	
	
	TaskType_focusJg,//关注机构
	TaskType_getSortedJsList,//关注的讲师列表
	TaskType_getSortedJigouList,//关注的机构列表
	TaskType_focusTeacher,//关注讲师
	TaskType_getJsList,//讲师列表
	
	TaskType_cancleJoin,//用户退出机构
	
	/*论坛*/
		TaskType_bbs_Ads,//论坛 image
		TaskType_bbs_quan,//默认圈子
		TaskType_bbs_myQuan,//我的关注圈子
		TaskType_bbs_getHots,//热门圈子
		TaskType_bbs_getQuanInfo,//圈子详情
		TaskType_bbs_getQuanPosts,//圈子下的 帖子
		TaskType_bbs_postDetail,//帖子 详情
		TaskType_bbs_getComments,//帖子下的评论 获取跟帖
		TaskType_bbs_jubao,//帖子或回复举报
		TaskType_bbs_addPost,//发表 帖子
		TaskType_bbs_editPost,//编辑 帖子
		TaskType_bbs_focusQuan,//关注 取关 圈子
		TaskType_bbs_zanPost,//点赞 帖子
		TaskType_bbs_viewPost,//用户浏览帖子
		TaskType_bbs_favPost,//用户收藏帖子
		TaskType_bbs_myPost,//个人帖子
	/*论坛end*/
	
	
	/*测试*/
	TaskType_test_getSorts,//全部分类
	TaskType_test_lists,//分类下所有考试
	TaskType_test_getContentTypes,//内容类型 :技能/理论1，专业知识/职业道德1
	TaskType_test_getQuestion,//获取题目
	TaskType_test_submitAnswer,//交卷
	TaskType_test_end,//获取 成绩或考试结果
	TaskType_test_getContent,//获取 考试列表
	TaskType_test_startTest,//开始考试
	
	TaskType_uCenter_getFavList,//收藏数据 个人中心
	TaskType_uCenter_getCart,//购物车数据
	TaskType_uCenter_getPayed,//获取已支付的
	TaskType_uCenter_getMyTest,//成绩列表
	TaskType_uCenter_getMyInCome,//个人中心 收入 明细
	TaskType_uCenter_getMyCost,//个人中心 提现明细
	TaskType_uCenter_getMyFollowJs,//个人中心 我关注的讲师
	TaskType_uCenter_getMyFollowJg,//个人中心 我关注的机构
	TaskType_uCenter_getMyCcie,
	
	TaskType_Jigou_joinJg,//提交申请加入 机构
	TaskType_uCenter_delOrder,//删除精品课程订单
	TaskType_uCenter_orderDetail,//订单详情
	TaskType_uCenter_waitPay,//个人中心 待付款订单课程
	TaskType_uCenter_closePay,//个人中心 关闭未支付订单
	TaskType_uCenter_myKecheng,//个人中心 我的点播课程
	TaskType_uCenter_myZhiboKc,//个人中心 我的直播课程
	TaskType_uCenter_myQiyeKc,//个人中心 我的企业课程
	TaskType_uCenter_getMyQiyeKc,//机构的 课程
	TaskType_soCcie,
	
	/*消息*/
	TaskType_uCenter_getMsg,//个人中心 消息分类 （20 系统消息/编辑/评论/点赞回复）
	TaskType_uCenter_getMsgInfo,//个人中心 消息
	TaskType_Kecheng_getKejian,//课程课件
	TaskType_uCenter_delMsg,//删除单条消息
	TaskType_uCenter_getReply,
	/**
	 * TaskType_Bbs_ and TaskType_bbs_ names differ only in letter case and are distinct constants.
	 * valueOf matches the exact spelling, case included.
	 */
	TaskType_Bbs_delMyReply,//个人中心 删除论坛回复
	TaskType_UCenter_setPwd,//设置密码/
	TaskType_Bbs_delMyPost,//个人中心 删除论坛帖子
	TaskType_Bbs_qxZanPost,//取消点赞帖子
	
	/*提交订单*/
	TaskType_UCenter_addOrder,//个人中心 提交订单
	TaskType_UCenter_addVipOrder,//添加VIP订单
	TaskType_UCenter_doPay,//支付输入密码
	TaskType_UCenter_orderCmt,//提交评价
	TaskType_UCenter_getOrderCmt,//获取评价
	
	TaskType_vip_getVipFee,
	TaskType_vip_buyVip,
	TaskType_vip_addMoney,
	
	TaskType_UCenter_addCart,//添加到购物车
	TaskType_UCenter_updatePwd,//修改密码
	TaskType_UCenter_getUserInfo,//个人中心 获取个人信息
	
	/**
	 * Only the case of "Test" sets this apart from the TaskType_test_ group. A lookup by name with
	 * the other case throws IllegalArgumentException instead of finding it.
	 */
	TaskType_Test_getExamAnswer,
	TaskType_UCenter_getCharge,//获取充值金额设置列表
	TaskType_UCenter_getVipCharge,//VIP充值金额设置
	
	TaskType_UCenter_forgetPwd,//忘记密码
	TaskType_UCenter_delCart,//删除购物车中精品
	
	TaskType_UCenter_cutOrder,//删除或者关闭精品订单
	
	TaskType_Upload_photoCommon,//上传照片
	
	TaskType_Ad_start,
	TaskType_Kecheng_kejianDetail,//课件详情

	TaskType_Bbs_addReply,
	TaskType_Bbs_eidtReply,
	TaskType_UCenter_checkPwd,
	
	/*考试*/
	TaskType_Kaoshi_getKsDn,//考试点名
	TaskType_Kaoshi_getUserKs,//用户可以用考试
	TaskType_Kaoshi_getMyKaoshi,//用户我的考试结果
	TaskType_Kaoshi_getMyJUbao,
	TaskType_Kaoshi_startMyKs,
	TaskType_Kaoshi_getMykaoshiType,
	TaskType_Kaoshi_addUserDn,
	TaskType_Kaoshi_getkaoshi,
	
	TaskType_Bbs_quanTypes,//论坛-获取权限 圈子分类
	TaskType_Bbs_getQuans,//论坛-我的圈子
	
	
	TaskType_Zhibo_getZbIng,//正在直播的课程
	
	TaskType_Ad_xcAd,//首页弹窗
	
	/**
	 * These V1 constants exist alongside TaskType_uCenter_getPayed, closePay and delOrder. A
	 * switch branch for an older constant does not match its V1 counterpart.
	 */
	TaskType_uCenter_getPayedV1,//已购课程
	TaskType_uCenter_closePayV1,//关闭订单
	TaskType_uCenter_delOrderV1,//删除订单
	
	/**
	 * This is a separate value from TaskType_Login_Reg above, and both remain valid.
	 */
	TaskType_Login_RegV1,
	TaskType_My_Yqm,//我的邀请码
	/**邀请码*/
	TASK_TYPE_Check_talkerinfo,
	TASK_TYPE_save_registration_id,

	/**课程支付完成*/
	TASK_TYPE_KeCheng_finish_pay,
	TASK_TYPE_Share_Record,
	/**充值列表*/
	TASK_TYPE_Charge_Money_List,
	/**支付接口*/
	TASK_TYPE_payV1,
	/**充值成功*/
	TASK_TYPE_Recharge_Success,

	/**VIP充值成功*/
	TASK_TYPE_Vip_Recharge_Success,
	/**查询豆子*/
	TASK_TYPE_Check_Beans,


	/**豆子购买课程*/
	TASK_TYPE_Buy_KeCheng_Bybeans,
	/**重置密码*/
	TASK_TYPE_Reset_password,

	/**我的*/
	TASK_TYPE_MY_RECORD,
	/**银行卡*/
	TASK_TYPE_BANKCARD,
	/**添加银行卡*/
	TASK_TYPE_ADD_BANKCARD,
	/**解绑卡*/
	TASK_TYPE_UNTIED,
	/**获取绑定用户信息*/
	TASK_TYPE_GETINSTRUCTORINFO,
	/**修改信息*/
	TASK_TYPE_ModifyTeacherData,
	/**获取实名认证信息信息*/
	TASK_TYPE_GETAUTH,
	/**订单管理*/
	TASK_TYPE_Order_Management,
	/**关于我们*/
	TASK_TYPE_ABOUT_US,
	/**个人管理的课程列表*/
	TASK_TYPE_CourseManagement,
	/**申请下架*/
	TASK_TYPE_COURSEOFF,
	/**上架*/
	TASK_TYPE_COURSE_SHELF,
	/**问卷调星*/
	TASK_TYPE_QUESTION,
	/**考试*/
	TASK_TYPE_EXAM,
	/**更改密码*/
	TASK_TYPE_CHANGEPWD,
	/**获取公司信息*/
    TASK_TYPE_GETCOMPANY,
	/**我的套餐*/
	TASK_TYPE_GETMYPACKAGE,
	/**我的订单*/
	TASK_TYPE_GETMYMEALORDER,
	/**套餐列表*/
	TASK_TYPE_PACKAGELIST,
	/**取消订单*/
	TASK_TYPE_CANCELORDER,
	/**套餐分类选择*/
	TASK_TYPE_GETCHOOSETYPE,
	/**套餐搜索数据*/
	TASK_TYPE_SEARCHDATA,
	/**购买套餐加入档期*/
	TASK_TYPE_JOINTHEPECKAGE,
	/**套餐详情*/
	TASK_TYPE_POCKDETAIL,
	/**获取套餐选择列表*/
	TASK_TYPE_PACKLIST,
	/**获取完善公司信息*/
	TASK_TYPE_EDITCOMINFO,
	/**商家分配员工考试*/
	TASK_TYPE_COMPANYEXAXM,
	/**平台人员审核*/
	TASK_TYPE_PersonnelReview,
	/**可使用的优惠券*/
	TASK_TYPE_GETMYCOUPON,
	/**获取全部优惠券*/
	TASK_TYPE_GETPLATFORMCOUPON,
	/**审核员审核*/
	TASK_TYPE_Personnel_review,
	/**正常支付*/
	TASK_TYPE_MEALPAY,
	/**豆子支付*/
	TASk_TYPE_MEALIDPAY,
	/**套餐订单详情*/
	TASK_TYPE_GETMEALORDERDETAIL,
	/**套餐内购买精品课的逻辑 后台创建套餐订单*/
	TASK_TYPE_BUYCOURSE,
	/**获取企业基本信息*/
	TASK_TYPE_GETCOMPANYINFO,
	/**搜索店家信息*/
	TASK_TYPE_SEARCHCOMPANY,
	/**申请入驻*/
	TASK_TYPE_APPLYCOMPANY,
	/**删除题目*/
	TASK_TYPE_DELTIKU,
	/**删除考试记录*/
	TASK_TYPE_DELKSJL,
	/**课程评价*/
	TASK_TYPE_COURSECOM,
	/** 分类查询*/
	TASK_TYPE_ClassifyInquiry,
	/**开始直播*/
	TASK_TYPE_STARTLIVE,
	/**获取考试信息-课程未完成*/
	TaskType_Kaoshi_COURSEUNDONE ,
	/**获取考试信息-课程完成*/
	TaskType_Kaoshi_COURSEOVER ,
	/**获取考试信息-企业未完成*/
	TaskType_Kaoshi_COMPANYUNDONE ,
	/**获取考试信息-企业完成*/
	TaskType_Kaoshi_COMPANYOVER ,
	/**删除近期浏览和关注课程*/
	TASK_TYPE_REMOVERELIEVE,
	/**发布企业自主考试*/
	TASK_TYPE_COMPANYEXAM,
	/**兑换熊猫币*/
	TASK_TYPE_DOUZHIPAY,
	/**检查版本更新*/
	TASK_TYPE_CHECKVER,
	/**图形滑动码*/
	TASK_TYPE_GETVCODE_IMG,

	/**
	 * From here on most names use the TASK_TYPE_ prefix rather than TaskType_. The prefix is just
	 * part of each name, and the enum treats every constant alike whichever prefix it has.
	 */
	TASK_TYPE_Questionnaire_list,
	TASK_TYPE_Questionnaire_details,
	TASK_TYPE_Questionnaire_add,
	TASK_TYPE_Questionnaire_status,
	TASK_TYPE_Questionnaire_type,
	TASK_TYPE_my_Questionnaire,
	TASK_TYPE_del_Questionnaire,
	/**插入题目*/
	TASK_TYPE_inserttbSurvey_question,
	/**修改问卷*/
	TASK_TYPE_updateTbSurveyQuetionnaire,

	TASK_TYPE_VOTE_ADD,//新增投票
	TASK_TYPE_VOTE_voteScope,//获取投票范围
	TASK_TYPE_VOTE_LISE,//投票列表
	TASK_TYPE_VOTE_Partner,//投票合作对象
	TASK_TYPE_VOTE_Creator,//创建人限制
	TASK_TYPE_VOTE_STOP,//停止投票
	TASK_TYPE_VOTE_DELETE,//删除投票
	TASK_TYPE_VOTE_RESULT,//查看投票结果
	TASK_TYPE_VOTE_SUBMIT,//提交投票
    TASK_TYPE_VOTE_DETAIL,//投票详情

    TASK_TYPE_ACTIVITY_LIST,//活动列表
	TASK_TYPE_ACTIVITY_MY, //我的活动
	TASK_TYPE_ACTIVITY_DETAIL,//活动详情
	TASK_TYPE_ACTIVITY_Release,//活动发布
	TASK_TYPE_ACTIVITY_DELETE,//活动删除
    TASK_TYPE_ACTIVITY_SignUp,//活动报名

    TASK_TYPE_ACTIVITY_SIGNUPNUM,//签到人员查询
	TASK_TYPE_ACTIVITY_ApplyNum,//报名人员查询
	TASK_TYPE_ACTIVITY_QIANDAO,     //活动签到
    TASK_TYPE_ACTIVITY_EDIT,     //编辑活动
	TASK_TYPE_STAFFSTATE,//管理员禁言
	TASK_TYPE_KCREVIEW,//课程评论区
	TASK_TYPE_video_recording,//视频录制
	TASK_TYPE_video_recording_History,//视频录制历史
	TASK_TYPE_PLAYCOUNT,//点播量统计
	TASK_TYPE_VOTE_GETTOKEN,//获取token
	TASK_TYPE_QUESTION_BANK,//题库列表
	TASK_TYPE_QUESTION_MYBANK,//我的题库
	TASK_TYPE_QUESTION_CLASS,//题库所属分类
	TASK_TYPE_QUESTION_TYPE,//题库题型
	TASK_TYPE_QUESTION_ADD,//添加题目

	TASK_TYPE_QUESTION_EDIT,//编辑题目
	TASK_TYPE_QUESTIONNAIRE_COLLECT,//题库收藏
	TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT,//题库添加收藏
	TASK_TYPE_QUESTIONNAIRE_DELCOLLECT,//题库删除收藏
	TASK_TYPE_QUESTIONNAIRE_DELTK,//题库删除题库
	TASK_TYPE_TESTPAPER_ADD,//添加试卷
	TASK_TYPE_TESTPAPER_LIST,//试卷列表
	TASK_TYPE_TESTPAPER_DEL,//删除试卷
	TASK_TYPE_TESTPAPER_EDIT,//修改试卷
	TASK_TYPE_TESTPAPER_DETAIL,//试卷详情

	TASK_TYPE_TESTPAPER_ADD_RANDOM,//试卷随机添加
	TASK_TYPE_ARRANGE_ADD,//添加考试安排
	TASK_TYPE_ARRANGE_LIST,//考试安排列表
	TASK_TYPE_ARRANGE_DEL,//删除考试安排
	TASK_TYPE_ARRANGE_EDIT,//编辑考试安排
	TASK_TYPE_ARRANGE_COURSE,//绑定课程
	TASK_TYPE_KS_WAIT,//考试待参加
	TASK_TYPE_KS_OVER,//考试异常场次
	TASK_TYPE_KS_START,//考试开始
	TASK_TYPE_KS_MYANSWER,//考试我的答案

	TASK_TYPE_KS_SUBMIT,//考试提交
	TASK_TYPE_KS_PERSON,//考试人员
	TASK_TYPE_KS_RANK,//考试排名
		TASK_TYPE_KS_DETAIL,// 考试详情

	TASK_TYPE_REVIEW_EXAM,//复训考风阅卷
	TASK_TYPE_REVIEW_PAPER,//复训试卷
	TASK_TYPE_REVIEW_REVIEW,//复训题目修改

	TASK_TYPE_Statistics_A,
	TASK_TYPE_Statistics_ALL,
	/**平台支持阿里支付*/
	TASK_TYPE_ALI_INFO,
	/**第三方登录*/
	TASK_TYPE_ThirdPart,
	/**绑定手机号*/
	TASK_TYPE_BIND_PHONE,
	/**我的证书*/
	TASK_TYPE_MYECERT,
	/**我的足迹*/
	TASK_TYPE_HISTORY,
	/**我的足迹删除*/
	TASK_TYPE_HISTORY_DEL,
	/**书籍推荐列表*/
	TASK_TYPE_booksRecommended,
	/**内训证书*/
	TASK_TYPE_INTERNAL_COURSE_C,
	/**内训考试*/
	TASK_TYPE_INTERNAL_COURSE_P,
	/**内训人员*/
	TSAK_TYPE_INTERNAL_PEOPLE,
	/**内训视频录制*/
	TASK_TYPE_video_recording_internal,
	/**内训题库*/
	TASK_TYPE_INTERNAL_FLOAT,
	/**内训私有题库*/
	TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT,
	/**内训题库绑定录制引用*/
	TASK_TYPE_INTERRNAL_DOCUMENT_RECORDING,
	/**内训题库获取单一题库*/
	TASK_TYPE_INTERRNAL_DOCUMENT_INQUIRY,
	/**内训题库绑定人*/
	TSAK_TYPE_INTERNAL_DOCUMENT_PEOPLE,
	/**内训删除成绩*/
	TASK_TYPE_INTERNAL_DEL_EXAMSCORE,

}
