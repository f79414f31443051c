/*
 * Shows the privacy policy page in a full-screen WebView with zoom and wide-viewport fitting.
 * Links open in the same view, and a loading dialog is shown from each page start until that page
 * finishes.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {

	protected WebView webView;

	/**
	 * Static so the static DismissLoadingDialog can reach it; each page start replaces it with a
	 * new dialog.
	 */
	private static Dialog loading_dialog;

	private static TextView loading_dialog_message;

	String dialog_message = "Fetching Privacy & Policy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy_policy);

		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new MyWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl("http://policy-host.example/privacy_policy.html");
	}


	private void ShowLoadingDialog(String message) {
		LoadingDialog(message);
	}

	/**
	 * Builds a new dialog with the app font on every call, after closing the one still showing
	 * (a redirect starts a page before the last one finishes), as DismissLoadingDialog closes only
	 * the one created most recently.
	 */
	public void LoadingDialog(String message) {
		DismissLoadingDialog();
		loading_dialog = new Dialog(this, R.style.TransparentBackground);
		loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loading_dialog.setContentView(R.layout.dialog_loading);
		loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
		Typeface font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
		loading_dialog_message.setTypeface(font_type);
		loading_dialog_message.setText(message);
		loading_dialog.show();
	}

	private static void DismissLoadingDialog() {
		if (loading_dialog != null) {
			loading_dialog.dismiss();
		}
	}


	// Keeps link navigation inside the WebView and shows a loading dialog per page
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the link here and returning true keeps every link inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Paired with onPageFinished, which dismisses the dialog shown here.
			ShowLoadingDialog(dialog_message);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			DismissLoadingDialog();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always closes the screen, even after links were followed, instead of stepping back
		// through WebView history.
		BackScreen();
	}

	void BackScreen() {
		finish();
	}
}
