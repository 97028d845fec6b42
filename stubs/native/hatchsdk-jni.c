/*
 * Stand-in for the native Hatch SDK library (hatchsdk-jni), the SDK behind the native methods of
 * com.cydevan.hatchsdk: sign-in, ads, analytics and remote config, which are not rebuilt. Each
 * function does the least that lets the Java side run: the sign-in hands back a token at once,
 * analytics prints each event it gets to stderr, ads never fill (every placement that is added or
 * refreshed is reported as AdsService.STATE_FAILED and showAd shows nothing), and remote config
 * has nothing to give, so SessionConfig.load fails and the ad policy keeps its defaults.
 */
#include <jni.h>
#include <stdio.h>

#define STATE_FAILED 4 /* AdsService.STATE_FAILED */

static jobject ad_listener; /* the AdsService.Handlers given to Ads.setAdStateListener */
static char client_id[64] = "anonymous";
static jboolean logged_in;
static int tokens_issued;

static void print_string(JNIEnv *env, jstring value) {
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    fputs(text ? text : "null", stderr);
    if (text) {
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}

static void call_on_success(JNIEnv *env, jobject callbacks, const char *signature, jstring value) {
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callbacks), "onSuccess", signature);
    if (value) {
        (*env)->CallVoidMethod(env, callbacks, method, value);
    } else {
        (*env)->CallVoidMethod(env, callbacks, method);
    }
}

/* HatchSdkNativeApiImpl */

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeInit(JNIEnv *env, jobject self,
        jstring serverUrl, jstring clientId, jstring clientVersion, jstring clientSecret,
        jstring distributionChannel, jint requestTimeout) {
    if (clientId) {
        const char *text = (*env)->GetStringUTFChars(env, clientId, NULL);
        snprintf(client_id, sizeof client_id, "%s", text);
        (*env)->ReleaseStringUTFChars(env, clientId, text);
    }
    fprintf(stderr, "hatchsdk: init for client %s\n", client_id);
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeOnResume(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeOnPause(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeUpdate(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeRelease(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeIsLoggedIn(JNIEnv *env, jobject self) {
    return logged_in;
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeLogin(JNIEnv *env, jobject self, jobject callbacks) {
    logged_in = JNI_TRUE;
    call_on_success(env, callbacks, "()V", NULL);
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_HatchSdkNativeApiImpl_nativeFetchAcessToken(JNIEnv *env, jobject self, jobject callbacks) {
    char token[96];
    snprintf(token, sizeof token, "%s-token-%d", client_id, ++tokens_issued);
    call_on_success(env, callbacks, "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, token));
}

/* Ads */

static void report_no_fill(JNIEnv *env, jstring placement) {
    if (ad_listener) {
        jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ad_listener), "onStateChanged", "(Ljava/lang/String;I)V");
        (*env)->CallVoidMethod(env, ad_listener, method, placement, STATE_FAILED);
    }
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_startAdsSession(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_setAdStateListener(JNIEnv *env, jobject self, jobject listener) {
    if (ad_listener) {
        (*env)->DeleteGlobalRef(env, ad_listener);
    }
    ad_listener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_setAdTrackingParams(JNIEnv *env, jobject self, jstring placement, jobject params) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_setAdTargetingParams(JNIEnv *env, jobject self, jstring placement, jobject params) {
}

JNIEXPORT jboolean JNICALL Java_com_cydevan_hatchsdk_Ads_showAd(JNIEnv *env, jobject self, jstring placement) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_hideAd(JNIEnv *env, jobject self, jstring placement) {
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_refresh(JNIEnv *env, jobject self, jstring placement) {
    report_no_fill(env, placement);
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Ads_addPlacement(JNIEnv *env, jobject self, jstring placement) {
    report_no_fill(env, placement);
}

/* Analytics */

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Analytics_log(JNIEnv *env, jclass type, jstring eventName) {
    fputs("analytics: ", stderr);
    print_string(env, eventName);
    fputc('\n', stderr);
}

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_Analytics_logParams(JNIEnv *env, jclass type, jstring eventName, jobject params) {
    fputs("analytics: ", stderr);
    print_string(env, eventName);
    if (params) {
        jclass parameters = (*env)->GetObjectClass(env, params);
        jmethodID next = (*env)->GetMethodID(env, parameters, "next", "()Z");
        jmethodID getKey = (*env)->GetMethodID(env, parameters, "getKey", "()Ljava/lang/String;");
        jmethodID getValue = (*env)->GetMethodID(env, parameters, "getValue", "()Ljava/lang/String;");
        while ((*env)->CallBooleanMethod(env, params, next)) {
            jstring key = (*env)->CallObjectMethod(env, params, getKey);
            jstring value = (*env)->CallObjectMethod(env, params, getValue);
            fputc(' ', stderr);
            print_string(env, key);
            fputc('=', stderr);
            print_string(env, value);
            (*env)->DeleteLocalRef(env, key);
            (*env)->DeleteLocalRef(env, value);
        }
    }
    fputc('\n', stderr);
}

/* SessionConfig */

JNIEXPORT void JNICALL Java_com_cydevan_hatchsdk_SessionConfig_load(JNIEnv *env, jobject self, jobject listener) {
    jmethodID onFailure = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onFailure", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, listener, onFailure, (*env)->NewStringUTF(env, "No remote config"));
}

JNIEXPORT jstring JNICALL Java_com_cydevan_hatchsdk_SessionConfig_fetch(JNIEnv *env, jobject self, jstring key) {
    return NULL;
}
