/*
 * Lets the user write a new forum post or edit an existing one, with a title, a body and a grid of
 * uploaded image links. Images are picked through PictureSelector with a square crop.
 * onActivityResult passes the chosen path to OnCropSuccess, which resizes and saves the image,
 * uploads it with UploadUtil, and appends the returned link to mDatas, the list the grid adapter
 * shares. Tapping the title-bar action joins the links with "|", checks the text, asks for
 * confirmation, then calls Api.addPost or Api.editPost. taskFinished handles the reply by posting
 * an EventBus event and closing the screen.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseForCropActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.EditPostSuccessEvent;
import com.dalvalio.event.PostSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.ImageUtil;
import com.dalvalio.util.LUtils;
import com.dalvalio.util.UploadUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PostTieziActivity extends BaseForCropActivity implements View.OnClickListener {
    /**
     * Circle id from the "qid" extra, sent with both the add and the edit request.
     */
    private String mQid;
    /**
     * Id of the logged-in user, read once in initData and sent as the author of the post.
     */
    private String mUid;
    private TextView mTvPost;
    private EditText etTitle;
    private EditText etContent;


    /**
     * initView must run before initData, because initData writes into etTitle, etContent and
     * mTvPost, which stay null until initView finds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
    private boolean mIsEdit;
    private String mTid;

    /**
     * The "isEdit" extra picks the mode: edit mode pre-fills the fields from the extras and
     * relabels the screen, and new-post mode leaves them empty.
     */
    private void initData() {
        Intent data = getIntent();
        mIsEdit = data.getBooleanExtra("isEdit",false);
        if (mIsEdit) {
            mTid = data.getStringExtra("tid");
            etContent.setText(data.getStringExtra("content"));
            etTitle.setText(data.getStringExtra("title"));
            setTitleBar(R.string.edit);
            mTvPost.setText(R.string.edit);
        }else {
            setTitleBar(R.string.fatie);
            mTvPost.setText("发布");
        }
        mQid = data.getStringExtra("qid");

        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;

    }

    /**
     * tv_other is the title bar's spare action; it is made visible here and becomes the submit
     * button handled in onClick.
     */
    private void initView() {
        setContentView(R.layout.activity_edit_tiezi);
        mTvPost = (TextView) findViewById(R.id.tv_other);
        mTvPost.setVisibility(View.VISIBLE);
        mTvPost.setOnClickListener(this);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        initGridView();
    }

    /**
     * Links joined with "|" for the request, rebuilt on every submit tap; it is null when the grid
     * holds no image.
     */
    private String mPics;
    private GridViewAdapter gvApapter;
    /**
     * The adapter holds this same list instance, so uploads added here and deletions made in the
     * adapter both change what gets submitted.
     */
    private List<String> mDatas;

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.gv_pic);
        mDatas = new ArrayList<>();
        gvApapter = new GridViewAdapter(mDatas);
        gridView.setAdapter(gvApapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_other) {
            final String title = etTitle.getText().toString().trim();
            final String content = etContent.getText().toString().trim();

            // Each link gets a trailing "|" and the last one is cut off, for example "a" and "b"
            // give "a|b|" of length 4, and substring(0, 3) gives "a|b".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < gvApapter.datas.size(); i++) {
                buffer.append(gvApapter.datas.get(i) + "|");
            }
            if (buffer.length() > 0) {
                mPics = buffer.toString().substring(0, buffer.length() - 1);
            } else {
                mPics = null;
            }

            // Both title and content must be non-empty after trimming, otherwise a toast is shown
            // and nothing is sent.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                showToast("请填写完整信息");
                return;
            }
            // The confirmation text depends on the mode, and the confirm listener sends the
            // request with the trimmed values captured as finals.
            DialogUtils.showDialog(mActivity, (mIsEdit?"确定修改帖子吗？":"确定发布帖子吗？"), "确定", "取消", 2, 0.8f, 1, 150, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIsEdit) {
                                // The post id for an edit is read again from the launching
                                // intent's "tid" extra.
                                Api.editPost(mQid,mUid,title,content,getIntent().getStringExtra("tid"),mPics,mActivity,PostTieziActivity.this);
                            }else {
                                Api.addPost(mQid,mUid,title,content,mPics,mActivity,PostTieziActivity.this);
                            }
                            // The dialog closes as soon as the request starts; the result comes
                            // back later through taskFinished, because this activity is passed as
                            // the callback.
                            DialogUtils.hideDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hideDialog();
                        }
                    });
        }
    }

    /**
     * Link of the most recent successful upload.
     */
    private String mImageurl;

    /**
     * The listener is set on the shared UploadUtil instance before the upload starts, and
     * onUploadDone clears it again on the UI thread.
     */
    @Override
    public void OnCropSuccess(String outFilePath) {
        LUtils.e("API/index.php?action=Upload&do=photoCommon");
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadUtil.setOnUploadProcessListener(null);
                        DialogUtils.hideDialog();
                    }
                });
                // Only the text from the first "{" to the first "}" that follows it is parsed, so
                // leading or trailing noise in the server reply is dropped. If no such pair
                // exists, the reply is ignored.
                int start = message.indexOf("{");
                int end = message.indexOf("}");
                if (start < 0 || end < start) {
                    return;
                }
                message = message.substring(start, end + 1);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // Only a reply with code 1 adds its "link" to the grid; any other code or a
                    // JSON error leaves the grid unchanged.
                    if (jsonObject.optInt("code") == 1) {
                        mImageurl = jsonObject.optString("link");
                        final String link = mImageurl;
                        // The list backs a visible adapter, so it is changed and refreshed on the
                        // UI thread rather than on the upload callback's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDatas.add(link);
                                gvApapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadProcess(int uploadSize) {


            }

            // Shows the progress dialog that onUploadDone hides again.
            @Override
            public void initUpload(int fileSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showProgressDialog(mActivity, "图片上传中...", false);
                    }
                });

            }
        });
        // The picked image goes through ImageUtil.scaleImg with 500 by 500. The result is saved
        // under a millisecond-timestamp name, and if saving fails no upload starts.
        Bitmap bitmap = ImageUtil.scaleImg(new File(outFilePath), 500, 500);
        File file = null;
        try {
            file = saveFile(bitmap, System.currentTimeMillis() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The request carries the user id as "uid" and the file under the form field "Filedata".
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", DataLoader.getInstance(mActivity).getLoginInfo().userId);
        uploadUtil.uploadFile(file,
                "Filedata",
                DataLoader.getMethodUrl(TaskType.TaskType_Upload_photoCommon), params);
    }

    @Override
    public void OnCropFail(String message) {

    }



    /**
     * A null result is ignored and an Error is shown in a tips dialog. Only a JSONObject reply to
     * an add or edit task counts as success, and other task types are not handled here.
     */
    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        if (obj == null)
            return;
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_bbs_editPost:
                if (obj instanceof JSONObject) {
                    showToast("修改成功");
                    EventBus.getDefault().post(new EditPostSuccessEvent());
                    finish();
                }
                break;
            case TaskType_bbs_addPost:
                if (obj instanceof JSONObject) {
                    showToast("发布成功");
                    // QuanziActivity subscribes to PostSuccessEvent and reloads its first page, so
                    // the new post shows up after this screen closes.
                    EventBus.getDefault().post(new PostSuccessEvent());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST is handled. The picker runs in single-selection mode,
        // so only the first result is read, using its compressed path when there is one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 有压缩路径时取压缩路径，否则取原图路径
                    String picturePath;
                    if (TextUtils.isEmpty(selectList.get(0).getCompressPath())){
                        picturePath = selectList.get(0).getPath();
                    }else {
                        picturePath = selectList.get(0).getCompressPath();
                    }
                    OnCropSuccess(picturePath);
                    break;
            }
        }
    }

    /**
     * Shows one cell per uploaded link plus one trailing cell that opens the picker.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<String> datas;

        public GridViewAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // One more than the link count, for example two links give three cells: positions 0
            // and 1 show images and position 2 is the add cell.
            return datas.size() + 1;
        }

        @Override
        public String getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so each cell's
            // listeners always bind the current position.
            convertView = inflater.inflate(R.layout.item_tieze_image, parent, false);
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            View ivDel = convertView.findViewById(R.id.iv_del);
            // The test reduces to position == datas.size(), which marks the last cell as the add
            // button; with no links, position 0 is that cell.
            if (datas.size() == 0 || (datas.size() > 0 && position == datas.size())) {
                ivDel.setVisibility(View.GONE);
                ivPic.setImageResource(R.drawable.d_row_2);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the gallery for images only, with compression, the camera option
                        // and a 1:1 crop, allowing a single pick. The result returns to
                        // onActivityResult as CHOOSE_REQUEST.
                        PictureSelector.create(PostTieziActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .compress(true)//是否压缩 true or false
                                .isCamera(true)// 是否可拍照 true or false
                                .enableCrop(true)// 是否裁剪 true or false
                                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
            } else {
                ImageConfig.displayImage(datas.get(position), ivPic);
                ivDel.setVisibility(View.VISIBLE);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing from datas also removes the link from mDatas, because both
                        // names hold the same list, so the next submit leaves it out.
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }
}
