/*
 * Shows the English learning screen: a Word tab and a Sentence tab in a ViewPager, plus toolbar
 * buttons that save the current learning set to SQLite or open the saved-sets screen. Both the tab
 * content and the save action read shared static state in EUGeneralHelper, chiefly
 * array_learning_combine. Each onResume runs a chain of stored FastSave flags that either loads
 * one native ad into the ad area or hides it. The ad is released in onPause and onDestroy. Back
 * handling stops shared speech and, when the screen was opened from a notification, sends the user
 * to a fresh HomeActivity.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.galdeno.SQLiteLearning;

public class LearningActivity extends AppCompatActivity {

	/**
	 * Static handle to the latest instance, set in setView and passed to the consent helper; as a
	 * static field it keeps that activity reachable until it is replaced.
	 */
	public static Activity learning_activity;

	Typeface font_type;

	ActionBar actionBar;

	TextView txt_actionTitle;

	RelativeLayout home_rel_save, home_rel_folder;

	SQLiteLearning SQLite_learning;

	ViewPager tab_pager;

	WebViewPagerAdapter tab_pager_adapter;

	TabLayout tabLayout;



	RelativeLayout rel_native_ad;

	/**
	 * Latest loaded native ad, stored by PopulateUnifiedNativeAdView; null until the first ad
	 * arrives and again once onPause releases it, and checked before release in onPause and
	 * onDestroy.
	 */
	UnifiedNativeAd unified_native_ad;

	AdRequest native_ad_request;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
	}

	private void setView() {
		setContentView(R.layout.activity_learning);
		// Assigned here in onCreate, before onResume runs AdMobConsent, which passes it to the
		// consent flow.
		learning_activity = this;
		// The font must be loaded before setUpActionBar, which applies it to the toolbar title.
		font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
		setUpActionBar();

		home_rel_save = findViewById(R.id.home_rel_save);
		home_rel_folder = findViewById(R.id.home_rel_folder);

		home_rel_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveLearningData();
			}
		});

		home_rel_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySavedScreen();
			}
		});


		// The helper opened for writing here stays open for the whole activity, because
		// SaveLearningData inserts through it on every save tap; onDestroy closes it.
		SQLite_learning = new SQLiteLearning(this);
		SQLite_learning.openToWrite();

		setupActionbarTab();
	}

	private void setUpActionBar() {
		Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
		txt_actionTitle = findViewById(R.id.toolbar_title);
		txt_actionTitle.setTypeface(font_type);
		txt_actionTitle.setText("Learning English");
		setSupportActionBar(toolbar);

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * The two tabs are added by hand, but the adapter's page count comes from
	 * EUGeneralHelper.web_total_tabs, so changing one side needs the other changed to keep tab
	 * positions matched to pages.
	 */
	private void setupActionbarTab() {
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.addTab(tabLayout.newTab().setText("Word"));
		tabLayout.addTab(tabLayout.newTab().setText("Sentence"));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tab_pager = (ViewPager) findViewById(R.id.learning_pager);
		tab_pager_adapter = new WebViewPagerAdapter(getSupportFragmentManager(),
				EUGeneralHelper.array_web_tabs_title,
				EUGeneralHelper.web_total_tabs);

		tab_pager.setAdapter(tab_pager_adapter);

		// Keeps tabs and pages in sync both ways: this listener moves the tab indicator when a
		// page is swiped, and onTabSelected below moves the pager when a tab is tapped.
		tab_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tab_pager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.blank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar up arrow is handled, and it goes through onBackPressed, so both ways
		// out stop speech and take the same route.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void MySavedScreen() {
		// The shared flag is cleared before SavedLearningActivity starts, so that screen reads it
		// as false when opened from here.
		EUGeneralHelper.is_come_from_home = false;
		Intent intent = new Intent(this, SavedLearningActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Inserts every entry of the shared array_learning_combine with each field trimmed. When the
	 * list is empty nothing is written and no toast appears. A null field throws on trim. Each tap
	 * inserts the whole list again, so two taps pass the same rows to InsertLearningData twice.
	 */
	private void SaveLearningData() {

		if (EUGeneralHelper.array_learning_combine.size() > 0) {

			for (int i = 0; i < EUGeneralHelper.array_learning_combine.size(); i++) {

				String id, type, word_english, word_meaning_hindi, word_meaning;

				id = EUGeneralHelper.array_learning_combine.get(i).id.trim();

				type = EUGeneralHelper.array_learning_combine.get(i).type.trim();

				word_english = EUGeneralHelper.array_learning_combine.get(i).word_english.trim();

				word_meaning_hindi = EUGeneralHelper.array_learning_combine.get(i).word_meaning_hindi.trim();

				word_meaning = EUGeneralHelper.array_learning_combine.get(i).word_meaning.trim();

				SQLite_learning.InsertLearningData(id, type, word_english, word_meaning_hindi, word_meaning);
			}
			EUGeneralClass.ShowSuccessToast(this, "Set Saved Successfully.");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ad setup runs on every resume rather than once in onCreate, so coming back to this
		// screen requests the ad again.
		AdMobConsent();
	}

	/**
	 * If ads are removed or the device is offline, the ad area is hidden. EEA users go to
	 * AdsProcess only once consent is stored; otherwise the consent flow starts. Everyone else
	 * goes straight to AdsProcess. Example: REMOVE_ADS false, online, EEA_USER true,
	 * ADS_CONSENT_SET false calls DoConsentProcess, and no ad loads on this pass.
	 */
	private void AdMobConsent() {
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
			if (EUGeneralClass.isOnline(this)) {

				if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
					if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
						AdsProcess();
					} else {
						EUGeneralClass.DoConsentProcess(this, learning_activity);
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
		// Second gate: a native ad is requested only when GOOGLE_PLAY_STORE_USER_ONLY is true;
		// otherwise the ad area is hidden.
		if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
			LoadUnifiedNativeAd();
		} else {
			HideViews();
		}
	}

	private void HideViews() {
		// The container is looked up on each call because no field holds it before the first hide.
		rel_native_ad = findViewById(R.id.ad_layout);
		rel_native_ad.setVisibility(View.GONE);
	}

	/**
	 * Builds a loader whose success callback inflates native_ad_unified, fills it and places it in
	 * native_ad_layout. Load failures are ignored, so the frame keeps whatever it already held.
	 */
	private void LoadUnifiedNativeAd() {
		AdLoader.Builder builder = new AdLoader.Builder(this, EUGeneralHelper.ad_mob_native_ad_id);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unified_native_ad) {
				FrameLayout frame_layout = findViewById(R.id.native_ad_layout);
				UnifiedNativeAdView unified_native_ad_view = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
				PopulateUnifiedNativeAdView(unified_native_ad, unified_native_ad_view);
				// Clearing the frame first leaves only one ad view in it when a later resume loads
				// another ad.
				frame_layout.removeAllViews();
				frame_layout.addView(unified_native_ad_view);
			}
		});
		// Video creatives start muted.
		VideoOptions video_options = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		NativeAdOptions native_ad_options = new NativeAdOptions.Builder()
				.setVideoOptions(video_options)
				.build();
		builder.withNativeAdOptions(native_ad_options);

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);

			}
		}).build();

		// "npa" = "1" requests non-personalized ads
		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		// The npa extras bundle is always built, but it is attached only when
		// SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
		if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
			native_ad_request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			native_ad_request = new AdRequest.Builder()
					.build();
		}

		adLoader.loadAd(native_ad_request);
	}

	/**
	 * Each asset view is registered with the ad view, the text assets are filled, and visibility
	 * is set by which assets are present. setNativeAd comes last, after all views are registered.
	 */
	private void PopulateUnifiedNativeAdView(UnifiedNativeAd unified_native_ad, UnifiedNativeAdView unified_native_ad_view) {
		// Stored so the lifecycle callbacks can release it; each new ad overwrites the reference.
		this.unified_native_ad = unified_native_ad;
		unified_native_ad.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		View icon_view = unified_native_ad_view.findViewById(R.id.ad_app_icon);
		View headline_view = unified_native_ad_view.findViewById(R.id.ad_headline);
		View body_view = unified_native_ad_view.findViewById(R.id.ad_body);
		View star_rating_view = unified_native_ad_view.findViewById(R.id.ad_stars);
		View price_view = unified_native_ad_view.findViewById(R.id.ad_price);
		View store_view = unified_native_ad_view.findViewById(R.id.ad_store);
		View advertiser_view = unified_native_ad_view.findViewById(R.id.ad_advertiser);
		View call_to_action_view = unified_native_ad_view.findViewById(R.id.ad_call_to_action);

		unified_native_ad_view.setIconView(icon_view);
		unified_native_ad_view.setHeadlineView(headline_view);
		unified_native_ad_view.setBodyView(body_view);
		unified_native_ad_view.setStarRatingView(star_rating_view);
		unified_native_ad_view.setPriceView(price_view);
		unified_native_ad_view.setStoreView(store_view);
		unified_native_ad_view.setAdvertiserView(advertiser_view);
		unified_native_ad_view.setCallToActionView(call_to_action_view);

		MediaView mediaView = unified_native_ad_view.findViewById(R.id.ad_media);
		unified_native_ad_view.setMediaView(mediaView);

		((TextView) headline_view).setText(unified_native_ad.getHeadline());
		((TextView) body_view).setText(unified_native_ad.getBody());
		((Button) call_to_action_view).setText(unified_native_ad.getCallToAction());

		// A missing icon uses GONE and frees its space, while a missing price, store, rating or
		// advertiser uses INVISIBLE and keeps the layout spacing.
		if (unified_native_ad.getIcon() == null) {
			icon_view.setVisibility(View.GONE);
		} else {
			((ImageView) icon_view).setImageDrawable(unified_native_ad.getIcon().getDrawable());
			icon_view.setVisibility(View.VISIBLE);
		}

		if (unified_native_ad.getPrice() == null) {
			price_view.setVisibility(View.INVISIBLE);
		} else {
			price_view.setVisibility(View.VISIBLE);
			((TextView) price_view).setText(unified_native_ad.getPrice());
		}

		if (unified_native_ad.getStore() == null) {
			store_view.setVisibility(View.INVISIBLE);
		} else {
			store_view.setVisibility(View.VISIBLE);
			((TextView) store_view).setText(unified_native_ad.getStore());
		}

		if (unified_native_ad.getStarRating() == null) {
			star_rating_view.setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) star_rating_view).setRating(unified_native_ad.getStarRating().floatValue());
			star_rating_view.setVisibility(View.VISIBLE);
		}

		if (unified_native_ad.getAdvertiser() == null) {
			advertiser_view.setVisibility(View.INVISIBLE);
		} else {
			((TextView) advertiser_view).setText(unified_native_ad.getAdvertiser());
			advertiser_view.setVisibility(View.VISIBLE);
		}

		// These fixed settings run after the checks above and override them: body, store and price
		// always end up GONE, and rating and advertiser always VISIBLE, even when that asset was
		// null.
		body_view.setVisibility(View.GONE);
		star_rating_view.setVisibility(View.VISIBLE);
		advertiser_view.setVisibility(View.VISIBLE);
		store_view.setVisibility(View.GONE);
		price_view.setVisibility(View.GONE);


		unified_native_ad_view.setNativeAd(unified_native_ad);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unified_native_ad != null) {
			Log.e("Destroy :", "Native Ad destroyed...");
			unified_native_ad.destroy();
		}
		SQLite_learning.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (unified_native_ad != null) {
			Log.e("Pause :", "Native Ad paused...");
			unified_native_ad.destroy();
			unified_native_ad = null;
			((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackScreen();
	}

	private void BackScreen() {
		// The shared HomeActivity.ttsManager is stopped if it is speaking, so speech does not
		// continue after this screen closes.
		if (HomeActivity.ttsManager != null && HomeActivity.ttsManager.isSpeaking()) {
			HomeActivity.ttsManager.stop();
		}
		// A normal entry just finishes with a fade. When is_come_from_notification is set, any
		// existing HomeActivity is finished and a new one is started before this screen closes, so
		// back leads home rather than out of the app.
		if (!EUGeneralHelper.is_come_from_notification) {
			Log.e("Learning Screen ::", "Finish Called...");
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} else {
			if (EUGeneralHelper.is_come_from_notification) {
				Log.e("Learning Screen ::", "Home Activity Called...");
				if (HomeActivity.home_activity != null) {
					HomeActivity.home_activity.finish();
				}
				Intent intent = new Intent(LearningActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		}
	}
}
