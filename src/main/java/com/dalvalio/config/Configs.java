/*
 * Holds app-wide constant values: two network timeouts, a theme color, an app id, a count, and
 * string keys for topic and exam fields. It also holds one mutable flag, isTest, that any code can
 * set while the app runs.
 */
package com.dalvalio.config;

import android.graphics.Color;

public class Configs {


    /**
     * 网络连接超时时间
     */
    public static final int NetConnectTimeout = 30000;
    /**
     * 读取超时时间
     */
    public static final int NetReadTimeout = 30000;

    /**
     * This is the only non-final field here; it starts false, and being static, one write is seen
     * by all code that reads it afterwards.
     */
    public static boolean isTest;

    public static final int is_first_count = 3;

    public static final String packageName = "dalvalio";

    public static final String WXAPP_ID = "YOUR_WX_APP_ID";

    /**
     * Parsed once, when the class is first loaded; Color.parseColor throws
     * IllegalArgumentException on a malformed string, which would then fail the class's
     * initialization.
     */
    public static final int themeColor = Color.parseColor("#8D2037");

    //key
    public static final String ADD_TK = "add_tk_key";
    public static final String IS_SET_PAY_PASSWORD = "is_set_pay_password";
    public static final String KEYWORD = "keyword";

    public static final String IS_NEED_YANZHENGMA = "is_need_yanzhengma";

    public static final String IS_FIRST= "IS_FIRST";
    public static final String SHOW_XIEYI = "SHOW_XIEYI";


    /**
     * Each topic key's string value is spelled exactly like its constant name.
     */
    public final static String topicType = "topicType";
    public final static String topicPhoto = "topicPhoto";
    public final static String topicDescribe = "topicDescribe";
    public final static String optionsList = "optionsList";
    public final static String optionName = "optionName";
    public final static String optionContent = "optionContent";
    public final static String topicRightAnswers = "topicRightAnswers";
    public final static String topicQuestionType = "topicQuestionType";
    public final static String topicStatus = "topicStatus";

    public final static String EXAM_KEY = "exam_key_";
    public final static String EXAM_paperId = "EXAM_paperId";
    public final static String EXAM_testId = "EXAM_testId";
    public final static String EXAM_topicList = "EXAM_topicList";
    public final static String EXAM_answer = "EXAM_answer";
    public final static String EXAM_question_number = "EXAM_question_number";
    public final static String EXAM_answerPoint = "EXAM_answerPoint";
    public final static String EXAM_answerUserId = "EXAM_answerUserId";
    public final static String EXAM_topicId = "EXAM_topicId";
    public final static String EXAM_topicType = "EXAM_topicType";

    public final static int SdkAppId = 0;   // 直播的appid

}
