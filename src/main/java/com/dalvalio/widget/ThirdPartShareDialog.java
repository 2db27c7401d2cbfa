/*
 * Shows a bottom-sheet grid of share targets and sends the current item's title, tag-stripped text
 * and picture to WeChat directly or to QQ, Qzone and Weibo through the Umeng ShareAction. A grid
 * tap goes to share(position), which picks a path by position. WeChat picks build a webpage
 * message, load a thumbnail with Glide and send it from the load callback through wxApi. The other
 * picks fill shareAction and share it, and umShareListener reports the outcome to the server and
 * shows a toast. The context must be an Activity, because it is cast to one both when the view is
 * built and on every share.
 */
package com.dalvalio.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.ImageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Bottom dialog whose share grid is built and shown from the constructor; each instance serves one
 * item, identified by id and type.
 */
public class ThirdPartShareDialog extends BaseBottomDialog {

    private LayoutInflater inflater;
    /**
     * Created in initView and dismissed by the cancel row and by a grid tap when a selection
     * listener is set.
     */
    public Dialog dialog;
    private View dialogView;
    /**
     * Optional; when set, it is told the tapped position and the dialog is closed before sharing
     * starts.
     */
    private OnItemOnSelectListener onItemOnSelectlistener;
    /**
     * Grid icons; their count sets how many cells the adapter shows, so texts must be at least as
     * long.
     */
    private int[] icons;
    private String[] texts;
    private Context context;
    private String title;
    private String text;
    /**
     * Picture address for the WeChat thumbnail; when null, the bundled logo drawable is loaded
     * instead.
     */
    private String photo;
    private String id;
    private  String newText;
    /**
     * 0 or 1 selects which course path umengShare builds; other values make the QQ, Qzone and
     * Weibo picks share nothing.
     */
    private int type=0;
    /**
     * WeChat scene selector read by sendWX: 1 sends to a chat, any other value to the timeline;
     * share() sets it before each WeChat send.
     */
    private int wxcode=1;
    String APP_ID="YOUR_WX_APP_ID";
    /**
     * Written by the Glide callbacks in shareWX and read by sendWX right after, so it always holds
     * the picture of the latest load.
     */
    Bitmap localOrNetBitmap;
    /**
     * Recreated on every tap in share(), so settings from an earlier share never carry over.
     */
    private  ShareAction shareAction;
    /**
     * Registered once in regToWx at the end of initView; sendWX relies on it being set.
     */
    private IWXAPI wxApi;


    /*1分享的图标 2分享到图标的顺序*/
    public ThirdPartShareDialog(int[] icons, String[] texts, Context context, String title, String text, String photo, String id, int type) {
        // initView runs last because it builds the adapter and click handlers, which read these
        // fields.
        this.icons = icons;
        this.texts = texts;
        this.context = context;
        this.title=title;
        this.text=text;
        this.photo=photo;
        this.id=id;
        this.type=type;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Five icons in the same order as the positions share() switches on: timeline, chat, QQ,
     * Qzone, Weibo.
     */
    public static final int[] mIcons = new int[]{R.drawable.e_icon_friend, R.drawable.e_icon_wechat, R.drawable.e_icon_qq,R.drawable.e_icon_zone,R.drawable.e_icon_weibo};

    public void setOnItemOnSelectlistener(OnItemOnSelectListener onItemOnSelectlistener) {

        this.onItemOnSelectlistener = onItemOnSelectlistener;
    }

    /**
     * Builds the dialog through the inherited initView, which must run first because mDialogView
     * is read right after it.
     */
    private void initView() {
        dialog = new Dialog(context, R.style.bottom_list_dialog);
        initView(context, dialog, R.layout.dialog_share, R.style.bottom_list_animstyle);
        mDialogView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GridView gvShare = mDialogView.findViewById(R.id.gv_share);

        gvShare.setAdapter(new MyAdapter());

        // Request code 100 is what the hosting activity sees in its permission-result callback.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
        };
        // Casting the context to Activity throws ClassCastException for any other Context.
        ActivityCompat.requestPermissions((Activity) context,PERMISSIONS_STORAGE,100);

        gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, the dialog stays open, yet the share below still runs.
                if (onItemOnSelectlistener != null) {
                    onItemOnSelectlistener.onItemClick(position);
                    cancle(dialog);
                }
                // The grid position, not an item id, selects the target.
                share(position);
            }
        });

        // Done after the grid is wired; a tap before this line finished is not possible because
        // the dialog is still being built.
        regToWx();
    }

    /**
     * Dispatches a grid position to the WeChat path or to the Umeng path; positions above 4 match
     * no case and do nothing.
     */
    private void share(int position) {
        shareAction=new ShareAction((Activity)context);
        // Drops anything shaped like an HTML tag, e.g. "<p>Intro</p>" becomes "Intro"; a null text
        // throws NullPointerException here.
        newText= text.replaceAll("</?[^>]+>", "");
        switch (position) {
            case 0://朋友圈
                // Timeline uses wxcode 2 and chat uses 1, matching the check in sendWX.
                wxcode = 2;
                shareWX();
                break;
            case 1://微信
                wxcode = 1;
                shareWX();
                break;
            case 2://qq好友
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                umengShare();
                break;
            case 3://qq空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                umengShare();
                break;

            case 4://微博
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                umengShare();
                break;
        }
    }

    /**
     * Uses the platform already set on shareAction by share(), so it must only be called from
     * there.
     */
    private void umengShare() {
        switch (type) {
            case 0:
                shareUrl("http://www.course-site.example/course/ovd_details/" + id, title, newText);

                break;

            case 1:
                shareUrl("http://www.course-site.example/zbdetails/" + id, title, newText);

                break;
        }
    }

    /**
     * The true flag asks the WeChat SDK to check the app signature.
     */
    private void regToWx() {
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    /**
     * Builds the webpage message synchronously, but sending waits for Glide, so the request leaves
     * after this method returns.
     */
    private void shareWX() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dalvalio";//跳转路径
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;//标题
        msg.description = newText;//描述

        // Both callbacks send, so a failed picture load still shares, just without a thumbnail.
        if (photo != null) {//设置图片
            Glide.with(context).asBitmap().load(photo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    localOrNetBitmap = resource;
                    sendWX(msg);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    localOrNetBitmap = null;
                    sendWX(msg);
                }
            });

        } else {
            // The logo fallback only sends from onResourceReady.
            Glide.with(context).asBitmap().load(R.drawable.dalvalio_logo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    localOrNetBitmap = resource;
                    sendWX(msg);
                }
            });
        }
    }

    /**
     * Attaches a thumbnail when a bitmap is present, picks the scene from wxcode and sends through
     * wxApi.
     */
    private void sendWX(WXMediaMessage msg) {
        if (localOrNetBitmap != null) {
            // The bitmap is squeezed to 100 by 100 pixels whatever its aspect ratio before being
            // turned into bytes.
            Bitmap thumBmp = Bitmap.createScaledBitmap(localOrNetBitmap, 100, 100, true);
            msg.thumbData = ImageUtil.bmpToByteArray(thumBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // wxcode 1 means a chat; 2, or any other value, means the timeline.
        if (wxcode == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The current time in milliseconds gives each request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The request goes out through wxApi from regToWx(), not through the local api created
        // in shareWX().
        wxApi.sendReq(req);
    }

    /**
     * One cell per icon, each showing icons[position] and texts[position].
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data object; clicks are resolved by position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are, and both the image and the text are reset
            // below on every call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_share, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_share);
            iv.setImageResource(icons[position]);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_share);
            tv.setText(texts[position]);
            return convertView;
        }
    }

    public interface OnItemOnSelectListener {
        public void onItemClick(int position);
    }

    /**
     * Sets title, text, result callback, redirect and target URL on the current shareAction, then
     * starts the share; shareAction must already have its platform.
     */
    public void shareUrl(String shaurl, String title,String newText) {
        shareAction.withTitle(title);
        shareAction.withText(newText);
        shareAction.setCallback(umShareListener);
        // Config.REDIRECT_URL is static, so this value applies to every later Umeng share in the
        // process.
        Config.REDIRECT_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dalvalio";
        shareAction.withTargetUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.dalvalio");
        shareAction.share();
    }

    /**
     * Shares a bitmap through the current shareAction, so share() must have created it and set a
     * platform first.
     */
    public void shareImage( Bitmap bitmap) {
        shareAction.setCallback(umShareListener);
        shareAction.withMedia(new UMImage(context, bitmap));
        shareAction.share();
    }

    /**
     * Maps each successful platform to a share code for NewApi.share: WEIXIN_CIRCLE 1, WEIXIN 2,
     * QQ 3, QZONE 4, SINA 5; the second argument is "1" for all.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matches on the enum constant name, so a platform not listed only gets the toast.
            String media = platform.name();
            switch (media) {
                case "QQ":
                    // The server reply is not used: every TaskListener method is empty.
                    NewApi.share(BoRuiShiApplication.getInstance().user.userId, "1", "3", context, new TaskListener() {
                        @Override
                        public void taskStarted(TaskType mTaskType) {

                        }

                        @Override
                        public void taskIsCanceled(TaskType mTaskType) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object result) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object param1, Object param2) {

                        }

                        @Override
                        public void taskProgress(TaskType mTaskType, int progress, int max) {

                        }
                    });

                    break;
                case "WEIXIN":
                    NewApi.share(BoRuiShiApplication.getInstance().user.userId, "1", "2", context, new TaskListener() {
                        @Override
                        public void taskStarted(TaskType mTaskType) {

                        }

                        @Override
                        public void taskIsCanceled(TaskType mTaskType) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object result) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object param1, Object param2) {

                        }

                        @Override
                        public void taskProgress(TaskType mTaskType, int progress, int max) {

                        }
                    });
                    break;
                case "QZONE":
                    NewApi.share(BoRuiShiApplication.getInstance().user.userId, "1", "4", context, new TaskListener() {
                        @Override
                        public void taskStarted(TaskType mTaskType) {

                        }

                        @Override
                        public void taskIsCanceled(TaskType mTaskType) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object result) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object param1, Object param2) {

                        }

                        @Override
                        public void taskProgress(TaskType mTaskType, int progress, int max) {

                        }
                    });
                    break;

                case "SINA":
                    NewApi.share(BoRuiShiApplication.getInstance().user.userId, "1", "5", context, new TaskListener() {
                        @Override
                        public void taskStarted(TaskType mTaskType) {

                        }

                        @Override
                        public void taskIsCanceled(TaskType mTaskType) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object result) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object param1, Object param2) {

                        }

                        @Override
                        public void taskProgress(TaskType mTaskType, int progress, int max) {

                        }
                    });
                    break;

                case "WEIXIN_CIRCLE":
                    NewApi.share(BoRuiShiApplication.getInstance().user.userId, "1", "1", context, new TaskListener() {
                        @Override
                        public void taskStarted(TaskType mTaskType) {

                        }

                        @Override
                        public void taskIsCanceled(TaskType mTaskType) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object result) {

                        }

                        @Override
                        public void taskFinished(TaskType mTaskType, Object param1, Object param2) {

                        }

                        @Override
                        public void taskProgress(TaskType mTaskType, int progress, int max) {

                        }
                    });
                    break;
            }

            // Shown for every successful result, matched or not, with the platform name first.
            Toast.makeText(context, platform + " \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();

        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The throwable is not shown or logged; only the platform name appears in the toast.
            Toast.makeText(context, platform + " \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
        }
    };
}
