/*
 * Application subclass that sets up shared services at startup and fills EUGeneralHelper's ad and
 * translator fields. Loading the class runs the static block, which loads the native library the
 * three native methods need. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * then starts the ad SDK and FastSave, splits each native string on "::" into fixed indexes, and
 * finally stores the installer check through FastSave.
 */
package com.king.hindi.english.translator;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static FireBaseInitializeApp fire_base_app;

    public FireBaseInitializeApp() {
    }

    static {
        // The native methods below fail unless this library is loaded, and a static initializer
        // runs when the class loads, before onCreate calls them.
        System.loadLibrary("native-lib");
    }

    public static synchronized FireBaseInitializeApp getInstance() {
        return fire_base_app;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        fire_base_app = this;
        MobileAds.initialize(getApplicationContext());

        FastSave.init(getApplicationContext());

        String id_ad = StringADMobCode();
        // The string must hold at least seven parts: "a::b::c::d::e::f::g" fills indexes 0 to 6,
        // while fewer parts throw ArrayIndexOutOfBoundsException during startup.
        String[] arr_ad_id = id_ad.split("::");

        EUGeneralHelper.ad_mob_pub_id = arr_ad_id[0];
        EUGeneralHelper.ad_mob_app_id = arr_ad_id[1];
        EUGeneralHelper.ad_mob_banner_id = arr_ad_id[2];
        EUGeneralHelper.ad_mob_banner_rectangle_id = arr_ad_id[3];
        EUGeneralHelper.ad_mob_interstitial_ad_id = arr_ad_id[4];
        EUGeneralHelper.ad_mob_native_ad_id = arr_ad_id[5];
        EUGeneralHelper.ad_mob_native_banner_ad_id = arr_ad_id[6];

        id_ad = StringFBCode();
        // This string must yield at least three parts, or startup throws at the first missing
        // index.
        arr_ad_id = id_ad.split("::");
        EUGeneralHelper.fb_native_banner_id = arr_ad_id[0];
        EUGeneralHelper.fb_native_id = arr_ad_id[1];
        EUGeneralHelper.fb_interstitial_id = arr_ad_id[2];

        id_ad = StringRapidCredentials();
        // This string must yield at least four parts, used at indexes 0 to 3.
        arr_ad_id = id_ad.split("::");
        EUGeneralHelper.rapid_translator_base_url = arr_ad_id[0];
        EUGeneralHelper.rapid_header_host_key = arr_ad_id[1];
        EUGeneralHelper.rapid_host_value = arr_ad_id[2];
        EUGeneralHelper.rapid_header_api_key = arr_ad_id[3];

        boolean is_installed = verifyInstallerId(getApplicationContext());
        Log.e("Play Store :", "App Install from PlayStore: " + is_installed);

        // This works only because FastSave.init ran earlier in this method; calling getInstance
        // before init would not have the store set up.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, is_installed);
    }

    public native String StringADMobCode();
    public native String StringFBCode();
    public native String StringRapidCredentials();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns false when getInstallerPackageName gives null or a name outside the two accepted
     * package names, and true only on an exact match.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com" +
                ".google.android.feedback"));

        // The package name of the app that has installed your app
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
}
