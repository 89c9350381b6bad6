/*
 * Stand-in for the DVR maker's native SDK (libMediaClient.so): the six JNI functions that
 * cn.allezo.dvrlinker.device.tool.AVAPIs calls. It talks to the stand-in DVR
 * (stubs/dvr/DvrDevice.java) over TCP at DVR_HOST:DVR_PORT (environment; default 127.0.0.1:9001):
 * each command is one line "<type> <payload>" out and one line back, kept as the reply for its type.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define MAX_TYPE 0x200

static char *replies[MAX_TYPE];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static const char *dvr_host(void) {
    const char *h = getenv("DVR_HOST");
    return h && *h ? h : "127.0.0.1";
}

static int dvr_connect(void) {
    const char *port = getenv("DVR_PORT");
    struct addrinfo hints = {0}, *res;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(dvr_host(), port && *port ? port : "9001", &hints, &res) != 0) return -1;
    int fd = socket(res->ai_family, res->ai_socktype, res->ai_protocol);
    if (fd >= 0 && connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Sends one command line and returns the reply line (malloc'd, without the newline), or NULL. */
static char *dvr_command(int type, const char *payload) {
    int fd = dvr_connect();
    if (fd < 0) return NULL;
    size_t n = strlen(payload) + 16;
    char *line = malloc(n);
    int len = snprintf(line, n, "%d %s\n", type, payload);
    int ok = send(fd, line, len, 0) == len;
    free(line);
    size_t cap = 256, used = 0;
    char *reply = malloc(cap);
    char c;
    while (ok && recv(fd, &c, 1, 0) == 1 && c != '\n') {
        if (used + 1 >= cap) reply = realloc(reply, cap *= 2);
        reply[used++] = c;
    }
    close(fd);
    if (!ok || (used == 0 && c != '\n')) {
        free(reply);
        return NULL;
    }
    reply[used] = 0;
    return reply;
}

JNIEXPORT void JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniInit(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniAddDevice(JNIEnv *env, jclass cls,
        jstring id, jstring user, jstring password) {
    return 0;
}

JNIEXPORT jint JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniGetDeviceState(JNIEnv *env, jclass cls, jstring id) {
    int fd = dvr_connect();
    if (fd < 0) return 0;
    close(fd);
    return 1;
}

JNIEXPORT jstring JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniGetDeviceIPAddress(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, dvr_host());
}

JNIEXPORT jint JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniSetIOCtrl(JNIEnv *env, jclass cls,
        jstring id, jint type, jstring buf, jint size) {
    if (type < 0 || type >= MAX_TYPE) return -1;
    const char *payload = buf ? (*env)->GetStringUTFChars(env, buf, NULL) : NULL;
    char *reply = dvr_command(type, payload ? payload : "");
    if (payload) (*env)->ReleaseStringUTFChars(env, buf, payload);
    pthread_mutex_lock(&lock);
    free(replies[type]);
    replies[type] = reply;
    pthread_mutex_unlock(&lock);
    return reply ? 0 : -1;
}

JNIEXPORT jstring JNICALL Java_cn_allezo_dvrlinker_device_tool_AVAPIs_jniGetIOCtrl(JNIEnv *env, jclass cls,
        jstring id, jint type) {
    if (type < 0 || type >= MAX_TYPE) return NULL;
    pthread_mutex_lock(&lock);
    jstring result = replies[type] ? (*env)->NewStringUTF(env, replies[type]) : NULL;
    pthread_mutex_unlock(&lock);
    return result;
}
