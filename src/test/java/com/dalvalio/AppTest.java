package com.dalvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.PushUtil;
import com.dalvalio.mode.CyclegetValidateCodeHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.stub.ApiServer;
import com.dalvalio.util.ActivityManagerUtil;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.SPUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Base of the app's tests: the API stand-in answers every request, and each test starts as a
 * fresh process would (no loader, event bus or screen list left from the test before).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer api;

    /**
     * Stops the SMS code countdown, whose timer thread would otherwise go on posting to the main
     * looper while the next test sets up (the process ends with the test).
     */
    @After
    public void endProcess() {
        if (CyclegetValidateCodeHandler.timer != null) {
            CyclegetValidateCodeHandler.timer.cancel();
        }
    }

    /** The data the stand-in answers from: the shipped data, or the folder -Dapi.data names. */
    private static final Path DATA = Paths.get(System.getProperty("api.data", "stubs/api/data"));

    @Before
    public void freshProcess() throws Exception {
        if (api == null) {
            api = new ApiServer();
        }
        api.useAsProxy();
        api.setDataDir(DATA.toFile());
        api.clear();
        resetStatic(DataLoader.class, "loader");
        resetStatic(EventBus.class, "defaultInstance");
        resetStatic(ActivityManagerUtil.class, "instance");
        resetStatic(DialogUtils.class, "dialog");
        resetStatic(TIMManager.class, "instance");
        resetStatic(TIMFriendshipManager.class, "instance");
        resetStatic(MessageEvent.class, "instance");
        resetStatic(PushUtil.class, "instance");
        // A butterknife click of the test before may have left clicks switched off until a
        // message that test's main looper never ran.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        EventBus.getDefault().register(this);
    }

    /** Every event posted on the bus during the test, in order. */
    protected final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAnyEvent(Object event) {
        events.add(event);
    }

    /** What the app RSA-encrypted (Base64 text), decrypted with the test copy of the private key. */
    protected static String decrypt(String base64) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("src/test/resources/rsa_private_key.pem")));
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), "UTF-8");
    }

    /** Drops a singleton, as a restart of the process would. */
    protected static void resetStatic(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until done holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request the screens started has delivered its result. */
    protected static void finishTasks() {
        // Work posted to the main looper (a dialog button's listener, say) may start a request yet.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> DataLoader.getInstance(RuntimeEnvironment.getApplication()).getTaskMap().isEmpty());
    }

    /**
     * Logged in as the login screen leaves it (as the shipped data says: no money, not VIP), and
     * handed to the application as StartActivity does.
     */
    protected static LoginInfo login() {
        LoginInfo user = new LoginInfo();
        user.userId = "10001";
        user.userToken = "token-10001";
        user.usersig = "sig-10001";
        user.telphone = "13900000000";
        user.nickname = "学员13900000000";
        user.money = "0";
        user.vip = "0";
        user.vipStatus = "0";
        DataLoader.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(user);
        BoRuiShiApplication.getInstance().user = user;
        return user;
    }

    /** A JSON array of ten copies of row: a full page of a list, after which the screen loads more. */
    protected static String fullPage(String row) {
        return "[" + String.join(",", java.util.Collections.nCopies(10, row)) + "]";
    }

    /** Answers from a copy of that data with these answers put in: key, json, key, json... */
    protected static void ownData(String... keysAndAnswers) throws Exception {
        Path dir = Files.createTempDirectory("api-data");
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(DATA.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (int i = 0; i < keysAndAnswers.length; i += 2) {
            Path file = dir.resolve(keysAndAnswers[i] + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, keysAndAnswers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        api.setDataDir(dir.toFile());
    }

    /** The index-th view of the type in the tree under root, counted level by level. */
    protected static <T extends View> T find(ViewGroup root, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (type.isInstance(v)) {
                found.add(type.cast(v));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return found.get(index);
    }

    /** The view of the list's item at position, after laying the list out on a 1080x1920 screen. */
    protected static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers key from its answer in that data with from replaced by to (e.g. a course already bought). */
    protected static void answerWith(String key, String from, String to) throws Exception {
        String json = new String(Files.readAllBytes(DATA.resolve(key + ".json")), StandardCharsets.UTF_8);
        assertTrue("no " + from + " in " + key, json.contains(from));
        ownData(key, json.replace(from, to));
    }

    /** The list laid out on a 1080x1920 screen, so that its rows are there to read and tap. */
    protected static <T extends RecyclerView> T laidOut(T rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Logged in to the chat server as user (as the home page does after the app's login). */
    protected static void imLogin(String user) {
        TIMManager.getInstance().login(user, "sig-" + user, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** from sends text to the app's user 10001, who is logged in again afterwards. */
    protected static void receive(String from, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        receive(from, elem);
    }

    /** from sends a message of that one element to the app's user 10001, as above. */
    protected static void receive(String from, TIMElem elem) {
        imLogin(from);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage message) {
            }
        });
        imLogin("10001");
    }

    /**
     * MainActivity as the launcher's start leaves it, used by touch (its tab bar also selects a
     * tab that takes the focus, as with a TV remote).
     */
    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabbarview_bottom).requestFocusFromTouch();
        finishTasks();
        return main;
    }

    /**
     * MainActivity as a start after the first run leaves it (the privacy notice agreed to), on its
     * tab: 0 home, 1 course, 2 exam, 3 mine. What the home tab opened at the start (the login
     * screen, when nobody is logged in) is not kept.
     */
    protected static MainActivity mainAtTab(int tab) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_XIEYI", false);
        MainActivity main = openMain();
        ((ViewGroup) main.findViewById(R.id.tabbarview_bottom)).getChildAt(tab).performClick();
        finishTasks();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        return main;
    }

    /**
     * The shown dialog whose view id holds text, or null: the main screen's answers (the update
     * dialog, a tab's error) arrive in either order.
     */
    protected static Dialog shownDialog(int id, String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) instanceof TextView
                && text.equals(((TextView) d.findViewById(id)).getText().toString())).findFirst().orElse(null);
    }

    /** The floating course reminder bound as the system would bind it for StartActivity. */
    protected static void hostFloatingService() {
        FloatingService service = Robolectric.buildService(FloatingService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatingService.class), service.onBind(null));
    }

    /** The screen built with these string extras (name, value...), its requests answered. */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        finishTasks();
        return activity;
    }

    /** The screen built with the intent its caller passes, its requests answered. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        finishTasks();
        return activity;
    }

    /** The fragment shown in a plain activity, its requests answered. */
    protected static Activity host(Fragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        finishTasks();
        return activity;
    }

    /** The text of the TextView id on the screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in the view (a row, a page). */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in the dialog. */
    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types code into the picture-code dialog (shown before an SMS code is sent) and sends it. */
    protected static void captcha(String code) {
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.edit_img_code)).setText(code);
        captcha.findViewById(R.id.btn_right).performClick();
        finishTasks();
    }

    /** Sets the text of the field id, as typed. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, and the main looper run after it (butterknife takes one tap per frame). */
    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started (null: none). */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** What a tap on the list's row started. */
    protected static Intent clickRow(Activity a, ListView list, int row) {
        list.performItemClick(null, row, row);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the item id in the latest popup window. */
    protected static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Taps the operating button of row of the list rv_data, then item in the menu it pops up. */
    protected static void menu(Activity a, int row, int item) {
        item(a.findViewById(R.id.rv_data), row).findViewById(R.id.iv_operating).performClick();
        clickInPopup(item);
    }

    /** Selects the tab index, its requests answered, and returns its page (of pages[index]). */
    protected static Fragment tab(SpecialTopTabActivity screen, Class<?>[] pages, int index) {
        screen.mTabBarView.selectItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        finishTasks();
        return screen.getFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == pages[index]).findFirst().get();
    }

    /** The message of the latest dialog (the app's tips dialog). */
    protected static String tips() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Presses OK on the latest AlertDialog and waits for the requests it started. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        finishTasks();
    }

    /** The row at position of the list listId (laid out first). */
    protected static View row(Activity a, int listId, int position) {
        return item(a.findViewById(listId), position);
    }

    /** The shown tab's view under fl_main (the hidden tabs' views are gone). */
    protected static View shownTab(Activity activity) {
        ViewGroup tabs = activity.findViewById(R.id.fl_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The row at position of the shown tab's list lv_content. */
    protected static View row(Activity activity, int position) {
        ListView list = shownTab(activity).findViewById(R.id.lv_content);
        return list.getAdapter().getView(position, null, list);
    }

    /** The index-th list under fl_main, its requests answered, laid out. */
    protected static RecyclerView rows(Activity a, int index) {
        finishTasks();
        RecyclerView rows = find(a.findViewById(R.id.fl_main), RecyclerView.class, index);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** The next activity the screen starts, once it has started one. */
    protected static Intent started(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
