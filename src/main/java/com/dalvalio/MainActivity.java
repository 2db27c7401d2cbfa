/*
 * Hosts the four main tabs, switching fragments in one container from a bottom tab bar. It also
 * drives startup: the privacy agreement, the permission request, a version check and, for a
 * logged-in user, loading user info and floating course data. Requests go out through Api, and
 * taskFinished handles the replies by task type: it updates the cached login info, shows the
 * update dialog, or chooses between sticky EventBus float events and the overlay permission
 * dialog. EventBus also delivers login changes and tab jumps; registration happens in onCreate and
 * is undone in onDestroy. Pressing back twice within two seconds exits the app.
 */
package com.dalvalio;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.fragment.course.CourseFragment;
import com.dalvalio.fragment.exam.ExamFragment;
import com.dalvalio.fragment.home.HomeFragment;
import com.dalvalio.fragment.mine.MineFragment;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.ActivityManagerUtil;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.SPUtils;
import com.dalvalio.widget.TabBarView;
import com.dalvalio.widget.XieYiDialog;
import com.luck.picture.lib.permissions.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private HomeFragment homeFragment;
    private ExamFragment examFragment;
    private CourseFragment courseFragment;
    private MineFragment mMeFragment;
    private TabBarView mTabBarView;
    private FragmentManager mFragmentManager;
    /**
     * Rebuilt on every tab selection and only meaningful between beginTransaction and the commit
     * in onItemSelected.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is 0 until then,
     * so the first press always shows the toast.
     */
    private long firstTime = 0;
    private Dialog dialog;
    /**
     * Set when the version check marks the update as required. The update dialog's dismiss
     * listener reads it to decide whether to close all activities.
     */
    private boolean isForcibly = false;
    /**
     * Created on first need by showFloatDialog and reused afterwards.
     */
    private AlertDialog floatDialog;
    /**
     * Login data of the current user, loaded only when logged in. getFloatData reads its userId,
     * so it must not run before this is set.
     */
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Fragments left by an earlier instance are looked up by their class-name tags before the tab
     * bar selects a tab. Restored fragments are therefore reused instead of being added a second
     * time.
     */
    private void init() {
        showPrivacyPolicyDialog();
        mFragmentManager = getSupportFragmentManager();
        homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(HomeFragment.class.getName());
        courseFragment = (CourseFragment) mFragmentManager.findFragmentByTag(CourseFragment.class.getName());
        examFragment = (ExamFragment) mFragmentManager.findFragmentByTag(ExamFragment.class.getName());
        mMeFragment = (MineFragment) mFragmentManager.findFragmentByTag(MineFragment.class.getName());
        initTabBarView();
        initDialog();
        // Stays empty if the package lookup fails, and the empty name is still sent to the version
        // check.
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Api.checkVer(versionName, this, this);
        // User info and floating data are requested here only when logged in; otherwise a later
        // LoginEvent triggers the same requests.
        if (mApp.isLogin()) {
            mLoginInfo = DataLoader.getInstance(this).getLoginInfo();
            Api.getUserInfo(mLoginInfo.userId, this, this);
            getFloatData();
        }
    }

    private void getFloatData() {
        Api.getFloating(mLoginInfo.userId, this, this);
    }

    /**
     * Shows the agreement dialog until the user accepts once. Accepting stores false under the key
     * and continues to the permission request, and declining exits the app. An earlier acceptance
     * skips straight to the permission request.
     */
    private void showPrivacyPolicyDialog() {
        //使用sp保存，存在一个boolean值，用以判断是否已经同意过隐私协议
        boolean isShowPrivacy = (boolean) SPUtils.get(this, "SHOW_XIEYI", true);
        if (isShowPrivacy) {
            XieYiDialog dialog = new XieYiDialog(this, (xieYiDialog, agree) -> {
                if (agree) {
                    //编辑sp
                    SPUtils.put(MainActivity.this, "SHOW_XIEYI", false);
                    permissionRequest();
                } else {
                    ActivityManagerUtil.getInstance().AppExit(MainActivity.this);
                }
            });
            dialog.show();
        } else {
            permissionRequest();
        }
    }

    /**
     * 集成APP所需要的权限
     */
    private void permissionRequest() {
        // Asks for storage, location and phone state in one request. A false result only shows a
        // toast; the app keeps running.
        RxPermissions rxPermissions = new RxPermissions(this);
        //必要的权限
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        ).subscribe(aBoolean -> {
            if (!aBoolean) {
                showToast(getString(R.string.permission_acquisition_failed));
            }
        });
    }

    /**
     * Selected tabs use the images array with dark red text, and unselected tabs use images_nor
     * with grey text. The string array sets the count, so it must have no more entries than the
     * four icons in each array.
     */
    private void initTabBarView() {
        final String[] texts = getResources().getStringArray(R.array.main_tabbarview);
        final int[] images = new int[]{R.drawable.icon_home_pre, R.drawable.icon_course_pre, R.drawable.icon_exam_pre, R.drawable.icon_mine_pre};
        mTabBarView = (TabBarView) findViewById(R.id.tabbarview_bottom);
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

            private int[] images_nor = {R.drawable.icon_home, R.drawable.icon_course, R.drawable.icon_exam,
                    R.drawable.icon_mine};

            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public View getOnView(int position, View convertView) {
                // Reuses the view passed in when there is one, and inflates the tab item layout
                // only otherwise.
                if (convertView == null) {
                    convertView = View.inflate(MainActivity.this, R.layout.item_main_tabbarview, null);
                }
                ImageView iv = convertView.findViewById(R.id.iv_miantab);
                iv.setImageResource(images[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setText(texts[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setTextColor(Color.parseColor("#8D2037"));
                return convertView;
            }

            @Override
            public View getOffView(int position, View convertView) {
                if (convertView == null) {
                    convertView = View.inflate(MainActivity.this, R.layout.item_main_tabbarview, null);
                }
                ImageView iv = convertView.findViewById(R.id.iv_miantab);
                iv.setImageResource(images_nor[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setText(texts[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setTextColor(Color.parseColor("#333333"));

                return convertView;
            }

            @Override
            public void onFocus(View item, boolean focus) {

            }
        });
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                // Each selection starts a fresh transaction, hides every fragment created so far,
                // then shows the chosen one, creating and adding it under its class-name tag the
                // first time. For example, after visiting tabs 0 and 2, choosing 1 hides home and
                // exam, then adds and shows course.
                mFragmentTransaction = mFragmentManager.beginTransaction();
                dismissFragment();
                switch (position) {
                    case 0:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            mFragmentTransaction.add(R.id.fl_main, homeFragment, HomeFragment.class.getName());
                            mFragmentTransaction.show(homeFragment);
                        } else {
                            mFragmentTransaction.show(homeFragment);
                        }
                        break;
                    case 1:
                        if (courseFragment == null) {
                            courseFragment = new CourseFragment();
                            mFragmentTransaction.add(R.id.fl_main, courseFragment, CourseFragment.class.getName());
                            mFragmentTransaction.show(courseFragment);
                        } else {
                            mFragmentTransaction.show(courseFragment);
                        }
                        break;
                    case 2:
                        if (examFragment == null) {
                            examFragment = new ExamFragment();
                            mFragmentTransaction.add(R.id.fl_main, examFragment, ExamFragment.class.getName());
                            mFragmentTransaction.show(examFragment);
                        } else {
                            mFragmentTransaction.show(examFragment);
                        }
                        break;
                    case 3:
                        if (mMeFragment == null) {
                            mMeFragment = new MineFragment();
                            mFragmentTransaction.add(R.id.fl_main, mMeFragment, MineFragment.class.getName());
                            mFragmentTransaction.show(mMeFragment);
                        } else {
                            mFragmentTransaction.show(mMeFragment);
                        }
                        break;
                    default:
                        break;
                }
                // Lets a selection commit without throwing even after the activity state is saved,
                // at the cost that the change may be lost on restore.
                mFragmentTransaction.commitAllowingStateLoss();

            }

        });
        // Makes the home tab the starting tab.
        mTabBarView.selectItem(0);
    }

    /**
     * Adds a hide for each fragment that exists. It must be called on the current
     * mFragmentTransaction before that transaction is committed.
     */
    private void dismissFragment() {
        if (homeFragment != null) {
            mFragmentTransaction.hide(homeFragment);
        }
        if (courseFragment != null) {
            mFragmentTransaction.hide(courseFragment);
        }
        if (examFragment != null) {
            mFragmentTransaction.hide(examFragment);
        }
        if (mMeFragment != null) {
            mFragmentTransaction.hide(mMeFragment);
        }
    }

    /**
     * Message 2 is ignored. For any other login event, if a user is now logged in, the cached
     * login info is reloaded and user info and floating data are fetched again, the same requests
     * init makes.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent.getMsg() == 2) {
            return;
        }
        if (mApp.isLogin()) {
            mLoginInfo = DataLoader.getInstance(this).getLoginInfo();
            Api.getUserInfo(mLoginInfo.userId, this, this);
            getFloatData();
        }

    }

    /**
     * Maps each of the four known keys to tabs 0 to 3 in the bar's order; an unknown key changes
     * nothing.
     */
    @Subscribe
    public void onEvent(CEvent.JumpInterface event) {
        switch (event.key) {
            case "\u9996\u9875":
                mTabBarView.selectItem(0);

                break;
            case "\u8bfe\u7a0b":
                mTabBarView.selectItem(1);

                break;
            case "\u8003\u8bd5":
                mTabBarView.selectItem(2);

                break;
            case "\u6211\u7684":
                mTabBarView.selectItem(3);

                break;
            default:
                break;
        }
    }


    /**
     * Posts StopFService to other subscribers, then unregisters so the destroyed activity receives
     * no further events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new CEvent.StopFService());
        EventBus.getDefault().unregister(this);
    }


    /**
     * A back release more than 2000 ms after the last recorded one shows a toast, records the time
     * and consumes the key; one within 2000 ms exits the app. For example, presses at 10000 and
     * 11500 ms differ by 1500, so the second exits. Presses at 10000 and 12500 ms differ by 2500,
     * so the second only shows the toast again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, getString(R.string.press_again_to_exit_the_program), Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                ActivityManagerUtil.getInstance().AppExit(this);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds the update dialog once. The left button opens a fixed web address with ACTION_VIEW,
     * and the right one dismisses the dialog. Touches outside do not close it. When isForcibly is
     * set, any dismissal closes all activities.
     */
    private void initDialog() {
        dialog = new Dialog(this, R.style.bottom_list_dialog);
        final View view = View.inflate(this, R.layout.dialog_updata, null);
        view.findViewById(R.id.bt_left).setOnClickListener(v -> {
            Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.dalvalio");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        view.findViewById(R.id.bt_right).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog -> {
            if (isForcibly){
				ActivityManagerUtil.getInstance().finishAllActivity();
			}

        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * After the base class has seen the result, null and Error results are dropped. Each handled
     * task type also requires a JSONObject.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            return;
        }
        switch (taskType) {
            // Copies the user's fields from the data object onto the cached login info, including
            // replacing userId with the returned id, and saves it back so later reads see the
            // update. Keys that are missing become empty strings through optString.
            case TaskType_UCenter_getUserInfo:
                if (result instanceof JSONObject) {
                    DialogUtils.hideDialog();
                    JSONObject data = ((JSONObject) result).optJSONObject("data");
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.vip = data.optString("vip");
                    mLoginInfo.money = data.optString("money");
                    mLoginInfo.nickname = data.optString("nickname");// 昵称
                    mLoginInfo.favNum = data.optString("favNum");
                    mLoginInfo.score = data.optString("score");
                    mLoginInfo.userId = data.optString("id");
                    mLoginInfo.telphone = data.optString("telphone");
                    mLoginInfo.bagPwd = data.optString("bagPwd");
                    mLoginInfo.birth = data.optString("birth");
                    mLoginInfo.photo = data.optString("photo");
                    mLoginInfo.sex = data.optString("sex");
                    mLoginInfo.address = data.optString("address");
                    mLoginInfo.company = data.optString("company");
                    mLoginInfo.job = data.optString("job");
                    mLoginInfo.vipEndtm = data.optString("vipEndtm");
                    mLoginInfo.type = data.optString("type");
                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);
                }
                break;
            // Any JSON reply shows the update dialog. An is_req of "1" first marks the update as
            // required, so dismissing the dialog then closes all activities.
            case TASK_TYPE_CHECKVER:
                if (result instanceof JSONObject) {
                    if ("1".equals(((JSONObject) result).optString("is_req"))) {
                        isForcibly = true;
                    }
                    dialog.show();
                }
                break;
            // Only code "1" is acted on, and missing counts default to 0. A whetherCompletion of 1
            // posts FloatDismis. Otherwise, without overlay permission the permission dialog is
            // shown; with it, FloatShow carries the courses still open, so countCourses 10 and
            // completionCourses 7 give 3. Sticky posts remain available to subscribers that
            // register later.
            case TASK_TYPE_INTERNAL_FLOAT:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int countCourses = data.optInt("countCourses", 0);
                        int completionCourses = data.optInt("completionCourses", 0);
                        int whetherCompletion = data.optInt("whetherCompletion", 0);
                        if (whetherCompletion == 1) {
							EventBus.getDefault().postSticky(new CEvent.FloatDismis());
                        } else {
                            if (!checkFloatPermission(mActivity)) {
                                showFloatDialog();
                            } else {
								EventBus.getDefault().postSticky(new CEvent.FloatShow(countCourses-completionCourses));
							}
                        }
                    }
                }
                break;
        }
    }

	/**
	 * Cancel only closes the dialog, while the setting button goes to the overlay permission
	 * screen.
	 */
	private void showFloatDialog() {
		if (floatDialog == null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("ESD在线服务平台需要开启悬浮窗权限用以应用内浮窗，无权限将无法显示浮窗提示功能，不影响您的整体使用。");
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestSettingCanDrawOverlays();
				}
			});
			floatDialog = builder.create();
		}
		floatDialog.show();
	}

	/**
	 * Reports by API level whether the app may draw overlays. Below 19 it is always true. From 19
	 * to 22 it calls checkOp through reflection and compares the result with MODE_ALLOWED. From 23
	 * to 25 it uses Settings.canDrawOverlays. From 26 up it checks the system alert window op and
	 * accepts MODE_ALLOWED or MODE_IGNORED. Any reflection failure, or a missing AppOpsManager,
	 * ends in false.
	 */
	public static boolean checkFloatPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return true;
		}
		if (Build.VERSION.SDK_INT < 23) {
			try {
				Class clazz = Class.forName("android.content.Context");
				Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
				field.setAccessible(true);
				Object o = field.get(clazz);
				// If the constant is not a String, this branch falls through to the final false.
				if (o instanceof String) {
					String serviceName = (String) o;
					Object appOpsService = clazz.getMethod("getSystemService", String.class).invoke(context, serviceName);
					Class appOpsClazz = Class.forName("android.app.AppOpsManager");
					Field field2 = appOpsClazz.getDeclaredField("MODE_ALLOWED");
					field2.setAccessible(true);
					Method method = appOpsClazz.getMethod("checkOp", int.class, int.class, String.class);
					int result = (int) method.invoke(appOpsService, 24, Binder.getCallingUid(), context.getPackageName());
					return result == field2.getInt(appOpsClazz);
				}
			} catch (Exception e) {
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			if (manager != null) {
				int result = manager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
				return (result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED);
			}
		} else {
			return Settings.canDrawOverlays(context);
		}
		return false;
	}

	/**
	 * Opens the overlay permission screen with request code 10100, which onActivityResult checks.
	 * On API 23 to 25 the intent also names this package, and on 26 and above it does not. Below
	 * 23 nothing is started.
	 */
	private void requestSettingCanDrawOverlays() {
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= Build.VERSION_CODES.O) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			startActivityForResult(intent, 10100);
		} else if (sdkInt >= Build.VERSION_CODES.M) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, 10100);
		} else {
			//4.4至6.0以下
			//无需处理了
		}
	}



	/**
	 * After the permission screen returns on API 23 and above, this checks the permission directly
	 * instead of relying on resultCode. On success it requests the floating data again so the
	 * float can now be shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				showToast("权限授予失败，无法开启悬浮窗");
			} else {
				Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
				getFloatData();

			}
		}

	}

	@Subscribe
	public void onEventMainThread(FillInfoSuccessEvent fillInfoSuccessEvent) {
	}

}
