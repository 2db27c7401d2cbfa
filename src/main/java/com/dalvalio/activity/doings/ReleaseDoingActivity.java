/*
 * Holds a campaign form bound with ButterKnife and sends it with Api.postEvent. Edit mode starts
 * with a detail request whose reply fills every field, including the split address and the stored
 * cover paths. Each picked image is uploaded at once through the shared UploadUtil, and its
 * returned link joins covers; the add tile hides at MAX_COVERS. release() checks the fields in
 * order and posts them, with the covers joined by commas. A release or edit reply posts
 * RefreshMyRelease and finishes.
 */
package com.dalvalio.activity.doings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.DoingDetailBean;
import com.dalvalio.bean.JsonBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.UploadUtil;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 发布活动: releases a campaign, or edits the "campaignID" one (its detail fills the form). Start
 * and end come from date and time pickers, an offline campaign's region from the province/city/area
 * picker, and up to three cover pictures are uploaded as they are picked. A release or edit posts
 * RefreshMyRelease and closes the screen.
 */
public class ReleaseDoingActivity extends BaseActivity {

    /**
     * The cover limit: the add tile hides once this many covers exist, and the grid has this many
     * columns so the covers fill one row.
     */
    private static final int MAX_COVERS = 3;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.edit_title_value)
    EditText editTitleValue;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_end_time_value)
    TextView tvEndTimeValue;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.edt_people_value)
    EditText edtPeopleValue;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.rb_online)
    RadioButton rbOnline;
    @BindView(R.id.rb_offline)
    RadioButton rbOffline;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_chose_address)
    LinearLayout llChoseAddress;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_rmk)
    EditText editRmk;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.ll_frontCover)
    LinearLayout llFrontCover;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    /**
     * null when a new campaign is released.
     */
    private String campaignID;
    private String mUid;
    /**
     * Uploaded cover links, or an edited campaign's stored paths; the adapter shows this same
     * list, so changes through the adapter show up here.
     */
    private final List<String> covers = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> coverAdapter;
    /**
     * The footer tile that opens the gallery; it sits after the covers and is hidden while the
     * limit is reached.
     */
    private View addCover;
    /**
     * Built on first use and reused afterwards, so province.json is parsed only until one load
     * succeeds.
     */
    private OptionsPickerView cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_doing);
        ButterKnife.bind(this);
        campaignID = getIntent().getStringExtra("campaignID");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        tvTitle.setText(campaignID == null ? R.string.doing_release : R.string.doing_edit);
        initCovers();
        initListener();
        if (campaignID != null) {
            // Editing loads the campaign's detail; taskFinished fills the form from it.
            Api.doingDetail(campaignID, mUid, this, this);
        }
    }

    private void initCovers() {
        rcvImg.setLayoutManager(new GridLayoutManager(this, MAX_COVERS));
        coverAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_release_cover, covers) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(ReleaseDoingActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_img));
                helper.setOnClickListener(R.id.iv_del, v -> {
                    // The grid has no header, so the layout position is the cover's index in
                    // covers; a removal always leaves room, so the add tile shows again.
                    remove(helper.getLayoutPosition());
                    addCover.setVisibility(View.VISIBLE);
                });
            }
        };
        addCover = getLayoutInflater().inflate(R.layout.layout_release_cover_add, rcvImg, false);
        // Opens the gallery for a single image with no camera; the choice comes back to
        // onActivityResult under CHOOSE_REQUEST.
        addCover.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        coverAdapter.addFooterView(addCover);
        rcvImg.setAdapter(coverAdapter);
    }

    private void initListener() {
        rgType.setOnCheckedChangeListener((group, checkedId) ->
                llAddress.setVisibility(checkedId == R.id.rb_offline ? View.VISIBLE : View.GONE));
        llTime.setOnClickListener(v -> pickTime(tvTimeValue));
        llEndTime.setOnClickListener(v -> pickTime(tvEndTimeValue));
        llChoseAddress.setOnClickListener(v -> showCityPicker());
        btConfirm.setOnClickListener(v -> release());
    }

    /**
     * A date, then a time of that day; shown as "2026-12-20 09:30".
     */
    private void pickTime(TextView target) {
        Calendar now = Calendar.getInstance();
        // The time dialog opens only after a date is set, and both start at the current moment;
        // DatePickerDialog counts months from 0, hence month + 1.
        new DatePickerDialog(this, (view, year, month, day) ->
                new TimePickerDialog(this, (view1, hour, minute) ->
                        target.setText(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showCityPicker() {
        if (cityPicker == null) {
            List<JsonBean> provinces;
            // An unreadable asset returns before cityPicker is set, so the picker does not open
            // and the next tap tries again.
            try (InputStreamReader reader = new InputStreamReader(getAssets().open("province.json"), "UTF-8")) {
                provinces = new Gson().fromJson(reader,
                        new TypeToken<List<JsonBean>>() { }.getType());
            } catch (IOException e) {
                return;
            }
            // The picker needs three parallel levels indexed like provinces: cities[p] holds
            // province p's city names, and areas[p][c] holds city c's area names.
            List<List<String>> cities = new ArrayList<>();
            List<List<List<String>>> areas = new ArrayList<>();
            for (JsonBean province : provinces) {
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                for (JsonBean.CityBean city : province.getCityList()) {
                    cityNames.add(city.getName());
                    cityAreas.add(city.getArea());
                }
                cities.add(cityNames);
                areas.add(cityAreas);
            }
            // The chosen indexes pick from the same lists, and the three names are joined with no
            // separator into the region text.
            cityPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
                    tvAddress.setText(provinces.get(options1).getPickerViewText() + cities.get(options1).get(options2)
                            + areas.get(options1).get(options2).get(options3)))
                    .setTitleText(getString(R.string.doing_chose_address))
                    .build();
            cityPicker.setPicker(provinces, cities, areas);
        }
        cityPicker.show();
    }

    private void release() {
        String name = editTitleValue.getText().toString().trim();
        String start = tvTimeValue.getText().toString();
        String end = tvEndTimeValue.getText().toString();
        String people = edtPeopleValue.getText().toString().trim();
        boolean offline = rbOffline.isChecked();
        // The checks follow the form's order and stop at the first gap; only an offline campaign
        // needs a region.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.doing_title_empty));
        } else if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            showToast(getString(R.string.doing_time_empty));
        } else if (TextUtils.isEmpty(people)) {
            showToast(getString(R.string.doing_people_empty));
        } else if (offline && TextUtils.isEmpty(tvAddress.getText())) {
            showToast(getString(R.string.doing_address_empty));
        } else {
            // An offline address is stored as region + ";#" + street, for example a region and
            // "Room 3" give region;#Room 3; the detail reply is split on the same marker.
            String address = offline ? tvAddress.getText() + ";#" + editAddress.getText().toString().trim() : "";
            // campaignID is null for a new campaign; type code "2" means offline and "1" online,
            // the same codes the detail reply is read with.
            Api.postEvent(campaignID, mUid, name, start, end, people, offline ? "2" : "1", address,
                    editRmk.getText().toString().trim(), TextUtils.join(",", covers), this, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; other results pass through to super only.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.isEmpty()) {
            return;
        }
        // Uses the compressed file when the selector made one, else the original path.
        String path = TextUtils.isEmpty(selectList.get(0).getCompressPath()) ? selectList.get(0).getPath() : selectList.get(0).getCompressPath();
        UploadUtil upload = UploadUtil.getInstance();
        // UploadUtil is one shared instance, so the listener is set for each upload and cleared
        // once that upload reports back.
        upload.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                // The callback may arrive off the main thread, so views and the adapter are
                // changed through runOnUiThread.
                runOnUiThread(() -> {
                    upload.setOnUploadProcessListener(null);
                    String link = null;
                    // A response code of 1 counts as success; the JSON is read from the first "{"
                    // in the message, and its "link" is the cover address.
                    if (responseCode == 1 && message.contains("{")) {
                        try {
                            link = new JSONObject(message.substring(message.indexOf("{"))).optString("link", null);
                        } catch (JSONException e) {
                            link = null;
                        }
                    }
                    if (TextUtils.isEmpty(link)) {
                        showToast(getString(R.string.image_upload_failed));
                        return;
                    }
                    coverAdapter.addData(link);
                    // For example, the third link makes 3 < 3 false and hides the add tile.
                    addCover.setVisibility(covers.size() < MAX_COVERS ? View.VISIBLE : View.GONE);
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
        params.put("uid", mUid);
        // The file goes in the "Filedata" part, together with the user id, to the URL of the app
        // upload task.
        upload.uploadFile(new File(path), "Filedata", DataLoader.getMethodUrl(TaskType.TaskType_Login_appUpload), params);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_ACTIVITY_DETAIL:
                DoingDetailBean.DataBean detail = new Gson().fromJson(data + "", DoingDetailBean.class).getData();
                if (detail == null) {
                    return;
                }
                editTitleValue.setText(detail.getCampaignName());
                tvTimeValue.setText(detail.getCampaignStarttime());
                tvEndTimeValue.setText(detail.getCampaignEndtime());
                edtPeopleValue.setText(String.valueOf(detail.getCampaignNumPeople()));
                // Type code "2" is an offline campaign, whose address is split back into region
                // and street.
                if (detail.getCampaignTypeCode().equals("2")) {
                    rbOffline.setChecked(true);
                    // A limit of 2 keeps any later ";#" inside the street; an address without the
                    // marker gives just the region and an empty street.
                    String[] parts = detail.getCampaignAddress().split(";#", 2);
                    tvAddress.setText(parts[0]);
                    editAddress.setText(parts.length > 1 ? parts[1] : "");
                } else {
                    rbOnline.setChecked(true);
                }
                editRmk.setText(detail.getCampaignDescription());
                // The stored cover paths replace any covers picked before the detail arrived.
                covers.clear();
                for (DoingDetailBean.CoverBean cover : detail.getTbCampaignCoverList()) {
                    covers.add(cover.getCampaignCoverPath());
                }
                coverAdapter.notifyDataSetChanged();
                addCover.setVisibility(covers.size() < MAX_COVERS ? View.VISIBLE : View.GONE);
                break;
            case TASK_TYPE_ACTIVITY_Release:
            case TASK_TYPE_ACTIVITY_EDIT:
                // Release and edit replies end the same way; the toast wording depends on whether
                // a campaignID was given.
                showToast(getString(campaignID == null ? R.string.doing_released : R.string.doing_edited));
                // Posted for subscribers to reload the user's campaigns before this screen closes.
                EventBus.getDefault().post(new CEvent.RefreshMyRelease());
                finish();
                break;
            default:
                break;
        }
    }
}
