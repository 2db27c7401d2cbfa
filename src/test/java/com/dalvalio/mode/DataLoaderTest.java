/*
 * Calls the Api and NewApi entry points with a listener that collects what every finished task
 * delivers. It then checks the form posted to the server (read back through api) and the result
 * each call hands over. The tests cover login storage and its reload by a fresh DataLoader, server
 * errors and network failures delivered as Error, cancelling, and the rule that only one task runs
 * per type and listener. JUnit creates a new instance for each test, so results starts empty every
 * time.
 */
package com.dalvalio.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvalio.AppTest;
import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.bean.LoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DataLoaderTest extends AppTest {

    private final List<Object> results = new ArrayList<>();
    /**
     * Both taskFinished overloads add to results, so a test sees one entry per finished task
     * whichever overload the loader calls.
     */
    private final TaskListener listener = new TaskListener() {
        public void taskStarted(TaskType taskType) {
        }

        public void taskFinished(TaskType taskType, Object result) {
            results.add(result);
        }

        public void taskProgress(TaskType taskType, int total, int current) {
        }

        public void taskIsCanceled(TaskType taskType) {
        }

        public void taskFinished(TaskType taskType, Object result, Object tag) {
            results.add(result);
        }
    };

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void apiCallPostsItsParamsAndDeliversTheAnswer() {
        Api.getTelCode("13800000000", "ab12", "s-1", context, listener);
        finishTasks();

        // The key "Login/getTelCode" names the endpoint. The form uses the field names telphone,
        // authcode and sesion_id as the app spells them.
        assertEquals("13800000000", api.last("Login/getTelCode").form.get("telphone"));
        assertEquals("ab12", api.last("Login/getTelCode").form.get("authcode"));
        assertEquals("s-1", api.last("Login/getTelCode").form.get("sesion_id"));
        assertEquals(1, results.size());
        assertEquals("验证码已发送至13800000000", ((JSONObject) results.get(0)).optJSONObject("msg").optString("msg"));
    }

    @Test
    public void loginAnswerIsStoredAndSurvivesARestartOfTheLoader() throws Exception {
        assertFalse(BoRuiShiApplication.getInstance().isLogin());
        NewApi.NewloginIndex("13900000000", "", "secret", context, listener);
        finishTasks();

        LoginInfo info = (LoginInfo) results.get(0);
        assertEquals("10001", info.userId);
        assertEquals("token-10001", info.userToken);
        assertEquals("secret", api.last("Login/IndexV1").form.get("passwd"));

        // Clearing the static singleton field "loader" makes getInstance build a new DataLoader,
        // which must read the login back from storage instead of memory.
        resetStatic(DataLoader.class, "loader");
        LoginInfo restored = DataLoader.getInstance(context).getLoginInfo();
        assertEquals("10001", restored.userId);
        assertEquals("学员13900000000", restored.nickname);
        assertEquals("0", restored.vipStatus);
        assertTrue(BoRuiShiApplication.getInstance().isLogin());

        // Saving null drops the stored login, and isLogin turns false again.
        DataLoader.getInstance(context).saveLoginInfo(null);
        assertFalse(BoRuiShiApplication.getInstance().isLogin());
    }

    @Test
    public void answerWithCodeZeroArrivesAsAnErrorWithItsMessage() {
        Api.loginIndex("13800000000", "0000", context, listener);
        finishTasks();

        // A reply with code 0 is delivered as an Error rather than a result, and its msg text
        // becomes the Error's message.
        assertTrue(results.get(0) instanceof Error);
        assertEquals("no stand-in data for Login/Index", ((Error) results.get(0)).getMessage());
    }

    @Test
    public void loginWithoutNetworkArrivesAsAnError() {
        System.clearProperty("http.proxyHost"); // the server's name is then resolved nowhere
        NewApi.NewloginIndex("13900000000", "", "secret", context, listener);
        finishTasks();

        assertTrue(results.get(0) instanceof Error);
    }

    @Test
    public void cancelStopsTheTaskOfThatTypeAndListener() {
        Api.getTelCode("13800000000", "ab12", "s-1", context, listener);
        // The task is taken from the task map before finishTasks runs, so it is still pending when
        // it is cancelled.
        Task task = DataLoader.getInstance(context).getTaskMap().values().iterator().next();
        // Cancelling is keyed by task type and listener together.
        DataLoader.getInstance(context).cancelTask(TaskType.TaskType_Login_getTelCode, listener);

        assertTrue(task.isCancelled());
    }

    @Test
    public void oneRunningTaskPerTypeAndListener() {
        // The second call has the same type and listener as the first, which is still running.
        // Only one of the two ever reaches the server or the listener.
        Api.getTelCode("13800000000", "ab12", "s-1", context, listener);
        Api.getTelCode("13800000001", "ab12", "s-1", context, listener);
        finishTasks();

        assertEquals(1, results.size());
        assertEquals(1, api.requests().size());
    }
}
