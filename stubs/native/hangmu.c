/* Stand-in for the game's native library (libhangmu): the engine side that the Java code pays into.
 * Each entry prints the code it receives on System.out. */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *what, jstring code) {
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass streamClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
	const char *chars = code ? (*env)->GetStringUTFChars(env, code, NULL) : "null";
	char line[512];
	snprintf(line, sizeof line, "native %s: %s", what, chars);
	if (code)
		(*env)->ReleaseStringUTFChars(env, code, chars);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_dormerex_hangmu2Hongjing_HangMu_nativePayFinish(JNIEnv *env, jclass cls, jstring code) {
	print(env, "PayFinish", code);
}

JNIEXPORT void JNICALL Java_com_dormerex_hangmu2Hongjing_HangMu_nativePayFail(JNIEnv *env, jclass cls, jstring code) {
	print(env, "PayFail", code);
}

JNIEXPORT void JNICALL Java_com_dormerex_hangmu2Hongjing_HangMu_nativeQueryFinish(JNIEnv *env, jclass cls, jstring code) {
	print(env, "QueryFinish", code);
}
