/*
 * Stand-in for the vendor's native library libfgs-android-sdk (loaded by com.vellero.auth.FGNative).
 * It keeps what it is given in data files under one directory: the system property "fgs.datadir"
 * if set, else /data/data/<package given to Initpath>/files/fgs. Files: version (installed data
 * version), pending (last version reply from the middleware), public.pem, Localizable.strings
 * ("Key" = "Value"; lines) and ids (the ids given to init).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <errno.h>

#define MAX_KEYS 64

static char data_dir[1024] = "";
static char package[512] = "";
static char *keys[MAX_KEYS];
static char *values[MAX_KEYS];
static int key_count = 0;

static void path_of(char *out, size_t n, const char *name) {
    snprintf(out, n, "%s/%s", data_dir, name);
}

static void make_dirs(const char *dir) {
    char tmp[1024];
    snprintf(tmp, sizeof tmp, "%s", dir);
    for (char *p = tmp + 1; *p; p++) {
        if (*p == '/') { *p = 0; mkdir(tmp, 0700); *p = '/'; }
    }
    mkdir(tmp, 0700);
}

/* Reads a whole data file; returns a malloc'd NUL-terminated buffer or NULL. */
static char *read_file(const char *name, long *len_out) {
    char path[1100];
    path_of(path, sizeof path, name);
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long len = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(len + 1);
    if (fread(buf, 1, len, f) != (size_t) len) { fclose(f); free(buf); return NULL; }
    fclose(f);
    buf[len] = 0;
    if (len_out) *len_out = len;
    return buf;
}

static int write_file(const char *name, const char *data, size_t len) {
    char path[1100];
    path_of(path, sizeof path, name);
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    size_t w = fwrite(data, 1, len, f);
    fclose(f);
    return w == len ? 0 : -1;
}

static char *trim(char *s) {
    while (*s == ' ' || *s == '\n' || *s == '\r' || *s == '\t') s++;
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == ' ' || s[n - 1] == '\n' || s[n - 1] == '\r' || s[n - 1] == '\t')) s[--n] = 0;
    return s;
}

/* Copies field idx (0-based) of a comma-separated text into out. */
static int field(const char *text, int idx, char *out, size_t n) {
    const char *p = text;
    for (int i = 0; i < idx; i++) {
        p = strchr(p, ',');
        if (!p) return 0;
        p++;
    }
    size_t l = strcspn(p, ",");
    if (l >= n) l = n - 1;
    memcpy(out, p, l);
    out[l] = 0;
    char *t = trim(out);
    memmove(out, t, strlen(t) + 1);
    return 1;
}

static void set_data_dir(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "fgs.datadir");
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, gp, name);
    if (val != NULL) {
        const char *v = (*env)->GetStringUTFChars(env, val, NULL);
        snprintf(data_dir, sizeof data_dir, "%s", v);
        (*env)->ReleaseStringUTFChars(env, val, v);
    } else {
        snprintf(data_dir, sizeof data_dir, "/data/data/%s/files/fgs", package);
    }
    make_dirs(data_dir);
}

JNIEXPORT void JNICALL Java_com_vellero_auth_FGNative_Initpath(JNIEnv *env, jclass cls, jstring path) {
    if (path == NULL) return;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(package, sizeof package, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    set_data_dir(env);
}

/* Keeps the ids; succeeds (1) only once the key and the strings table are installed. */
JNIEXPORT jint JNICALL Java_com_vellero_auth_FGNative_init(JNIEnv *env, jclass cls, jstring first, jstring second) {
    if (data_dir[0] == 0 || first == NULL || second == NULL) return 0;
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = (*env)->GetStringUTFChars(env, second, NULL);
    char ids[1024];
    int n = snprintf(ids, sizeof ids, "%s\n%s\n", a, b);
    (*env)->ReleaseStringUTFChars(env, first, a);
    (*env)->ReleaseStringUTFChars(env, second, b);
    if (write_file("ids", ids, n) != 0) return 0;
    long pl = 0, sl = 0;
    char *pem = read_file("public.pem", &pl);
    char *str = read_file("Localizable.strings", &sl);
    int ok = pem && str && pl > 0 && sl > 0;
    free(pem);
    free(str);
    return ok ? 1 : 0;
}

/* Loads the "Key" = "Value"; lines of Localizable.strings. */
JNIEXPORT void JNICALL Java_com_vellero_auth_FGNative_getList(JNIEnv *env, jclass cls) {
    for (int i = 0; i < key_count; i++) { free(keys[i]); free(values[i]); }
    key_count = 0;
    char *text = read_file("Localizable.strings", NULL);
    if (!text) return;
    char *save = NULL;
    for (char *line = strtok_r(text, "\n", &save); line && key_count < MAX_KEYS; line = strtok_r(NULL, "\n", &save)) {
        char *q[4];
        int found = 0;
        for (char *p = line; *p && found < 4; p++) {
            if (*p == '"') q[found++] = p;
        }
        if (found < 4) continue;
        *q[1] = 0;
        *q[3] = 0;
        keys[key_count] = strdup(q[0] + 1);
        values[key_count] = strdup(q[2] + 1);
        key_count++;
    }
    free(text);
}

JNIEXPORT jstring JNICALL Java_com_vellero_auth_FGNative_getWithKey(JNIEnv *env, jclass cls, jstring key) {
    if (key == NULL) return NULL;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    jstring result = NULL;
    for (int i = 0; i < key_count; i++) {
        if (strcmp(keys[i], k) == 0) { result = (*env)->NewStringUTF(env, values[i]); break; }
    }
    (*env)->ReleaseStringUTFChars(env, key, k);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_vellero_auth_FGNative_ReadPublicPem(JNIEnv *env, jclass cls) {
    long len = 0;
    char *pem = read_file("public.pem", &len);
    if (!pem) return NULL;
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) len, (const jbyte *) pem);
    free(pem);
    return arr;
}

/* A device id of `groups` groups of 4 hex digits, hashed (FNV-1a) from source and the package. */
JNIEXPORT jstring JNICALL Java_com_vellero_auth_FGNative_generateId(JNIEnv *env, jclass cls, jstring source, jint groups, jchar symbol) {
    const char *s = source ? (*env)->GetStringUTFChars(env, source, NULL) : "";
    unsigned long long h = 1469598103934665603ULL;
    const char *parts[2] = { s, package };
    for (int j = 0; j < 2; j++)
        for (const unsigned char *p = (const unsigned char *) parts[j]; *p; p++) { h ^= *p; h *= 1099511628211ULL; }
    if (source) (*env)->ReleaseStringUTFChars(env, source, s);
    char out[256];
    int n = 0;
    for (int g = 0; g < groups && n < 200; g++) {
        if (g > 0 && symbol != 0) out[n++] = (char) symbol;
        n += snprintf(out + n, sizeof out - n, "%04llX", (h >> ((g % 4) * 16)) & 0xFFFF);
        if (g % 4 == 3) { h ^= (unsigned long long) g; h *= 1099511628211ULL; }
    }
    out[n] = 0;
    return (*env)->NewStringUTF(env, out);
}

/* Keeps the middleware's "version,path,message" reply; true when that version is installed. */
JNIEXPORT jboolean JNICALL Java_com_vellero_auth_FGNative_GetDataVersionOK(JNIEnv *env, jclass cls, jstring version) {
    if (version == NULL) return JNI_FALSE;
    const char *v = (*env)->GetStringUTFChars(env, version, NULL);
    write_file("pending", v, strlen(v));
    char wanted[256];
    field(v, 0, wanted, sizeof wanted);
    (*env)->ReleaseStringUTFChars(env, version, v);
    char *installed = read_file("version", NULL);
    char *pem = read_file("public.pem", NULL);
    jboolean ok = installed && pem && strcmp(trim(installed), wanted) == 0;
    free(installed);
    free(pem);
    return ok;
}

/* Where the pending data lives: its version, or "x.x.x,<message>" when the data was withdrawn. */
JNIEXPORT jstring JNICALL Java_com_vellero_auth_FGNative_Parse4GSData(JNIEnv *env, jclass cls) {
    char *pending = read_file("pending", NULL);
    if (!pending) return (*env)->NewStringUTF(env, "");
    char ver[256], msg[512], out[800];
    field(pending, 0, ver, sizeof ver);
    if (strcmp(ver, "x.x.x") == 0 && field(pending, 2, msg, sizeof msg)) {
        snprintf(out, sizeof out, "x.x.x,%s", msg);
    } else {
        snprintf(out, sizeof out, "%s", ver);
    }
    free(pending);
    return (*env)->NewStringUTF(env, out);
}

/* Installs a downloaded key and strings table; 0 on success, -2 when either is missing. */
JNIEXPORT jint JNICALL Java_com_vellero_auth_FGNative_UpdateNativefiles(JNIEnv *env, jclass cls, jstring version, jstring pem, jstring strings) {
    if (version == NULL || pem == NULL || strings == NULL) return -2;
    const char *v = (*env)->GetStringUTFChars(env, version, NULL);
    const char *p = (*env)->GetStringUTFChars(env, pem, NULL);
    const char *s = (*env)->GetStringUTFChars(env, strings, NULL);
    int rc = -2;
    if (strstr(p, "-----BEGIN") != NULL && strchr(s, '"') != NULL) {
        char ver[256];
        field(v, 0, ver, sizeof ver);
        rc = (write_file("public.pem", p, strlen(p)) == 0 && write_file("Localizable.strings", s, strlen(s)) == 0
              && write_file("version", ver, strlen(ver)) == 0) ? 0 : -3;
    }
    (*env)->ReleaseStringUTFChars(env, version, v);
    (*env)->ReleaseStringUTFChars(env, pem, p);
    (*env)->ReleaseStringUTFChars(env, strings, s);
    return rc;
}

/* Inverse of BytePadder.padPayload: byte 3 gives the start, which holds the length; each data
 * byte is followed by the index of the next one. */
JNIEXPORT jbyteArray JNICALL Java_com_vellero_auth_FGNative_extractStatistics(JNIEnv *env, jclass cls, jbyteArray data) {
    if (data == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, data);
    if (n < 4) return NULL;
    jbyte *buf = (*env)->GetByteArrayElements(env, data, NULL);
    int start = (unsigned char) buf[3];
    int len = start < n ? (unsigned char) buf[start] : 0;
    jbyte out[256];
    int pos = start + 1, i;
    for (i = 0; i < len && pos + 1 < n; i++) {
        out[i] = buf[pos];
        pos = (unsigned char) buf[pos + 1];
    }
    (*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
    jbyteArray res = (*env)->NewByteArray(env, i);
    (*env)->SetByteArrayRegion(env, res, 0, i, out);
    return res;
}
