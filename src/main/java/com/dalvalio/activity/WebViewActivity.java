/*
 * Shows a web page inside this screen. onCreate reads a path from the URL extra, appends it to a
 * fixed base address and passes the result to initWebView; an empty or missing path closes the
 * activity instead. initWebView finds the WebView and the progress bar, applies settings and
 * clients, and loads the page. onPause and onResume forward lifecycle events to the WebView,
 * calling them by reflection below SDK 11. Clicked links load in the same WebView, and their host
 * is reported to an optional listener.
 */
package com.dalvalio.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.util.AppUtils;
import com.dalvalio.widget.ColorProgressBar;

import java.lang.reflect.Method;

public class WebViewActivity extends BaseActivity {
	public static final String URL = "URL";
	public WebView mWebView;
	public ColorProgressBar mProgressBar;
	/**
	 * Receives the host of each link caught in shouldOverrideUrlLoading; while null, no one is
	 * notified.
	 */
	private OnWebViewDiaoJsListener mOnWebViewDiaoJsListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitleBar1(getString(R.string.web_page));

		String path = getIntent().getStringExtra(URL);
		// The address is built before the check, but it is only used when path is non-empty.
		String url = "https://www.learning-site.example/" + path;
		if (!TextUtils.isEmpty(path)) {
			initWebView(url, findViewById(R.id.main));
		} else {
			finish();
		}

	}

	interface OnWebViewDiaoJsListener {
		void onWebViewDiaoJs(String callHost);
	}

	public void setmOnWebViewDiaoJsListener(
			OnWebViewDiaoJsListener onWebViewDiaoJsListener) {
		mOnWebViewDiaoJsListener = onWebViewDiaoJsListener;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			// Below SDK 11, timers are paused and onPause is called by reflection; when finishing,
			// the page is swapped for about:blank and a bare FrameLayout replaces the layout.
			if (AppUtils.getAndroidSDKVersion() < 11) {
				mWebView.pauseTimers();
				if (isFinishing()) {
					mWebView.loadUrl("about:blank");
					setContentView(new FrameLayout(this));
				}
				callHiddenWebViewMethod("onPause");
			} else {
				mWebView.onPause();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; default handling, which closes the screen, runs
		// only when there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			// 返回键退回
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			if (AppUtils.getAndroidSDKVersion() < 11) {
				callHiddenWebViewMethod("onResume");
			} else {
				mWebView.onResume();
			}
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it on mWebView; any lookup or
	 * call failure is ignored, so the call then does nothing.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (mWebView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(mWebView);
			} catch (Exception e) {

			}
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	public void initWebView(String url, View main) {

		// Both views are looked up under main, the root view passed from onCreate.
		mWebView = (WebView) main
				.findViewById(R.id.webview_view);

		mProgressBar = (ColorProgressBar) main.findViewById(R.id.cpb);
		WebSettings settings = mWebView.getSettings();
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(false);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setLoadWithOverviewMode(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		try {
			if (AppUtils.getAndroidSDKVersion() >= 11) {
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// The bar is also hidden on error and on page finish, so whichever event comes
				// first removes it.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView;
				// getHost may be null for URLs without a host.
				view.loadUrl(url);
				if (mOnWebViewDiaoJsListener != null) {
					mOnWebViewDiaoJsListener.onWebViewDiaoJs(Uri.parse(url)
							.getHost());
				}
				return true;
			}
		});

		mWebView.loadUrl(url);
	}
}
