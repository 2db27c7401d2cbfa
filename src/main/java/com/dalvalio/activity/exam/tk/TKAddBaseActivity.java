/*
 * Holds what every question editor shares. onCreate keeps the intent extras, or an empty Bundle if
 * there are none, and opens the "add_tk_key" MMKV store, so subclasses must call super.onCreate
 * before reading either. initImages shows imgDatas in a horizontal list; an editable list adds a
 * tile that opens the picker for the slots still free. Each picked file is uploaded and its
 * returned link appended. On a successful add or edit, taskFinished clears the store, posts
 * RefreshMyTk, and closes the add screens.
 */
package com.dalvalio.activity.exam.tk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvalio.R;
import com.dalvalio.activity.exam.judgment.TKAddJudgmentActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.ActivityManagerUtil;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.UploadUtil;
import com.dalvalio.view.SpacesItemDecoration;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the question editors share: the choices of TKAddTypeActivity kept in the "add_tk_key" store,
 * the pictures of the question (added with the picker and uploaded one by one, at most 4), and
 * sending the question. A sent question closes the add screens and refreshes "my questions".
 */
public abstract class TKAddBaseActivity extends BaseActivity {

    /**
     * Caps the picker's selection and hides the add tile once reached.
     */
    protected static final int MAX_IMAGE = 4;
    /**
     * The request code that onActivityResult matches for the picker.
     */
    private static final int REQUEST_IMAGE = 188;

    protected MMKV mmkv;
    protected Bundle mBundle;
    /**
     * Picture paths or links, shared with the adapter; joinedImages turns them into the form that
     * is sent.
     */
    protected List<String> imgDatas = new ArrayList<>();
    /**
     * Null until initImages runs, so loadStoredImages must be called after it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;
    /**
     * Set only for an editable list; while it is null, showImageCount does nothing.
     */
    private TextView tvImgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty Bundle, so isEdit is false and there is no "data".
        mBundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mmkv = MMKV.mmkvWithID("add_tk_key");
    }

    protected boolean isEdit() {
        return mBundle.getBoolean("isEdit");
    }

    /** The pictures stored for the question (';'-joined), e.g. when it is edited. */
    protected void loadStoredImages() {
        String topicPhoto = mmkv.decodeString("topicPhoto");
        if (!TextUtils.isEmpty(topicPhoto)) {
            // Empty pieces are skipped: "a;;b;" adds only a and b.
            for (String s : topicPhoto.split(";")) {
                if (!TextUtils.isEmpty(s)) {
                    imgDatas.add(s);
                }
            }
        }
        imgAdapter.notifyDataSetChanged();
        showImageCount();
    }

    /** Shows the pictures in rcvImg; an editable list can delete them and has the "add" tile. */
    protected void initImages(RecyclerView rcvImg, boolean editable) {
        rcvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_report_image, imgDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                Glide.with(TKAddBaseActivity.this).load(path).into((ImageView) helper.getView(R.id.iv_image));
                helper.getView(R.id.iv_del).setVisibility(editable ? View.VISIBLE : View.GONE);
                helper.getView(R.id.iv_del).setOnClickListener(v -> {
                    // The position is read when the icon is tapped, so it is still right after
                    // earlier deletions.
                    remove(helper.getLayoutPosition());
                    showImageCount();
                });
            }
        };
        // Spacing is given in dp and converted to pixels.
        rcvImg.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 11), DensityUtil.dip2px(this, 11), 0));
        rcvImg.setAdapter(imgAdapter);
        if (editable) {
            View footer = getLayoutInflater().inflate(R.layout.item_report_image_footer, null);
            int size = DensityUtil.dip2px(this, 70f);
            footer.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // The add tile is a horizontal footer, so it sits after the pictures in the row.
            imgAdapter.addFooterView(footer, 0, LinearLayout.HORIZONTAL);
            tvImgNum = footer.findViewById(R.id.tv_image_num);
            footer.findViewById(R.id.iv_image).setOnClickListener(v -> PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(true)
                    .compress(true)
                    .maxSelectNum(MAX_IMAGE - imgDatas.size())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(REQUEST_IMAGE));
        }
    }

    private void showImageCount() {
        if (tvImgNum != null) {
            tvImgNum.setText(imgDatas.size() + "/" + MAX_IMAGE);
            // The tile hides at 4/4 and shows again after a deletion.
            imgAdapter.getFooterLayout().setVisibility(imgDatas.size() < MAX_IMAGE ? View.VISIBLE : View.GONE);
        }
    }

    /** The pictures joined with ';', as the server keeps them. */
    protected String joinedImages() {
        // An empty list gives "".
        return TextUtils.join(";", imgDatas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are left to super only.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The compressed file is used when there is one; otherwise the original path is
                // used.
                uploadImage(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
        }
    }

    private void uploadImage(String path) {
        UploadUtil upload = UploadUtil.getInstance();
        upload.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                // The listener is detached once the upload is done. Result handling runs on the UI
                // thread because it touches the adapter and views.
                runOnUiThread(() -> {
                    upload.setOnUploadProcessListener(null);
                    // Only response code 1 is taken as success; anything else shows the failure
                    // toast.
                    if (responseCode == 1) {
                        try {
                            // The reply is parsed from its first '{', skipping anything before it;
                            // "link" becomes the picture's entry, or "" if it is absent.
                            JSONObject object = new JSONObject(message.substring(message.indexOf("{")));
                            imgDatas.add(object.optString("link"));
                            imgAdapter.notifyDataSetChanged();
                            showImageCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TUtils.showShort(mActivity, getString(R.string.image_upload_failed));
                    }
                });
            }

            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void initUpload(int fileSize) {
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", DataLoader.getInstance(mActivity).getLoginInfo().userId);
        // The file is sent as the "Filedata" part, with the user id, to the upload method's URL.
        upload.uploadFile(new File(path), "Filedata", DataLoader.getMethodUrl(TaskType.TaskType_Login_appUpload), params);
    }

    /**
     * Sends the question: class, type and sharing as TKAddTypeActivity stored them, with its
     * description, pictures, right answer and options ({"A":"...","B":"..."}). An edited question
     * keeps its id.
     */
    protected void submit(String describe, String photo, String rightAnswers, String optionsList) {
        String topicId = "";
        // Only an edit with a "data" extra carries a topicId; otherwise the id is "", which marks
        // a new question.
        if (isEdit() && mBundle.getSerializable("data") != null) {
            topicId = ((TKListBean.DataBean) mBundle.getSerializable("data")).getTopicId();
        }
        Api.saveTK(topicId, DataLoader.getInstance(this).getLoginInfo().userId, describe,
                mmkv.decodeString("topicType"), mmkv.decodeString("topicQuestionType"), rightAnswers,
                mmkv.decodeString("topicStatus"), photo, optionsList, this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        // An Error result is shown in a dialog and nothing else happens.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        if (type == TaskType.TASK_TYPE_QUESTION_ADD || type == TaskType.TASK_TYPE_QUESTION_EDIT) {
            showToast(((JSONObject) result).optString("msg"));
            // Clearing the store means the next add starts with no leftover choices or pictures.
            mmkv.clear();
            EventBus.getDefault().post(new CEvent.RefreshMyTk());
            // Closes the type and judgment screens if they are open, then this one.
            ActivityManagerUtil.getInstance().finishActivity(TKAddTypeActivity.class);
            ActivityManagerUtil.getInstance().finishActivity(TKAddJudgmentActivity.class);
            finish();
        }
    }
}
