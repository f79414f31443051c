/*
 * Holds the app's shared, mutable static state with no methods of its own: font asset paths,
 * endpoint strings, database file names, preference keys, ad and translator identifiers, and
 * in-memory lists. Other classes read and assign these fields directly, so a value seen at any
 * moment is whatever the last writer stored. Several identifier fields start null or empty and
 * only get real values once FireBaseInitializeApp.onCreate splits the native strings into them.
 * Code that reads those fields before application startup finishes sees the defaults. The class
 * extends Application but adds no lifecycle behaviour.
 */
package com.king.hindi.english.translator;

import android.app.Application;

import com.king.hindi.english.translator.classes.AllDictionaryWords;
import com.king.hindi.english.translator.classes.LearningCombineData;
import com.king.hindi.english.translator.classes.SavedSentenceData;
import com.king.hindi.english.translator.classes.SavedWordsData;
import com.king.hindi.english.translator.classes.SentenceData;
import com.king.hindi.english.translator.classes.WordsData;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyData;

import java.util.ArrayList;

public class EUGeneralHelper extends Application {
    public static String app_font_path = "fonts/Helvetica_Regular.ttf";
    public static String icon_font_path = "fonts/Liberty.ttf";

    public static String helvetical_font_path = "fonts/HelveticaNeueLTStdLt.otf";
    public static String helvetical_font_path_medium = "fonts/helvetica-neue-medium.ttf";
    public static String helvetical_font_path_bold = "fonts/helvetica-neue-bold.ttf";

    public static String font_path = "Roboto-Regular.ttf";
    public static String splash_font_path = "fonts/Roboto-Condensed.ttf";

    public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";

    public static String inapp_list_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/InAppPHP/get_inapp_items_indian.php";
    public static String REMOVE_ADS_PRODUCT_ID = "ad.free_remove.ads";

    public static boolean is_come_from_notification = false;

    /**
     * These have no initializer, so each is null until FireBaseInitializeApp.onCreate assigns it
     * from index 0 to 6 of the split native string; any read that runs earlier must handle null.
     */
    public static String ad_mob_app_id, ad_mob_pub_id, ad_mob_banner_id, ad_mob_interstitial_ad_id, ad_mob_banner_rectangle_id,
            ad_mob_native_ad_id, ad_mob_native_banner_ad_id;

    /**
     * Start as empty strings and are overwritten at startup from the second native string, at
     * indexes 0, 1 and 2 in that order.
     */
    public static String fb_native_banner_id = "", fb_native_id = "", fb_interstitial_id = "";

    /**
     * Has no initializer, so it holds null until something assigns it.
     */
    public static String MERCHANT_ID;

    public static String In_App_Public_Key = "";

    public static String device_hash_id = "";
    public static boolean is_purchased = false;

    /**
     * Key names for values kept through FastSave; a reader must use the same constant as the
     * writer or it gets the stored default instead.
     */
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String EEA_USER_KEY = "EEA_USER";

    /**
     * FireBaseInitializeApp writes the installer check result under this key on every application
     * start, replacing the previous value.
     */
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USER_ONLY";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static final String privacy_policy_url = "http://policies.example/Studio/privacy_policy.html";

    public static boolean is_come_from_home = true;

    /**
     * One static list shared by every screen, so any class that clears or refills it changes what
     * all other readers see.
     */
    public static ArrayList<AllDictionaryWords> array_dict_words = new ArrayList<>();
    public static String DICTIONARY_DB_NAME = "english_hindi_dict.db";
    public static String QUIZ_DB_NAME = "english_hindi_word.db";

    public static String error_field_require = "This field is required!";

    public static String online_dict_base_url = "https://glosbe.com/gapi/translate?";
    //Rapid and Yandex translator
    public static String yandex_translate_url = "https://translate.yandex.net/api/v1.5/tr/translate?";
    /**
     * Filled at startup from the third native string at indexes 0 to 3; they stay empty if that
     * has not happened yet.
     */
    public static String rapid_translator_base_url = "", rapid_header_host_key = "", rapid_host_value = "", rapid_header_api_key = "";
    public static int default_max_character_translate = 5000;
    public static String get_rapid_key_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/AllAzureKey/rapid_api_keys.php";
    public static String rapid_count_register_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/AllAzureKey/rapid_register_character_count.php";

    public static String count_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/AllAzureKey/get_azure_subscription.php";
    public static String count_register_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/AllAzureKey/register_character_count.php";

    /**
     * Static lists that live as long as the process; entries added here stay until some code
     * removes them.
     */
    public static ArrayList<WordsData> array_word = new ArrayList<>();
    public static ArrayList<SentenceData> array_sentence = new ArrayList<>();
    public static ArrayList<LearningCombineData> array_learning_combine = new ArrayList<>();
    public static ArrayList<SavedWordsData> array_saved_words = new ArrayList<>();
    public static ArrayList<SavedSentenceData> array_saved_sentence = new ArrayList<>();

    /**
     * The two titles here match web_total_tabs = 2, so adding a title without raising the count,
     * or the reverse, leaves the two out of step.
     */
    public static CharSequence[] array_web_tabs_title = {"Word", "Sentence"};
    public static int web_total_tabs = 2;

    public static String FAVOURITE_DB_NAME = "favourite_data.db";
    /**
     * Each starts as a single dash, which is what readers get until real values are assigned.
     */
    public static String word_header = "-", word = "-", word_hindi = "-", word_meaning = "-";
    public static String words_base_url = "http://apps.example/2016/Studio/EnglishHindiTranslator/AllSets/";

    public static ArrayList<VocabularyCategoriesData> array_vocabulary_category = new ArrayList<>();
    /**
     * Typed as ArrayList<Object>, so unlike the typed list above it can hold elements of different
     * classes side by side; readers must check each element's type before casting.
     */
    public static ArrayList<Object> array_vocabulary_category_ads = new ArrayList<>();

    public static ArrayList<VocabularyData> array_vocabulary_data = new ArrayList<>();
    public static ArrayList<Object> array_vocabulary_data_ads = new ArrayList<>();

    public static ArrayList<LearnCategoriesData> array_learn_category = new ArrayList<>();
    public static ArrayList<Object> array_learn_category_ads = new ArrayList<>();

    public static ArrayList<LearnData> array_learn_data = new ArrayList<>();
    public static ArrayList<Object> array_learn_data_ads = new ArrayList<>();

    /**
     * Category ids are kept as strings and default to "1" before any selection is made.
     */
    public static String selected_vocabulary_category_id = "1";
    public static String selected_vocabulary_category_name = "";

    public static String selected_learn_category_id = "1";
    public static String selected_learn_category_name = "";
    /**
     * These two tags are plain non-final strings, so any class could reassign them; comparisons
     * against them depend on the current values.
     */
    public static String LEARN = "learn";
    public static String VOCABULARY = "vocabulary";
    public static String activity_name = "";

    public static boolean is_come_from_translator = false;

    public static String word_of_the_day_english = "";
    public static String word_of_the_day_hindi = "";

    public static String sentence_of_the_day_english = "";
    public static String sentence_of_the_day_hindi = "";
    public static String fire_base_key = "";

    /**
     * Three fixed Hindi strings, kept here as constants so they are set without any network or
     * database lookup.
     */
    public static String fire_base_morning_message = "३ नए शब्दों और वाक्यों जानने के लिए यहाँ क्लिक कीजिये.";
    public static String fire_base_noon_message = "यहाँ क्लिक कीजिये और आज के नए शब्दों और वाक्यों सीखे.";
    public static String fire_base_evening_message = "हिंदी से अंग्रेजी या अंग्रेजी से हिंदी दोनों तरीकों का अनुवाद करने के लिए यहां क्लिक करें।";
}
