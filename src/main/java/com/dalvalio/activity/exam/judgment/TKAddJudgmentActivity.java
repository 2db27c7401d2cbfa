/*
 * Collects a true/false question: its description text, up to maxImage images and the wording of
 * the two options. onCreate binds views, then initView prepares storage and the image list, and
 * initData refills the fields from the "add_tk_key" MMKV store when the extras say isEdit. After
 * that, initListener wires the option watchers and the buttons. Picked images are uploaded one by
 * one, and each returned link is appended to imgDatas. Next writes the description, the ";"-joined
 * links and an options JSON back to MMKV, then opens TKAddPreJudgmentActivity with the same
 * extras.
 */
package com.dalvalio.activity.exam.judgment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.UploadUtil;
import com.dalvalio.view.SpacesItemDecoration;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断题 描述
 */
public class TKAddJudgmentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.v_line_1)
    View vLine1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.v_line_2)
    View vLine2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.edit_yes)
    EditText editYes;
    @BindView(R.id.edit_no)
    EditText editNo;
    @BindView(R.id.bt_prev)
    Button btPrev;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Not bound by ButterKnife; addFooterView takes it from the footer layout, so it stays null
     * until initImgView has run.
     */
    TextView tvImgNum;

    /**
     * Default option labels, filled in only when creating a new question.
     */
    private final String OptionYes = "对";
    private final String OptionNo = "错";

    /**
     * Holds the ImageAdapter built over imgDatas; its footer is the add-image tile.
     */
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter;

    /**
     * Ordered links or paths of attached images; ImageAdapter's delete handler also reads its
     * size.
     */
    List<String> imgDatas;

    /**
     * Upper limit on attached images. The counter text shows it after the count.
     */
    int maxImage = 4;
    //存入mmkv
    private MMKV mmkv;
    /**
     * Key 0 holds the first option label and key 1 the second; the watchers keep it in step with
     * the two fields, and Next accepts only when both keys are present.
     */
    private HashMap<Integer, String> optionMap;
    /**
     * The intent extras, read for isEdit and passed on unchanged to the next screen; initData
     * dereferences it, so the activity must be started with extras.
     */
    private Bundle mBundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkadd_judgment);
        ButterKnife.bind(this);
        // initView must run before initData, because initData uses mmkv, optionMap, imgDatas and
        // imgAdapter, all of which initView creates.
        initView();
        initData();
        // initListener runs last, so text set by initData in edit mode does not reach the
        // watchers; that is why initData fills optionMap itself.
        initListener();
    }

    private void initView() {
        mBundle = getIntent().getExtras();
        mmkv = MMKV.mmkvWithID("add_tk_key");
        optionMap = new HashMap<>();
        initImgView();
    }
    private void initData() {
        // Only edit mode reloads saved values; a new question starts empty apart from the default
        // option labels.
        if (mBundle.getBoolean("isEdit")){
            //拿到mmkv缓存
            tvTitle.setText("编辑题目");
            edtContent.setText(mmkv.decodeString("topicDescribe"));
            String topicPhoto = mmkv.decodeString("topicPhoto");
            if (! TextUtils.isEmpty(topicPhoto)){
                // Empty segments are skipped, e.g. "a;;b" yields two images, a and b.
                String[] split = topicPhoto.split(";");
                for (int i = 0; i < split.length; i++) {
                    if (! TextUtils.isEmpty(split[i])){
                        imgDatas.add(split[i]);
                    }
                }
                // Refreshes the list only; the footer counter and its visibility are not
                // recomputed here.
                imgAdapter.notifyDataSetChanged();
            }
            // Expects an object whose keys number the options from 1.
            String options = mmkv.decodeString("optionsList");
            JSONObject optionsJson = null;
            try {
                optionsJson = new JSONObject(options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 获取 keys 的 Iterator
            Iterator<String> iterator = optionsJson.keys();
            while (iterator.hasNext()) {
                // 获取 key
                String key = iterator.next();
                String value = optionsJson.optString(key);
                // Key "1" fills the first field and map slot 0; every other key goes to the second
                // field and slot 1.
                if (key.equals("1")){
                    editYes.setText(value);
                    optionMap.put(0,value);
                }else{
                    editNo.setText(value);
                    optionMap.put(1,value);
                }
            }
            /**
             *
             * {"1":"对","2":"错"}
             */
        }
    }
    private void initListener() {
        editYes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The first option counts as filled only if it has non-blank text after trimming,
                // but the stored value keeps its original spacing.
                if (s.toString().trim().length() > 0) {
                    optionMap.put(0, s.toString());
                } else {
                    optionMap.remove(0);
                }
            }
        });
        editNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the first field, any non-empty text counts here, including spaces only.
                if (s.length() > 0) {
                    optionMap.put(1, s.toString());
                } else {
                    optionMap.remove(1);
                }
            }
        });
        // Defaults are set after both watchers are attached, so the watchers copy them into
        // optionMap; without that, Next would reject a new question until both fields were
        // retyped.
        if (!mBundle.getBoolean("isEdit")){
            editYes.setText(OptionYes);   //自动回填充
            editNo.setText(OptionNo);
        }
        btPrev.setOnClickListener(v -> {
            //上一步
            finish();
        });
        btNext.setOnClickListener(v -> {
            //拿出数据
            if (TextUtils.isEmpty(edtContent.getText())){
                showToast("请输入题目描述内容");
                return;
            }
            // Exactly two entries means both option labels are filled in.
            if (optionMap.size() != 2){
                showToast("请输入选项");
                return;
            }
            //题目描述
            mmkv.encode("topicDescribe",edtContent.getText().toString());
            //图片链接
            if (imgDatas.size() > 0){
                String topicPhoto = "";
                for (int i = 0; i < imgDatas.size() ; i++) {
                    if (i == 0){
                        // Links are joined with ";" and no trailing separator, e.g. [a, b, c]
                        // becomes "a;b;c", the same format initData splits.
                        topicPhoto += imgDatas.get(i);
                    }else{
                        topicPhoto += ";"+imgDatas.get(i);
                    }
                }
                mmkv.encode("topicPhoto",topicPhoto);
            }

            //optionsList数据
            int option = 0;
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<Integer, String> entry : optionMap.entrySet()) {
                option++;
                map.put(option + "", entry.getValue());
            }
            String optionsList = new Gson().toJson(map);
            mmkv.encode("optionsList", optionsList);
            // Passing the same extras carries the isEdit flag on to the next step.
            openActivity(TKAddPreJudgmentActivity.class,mBundle);

        });

    }
    private void initImgView() {
        imgDatas = new ArrayList<>();
        // Horizontal strip of thumbnails; the decoration offsets are given in dp and converted to
        // pixels for this device.
        rcvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new ImageAdapter(this, R.layout.item_report_image, imgDatas);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 11), DensityUtil.dip2px(this, 11), 0);
        rcvImg.addItemDecoration(itemDecoration);
        rcvImg.setAdapter(imgAdapter);
        // The footer is added only after the adapter exists, because addFooterView attaches it
        // through imgAdapter.
        addFooterView();
    }

    private void addFooterView() {
        View view = getLayoutInflater().inflate(R.layout.item_report_image_footer, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 70dp square tile, so the add button keeps its size whatever the item layout
        // measures.
        lp.height = DensityUtil.dip2px(this, 70f);
        lp.width = DensityUtil.dip2px(this, 70f);
        view.setLayoutParams(lp);
        // imgDatas is still empty when this runs, so the position passed is 0.
        imgAdapter.addFooterView(view, imgDatas.size()>0?imgDatas.size() - 1:0, LinearLayout.HORIZONTAL);

        ImageView ivImage = view.findViewById(R.id.iv_image);
        // The count text lives in the footer, so it is shown or hidden together with the add tile.
        tvImgNum = view.findViewById(R.id.tv_image_num);
        ivImage.setOnClickListener(v -> {
            // Only the remaining slots can be picked, e.g. with 1 image attached up to 3 more. The
            // request code CHOOSE_REQUEST is matched in onActivityResult.
            PictureSelector.create(TKAddJudgmentActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .isGif(true)
                    .isCamera(true)
                    .compress(true)
                    .previewImage(true)
                    .maxSelectNum(maxImage - imgDatas.size())// 最大图片选择数量
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Uses the compressed file when compression produced one, and falls back to the
                // original path otherwise.
                String path = TextUtils.isEmpty(selectList.get(i).getCompressPath())?selectList.get(i).getPath():selectList.get(i).getCompressPath();
                // Each picked image starts its own upload, and links are appended in the order the
                // results arrive.
                uploadImage(path);
            }
        }
    }

    /**
     * Sends the file as the multipart field "Filedata" to the app upload URL, with the logged-in
     * user's id as "uid".
     */
    private void uploadImage(String path) {
        File file = new File(path);
        String url = DataLoader.getMethodUrl(TaskType.TaskType_Login_appUpload);
        UploadUtil instance = UploadUtil.getInstance();
        // The listener is set on the instance from UploadUtil.getInstance() for every call, and it
        // is cleared once a result arrives.
        instance.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                // The result is handled inside runOnUiThread, so the list and the counter are
                // changed on the main thread whatever thread reports it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instance.setOnUploadProcessListener(null);
                        // A response code of 1 is treated as success; any other code shows the
                        // image upload failure toast.
                        if (responseCode == 1) {
                            try {
                                // The JSON is cut from the first "{", e.g. "ok{\"link\":\"u\"}"
                                // becomes {"link":"u"}; with no brace, substring throws and the
                                // catch below swallows it.
                                String json = message.substring(message.indexOf("{"));
                                JSONObject object = new JSONObject(json);
                                imgDatas.add(object.optString("link"));
                                // The add tile is hidden once the limit is reached, e.g. the
                                // fourth upload with maxImage 4 shows 4/4 and no tile.
                                if (imgDatas.size() < maxImage) {
                                    imgAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                                } else {
                                    imgAdapter.getFooterLayout().setVisibility(View.GONE);
                                }
                                tvImgNum.setText(imgDatas.size() + "/" + maxImage);
                                imgAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            TUtils.showShort(mActivity, getString(R.string.image_upload_failed));
                        }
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
        params.put("uid",DataLoader.getInstance(mActivity).getLoginInfo().userId);
        instance.uploadFile(file, "Filedata", url, params);
    }
}
