package com.dalvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.stub.ApiServer;
import com.dalvalio.util.ActivityManagerUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the API stand-in answers every request, and each test starts as a
 * fresh process would (no loader, event bus or screen list left from the test before).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer api;

    @Before
    public void freshProcess() throws Exception {
        if (api == null) {
            api = new ApiServer();
        }
        api.useAsProxy();
        api.setDataDir(new File(System.getProperty("api.data", "stubs/api/data")));
        api.clear();
        resetStatic(DataLoader.class, "loader");
        resetStatic(EventBus.class, "defaultInstance");
        resetStatic(ActivityManagerUtil.class, "instance");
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
        idleUntil(() -> DataLoader.getInstance(RuntimeEnvironment.getApplication()).getTaskMap().isEmpty());
    }

    /** Logs in user 10001, not VIP, as the login screen leaves it. */
    protected static void login() {
        LoginInfo info = new LoginInfo();
        info.userId = "10001";
        info.userToken = "token-10001";
        info.nickname = "学员10001";
        info.vip = "0";
        info.vipStatus = "0";
        info.money = "0";
        DataLoader.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(info);
    }

    /**
     * From now on the stand-in answers from a copy of the shipped data in which the answer for key
     * has from replaced by to (a test's own data, e.g. a course already bought).
     */
    protected static void answerWith(String key, String from, String to) throws IOException {
        Path shipped = new File(System.getProperty("api.data", "stubs/api/data")).toPath();
        Path own = Files.createTempDirectory("api-data");
        try (java.util.stream.Stream<Path> files = Files.walk(shipped)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (!f.equals(shipped)) {
                    Files.copy(f, own.resolve(shipped.relativize(f).toString()));
                }
            }
        }
        Path answer = own.resolve(key + ".json");
        String json = new String(Files.readAllBytes(answer), StandardCharsets.UTF_8);
        assertTrue("no " + from + " in " + key, json.contains(from));
        Files.write(answer, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        api.setDataDir(own.toFile());
    }
}
