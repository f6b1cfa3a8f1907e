/*
 * Stand-in for the app's native program, which is not rebuilt here: the JNI side of
 * org.melrifen.jpm.phone.NativeMethod. Each callback prints one line through Java's System.out,
 * its name and then its arguments joined by '|', e.g. "loginCallback Wechat|42|Alice|...|Complete".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void print(JNIEnv *env, const char *name, int count, jstring *args) {
	const char *texts[6];
	size_t size = strlen(name) + 1;
	for (int i = 0; i < count; i++) {
		texts[i] = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : "null";
		size += strlen(texts[i]) + 1;
	}
	char *line = malloc(size);
	strcpy(line, name);
	for (int i = 0; i < count; i++) {
		strcat(line, i == 0 ? " " : "|");
		strcat(line, texts[i]);
		if (args[i]) {
			(*env)->ReleaseStringUTFChars(env, args[i], texts[i]);
		}
	}
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	free(line);
}

JNIEXPORT void JNICALL Java_org_melrifen_jpm_phone_NativeMethod_loginCallback(JNIEnv *env, jclass cls,
		jstring platform, jstring userId, jstring userName, jstring userIcon, jstring userGender, jstring status) {
	jstring args[] = {platform, userId, userName, userIcon, userGender, status};
	print(env, "loginCallback", 6, args);
}

JNIEXPORT void JNICALL Java_org_melrifen_jpm_phone_NativeMethod_shareCallback(JNIEnv *env, jclass cls,
		jstring platform, jstring result) {
	jstring args[] = {platform, result};
	print(env, "shareCallback", 2, args);
}

JNIEXPORT void JNICALL Java_org_melrifen_jpm_phone_NativeMethod_keyboardCallback(JNIEnv *env, jclass cls) {
	print(env, "keyboardCallback", 0, NULL);
}
