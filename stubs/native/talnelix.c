/*
 * Stand-in for the AR scanner's engine (library "talnelix"), a renderer and camera engine that
 * cannot be had and is not rebuilt: one JNI function for each native method of com.talnelix.
 * It checks the API key that SceneGraph hands it and knows no valid key, so it refuses every
 * key, missing or not, and stays locked: it opens no zap, package or camera and renders
 * nothing. Calls that return a value answer neutrally (no word filter, no package installed).
 * What it is told is written to the Android log under the tag "talnelix", as the engine's own
 * log would be.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static jobject scene_graph = NULL; /* the SceneGraph fragment, for the engine's callbacks */

static void log_info(JNIEnv *env, const char *format, ...)
{
    char message[512];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "talnelix");
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static void log_string(JNIEnv *env, const char *format, jstring value)
{
    const char *chars = value == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);
    log_info(env, format, chars == NULL ? "" : chars);
    if (chars != NULL) (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void refused(JNIEnv *env, const char *what)
{
    log_info(env, "%s refused: no valid API key", what);
}

/* com.talnelix.SceneGraph: bootstrap */

JNIEXPORT void JNICALL Java_com_talnelix_SceneGraph_nativeInitialize(JNIEnv *env, jclass cls, jstring appName, jstring filesDir) {}
JNIEXPORT void JNICALL Java_com_talnelix_SceneGraph_nativePrepare(JNIEnv *env, jclass cls, jstring appName, jstring hostAppData) {}

/* com.talnelix.AndroidSceneGraph.SceneGraph */

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnCreate(JNIEnv *env, jobject self, jstring packageName, jbyteArray rawKey)
{
    if (scene_graph != NULL) (*env)->DeleteGlobalRef(env, scene_graph);
    scene_graph = (*env)->NewGlobalRef(env, self);
    jsize length = rawKey == NULL ? 0 : (*env)->GetArrayLength(env, rawKey);
    log_string(env, length == 0 ? "no API key for %s: the engine stays locked" : "unknown API key for %s: the engine stays locked", packageName);
}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeConstructStandardController(JNIEnv *env, jclass cls, jint glVersion) {}
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeSetActivity(JNIEnv *env, jobject self, jobject activity) {}

/* The locked engine offers only the how-to pages: no photo, GIF, camera switch, torch or favourite, the default bar. */
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativePerformUpdateToolbar(JNIEnv *env, jclass cls)
{
    if (scene_graph == NULL) return;
    jclass type = (*env)->GetObjectClass(env, scene_graph);
    jmethodID update = (*env)->GetMethodID(env, type, "updateToolbar", "(ZZZZZZZIIIZ)V");
    (*env)->CallVoidMethod(env, scene_graph, update, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_TRUE, JNI_FALSE, JNI_FALSE, 0, 0, 0, JNI_FALSE);
    (*env)->DeleteLocalRef(env, type);
}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeStartLink(JNIEnv *env, jclass cls, jstring code, jint launchMethod)
{
    char format[80];
    snprintf(format, sizeof format, "link %%s (launch method %d) refused: no valid API key", (int) launchMethod);
    log_string(env, format, code);
}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeRescan(JNIEnv *env, jclass cls) { refused(env, "rescan"); }
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeToggleTorch(JNIEnv *env, jclass cls) { refused(env, "torch"); }
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnSwitchCamera(JNIEnv *env, jclass cls) { refused(env, "switch camera"); }
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnPhoto(JNIEnv *env, jclass cls) { refused(env, "photo"); }
JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnGif(JNIEnv *env, jclass cls) { refused(env, "GIF"); }

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnSnapshotCallback(JNIEnv *env, jclass cls, jboolean savedLocally, jboolean sharedSocial)
{
    log_info(env, "snapshot saved %d shared %d", savedLocally, sharedSocial);
}

/* No word filter: Base64 of "(?!)", a pattern that never matches. */
JNIEXPORT jstring JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeGetPartWordRegex(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "KD8hKQ==");
}

JNIEXPORT jstring JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeGetWordRegex(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "KD8hKQ==");
}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativePerformEditText(JNIEnv *env, jclass cls, jstring value, jboolean cancelled)
{
    if (cancelled) log_info(env, "text entry cancelled");
    else log_string(env, "text entry: %s", value);
}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeClearResources(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_talnelix_AndroidSceneGraph_SceneGraph_nativeOnDestroy(JNIEnv *env, jclass cls)
{
    if (scene_graph != NULL) (*env)->DeleteGlobalRef(env, scene_graph);
    scene_graph = NULL;
}

/* com.talnelix.module */

JNIEXPORT void JNICALL Java_com_talnelix_module_Zapcode_nativeStartZapcode(JNIEnv *env, jclass cls, jstring deepLink, jint launchMethod)
{
    log_string(env, "zapcode \"%s\" refused: no valid API key", deepLink);
}

JNIEXPORT void JNICALL Java_com_talnelix_module_Standard_nativeOpenPackage(JNIEnv *env, jclass cls, jstring packageName, jstring packagesDirectory)
{
    log_string(env, "package %s refused: no valid API key", packageName);
}

/* com.talnelix.NativeRenderer: the locked engine draws nothing */

JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeKeyPress(JNIEnv *env, jclass cls, jstring press) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeBackspacePress(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeRender(JNIEnv *env, jclass cls, jboolean f0active, jint f0x, jint f0y, jboolean f1active, jint f1x, jint f1y) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeSurfaceCreated(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeOnPause(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_talnelix_NativeRenderer_nativeOnResume(JNIEnv *env, jclass cls) {}

/* Camera frames */

JNIEXPORT void JNICALL Java_com_talnelix_Camera2_processData(JNIEnv *env, jobject self, jobject y, jint yRowStride, jobject u, jint uRowStride, jint uPixelStride, jobject v, jint vRowStride, jboolean mirror, jint rotation) {}
JNIEXPORT void JNICALL Java_com_talnelix_FroyoCamera_processData(JNIEnv *env, jobject self, jbyteArray nv21, jint width, jint height) {}

/* com.talnelix.Download: the engine's downloads (pointer 0 means cancelled) */

JNIEXPORT void JNICALL Java_com_talnelix_Download_supplyData(JNIEnv *env, jobject self, jlong ptr, jbyteArray buffer, jlong count) {}
JNIEXPORT void JNICALL Java_com_talnelix_Download_setLength(JNIEnv *env, jobject self, jlong ptr, jlong length) {}
JNIEXPORT void JNICALL Java_com_talnelix_Download_setStatus(JNIEnv *env, jobject self, jlong ptr, jint status) {}

/* com.talnelix.NVideoImpl: the engine's video textures */

JNIEXPORT void JNICALL Java_com_talnelix_NVideoImpl_setDuration(JNIEnv *env, jobject self, jlong id, jlong duration) {}
JNIEXPORT void JNICALL Java_com_talnelix_NVideoImpl_setTransformationMatrix(JNIEnv *env, jobject self, jlong id, jfloatArray matrix) {}
JNIEXPORT void JNICALL Java_com_talnelix_NVideoImpl_setErrorDetails(JNIEnv *env, jobject self, jlong id, jboolean unknownType, jint errorType) {}
JNIEXPORT void JNICALL Java_com_talnelix_NVideoImpl_setFrameProperties(JNIEnv *env, jobject self, jlong id, jint width, jint height, jfloat aspect) {}
JNIEXPORT void JNICALL Java_com_talnelix_NVideoImpl_setStatus(JNIEnv *env, jobject self, jlong id, jint status) {}

/* com.talnelix.PackageManager: no package is ever recorded as installed */

JNIEXPORT jboolean JNICALL Java_com_talnelix_PackageManager_isPackageInstalled(JNIEnv *env, jclass cls, jstring packageName, jstring filesDir, jint versionCode)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_talnelix_PackageManager_performInstall(JNIEnv *env, jclass cls, jstring packageFile, jstring filesDir, jstring packageName, jint versionCode)
{
    refused(env, "package install");
}

JNIEXPORT void JNICALL Java_com_talnelix_PackageManager_removeEntryFromPackageList(JNIEnv *env, jclass cls, jstring packageName, jstring filesDir) {}
