/*
 * Stand-in for the app's native library (libnative-lib.so), used only to build and test the app.
 *
 * The real library hands FireBaseInitializeApp its ad ids and translator credentials as
 * "::"-separated strings it keeps hidden. This stand-in holds no such strings: each function
 * returns the value of a Java system property, or "" when the property is unset.
 *
 *   StringADMobCode        -> System.getProperty("native_lib.admob")
 *   StringFBCode           -> System.getProperty("native_lib.fb")
 *   StringRapidCredentials -> System.getProperty("native_lib.rapid")
 */
#include <jni.h>

static jstring system_property(JNIEnv *env, const char *name)
{
    jclass system_class = (*env)->FindClass(env, "java/lang/System");
    if (system_class == NULL) {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }
    jmethodID get_property = (*env)->GetStaticMethodID(env, system_class, "getProperty",
                                                       "(Ljava/lang/String;)Ljava/lang/String;");
    if (get_property == NULL) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, system_class);
        return (*env)->NewStringUTF(env, "");
    }
    jstring key = (*env)->NewStringUTF(env, name);
    jobject value = (*env)->CallStaticObjectMethod(env, system_class, get_property, key);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        value = NULL;
    }
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, system_class);
    if (value == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    return (jstring) value;
}

JNIEXPORT jstring JNICALL
Java_com_king_hindi_english_translator_FireBaseInitializeApp_StringADMobCode(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return system_property(env, "native_lib.admob");
}

JNIEXPORT jstring JNICALL
Java_com_king_hindi_english_translator_FireBaseInitializeApp_StringFBCode(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return system_property(env, "native_lib.fb");
}

JNIEXPORT jstring JNICALL
Java_com_king_hindi_english_translator_FireBaseInitializeApp_StringRapidCredentials(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return system_property(env, "native_lib.rapid");
}
