/*
 * Robolectric tests for WebViewActivity. A relative path passed under WebViewActivity.URL is
 * loaded under the site's base address, and the progress bar follows the chrome client's progress.
 * A missing path makes the activity finish.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.ColorProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends AppTest {

    /**
     * Builds the activity from an intent whose only extra is the path.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePageLoadsAndTheBarShowsItsProgress() {
        // As the privacy policy row of "mine" opens it.
        WebViewActivity web = open("/register/privacyPolicy.html");
        assertEquals("网页", text(web, R.id.tv_title));
        WebView view = web.mWebView;
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Only the start and the end of the loaded address are checked, because the path is
        // appended to a base address; the message argument shows the actual address if the check
        // fails.
        assertTrue(loaded, loaded.startsWith("https://www.learning-site.example/") && loaded.endsWith("/register/privacyPolicy.html"));

        ColorProgressBar bar = web.mProgressBar;
        // Progress is driven by calling the registered WebChromeClient directly: below 100 the bar
        // shows the value, and at 100 it is hidden.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void withoutAPathNothingLoads() {
        // With a null path the activity is already finishing when setup returns.
        assertTrue(open(null).isFinishing());
    }
}
