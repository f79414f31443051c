/*
 * Runs a floating translator window, hosted by the StandOut window library, that translates text
 * between English and Hindi through a remote API and may show a native AdMob ad.
 * createAndAttachView inflates the layout, resets the stored daily character count when the date
 * changes, and wires up the swap, paste and translate buttons. A translate click checks the daily
 * quota, then chains three AsyncTasks through data_handler. GetRapidKeyTask fetches an API key and
 * posts message 0, RapidTranslateTask translates and posts message 1, and
 * SavedRapidCharacterCountTask reports the characters used and posts message 2; message 99 only
 * hides the progress animation. The tasks share state through fields such as rapid_api_key,
 * character_count, the language codes and array_translated_data, so each step relies on the one
 * before it having filled them.
 */
package com.king.hindi.english.translator.customwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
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
import com.king.hindi.english.translator.EUGeneralClass;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.GetMD5Info;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.RestClient;
import com.king.hindi.english.translator.StoredPreferencesValue;
import com.king.hindi.english.translator.classes.TranslatedData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

/**
 * State lives in instance fields rather than per window id, so the direction flag, fetched key and
 * counters are shared by every window this class shows.
 */
public class WidgetsWindow extends MultiWindow {

    /**
     * Request code sent with the Bundle in sendData when a translate click passes the quota check.
     */
    public static final int DATA_CHANGED_TEXT = 0;

    String changedText;
    Context mContext;
    TextView txt_output;
    String output_text, input_text;
    EditText editTextInput;
    String input_lang_code = "";
    String output_lang_code = "";
    String azure_sub_key_url = "", azure_sub_key_name = "", azure_sub_key = "";
    UnifiedNativeAd unified_native_ad;
    /**
     * Starts at the helper's default and is read again from preferences on every translate click,
     * before the quota check.
     */
    int max_character_translate = EUGeneralHelper.default_max_character_translate;
    /**
     * daily_word_count mirrors the stored number of characters, not words, translated today.
     * character_count is the input length at the last accepted click and is sent by both the key
     * request and the count report.
     */
    int daily_word_count = 0, character_count = 0;
    LottieAnimationView lottie_circular_anim;
    String yesterday_date = "", today_date = "";
    /**
     * Direction flag read by the touch listener, the swap button and the translate button; true
     * means English input and Hindi output.
     */
    boolean isEnglishToHindi = true;
    SavedRapidCharacterCountTask save_rapid_ch_count_task;
    Typeface font_type;
    String app_name = "", package_name = "", app_md5 = "";
    RapidTranslateTask rapid_translate_task;
    GetRapidKeyTask get_rapid_api_task;
    RelativeLayout rel_native_ad;
    View inflate_view;
    /**
     * Filled by GetRapidKeyTask. RapidTranslateTask skips the request while rapid_api_key is
     * empty.
     */
    String rapid_key_name = "", rapid_api_key = "";

    /**
     * Cleared at the start of each translation and holds at most one parsed result, which the
     * handler reads at index 0.
     */
    ArrayList<TranslatedData> array_translated_data = new ArrayList<>();

    @Override
    public void createAndAttachView(final int id, FrameLayout frame) {

        try {
            mContext = this;
            app_name = getResources().getString(R.string.app_name);
            package_name = getApplicationContext().getPackageName().trim();
            font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);

            input_lang_code = "en";
            output_lang_code = "hi";

            // MD5 info for this package, later sent as app_md5_key when requesting the API key.
            app_md5 = GetMD5Info.getMD5Info(this, getApplicationContext().getPackageName().trim());

            // The value kept is EUGeneralClass.current_date, read right after GetCurrentDateTime
            // is called; the string that call returns is overwritten on the next line.
            today_date = EUGeneralClass.GetCurrentDateTime();
            today_date = EUGeneralClass.current_date.trim();
            StoredPreferencesValue.setTodayDate(today_date, mContext);
            // The last saved date decides whether the daily quota resets. For example, if it holds
            // yesterday's date, the comparison fails, the count is set to 0 and today's date is
            // saved, so the next reset waits for another date change.
            yesterday_date = StoredPreferencesValue.getLastSavedDate(mContext);

            if (!today_date.equalsIgnoreCase(yesterday_date)) {
                daily_word_count = 0;
                StoredPreferencesValue.setDailyTranslateCharacterCount(daily_word_count, mContext);
                StoredPreferencesValue.setLastSavedDate(today_date, mContext);
            }

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true the layout is added straight into the window frame, and the
            // returned view is the frame itself, which every later findViewById searches.
            inflate_view = layoutInflater.inflate(R.layout.translator_widget, frame, true);

            rel_native_ad = inflate_view.findViewById(R.id.ad_layout);

            // Ads load only when they are not removed, the device is online and, for EEA users,
            // consent has been recorded; AdsProcess then adds a store check. An EEA user without
            // consent reaches neither AdsProcess nor HideViews, so the ad layout keeps the
            // visibility it was inflated with.
            if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
                if (EUGeneralClass.isOnline(WidgetsWindow.this) == true) {
                    if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) { // If user is from EE countries then we needs his/her consent to show ads.
                        if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {
                            AdsProcess();
                        }
                    } else { // For other than EEA countries ads support.
                        AdsProcess();
                    }
                } else {
                    HideViews();
                }
            } else {
                 HideViews();
            }

            // The progress animation starts hidden; showProgressBar and dismissProgressBar toggle
            // it around each background task.
            lottie_circular_anim = inflate_view.findViewById(R.id.lottie_animation_view);
            lottie_circular_anim.setVisibility(View.GONE);

            txt_output = inflate_view.findViewById(R.id.textview_transalated_text);
            editTextInput = inflate_view.findViewById(R.id.edittext_input);

            // Not selectable in English-to-Hindi mode; the swap button changes this together with
            // the direction.
            editTextInput.setTextIsSelectable(false);
            // OR-ing keeps the flags already set on the field and adds text class, sentence
            // capitalisation and multi-line input.
            editTextInput.setInputType(editTextInput.getInputType() | EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);

            RelativeLayout rel_translate_btn = inflate_view.findViewById(R.id.translator_rel_translate);
            RelativeLayout rel_input_paste_btn = inflate_view.findViewById(R.id.translator_rel_input_paste);
            RelativeLayout rel_swap_edit_seq = inflate_view.findViewById(R.id.translator_rel_selecttranslate);

            editTextInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Stops parent views from intercepting the gesture while the finger is down,
                    // so scrolling inside the multi-line field is not taken over by the window;
                    // ACTION_UP releases the lock.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    // On release, English-input mode toggles the soft keyboard, while Hindi-input
                    // mode hides it using both the field's and the touched view's window token.
                    // Returning true consumes the up event, so the EditText's own handling of it
                    // is skipped; all other actions return false and pass through.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isEnglishToHindi == true) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            }
                        } else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextInput.getWindowToken(), 0); // hide keyboard

                            if (v != null) {
                                InputMethodManager imm_two = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);
                                imm_two.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide keyboard
                            }
                        }
                        return true; // the listener has consumed the event
                    }

                    return false;
                }
            });

            rel_swap_edit_seq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each press flips the direction, clears the input, restores the placeholder
                    // output and toggles selectability, then shows a toast with the new mode. The
                    // language codes themselves are set only later, on translate.
                    if (isEnglishToHindi == true) {
                        editTextInput.setText("");
                        txt_output.setText("Your Translated Answer");
                        isEnglishToHindi = false;
                        editTextInput.setTextIsSelectable(true);
                        EUGeneralClass.ShowSuccessToast(WidgetsWindow.this, "Hindi to English Translator");
                    } else {
                        editTextInput.setText("");
                        txt_output.setText("Your Translated Answer");
                        isEnglishToHindi = true;
                        editTextInput.setTextIsSelectable(false);
                        EUGeneralClass.ShowSuccessToast(WidgetsWindow.this, "English to Hindi Translator");
                    }
                }
            });

            rel_input_paste_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PasteIntoInput();
                }
            });

            // ADD Click Listener On Translate Button.
            rel_translate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean bool_cancel_task;

                    // The language codes are reassigned from the flag on every click, so
                    // RapidTranslateTask reads the current direction. In English mode a keyboard
                    // that is accepting text is toggled, which closes it.
                    if (isEnglishToHindi == true) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(HomeActivity.INPUT_METHOD_SERVICE);

                        if (inputMethodManager.isAcceptingText()) {
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }

                        input_lang_code = "en";
                        output_lang_code = "hi";
                    } else {
                        input_lang_code = "hi";
                        output_lang_code = "en";
                    }

                    bool_cancel_task = false;
                    input_text = editTextInput.getText().toString();
                    View focus_view = null;

                    // Empty input shows the required-field error and moves focus to the field
                    // instead of translating; whitespace-only input is not empty here and passes.
                    if (TextUtils.isEmpty(input_text)) {
                        editTextInput.setError(EUGeneralHelper.error_field_require);
                        focus_view = editTextInput;

                        bool_cancel_task = true;
                    }

                    if (bool_cancel_task) {
                        focus_view.requestFocus();
                    } else {
                        // The input length is added to the stored count first, then checked, and
                        // rolled back on overflow. Example: stored 4990, limit 5000 and 15
                        // characters gives 5005 > 5000, so 4990 is written back and the error
                        // toast shown; 10 characters gives exactly 5000, which is allowed and
                        // kept. The count is charged here, before any network call.
                        daily_word_count = StoredPreferencesValue.getDailyTranslateCharacterCount(mContext);
                        int input_character_count = input_text.length();

                        StoredPreferencesValue.setDailyTranslateCharacterCount(daily_word_count+input_character_count, mContext);

                        // Get maximum character translate count from stored Preferences.
                        max_character_translate = StoredPreferencesValue.getMaxCharacterTranslate(mContext);
                        daily_word_count = StoredPreferencesValue.getDailyTranslateCharacterCount(mContext);

                        if (daily_word_count > max_character_translate) {
                            // Restore old value to daily character count if user exceed character count.
                            StoredPreferencesValue.setDailyTranslateCharacterCount(daily_word_count-input_character_count, mContext);

                            String show_msg = "You can translate maximum "+max_character_translate+" character in a day.\n" +
                                    "If you want to translate more character then purchase it from app.";
                            EUGeneralClass.ShowErrorToast(WidgetsWindow.this, show_msg);
                        } else {
                            // Recorded for the two later network tasks, which read this field
                            // instead of taking a parameter.
                            character_count = editTextInput.getText().toString().length();

                            // Starts the chain: the key task posts message 0 to data_handler, and
                            // the handler then starts the translation task.
                            get_rapid_api_task = new GetRapidKeyTask();
                            get_rapid_api_task.execute();

                            // The Bundle carries changedText under its own name and goes to the
                            // default-id window of MultiWindow with DATA_CHANGED_TEXT, while the
                            // key request runs in the background.
                            Bundle data = new Bundle();
                            data.putString("changedText", changedText);
                            sendData(id, MultiWindow.class, StandOutWindow.DEFAULT_ID, DATA_CHANGED_TEXT, data);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception during setup is only printed, so a failure partway leaves the window
            // with whatever listeners were attached before it.
            e.printStackTrace();
        }
    }

    /**
     * Methods of Google Adds. Following methods you will find from below.
     * AdsProcess();
     * HideViews();
     */

    private void AdsProcess() {
        // Even after the caller's checks, the ad shows only for users flagged
        // GOOGLE_PLAY_STORE_USER_ONLY; for everyone else the container is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false) == true) {
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Appends clipboard text to the current input rather than replacing it, then moves the cursor
     * to the end.
     */
    public void PasteIntoInput() {
        String string = "";
        // Before Honeycomb only the text-based android.text.ClipboardManager exists, so the legacy
        // API is used there.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(HomeActivity.CLIPBOARD_SERVICE);
            string = clipboard.getText().toString();
            editTextInput.append(string);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(HomeActivity.CLIPBOARD_SERVICE);
            // Only the first item of the primary clip is pasted; an empty clipboard shows the
            // Nothing to Paste toast instead.
            if (clipboard.hasPrimaryClip()) {
                android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                // Clips without text (e.g. images or URIs) have nothing to paste.
                CharSequence clip_text = item.getText();
                if (clip_text != null) {
                    string = clip_text.toString();
                    editTextInput.append(string);
                }
            } else {
                EUGeneralClass.ShowSuccessToast(WidgetsWindow.this, "Nothing to Paste");
            }
        }
        // Runs on every path, including an empty clipboard, and places the cursor after the last
        // character.
        editTextInput.setSelection(editTextInput.getText().length());
    }

    /**
     * Reports the characters of the last translation to the count-register URL after a translation
     * result has been stored; it posts message 2 on success and 99 otherwise.
     */
    private class SavedRapidCharacterCountTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // Sends the app name, the package name and character_count as recorded at the last
                // accepted click.
                RestClient client = new RestClient(EUGeneralHelper.rapid_count_register_url);

                String FLAG_CHARACTER_COUNT = "char_count";
                String FLAG_APP_PACKAGE = "app_package";

                client.addParam("app_name", app_name);
                client.addParam(FLAG_APP_PACKAGE, package_name);
                client.addParam(FLAG_CHARACTER_COUNT, String.valueOf(character_count));
                client.execute(0);

                String response = client.getResponse();
                JSONObject json = null;

                Log.e("Rapid Save Character :", String.valueOf(response));

                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                final int FLAG_SUCCESS = 1;

                // Flags Constants and Initialization.
                boolean response_success = false;

                // optInt yields 0 when success is missing or not numeric, so only a value of
                // exactly 1 counts as success.
                int success = json.optInt("success");

                response_success = success == FLAG_SUCCESS;

                if (response_success) {
                    data_handler.sendMessage(data_handler.obtainMessage(2));
                } else {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            // The Boolean result is not used; outcomes reach the UI only through data_handler
            // messages.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissProgressBar();
        }
    }

    /**
     * Issues one GET translation request with rapid_api_key and the language codes from the
     * fields, then hands the parsed result to data_handler as message 1.
     */
    public class RapidTranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... strings) {

            try {
                // Cleared before the key check, so a run without a key leaves the list empty and
                // posts nothing; onPostExecute still hides the progress animation.
                array_translated_data.clear();

                if (rapid_api_key.length() > 0) {
                    // Reads the input field again and trims it, so the text sent can be shorter
                    // than the length counted at click time.
                    String str_input_text = editTextInput.getText().toString().trim();

                    String from = input_lang_code;
                    // URLEncoder uses form encoding, so "hello world" becomes "hello+world" and
                    // Hindi characters become percent-encoded UTF-8 bytes.
                    String text = URLEncoder.encode(str_input_text, "UTF-8");
                    String to = output_lang_code;

                    String url_string = EUGeneralHelper.rapid_translator_base_url + "?from=" + from +
                            "&text=" + text + "&to=" + to;

                    // Connect, write and read timeouts of 60 seconds each limit how long the
                    // worker thread can block on this call.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();

                    Request.Builder builder = new Request.Builder()
                            .url(url_string)
                            .get();

                    // The host header value comes from the helper, and the key header is the one
                    // fetched by GetRapidKeyTask.
                    builder.addHeader(EUGeneralHelper.rapid_header_host_key, EUGeneralHelper.rapid_host_value.trim());
                    builder.addHeader(EUGeneralHelper.rapid_header_api_key, rapid_api_key.trim());


                    Request request = builder.build();

                    // execute() blocks until the response arrives; it runs on the task's worker
                    // thread, not the UI thread.
                    Response response = client.newCall(request).execute();
                    //Get response body as string
                    String http_response_data = response.body().string();

                    Log.e("Translator Response :", http_response_data);

                    JSONObject json = null;
                    try {
                        json = new JSONObject(http_response_data);
                    } catch (Exception e) {
                        Log.e("JSON", e.toString());
                    }

                    if (json == null) {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                    }

                    TranslatedData translated_data = new TranslatedData();

                    // Fields missing from the response fall back to 0 from optInt and an empty
                    // string from optString.
                    translated_data.status_code = json.optInt("status");
                    translated_data.original_text = json.optString("original_text").trim();
                    translated_data.from_language_code = json.optString("from");
                    translated_data.to_language_code = json.optString("to");
                    translated_data.translated_characters = json.optInt("translated_characters");

                    // Translated text is keyed by the output language code.
                    if (json.has("translated_text")) {
                        // The translated text is read under the output code, for example
                        // translated_text.hi for Hindi output. If that key is absent, optString
                        // gives an empty string, which the handler shows as the translate error
                        // label.
                        JSONObject json_translated_text = json.getJSONObject("translated_text");

                        if (json_translated_text != null) {
                            translated_data.translated_text = json_translated_text.optString(output_lang_code).trim();
                        }
                    }

                    // The result goes to data_handler instead of touching views here, because
                    // views belong to the UI thread.
                    array_translated_data.add(translated_data);
                    data_handler.sendMessage(data_handler.obtainMessage(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            dismissProgressBar();
        }
    }

    /**
     * Created with the no-argument constructor, so it delivers messages on the looper of the
     * thread that constructs this object. The background tasks post here to get their results onto
     * that thread. Codes: 0 key ready, 1 translation ready, 2 count saved, 99 failure.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Default Data Handler messages.
                case 99:
                    // A failure from any task only hides the progress animation; no message is
                    // shown to the user.
                    dismissProgressBar();
                    break;

                // Specific handler as per data handling.
                case 0:
                    // Key fetched: starts the translation task, which reads the rapid_api_key
                    // assigned just before this message was posted.
                    rapid_translate_task = new RapidTranslateTask();
                    rapid_translate_task.execute();

                    dismissProgressBar();
                    break;

                case 1:
                    // Only the first result is used; an empty translated string shows the error
                    // label instead.
                    if (array_translated_data.size() > 0) {
                        output_text = array_translated_data.get(0).translated_text;

                        if (output_text.length() > 0) {
                            txt_output.setText(output_text.trim());
                        } else {
                            txt_output.setText(getResources().getString(R.string.lbl_translate_error));
                        }

                        // Speech acts as a toggle: if text is already being spoken, this result
                        // stops it instead of queueing the new text.
                        if (HomeActivity.ttsManager != null) {
                            if (HomeActivity.ttsManager.isSpeaking()) {
                                HomeActivity.ttsManager.stop();
                            } else {
                                HomeActivity.ttsManager.initQueue(output_text);
                            }
                        }

                        // The character report starts only after a result was stored, so a
                        // translation that produced no result is not reported.
                        save_rapid_ch_count_task = new SavedRapidCharacterCountTask();
                        save_rapid_ch_count_task.execute();
                    }

                    dismissProgressBar();
                    break;

                case 2:
                    // The count report succeeded; this is only logged.
                    Log.e("Save Character :: ", "Character Count Saved Successfully!");
                    dismissProgressBar();
                    break;

            }
        }
    };

    /**
     * Does nothing until createAndAttachView has looked up the animation view.
     */
    public void showProgressBar() {
        if (lottie_circular_anim != null) {
            lottie_circular_anim.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgressBar() {
        if (lottie_circular_anim != null) {
            lottie_circular_anim.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAppName() {
        return "English To Hindi Translator";
    }

    @Override
    public int getThemeStyle() {
        return android.R.style.Theme_DeviceDefault_Light_NoActionBar;
    }

    /**
     * Requests an 800 by 1050 window. The x argument Integer.MIN_VALUE and y of 0 are handed to
     * the StandOut library as given for placement.
     */
    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
        return new StandOutWindow.StandOutLayoutParams(id, 800,
                1050,
                Integer.MIN_VALUE,
                0);
    }

    /**
     * Requests one native ad with muted video. On load it inflates the widget ad layout, fills it
     * and replaces whatever native_ad_layout held. A load failure goes only to the superclass
     * listener, leaving the frame unchanged.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder =
                new AdLoader.Builder(WidgetsWindow.this, EUGeneralHelper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FrameLayout frameLayout =
                                inflate_view.findViewById(R.id.native_ad_layout);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_ad_unified_widget, null);
                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
            }
        }).build();

        // The npa extra set to 1 asks AdMob for non-personalized ads; it is attached only when
        // SHOW_NON_PERSONALIZE_ADS is set.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        adLoader.loadAd(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) ?
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build() :
                new AdRequest.Builder().build());

    }

    /**
     * Binds each asset view to the ad, fills in texts, icon and rating, and finishes with
     * setNativeAd so the SDK ties the ad to the registered views.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {
        // Stored in a field, replacing any earlier ad reference.
        unified_native_ad = nativeAd;
        VideoController vc = unified_native_ad.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        View adIconView = adView.findViewById(R.id.ad_app_icon);
        View adHeadlineView = adView.findViewById(R.id.ad_headline);
        View adBodyView = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adIconView);
        adView.setHeadlineView(adHeadlineView);
        adView.setBodyView(adBodyView);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        // The MediaView will display a video asset if one is present in the ad, and the first image
        // asset otherwise.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // The media view is registered with the ad but hidden, so no image or video is displayed.
        mediaView.setVisibility(View.GONE);

        ((TextView) adHeadlineView).setText(nativeAd.getHeadline());
        ((TextView) adBodyView).setText(nativeAd.getBody());
        ((Button) adCallToAction).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adIconView).setImageDrawable(nativeAd.getIcon().getDrawable());
            adIconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStars).setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiser).setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // These fixed visibilities override the asset checks above: body, store and price end up
        // GONE, and stars and advertiser VISIBLE, whatever the ad supplied. For example, an ad
        // with a price still shows no price.
        adBodyView.setVisibility(View.GONE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        // Comes after every asset view is set on adView, so the ad is associated with the complete
        // set of views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fetches the API key from the key URL, sending the package MD5, the package name and the
     * character count, then posts message 0 so the handler starts the translation.
     */
    private class GetRapidKeyTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                RestClient client = new RestClient(EUGeneralHelper.get_rapid_key_url);

                String FLAG_CHARACTER_COUNT = "char_count";
                String FLAG_APP_PACKAGE = "app_package";

                // Use this for CHECK API KEY IS CORRECT OR NOT.
                client.addParam("app_md5_key", app_md5.toString().trim());
                client.addParam(FLAG_APP_PACKAGE, package_name.trim());

                // Use this for REGISTER RAPID KEY TO COUNT CHARACTER.
                client.addParam(FLAG_CHARACTER_COUNT, String.valueOf(character_count));
                client.execute(0);

                String response = client.getResponse();
                JSONObject json = null;

                // The response carries the API key, so only its presence is logged.
                Log.e("Rapid Get Key :", response != null ? "Response received" : "No response");

                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                String message_error = "";
                message_error = json.optString("message");
                int total_count = json.optInt("total_count");

                JSONArray array_msg = json.optJSONArray("rapid_key_array");

                if (array_msg == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                // Each entry overwrites both fields, so with several entries the last one's key is
                // used; an empty array leaves the previously fetched key in place.
                for (int i = 0; i < array_msg.length(); i++) {
                    JSONObject jsonA = array_msg.optJSONObject(i);

                    rapid_key_name = jsonA.optString("rapid_key_name");
                    rapid_api_key = jsonA.optString("rapid_key");
                }

                // Posted after parsing whether or not a key was found; RapidTranslateTask then
                // does nothing if rapid_api_key is still empty.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissProgressBar();
        }
    }
}
