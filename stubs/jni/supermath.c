/*
 * Stand-in for libsupermath, the game's native library (its scenes run on the cocos2d-x engine,
 * outside this tree). It takes what JniSetter hands the native side and prints it; nothing more.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_zenrano_supermaticfarm_jni_JniSetter_setCurrentOperation(
		JNIEnv *env, jobject self, jint oper, jint left, jint right, jint result) {
	printf("libsupermath: setCurrentOperation grade=%d target=%d total=%d correct=%d\n",
			(int) oper, (int) left, (int) right, (int) result);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_zenrano_supermaticfarm_jni_JniSetter_setFlg(
		JNIEnv *env, jobject self, jint flg) {
	printf("libsupermath: setFlg %d\n", (int) flg);
	fflush(stdout);
}
