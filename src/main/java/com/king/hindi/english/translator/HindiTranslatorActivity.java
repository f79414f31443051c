/*
 * Runs an English–Hindi translation screen. The user types, pastes or dictates text and taps
 * translate. The tap first checks a per-day character quota kept in preferences, then starts a
 * chain of background tasks: GetRapidKeyTask fetches an API key from a server, RapidTranslateTask
 * calls the translation endpoint with OkHttp, and SavedRapidCharacterCountTask reports the
 * characters used. The tasks share fields (rapid_api_key, the language codes, character_count,
 * array_translated_data) and reach the UI only through data_handler messages, so each step begins
 * only after the one before it posts its code. The is_eng_to_hindi flag picks both the language
 * pair and the keyboard: the system keyboard for English, CustomKeyboard for Hindi. onResume
 * decides from FastSave flags whether a banner ad is loaded or its layout hidden.
 */
package com.king.hindi.english.translator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.king.hindi.english.translator.animatedialog.Effectstype;
import com.king.hindi.english.translator.animatedialog.NiftyDialogBuilder;
import com.king.hindi.english.translator.classes.TranslatedData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class HindiTranslatorActivity extends AppCompatActivity {

    /**
     * Static reference to the latest created instance, assigned in setView; it is passed to
     * EUGeneralClass.DoConsentProcess as the activity during ad consent handling.
     */
    public static Activity translator_activity;
    SharedPreferences share;
    Typeface font_type;

    RelativeLayout rel_from_lang;
    RelativeLayout rel_select_translate;
    RelativeLayout rel_to_lang;
    RelativeLayout rel_input_copy;
    RelativeLayout rel_input_paste;
    RelativeLayout rel_input_speech;
    RelativeLayout rel_input_help;
    RelativeLayout rel_output;
    RelativeLayout rel_output_copy;
    RelativeLayout rel_output_speech;
    RelativeLayout rel_output_share;
    RelativeLayout rel_translate;
    RelativeLayout rel_ad_layout;

    TextView txt_from_lang;
    TextView txt_to_lang;
    TextView txt_output;
    TextView lbl_note;

    ImageView img_output_mute;

    EditText et_input;

    Button btn_purchase;

    AdRequest banner_adRequest;
    AdView admob_bannerView;

    private CustomKeyboard mCustomKeyboard;

    LottieAnimationView lottie_circular_anim;

    /**
     * True means English source and Hindi target. rel_select_translate toggles it, the translate
     * click reads it to choose the language codes, and the input's touch listener reads it to
     * choose the keyboard.
     */
    boolean is_eng_to_hindi = true;

    /**
     * Tracks the speak/mute toggle of the output speech button. It starts true, so the first tap
     * stops any speech and shows the mic icon rather than speaking.
     */
    boolean is_speaking = true;

    /**
     * Kept in step with is_eng_to_hindi by the swap button; it is read only by EnglishSpeech to
     * pick the recognizer language.
     */
    boolean is_english = true;

    private CustomKeyboard.OnKeyboardStateChangedListener mKeyboardStateChangeListener;

    /**
     * Request code for the speech recognizer activity, matched in onActivityResult.
     */
    protected static final int RESULT_SPEECH = 1;

    String input_text;
    String output_text;
    String input_lang_code = "";
    String output_lang_code = "";

    String app_name = "";
    String package_name = "";
    String app_md5 = "";
    String azure_sub_key_url = "";
    String azure_sub_key_name = "";
    String azure_sub_key = "";

    String rapid_key_name = "";
    String rapid_api_key = "";

    String character_limit_text = "";

    /**
     * Starts from the helper default but is replaced from stored preferences in setView and again
     * on every translate tap, so a changed stored limit applies without reopening the screen.
     */
    int max_character_translate = EUGeneralHelper.default_max_character_translate;
    /**
     * Length of the input at translate time; both server calls send it as char_count.
     */
    int character_count = 0;
    /**
     * Despite the name, this holds characters translated today, persisted through
     * StoredPreferencesValue and reset when the stored date differs from today.
     */
    int daily_word_count = 0;

    String yesterday_date = "";
    String today_date = "";

    String purchase_dialog_header;
    String purchase_dialog_message;

    NiftyDialogBuilder dialogBuilder;

    GetRapidKeyTask get_rapid_api_task;
    RapidTranslateTask rapid_translate_task;
    SavedRapidCharacterCountTask save_rapid_ch_count_task;

    /**
     * Written on the background thread by RapidTranslateTask (cleared, then one item added) and
     * read on the handler's thread when message 1 arrives. Only element 0 is ever used.
     */
    ArrayList<TranslatedData> array_translated_data = new ArrayList<>();

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * that thread's looper. Codes: 0 means a key was fetched, so start translating; 1 means a
     * translation is ready; 2 means the count was saved; 99 means any failure, so only hide the
     * progress animation.
     */
    private Handler data_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Starting the translate task here chains it behind the key fetch, so
                    // rapid_api_key is already filled when its doInBackground checks it.
                    rapid_translate_task = new RapidTranslateTask();
                    rapid_translate_task.execute();
                    dismissProgressBar();
                    break;

                case 1:
                    if (array_translated_data.size() > 0) {

                        // RapidTranslateTask clears the list before each call and adds one
                        // TranslatedData, so the first item is the latest result.
                        output_text = array_translated_data.get(0).translated_text;

                        if (output_text.length() > 0) {
                            txt_output.setText(output_text.trim());
                        } else {
                            // Shown when the response had no translated_text object or no entry
                            // for the output language code, which leaves the text empty.
                            txt_output.setText(getResources().getString(R.string.lbl_translate_error));
                        }

                        // If speech from an earlier result is still playing, this only stops it
                        // and does not queue the new text; otherwise the new translation is spoken
                        // at once.
                        if (HomeActivity.ttsManager != null) {
                            if (HomeActivity.ttsManager.isSpeaking()) {
                                HomeActivity.ttsManager.stop();
                            } else {
                                HomeActivity.ttsManager.initQueue(output_text);
                            }
                        }

                        // Usage is reported to the server only after a result has arrived.
                        save_rapid_ch_count_task = new SavedRapidCharacterCountTask();
                        save_rapid_ch_count_task.execute();
                    }

                    dismissProgressBar();
                    break;

                case 2:
                    Log.e("Save Character :: ", "Character Count Saved Successfully...");
                    dismissProgressBar();
                    break;

                case 99:
                    dismissProgressBar();
                    break;
            }
        }
    };

@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView();
}

private void setView() {

    setContentView(R.layout.activity_hindi_translator);

    translator_activity = HindiTranslatorActivity.this;

    share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);

    app_name = getResources().getString(R.string.app_name);
    package_name = getApplicationContext().getPackageName().trim();
    // The MD5 value is sent as app_md5_key when the API key is requested.
    app_md5 = GetMD5Info.getMD5Info(HindiTranslatorActivity.this, getApplicationContext().getPackageName().trim());

    StoredPreferencesValue.getTodayDate(HindiTranslatorActivity.this);
    // The value kept is EUGeneralClass.current_date, read right after GetCurrentDateTime runs; the
    // call's return value is overwritten on the next line.
    today_date = EUGeneralClass.GetCurrentDateTime();
    today_date = EUGeneralClass.current_date.trim();
    StoredPreferencesValue.setTodayDate(today_date, HindiTranslatorActivity.this);

    // Date on which the daily counter was last reset. Any string that differs from today's,
    // compared ignoring case, triggers a reset below.
    yesterday_date = StoredPreferencesValue.getLastSavedDate(HindiTranslatorActivity.this);

    // A new day resets the daily character counter
    if (!today_date.equalsIgnoreCase(yesterday_date)) {
        daily_word_count = 0;
        StoredPreferencesValue.setDailyTranslateCharacterCount(daily_word_count, HindiTranslatorActivity.this);
        // Saving today's date means the reset happens only on the first open of each day, not on
        // every open.
        StoredPreferencesValue.setLastSavedDate(today_date, HindiTranslatorActivity.this);
    }

    lottie_circular_anim = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
    // Hidden until a background task's onPreExecute shows it.
    lottie_circular_anim.setVisibility(View.GONE);

    rel_from_lang = (RelativeLayout) findViewById(R.id.translator_rel_fromlang);
    rel_select_translate = (RelativeLayout) findViewById(R.id.translator_rel_selecttranslate);
    rel_to_lang = (RelativeLayout) findViewById(R.id.translator_rel_tolang);
    txt_from_lang = (TextView) findViewById(R.id.translator_lbl_fromlang);
    txt_to_lang = (TextView) findViewById(R.id.translator_lbl_tolang);
    txt_from_lang.setTypeface(font_type);
    txt_to_lang.setTypeface(font_type);
    // These starting labels match is_eng_to_hindi = true.
    txt_from_lang.setText("English");
    txt_to_lang.setText("Hindi");

    et_input = (EditText) findViewById(R.id.translator_et_input);

    rel_input_copy = (RelativeLayout) findViewById(R.id.translator_rel_input_copy);
    rel_input_paste = (RelativeLayout) findViewById(R.id.translator_rel_input_paste);
    rel_input_speech = (RelativeLayout) findViewById(R.id.translator_rel_input_speech);
    rel_input_help = (RelativeLayout) findViewById(R.id.translator_rel_input_help);

    rel_output = (RelativeLayout) findViewById(R.id.translator_rel_output);
    rel_output_copy = (RelativeLayout) findViewById(R.id.translator_rel_output_copy);
    rel_output_speech = (RelativeLayout) findViewById(R.id.translator_rel_output_speech);
    rel_output_share = (RelativeLayout) findViewById(R.id.translator_rel_output_share);
    img_output_mute = (ImageView) findViewById(R.id.translator_img_output_speech);

    btn_purchase = (Button) findViewById(R.id.translator_btn_purchase);
    btn_purchase.setTypeface(font_type);

    rel_translate = (RelativeLayout) findViewById(R.id.translator_rel_translate);

    txt_output = (TextView) findViewById(R.id.translator_txt_output);
    txt_output.setScroller(new Scroller(getBaseContext()));
    txt_output.setVerticalScrollBarEnabled(true);

    lbl_note = (TextView) findViewById(R.id.translator_lbl_note);
    lbl_note.setTypeface(font_type);

    max_character_translate = StoredPreferencesValue.getMaxCharacterTranslate(HindiTranslatorActivity.this);

    // The note states the limit read when the screen opened; it is not refreshed if the stored
    // limit changes later.
    character_limit_text = "You translate maximum " + max_character_translate + " characters per day.\nClick purchase to buy more characters.";
    lbl_note.setText(character_limit_text);

    // Puts the cursor at the end of any existing text before focusing.
    et_input.setSelection(et_input.getText().length());
    et_input.requestFocus();

    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

    // Both callbacks are empty; CustomKeyboard's constructor takes a listener, so one is supplied.
    mKeyboardStateChangeListener = new CustomKeyboard.OnKeyboardStateChangedListener() {
        @Override
        public void OnDisplay(View anchor, KeyboardView keyboardView) {
        }

        @Override
        public void OnHide(KeyboardView keyboardView) {
        }
    };

    // The custom keyboard draws into the keyboardview view of this layout.
    mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, mKeyboardStateChangeListener);

    rel_select_translate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching direction clears both boxes, so text in the old source language is not
            // sent with swapped codes.
            et_input.setText("");
            txt_output.setText("");
            et_input.requestFocus();

            if (is_eng_to_hindi) {
                is_english = false;
                txt_from_lang.setText("Hindi");
                txt_to_lang.setText("English");
                is_eng_to_hindi = false;

                // In Hindi-source mode the system keyboard is hidden and kept hidden; the custom
                // keyboard appears on the next touch of the input.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);

            } else if (!is_eng_to_hindi) {
                is_english = true;
                txt_from_lang.setText("English");
                txt_to_lang.setText("Hindi");
                is_eng_to_hindi = true;

                // Back in English-source mode the custom keyboard is closed so the system keyboard
                // can take over on the next touch.
                if (mCustomKeyboard.isCustomKeyboardVisible()) {
                    mCustomKeyboard.hideCustomKeyboard();
                }
            }
        }
    });

    et_input.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // While a finger is down on the input, the parent is told not to intercept touches, so
            // the input can scroll its own text. The request is lifted on ACTION_UP.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                v.getParent().requestDisallowInterceptTouchEvent(false);

            boolean handled = false;

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // English input uses the system keyboard, Hindi input uses the custom keyboard
                if (is_eng_to_hindi) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } else {
                    // In Hindi mode each lift toggles the custom keyboard: visible becomes hidden,
                    // and hidden is shown anchored to the touched view. The system keyboard is
                    // hidden in both branches.
                    if (mCustomKeyboard.isCustomKeyboardVisible()) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);

                        try {
                            // The window is set to UNSPECIFIED and then to ALWAYS_HIDDEN before
                            // the custom keyboard changes, so the system keyboard stays down.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            mCustomKeyboard.hideCustomKeyboard();
                        } catch (Exception e) {
                            e.toString();
                        }

                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);

                        try {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            mCustomKeyboard.showCustomKeyboard(v);
                        } catch (Exception e) {
                            e.toString();
                        }
                    }

                    // The system keyboard is hidden once more, using the touched view's token,
                    // after the custom keyboard has been toggled.
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }

                // Returning true consumes ACTION_UP, so the EditText's own handling of the lift
                // does not run. Every other action returns false and reaches the EditText
                // normally.
                handled = true;
            }

            return handled;
        }
    });

    rel_translate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set only when validation fails, and then given focus.
            View view_focus = null;

            View view = getCurrentFocus();
            if (view != null) {
                // The system keyboard and the custom keyboard are both closed before the request,
                // so the progress and result are visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            if (mCustomKeyboard != null) {
                mCustomKeyboard.hideCustomKeyboard();
            }

            boolean error = false;

            // The codes are fixed at tap time. RapidTranslateTask reads these fields later, and
            // handler case 1 uses output_lang_code to pick the translated text.
            if (is_eng_to_hindi) {
                input_lang_code = "en";
                output_lang_code = "hi";
            } else {
                input_lang_code = "hi";
                output_lang_code = "en";
            }

            // Untrimmed, so spaces and newlines count toward the quota, although the translate
            // task trims before sending.
            input_text = et_input.getText().toString();

            if (TextUtils.isEmpty(input_text)) {
                et_input.setError(EUGeneralHelper.error_field_require);
                view_focus = et_input;
                error = true;
            }

            if (error) {
                view_focus.requestFocus();
            } else {

                daily_word_count = StoredPreferencesValue.getDailyTranslateCharacterCount(HindiTranslatorActivity.this);

                int input_text_length = input_text.length();

                // Quota check: add first, re-read, and roll back if the total is over the limit.
                // With a limit of 1000 and 950 stored, an 80-character input stores 1030, which is
                // over, so 950 is restored and no request is made. A 50-character input stores
                // 1000, which passes, so the limit is inclusive.
                StoredPreferencesValue.setDailyTranslateCharacterCount((daily_word_count + input_text_length), HindiTranslatorActivity.this);

                max_character_translate = StoredPreferencesValue.getMaxCharacterTranslate(HindiTranslatorActivity.this);

                daily_word_count = StoredPreferencesValue.getDailyTranslateCharacterCount(HindiTranslatorActivity.this);

                // Over the daily limit: roll the counter back and offer a purchase
                if (daily_word_count > max_character_translate) {
                    StoredPreferencesValue.setDailyTranslateCharacterCount((daily_word_count - input_text_length), HindiTranslatorActivity.this);
                    String warning_message = "Character limit per day is " + max_character_translate + " characters.\nClick purchase to buy more characters.";
                    EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, warning_message);
                    ConformPurchaseDialog();
                    return;
                }

                // Same value as input_text_length. It is kept in a field because the background
                // tasks send it to the server.
                character_count = et_input.getText().toString().length();

                // Only the key fetch starts here; its success message 0 starts the translation.
                get_rapid_api_task = new GetRapidKeyTask();
                get_rapid_api_task.execute();
            }
        }
    });

    rel_input_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CopyInputText();
        }
    });

    rel_input_paste.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PasteIntoInput();
        }
    });

    rel_input_speech.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EnglishSpeech();
        }
    });

    rel_input_help.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HelpDialog();
        }
    });

    // Tapping the output area opens the full translation in a dialog. An empty or blank result
    // shows a toast instead.
    rel_output.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String translated_text = "";

            translated_text = txt_output.getText().toString().trim();

            if (translated_text.length() > 0) {
                ShowTranslationDialog(translated_text);
            } else {
                EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "There is no translated text");
            }
        }
    });

    rel_output_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CopyAnswerText trims again and shows "Nothing to Copy" for empty text.
            String answer_text = txt_output.getText().toString().trim();
            CopyAnswerText(answer_text);
        }
    });

    rel_output_share.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareText();
        }
    });

    // Toggles between stopping speech and speaking the trimmed output, flipping is_speaking and
    // the icon each time. Nothing happens while ttsManager is null, and empty output shows a
    // toast.
    rel_output_speech.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String text = txt_output.getText().toString().trim();

            if (text.length() > 0) {
                if (HomeActivity.ttsManager != null) {
                    if (is_speaking) {
                        if (HomeActivity.ttsManager.isSpeaking()) {
                            HomeActivity.ttsManager.stop();
                        }
                        is_speaking = false;
                        img_output_mute.setImageResource(R.drawable.ic_mic);
                    } else {
                        HomeActivity.ttsManager.initQueue(text);
                        is_speaking = true;
                        img_output_mute.setImageResource(R.drawable.ic_mic_mute);
                    }
                }
            } else {
                EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "There is no translated text for speak.");
            }
        }
    });

    btn_purchase.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InAppPurchaseScreen();
        }
    });
}

private void InAppPurchaseScreen() {
    // Sets a shared static flag on EUGeneralHelper marking that the purchase screen was opened
    // from this translator.
    EUGeneralHelper.is_come_from_translator = true;

    Intent board_intent = new Intent(HindiTranslatorActivity.this, InAppPurchaseActivity.class);
    startActivity(board_intent);
}

/**
 * Despite the name, it recognizes either language: en_US when the source is English, hi_IN
 * otherwise. Up to five results are requested, but onActivityResult uses only the first.
 */
private void EnglishSpeech() {
    Intent englishspeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

    if (is_english) {
        englishspeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
    } else {
        englishspeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hi_IN");
    }

    englishspeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
    englishspeech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

    try {
        startActivityForResult(englishspeech, RESULT_SPEECH);
        // Input and output are cleared only after the recognizer launches, so the recognized text
        // replaces the old input instead of adding to it. When no recognizer exists, a toast is
        // shown and the text is kept.
        et_input.setText("");
        txt_output.setText(null);
        et_input.setSelection(et_input.getText().length());

    } catch (ActivityNotFoundException a) {
        EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Opps! Your device doesn't support Speech to Text");
    }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
        case RESULT_SPEECH:
            // A cancelled or empty result leaves the input cleared by EnglishSpeech.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> text = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first recognition candidate becomes the whole input, and the cursor moves to
                // its end.
                et_input.setText(text.get(0));
                et_input.setSelection(et_input.getText().length());
            }
            break;
    }
}

@SuppressWarnings("deprecation")
public void CopyInputText() {
    String text_to_copy;
    int apiVersion = android.os.Build.VERSION.SDK_INT;

    text_to_copy = et_input.getText().toString();

    if (text_to_copy.length() != 0) {
        if (apiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text_to_copy);

            EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Text Copied :" + text_to_copy);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Clip", text_to_copy);

            EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Text Copied :" + text_to_copy);

            clipboard.setPrimaryClip(clip);
        }
    } else {
        EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Nothing to Copy");
    }
}

@SuppressWarnings("deprecation")
public void CopyAnswerText(String copied_text) {
    String text_to_copy = copied_text;
    int apiVersion = android.os.Build.VERSION.SDK_INT;

    text_to_copy = text_to_copy.trim();

    if (text_to_copy.length() != 0) {
        if (apiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text_to_copy);

            EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Text Copied :" + text_to_copy);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Clip", text_to_copy);

            EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Text Copied :" + text_to_copy);

            clipboard.setPrimaryClip(clip);
        }
    } else {
        EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Nothing to Copy");
    }
}

@SuppressWarnings("deprecation")
public void PasteIntoInput() {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String paste_text = clipboard.getText().toString();
        et_input.append(paste_text);
    } else {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        if (clipboard.hasPrimaryClip()) {
            String paste_text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(HindiTranslatorActivity.this).toString();
            et_input.append(paste_text);
        } else {
            EUGeneralClass.ShowSuccessToast(HindiTranslatorActivity.this, "Nothing to Paste");
        }
    }
    et_input.setSelection(et_input.getText().length());
}

/**
 * The dialog's copy button copies the text it was opened with and closes; cancel only closes.
 */
public void ShowTranslationDialog(final String translated_text) {
    final Dialog translate_dialog = new Dialog(HindiTranslatorActivity.this, R.style.TransparentBackground);
    translate_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    translate_dialog.setContentView(R.layout.dialog_display_translation);

    final Button btn_copy_okay = (Button) translate_dialog.findViewById(R.id.dialog_translation_btn_copy);
    final Button btn_copy_cancel = (Button) translate_dialog.findViewById(R.id.dialog_translation_btn_cancel);
    final TextView txt_header = (TextView) translate_dialog.findViewById(R.id.dialog_translation_txt_header);
    final TextView txt_content = (TextView) translate_dialog.findViewById(R.id.dialog_translation_txt_message);

    btn_copy_okay.setTypeface(font_type);
    btn_copy_cancel.setTypeface(font_type);
    txt_header.setTypeface(font_type);
    txt_content.setTypeface(font_type);

    String header = "Translated Text";

    txt_header.setText(header);
    txt_content.setText(translated_text);

    btn_copy_okay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CopyAnswerText(translated_text);
            translate_dialog.dismiss();
        }
    });

    btn_copy_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            translate_dialog.dismiss();
        }
    });

    translate_dialog.show();
}

/**
 * Builds a dialog whose purchase button opens the purchase screen before dismissing; its message
 * comes from the less_character string resource.
 */
public void ShowLessCharacterDialog() {
    final Dialog less_character_dialog = new Dialog(HindiTranslatorActivity.this, R.style.TransparentBackground);
    less_character_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    less_character_dialog.setContentView(R.layout.dialog_display_low_character);

    final Button btn_purchase = (Button) less_character_dialog.findViewById(R.id.dialog_low_character_btn_purchase);
    final Button btn_cancel = (Button) less_character_dialog.findViewById(R.id.dialog_low_character_btn_cancel);
    final TextView txt_header = (TextView) less_character_dialog.findViewById(R.id.dialog_low_character_txt_header);
    final TextView txt_message = (TextView) less_character_dialog.findViewById(R.id.dialog_low_character_txt_message);

    btn_purchase.setTypeface(font_type);
    btn_cancel.setTypeface(font_type);
    txt_header.setTypeface(font_type);
    txt_message.setTypeface(font_type);

    String message = getResources().getString(R.string.less_character);

    txt_header.setText("Low Characters");
    txt_message.setText(message);

    btn_purchase.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InAppPurchaseScreen();
            less_character_dialog.dismiss();
        }
    });

    btn_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            less_character_dialog.dismiss();
        }
    });

    less_character_dialog.show();
}

/**
 * Shows the help layout for typing on the Hindi keyboard, with one OK button that dismisses it.
 */
private void HelpDialog() {
    final Dialog dialog = new Dialog(HindiTranslatorActivity.this, R.style.cust_dialog);
    dialog.setContentView(R.layout.hindi_help_keyboard);
    dialog.setTitle("Typing Help");

    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

    dialogButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });

    dialog.show();

}

private void ShareText() {

    String appname = getResources().getString(R.string.app_name);
    String title_text = et_input.getText().toString().trim();
    String description_text = txt_output.getText().toString().trim();
    String rate_link = EUGeneralHelper.rate_url + getApplicationContext().getPackageName();

    // For input "hello" and output "namaste" the message reads: app name, blank line, hello,
    // namaste, blank line, then the rating link (rate_url followed by the package name).
    String share_text = appname + "\n\n" + title_text + "\n" + description_text + "\n\n" + rate_link;

    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_text);
    startActivity(Intent.createChooser(shareIntent, "Share Via"));
}

/**
 * Asks the key server for a translation key, sending the app's MD5 value, package and character
 * count. On success it posts 0; on any caught exception it posts 99. Its onPostExecute hides the
 * progress animation.
 */
private class GetRapidKeyTask extends AsyncTask<Void, Integer, Boolean> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressBar();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        try {

            RestClient client = new RestClient(EUGeneralHelper.get_rapid_key_url);
            client.addParam("app_md5_key", app_md5.toString().trim());
            client.addParam("app_package", package_name.trim());
            client.addParam("char_count", String.valueOf(character_count));
            client.execute(0);

            // The response body is parsed as a JSON object whose rapid_key_array entries each
            // carry rapid_key_name and rapid_key.
            String response = client.getResponse();

            Log.e("Rapid Get Key :", "Response received");

            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response);
            } catch (Exception e) {
                Log.e("JSON", e.toString());
            }

            if (jObject == null) {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            String key_message = "";
            int total_count = 0;

            key_message = jObject.optString("message");
            total_count = jObject.optInt("total_count");

            JSONArray jArray = jObject.optJSONArray("rapid_key_array");

            if (jArray == null) {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            // The last entry of the array is the key that gets used
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject key_object = jArray.optJSONObject(i);

                rapid_key_name = key_object.optString("rapid_key_name");
                rapid_api_key = key_object.optString("rapid_key");

            }
            // Posted only after the loop completes, so handler case 0 sees the final key values.
            data_handler.sendMessage(data_handler.obtainMessage(0));

        } catch (Exception e) {
            e.printStackTrace();
            data_handler.sendMessage(data_handler.obtainMessage(99));
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dismissProgressBar();
    }

}

/**
 * Builds a GET URL from the base URL, the from and to codes, and the trimmed input URL-encoded as
 * UTF-8, then sends the stored host and key headers through OkHttp with 60-second connect, write
 * and read timeouts. It stores one TranslatedData and posts 1. When rapid_api_key is empty it
 * posts nothing, and only onPostExecute hides the progress animation.
 */
public class RapidTranslateTask extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        showProgressBar();
    }

    @Override
    public String doInBackground(String... Strings) {

        try {
            array_translated_data.clear();

            String source_text = "";
            String translated_text = "";

            if (rapid_api_key.length() > 0) {

                source_text = et_input.getText().toString().trim();

                // URLEncoder encodes spaces as '+', so "good morning" from en to hi gives
                // ?from=en&text=good+morning&to=hi.
                String url_value = EUGeneralHelper.rapid_translator_base_url + "?from=" + input_lang_code + "&text=" + URLEncoder.encode(source_text, "UTF-8") + "&to=" + output_lang_code;

                OkHttpClient http_client = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                Request request = null;

                request = new Request.Builder()
                        .url(url_value)
                        .get()
                        .addHeader(EUGeneralHelper.rapid_header_host_key, EUGeneralHelper.rapid_host_value.trim())
                        .addHeader(EUGeneralHelper.rapid_header_api_key, rapid_api_key.trim())
                        .build();

                okhttp3.Response http_response = http_client.newCall(request).execute();
                // The body is read fully into a string before parsing.
                String responce_str = http_response.body().string();

                Log.e("Translator Response :", responce_str);

                JSONObject jObject = null;

                try {
                    jObject = new JSONObject(responce_str);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (jObject == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                int status_code = 0;
                String original_text = "";
                String from_language_code = "";
                String to_language_code = "";
                int translated_characters = 0;
                JSONObject jobject_translate;

                TranslatedData translated_data = new TranslatedData();

                // optInt and optString return 0 or an empty string for missing fields, so absent
                // fields leave those defaults in TranslatedData.
                status_code = jObject.optInt("status");
                original_text = jObject.optString("original_text").trim();
                from_language_code = jObject.optString("from");
                to_language_code = jObject.optString("to");
                translated_characters = jObject.optInt("translated_characters");

                if (jObject.has("translated_text")) {
                    // translated_text is an object keyed by language code; only the entry for the
                    // requested output code is kept, for example the "hi" entry for English to
                    // Hindi.
                    jobject_translate = jObject.getJSONObject("translated_text");

                    if (jobject_translate != null) {
                        translated_text = jobject_translate.optString(output_lang_code).trim();
                        translated_data.translated_text = translated_text;
                    }
                }

                translated_data.status_code = status_code;
                translated_data.original_text = original_text;
                translated_data.from_language_code = from_language_code;
                translated_data.to_language_code = to_language_code;
                translated_data.translated_characters = translated_characters;

                // Added whether or not a translated text was found; handler case 1 shows the error
                // label when it is empty.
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
    protected void onPostExecute(String result) {
        dismissProgressBar();
    }
}

/**
 * Reports the translated character count to the server with the app name and package. It posts 2
 * when the reply's success field is 1 and 99 otherwise, including on exceptions.
 */
private class SavedRapidCharacterCountTask extends AsyncTask<Void, Integer, Boolean> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressBar();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        try {
            RestClient client = new RestClient(EUGeneralHelper.rapid_count_register_url);
            client.addParam("app_name", app_name);
            client.addParam("app_package", package_name);
            client.addParam("char_count", String.valueOf(character_count));
            client.execute(0);

            String response = client.getResponse();

            Log.e("Rapid Save Character :", String.valueOf(response));

            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response);
            } catch (Exception e) {
                Log.e("JSON", e.toString());
            }

            if (jObject == null) {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            if (jObject.optInt("success") == 1) {
                data_handler.sendMessage(data_handler.obtainMessage(2));
            } else {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
        } catch (Exception e) {
            e.printStackTrace();
            data_handler.sendMessage(data_handler.obtainMessage(99));
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dismissProgressBar();
    }

}

    /**
     * Null-checked because the animation view is bound only in setView.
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

    /**
     * Set by the instance initializer below to the rotate-from-bottom animation used by the
     * purchase dialog.
     */
    private Effectstype effect;

{
   effect = Effectstype.RotateBottom;
}
    /**
     * Shown when the daily quota is exceeded. It uses the shared NiftyDialogBuilder instance with
     * a 700 ms animation; touching outside cancels it, Purchase opens the purchase screen, and
     * Cancel only dismisses.
     */
    private void ConformPurchaseDialog() {

        purchase_dialog_header = "Purchase";
        purchase_dialog_message = "You reach to translate maximum character.\nIf you want to translate more character then purchase characters pakage.";

        dialogBuilder = NiftyDialogBuilder.getInstance(HindiTranslatorActivity.this);

        dialogBuilder.withTitle(purchase_dialog_header)

                .withMessage(purchase_dialog_message).isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("Purchase").withButton2Text("Cancel")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InAppPurchaseScreen();
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        })

                .show();
    }

    /**
     * Runs on every resume, so a purchase or a consent change made elsewhere takes effect when
     * returning to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * Decision order: if REMOVE_ADS is set, hide the ad area. Otherwise, if offline, hide it. An
     * EEA user without ADS_CONSENT_SET goes through the consent process. Every other case goes to
     * AdsProcess.
     */
    private void AdMobConsent() {

        boolean purchase_status = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (!purchase_status) {
            boolean is_online = EUGeneralClass.isOnline(HindiTranslatorActivity.this);

            if (is_online) {
                boolean is_eea_user = FastSave.getInstance().getBoolean("EEA_USER", false);

                if (is_eea_user) {

                    boolean ads_consent_status = false;

                    ads_consent_status = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (ads_consent_status) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(HindiTranslatorActivity.this, translator_activity);
                    }

                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * A banner is loaded only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the ad area is
     * hidden.
     */
    private void AdsProcess() {
        boolean user_status = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false);

        if (user_status) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        // Looked up here because setView never binds rel_ad_layout.
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);

    }

    private void LoadAdMobBannerAd() {

        final Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads; it is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        boolean gdpr_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

        if (gdpr_ads) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);

        // each resume loads a new banner: the previous one goes first
        if (admob_bannerView != null) {
            admob_bannerView.destroy();
        }
        rel_ad_layout.removeAllViews();
        admob_bannerView = new AdView(HindiTranslatorActivity.this);

        admob_bannerView.setAdSize(getAdSize());

        admob_bannerView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        admob_bannerView.loadAd(banner_adRequest);
        rel_ad_layout.addView(admob_bannerView);

    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner. For example, 1080 pixels at density 3.0 gives a width of 360.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(HindiTranslatorActivity.this, adWidth);
    }

    /**
     * The first back press closes the custom keyboard if it is showing; only a press with it
     * hidden leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mCustomKeyboard.isCustomKeyboardVisible())
            mCustomKeyboard.hideCustomKeyboard();
        else {
            super.onBackPressed();
            // After the default back handling, BackScreen stops any speech from the shared TTS
            // manager, finishes the activity and applies the fade transition.
            BackScreen();
        }
    }

    private void BackScreen() {

        if (HomeActivity.ttsManager != null) {
            if (HomeActivity.ttsManager.isSpeaking()) {
                HomeActivity.ttsManager.stop();
            }
        }

        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Stops the shared TTS manager here too, so speech does not outlive the screen however it is
     * closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (HomeActivity.ttsManager != null) {
            if (HomeActivity.ttsManager.isSpeaking()) {
                HomeActivity.ttsManager.stop();
            }
        }
    }

}
