/* Stand-in for the Mac's native library AutoProxy (libAutoProxy.jnilib), which cannot be had here: it answers
 * control.AutoProxyOnMac from this machine's proxy setting, the http_proxy (or HTTP_PROXY) environment variable,
 * e.g. http://user:pass@host:port, instead of the Mac's system proxy settings. Built with the machine's gcc
 * (JDK = the JDK's home, e.g. $(dirname $(dirname $(readlink -f $(command -v javac))))):
 *   gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" -o stubs/autoproxy/libAutoProxy.so stubs/autoproxy/AutoProxy.c
 * and loaded through -Djava.library.path=stubs/autoproxy. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char user[256], passwd[256], addr[256], port[16];

/* copies s[0..n) to out, decoding %XX as URLs do */
static void copy(char *out, size_t size, const char *s, size_t n)
{
	size_t i, j = 0;
	for (i = 0; i < n && j + 1 < size; i++) {
		if (s[i] == '%' && i + 2 < n) {
			char hex[3] = { s[i + 1], s[i + 2], 0 };
			out[j++] = (char) strtol(hex, NULL, 16);
			i += 2;
		} else {
			out[j++] = s[i];
		}
	}
	out[j] = 0;
}

static void clear(void)
{
	user[0] = passwd[0] = addr[0] = port[0] = 0;
}

/* the Mac's resolves the proxy for the given URL; this one reads the machine's single proxy setting */
JNIEXPORT void JNICALL Java_control_AutoProxyOnMac_GetAutoProxy(JNIEnv *env, jobject self, jstring url)
{
	const char *p = getenv("http_proxy"), *at, *colon, *end;
	clear();
	if (p == NULL || *p == 0)
		p = getenv("HTTP_PROXY");
	if (p == NULL || *p == 0)
		return;
	if (strstr(p, "://") != NULL)
		p = strstr(p, "://") + 3;
	end = p + strcspn(p, "/");
	at = memchr(p, '@', end - p);
	if (at != NULL) {
		colon = memchr(p, ':', at - p);
		copy(user, sizeof user, p, (colon ? colon : at) - p);
		if (colon)
			copy(passwd, sizeof passwd, colon + 1, at - colon - 1);
		p = at + 1;
	}
	colon = memchr(p, ':', end - p);
	copy(addr, sizeof addr, p, (colon ? colon : end) - p);
	if (colon)
		copy(port, sizeof port, colon + 1, end - colon - 1);
}

JNIEXPORT jstring JNICALL Java_control_AutoProxyOnMac_GetUsername(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, user);
}

JNIEXPORT jstring JNICALL Java_control_AutoProxyOnMac_GetPassword(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, passwd);
}

JNIEXPORT jstring JNICALL Java_control_AutoProxyOnMac_GetProxyAddr(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, addr);
}

JNIEXPORT jstring JNICALL Java_control_AutoProxyOnMac_GetProxyPort(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, port);
}

JNIEXPORT void JNICALL Java_control_AutoProxyOnMac_EndAutoProxy(JNIEnv *env, jobject self)
{
	clear();
}
