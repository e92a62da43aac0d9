/*
 * Stand-in for the game's native library (the Cocos2d-x C++ side, libMyGame.so), not the game.
 * It only receives what AndroidNDKHelper sends and logs each JSON string with android.util.Log.d
 * under the tag "CppGame", so the messages the game received can be read in the log.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_co_garmelix_school_teacher_classroom_AndroidNDKHelper_CPPNativeCallHandler(JNIEnv *env, jclass helper, jstring json)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "CppGame"), json);
}
