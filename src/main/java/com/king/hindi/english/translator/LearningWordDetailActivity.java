/*
 * Shows one word's English form, Hindi equivalent and meaning, read from static EUGeneralHelper
 * fields that must be set before launch. One button speaks a Hindi sentence built from these
 * fields through this screen's own TTSManager and taps again to stop it. The other shares them as
 * plain text with the app name and store link appended. Each resume runs the same stored-flag
 * gates as the learning screen, then either adds a medium-rectangle banner or hides the ad area.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LearningWordDetailActivity extends AppCompatActivity {

	Typeface font_type;

	ActionBar actionBar;

	TextView txt_actionTitle, lbl_word_header, lbl_word, txt_word;

	TextView lbl_word_hindi, txt_word_hindi, lbl_word_meaning, txt_word_meaning;

	ImageView img_share, img_speech;

	String speech_text, share_text;

	/**
	 * One instance per screen, created and initialised in setView with an empty second argument,
	 * and used by the speech button.
	 */
	TTSManager ttsManager = null;

	/**
	 * Static handle set in setView and passed to the consent flow in AdMobConsent.
	 */
	public static Activity word_detail_activity;

	RelativeLayout rel_ad_layout;

	AdRequest banner_adRequest;

	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
	}

	private void setView() {
		setContentView(R.layout.activity_word_detail);
		word_detail_activity = this;
		font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
		setUpActionBar();

		ttsManager = new TTSManager();
		ttsManager.init(this, "");

		lbl_word_header = findViewById(R.id.word_detail_lbl_word_header);
		lbl_word = findViewById(R.id.word_detail_lbl_word);
		txt_word = findViewById(R.id.word_detail_txt_word);
		lbl_word_hindi = findViewById(R.id.word_detail_lbl_word_hindi_equivalent);
		txt_word_hindi = findViewById(R.id.word_detail_txt_word_hindi_equivalent);
		lbl_word_meaning = findViewById(R.id.word_detail_lbl_word_meaning);
		txt_word_meaning = findViewById(R.id.word_detail_txt_word_meaning);
		img_speech = findViewById(R.id.word_detail_img_speech);
		img_share = findViewById(R.id.word_detail_img_share);

		lbl_word_header.setTypeface(font_type);
		lbl_word.setTypeface(font_type);
		txt_word.setTypeface(font_type);
		lbl_word_hindi.setTypeface(font_type);
		txt_word_hindi.setTypeface(font_type);
		lbl_word_meaning.setTypeface(font_type);
		txt_word_meaning.setTypeface(font_type);

		// The header and the word label both show word_header. Every field is trimmed before
		// display, so a null field throws here.
		lbl_word_header.setText(EUGeneralHelper.word_header.trim());
		lbl_word.setText(EUGeneralHelper.word_header.trim());
		txt_word.setText(EUGeneralHelper.word.trim());
		txt_word_hindi.setText(EUGeneralHelper.word_hindi.trim());
		txt_word_meaning.setText(EUGeneralHelper.word_meaning.trim());

		img_speech.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exact value "nothing" marks a word with no usage text, so only the word and
				// its Hindi equivalent are spoken. The check uses the untrimmed value, so the same
				// word with extra spaces takes the longer sentence.
				if (EUGeneralHelper.word_meaning.equals("nothing")) {
					speech_text = EUGeneralHelper.word.trim() + " इस का अर्थ है " + EUGeneralHelper.word_hindi.trim();
				} else {
					speech_text = EUGeneralHelper.word.trim() + " इस का अर्थ है " + EUGeneralHelper.word_hindi.trim() + " और इस शब्द का उपयोग है " + EUGeneralHelper.word_meaning.trim();

				}
				// The button toggles: a tap while speaking stops speech, otherwise it starts. The
				// sentence above is rebuilt on every tap, even one that only stops.
				if (ttsManager.isSpeaking()) {
					ttsManager.stop();
				} else {
					speakOut();
				}
			}
		});

		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The body has three labelled pairs, Word, Pronunciation (holding the Hindi
				// equivalent) and Meaning, one item per line. ShareText then appends a blank line,
				// the app name with a colon, and the store link.
				share_text = "Word" + "\n" + EUGeneralHelper.word.trim() + "\n" + "Pronunciation" + "\n" + EUGeneralHelper.word_hindi.trim() + "\n" + "Meaning" + "\n" + EUGeneralHelper.word_meaning.trim();
				ShareText();
			}
		});
	}

	private void speakOut() {
		ttsManager.initQueue(speech_text);
	}

	private void ShareText() {
		String share_extra = getResources().getString(R.string.app_name) + " :";
		// The link is rate_url with this app's package name appended.
		String url_extra = EUGeneralHelper.rate_url + getPackageName();
		share_text = share_text.trim() + "\n\n" + share_extra + "\n" + url_extra;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, share_text.trim());
		// The chooser lets the user pick the target app each time, rather than using a saved
		// default.
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	private void setUpActionBar() {
		Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
		txt_actionTitle = findViewById(R.id.toolbar_title);
		txt_actionTitle.setTypeface(font_type);
		txt_actionTitle.setText("Learning");
		setSupportActionBar(toolbar);

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.blank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Here the up arrow finishes the screen directly, without going through
				// onBackPressed.
				BackScreen();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdMobConsent();
	}

	/**
	 * Same decision chain as the learning screen: removed ads or no network hides the ad area, EEA
	 * users without stored consent go to the consent flow, and all others reach AdsProcess.
	 */
	private void AdMobConsent() {
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
			if (EUGeneralClass.isOnline(this)) {

				if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
					if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
						AdsProcess();
					} else {
						EUGeneralClass.DoConsentProcess(this, word_detail_activity);
					}
				} else {
					// This is Non EEA Country User so Load the Ads...
					AdsProcess();
				}
			} else {
				HideViews();
			}
		} else {
			HideViews();
		}
	}

	private void AdsProcess() {
		if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
			LoadAdMobBannerRectangleAd();
		} else {
			HideViews();
		}
	}

	private void HideViews() {
		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.GONE);
	}

	/**
	 * The request is built with the npa extras only when SHOW_NON_PERSONALIZE_ADS is true. The
	 * container is then made visible again, because an earlier HideViews may have hidden it, and a
	 * MEDIUM_RECTANGLE (300x250) AdView created in code replaces the banner of an earlier resume,
	 * which is destroyed.
	 */
	private void LoadAdMobBannerRectangleAd() {

		// "npa" = "1" requests non-personalized ads
		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
			banner_adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			banner_adRequest = new AdRequest.Builder()
					.build();
		}

		rel_ad_layout = findViewById(R.id.ad_layout);
		rel_ad_layout.setVisibility(View.VISIBLE);
		if (mAdView != null) {
			mAdView.destroy();
		}
		rel_ad_layout.removeAllViews();
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_rectangle_id);
		mAdView.loadAd(banner_adRequest);
		rel_ad_layout.addView(mAdView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackScreen();
	}

	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
