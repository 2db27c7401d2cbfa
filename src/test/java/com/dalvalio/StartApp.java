package com.dalvalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as the launcher would, with the API stand-in and its shipped
 * data (-Dapi.data=dir for other data), and prints each screen it reaches (its class and the
 * texts it shows) up to the home tab of MainActivity. Not part of the test run:
 * <pre>mvn -B test -Dtest=StartApp</pre>
 * The splash runs out by itself; on a first launch the guide waits for its last page's button,
 * which is tapped here as the user would.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        hostFloatingService();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            finishTasks();
            print(screen);
            if (screen instanceof MainActivity) {
                Intent opened = shadowOf(screen).getNextStartedActivity();
                if (opened != null) {
                    System.out.println("   (opens " + opened.getComponent().getClassName() + ")");
                }
                return;
            }
            ViewPager guide = find((ViewGroup) screen.getWindow().getDecorView(), ViewPager.class);
            if (guide != null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                finishTasks();
                View start = screen.findViewById(R.id.tv_guide_start);
                System.out.println("   (user: " + ((TextView) start).getText() + ")");
                start.performClick();
            }
            idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screen) {
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        System.out.println("   " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        try {
            return AppTest.find(root, type, 0);
        } catch (IndexOutOfBoundsException none) {
            return null;
        }
    }
}
