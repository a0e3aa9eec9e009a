/* native-lib: hands NativeUtils the website URL and the API key in their encrypted form.
 * The build passes both values in (WEBSITE_URL_ENC, API_KEY_ENC), encrypted by EncryptURL from the
 * Maven settings kingtour.url and kingtour.apikey; StringEncryptionUtil.decrypt turns them back. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_velbeto_kingtour_Model_NativeUtils_getWebsiteURL(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, WEBSITE_URL_ENC);
}

JNIEXPORT jstring JNICALL
Java_com_velbeto_kingtour_Model_NativeUtils_getApiKey(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, API_KEY_ENC);
}
