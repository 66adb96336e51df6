/* Stand-in for the app's native socket library libweme (not app code): JNI of com.oblalio.group.jni.main.
 * ini(address, key, userId) connects to address "host:port" (or host plus port = key) as given by command 616,
 * sends the user id, and hands every 1_2_3_4-framed packet to main.receive_network_data on its own thread.
 * resetConnection reconnects; sendMessage writes one framed packet. Built by build/native.sh. */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define SEP "1_2_3_4"

static JavaVM *vm;
static jclass cls;
static jmethodID recv_id;
static char host[256], port[16], uid[128];
static int fd = -1, started;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void copy(JNIEnv *env, jstring s, char *to, size_t n) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(to, n, "%s", c ? c : "");
	if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static int send_all(int s, const char *b, size_t n) {
	while (n > 0) {
		ssize_t w = send(s, b, n, MSG_NOSIGNAL);
		if (w <= 0) return -1;
		b += w;
		n -= (size_t) w;
	}
	return 0;
}

static int open_socket(void) {
	struct addrinfo hints = {0}, *res, *a;
	int s = -1;
	char h[256], p[16];
	pthread_mutex_lock(&lock);
	memcpy(h, host, sizeof h);
	memcpy(p, port, sizeof p);
	pthread_mutex_unlock(&lock);
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(h, p, &hints, &res) != 0) return -1;
	for (a = res; a; a = a->ai_next) {
		s = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
		if (s >= 0 && connect(s, a->ai_addr, a->ai_addrlen) == 0) break;
		if (s >= 0) close(s);
		s = -1;
	}
	freeaddrinfo(res);
	return s;
}

static void deliver(JNIEnv *env, const char *packet) {
	jstring js = (*env)->NewStringUTF(env, packet);
	if (js) (*env)->CallStaticObjectMethod(env, cls, recv_id, js);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	if (js) (*env)->DeleteLocalRef(env, js);
}

/* Connects, reads framed packets until the socket closes, then reconnects after a pause. */
static void *reader(void *unused) {
	JNIEnv *env;
	(void) unused;
	if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK) return NULL;
	for (;;) {
		int s = open_socket();
		if (s < 0) {
			sleep(5);
			continue;
		}
		char first[160];
		pthread_mutex_lock(&lock);
		snprintf(first, sizeof first, "%s" SEP, uid);
		fd = s;
		pthread_mutex_unlock(&lock);
		if (send_all(s, first, strlen(first)) == 0) {
			size_t cap = 4096, len = 0;
			char *buf = malloc(cap);
			ssize_t r;
			while (buf && (r = recv(s, buf + len, cap - len - 1, 0)) > 0) {
				char *start = buf, *end;
				len += (size_t) r;
				buf[len] = 0;
				while ((end = strstr(start, SEP)) != NULL) {
					char keep = end[strlen(SEP)];
					end[strlen(SEP)] = 0;
					deliver(env, start);
					end[strlen(SEP)] = keep;
					start = end + strlen(SEP);
				}
				len -= (size_t) (start - buf);
				memmove(buf, start, len);
				if (len + 1 >= cap) buf = realloc(buf, cap *= 2);
			}
			free(buf);
		}
		pthread_mutex_lock(&lock);
		if (fd == s) fd = -1;
		pthread_mutex_unlock(&lock);
		close(s);
		sleep(1);
	}
	return NULL;
}

JNIEXPORT jstring JNICALL Java_com_oblalio_group_jni_main_ini(JNIEnv *env, jclass c, jstring address, jstring key, jstring user) {
	char addr[256];
	copy(env, address, addr, sizeof addr);
	pthread_mutex_lock(&lock);
	char *colon = strrchr(addr, ':');
	if (colon) {
		*colon = 0;
		snprintf(port, sizeof port, "%s", colon + 1);
	} else copy(env, key, port, sizeof port);
	snprintf(host, sizeof host, "%s", addr);
	copy(env, user, uid, sizeof uid);
	int run = started, s = fd;
	started = 1;
	pthread_mutex_unlock(&lock);
	if (!run) {
		pthread_t t;
		(*env)->GetJavaVM(env, &vm);
		cls = (*env)->NewGlobalRef(env, c);
		recv_id = (*env)->GetStaticMethodID(env, cls, "receive_network_data", "(Ljava/lang/String;)Ljava/lang/String;");
		if (!recv_id || pthread_create(&t, NULL, reader, NULL) != 0) return (*env)->NewStringUTF(env, "false");
		pthread_detach(t);
	} else if (s >= 0) shutdown(s, SHUT_RDWR);
	return (*env)->NewStringUTF(env, "true");
}

JNIEXPORT jstring JNICALL Java_com_oblalio_group_jni_main_resetConnection(JNIEnv *env, jclass c, jstring why) {
	(void) c;
	(void) why;
	pthread_mutex_lock(&lock);
	if (fd >= 0) shutdown(fd, SHUT_RDWR);
	pthread_mutex_unlock(&lock);
	return (*env)->NewStringUTF(env, started ? "true" : "false");
}

JNIEXPORT jstring JNICALL Java_com_oblalio_group_jni_main_sendMessage(JNIEnv *env, jclass c, jstring msg) {
	char *b;
	int ok = -1;
	const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
	(void) c;
	if (!m) return NULL;
	b = malloc(strlen(m) + sizeof SEP);
	if (b) {
		strcpy(b, m);
		if (!strstr(b, SEP)) strcat(b, SEP);
		pthread_mutex_lock(&lock);
		if (fd >= 0) ok = send_all(fd, b, strlen(b));
		pthread_mutex_unlock(&lock);
		free(b);
	}
	(*env)->ReleaseStringUTFChars(env, msg, m);
	return (*env)->NewStringUTF(env, ok == 0 ? "true" : "false");
}
