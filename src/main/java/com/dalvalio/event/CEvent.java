/*
 * Groups message classes as static nested types of one holder. Each is a plain carrier: most have
 * public final fields set once by the constructor, and the rest have no fields at all, so the type
 * alone is the message. Fields keep the references passed in. A list or map given to ReviewQA,
 * ReviewQAData, SelectedTopic or setCouponDatas is therefore shared with the sender rather than
 * copied, and later changes made by either side are seen by both.
 */
package com.dalvalio.event;

import com.dalvalio.bean.AnswerStartBean;
import com.dalvalio.bean.ExamCompleteDetailBean;
import com.dalvalio.bean.SJAddChildrenBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CEvent {


    public static class StopFService {
    }

    public static class FloatShow {
        public final int count;
        public FloatShow(int count) {
            this.count =  count;
        }
    }

    public static class FloatDismis {

    }

    public static class LecturerHtml {
        public final String strHtml;
        public LecturerHtml(String strHtml) {
            this.strHtml =  strHtml;
        }
    }

    public static class SignInWith {

    }

    public static class WXLoginResult {
        public final String code;
        public WXLoginResult(String code) {
            this.code =  code;
        }
    }

    public static class RefreshExamFragment {

    }

    public static class ResultExamId {
        public final String examId;
        public final String name;
        /**
         * The id parameter is stored as examId, and it comes first here.
         */
        public ResultExamId(String id,String name) {
            this.examId =  id;
            this.name = name;
        }
    }

    public static class RefreshReviewPaper {

    }

    public static class ReviewQA{
        public final List<AnswerStartBean.DataBean.TopicListBean > mData;
        public ReviewQA(List<AnswerStartBean.DataBean.TopicListBean> data) {
            this.mData =  data;
        }
    }

    public static class ReviewQAData{
        public final List<AnswerStartBean.DataBean.TopicListBean > mData;
        /**
         * Meant as an index into mData; the constructor does not check it against the list size,
         * so receivers must.
         */
        public final int position;
        public ReviewQAData(List<AnswerStartBean.DataBean.TopicListBean> data,int position) {
            this.mData =  data;
            this.position = position;
        }
    }

    public static class JumpAnswerPosition{
        public final int position;
        public final ExamCompleteDetailBean detailBean;
        public JumpAnswerPosition(int position, ExamCompleteDetailBean detailBean) {
            this.position = position;
            this.detailBean = detailBean;
        }
    }

    public static class JumpPosition {
        public final int position;
        public JumpPosition(int position) {
            this.position =  position;
        }
    }

    //传递答卷实体类
    public static class AnswerSheetData{
        public final AnswerStartBean startBean;
        public AnswerSheetData(AnswerStartBean startBean) {
            this.startBean = startBean;
        }
    }

    public static class SelectedTopic {
        public final List<String> checkIds;
        /**
         * Maps a string key to its list of SJAddChildrenBean; the declared type is HashMap rather
         * than Map, so senders must pass that concrete class.
         */
        public final HashMap<String, List<SJAddChildrenBean>> listHashMap;
        public SelectedTopic(List<String> mCheckIds, HashMap<String, List<SJAddChildrenBean>> mContent) {
            this.checkIds = mCheckIds;
            this.listHashMap = mContent;
        }
    }

    public static class CourseSelectResult {
        public final String name;
        public final String id;
        /**
         * Argument order is name, then id, the reverse of ResultExamId; since both are String,
         * swapping them still compiles and goes unnoticed.
         */
        public CourseSelectResult(String name, String id) {
            this.name =  name;
            this.id = id;
        }
    }

    public static class PaperSelectResult {
        public final String name;
        public final String id;
        public PaperSelectResult(String name, String id) {
            this.name =  name;
            this.id = id;
        }
    }

    public static class RefreshKsDetail {

    }

    public static class RefreshArrange {

    }

    public static class RefreshTestPaperDetail {

    }

    public static class RefreshTestPaperM {

    }

    public static class RefreshMyTk {

    }

    public static class RefreshMyCreate {

    }

    public static class RefreshMyQuestion {

    }

    public static class RefreshMyRelease {

    }

    public static class RechargeResult {
        public final boolean result;
        public RechargeResult(boolean result) {
            this.result =  result;
        }
    }

    public static class JumpInterface {
        public final String key;
        public JumpInterface(String key) {
            this.key =  key;
        }
    }

    public static class PersonnelReviewOperation {

    }

    public static class EndOfExperience {

    }

    public static class FocusOnOperation {
        public final String tid;
        /**
         * One boolean carries both states for tid, so a receiver must branch on it to tell the two
         * cases apart.
         */
        public final boolean isFocus;
        public FocusOnOperation(String tid, boolean isFocus) {
            this.tid =  tid;
            this.isFocus =  isFocus;
        }
    }

    public static class ReggisterSuccess {
        public final String phone;
        /**
         * Both values stay in plain String fields for as long as any receiver keeps the event.
         */
        public final String pwd;
        public ReggisterSuccess(String phone,String pwd) {
            this.phone =  phone;
            this.pwd =  pwd;
        }
    }

    /**
     * Holds raw JSONObject items, so receivers read each field by key with no type checks.
     */
    public static class setCouponDatas {
        public final List<JSONObject> list;
        public setCouponDatas(List<JSONObject> list) {
            this.list = list;
        }
    }

    public static class SetOtherText {
        public final String content;
        public SetOtherText(String content) {
            this.content = content;
        }
    }

}
