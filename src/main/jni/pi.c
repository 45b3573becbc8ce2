/*
 * The "pi" native library: com.draravel.pi.Utils.computePi computes Pi with MPFR and returns
 * "<seconds> <digits>", the form Utils.getPiResult parses.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <mpfr.h>

/* Decimals computed beyond those returned, so that the last one returned is cut, not rounded. */
#define GUARD_DIGITS 10
#define BITS_PER_DIGIT 3.3219280948873623 /* log2(10) */

JNIEXPORT jstring JNICALL Java_com_draravel_pi_Utils_computePi(JNIEnv *env, jclass cls, jint digits)
{
	struct timespec start, end;
	long long nanos;
	size_t count = (size_t) digits + 1 + GUARD_DIGITS;
	mpfr_t pi;
	mpfr_exp_t exponent;
	char *computed, *result;
	int length;
	jstring text;

	/* MPFR keeps Pi per precision: freed so that each call computes it afresh. */
	mpfr_free_cache();
	clock_gettime(CLOCK_MONOTONIC, &start);
	mpfr_init2(pi, (mpfr_prec_t) (count * BITS_PER_DIGIT) + 64);
	mpfr_const_pi(pi, MPFR_RNDN);
	computed = mpfr_get_str(NULL, &exponent, 10, count, pi, MPFR_RNDZ);
	clock_gettime(CLOCK_MONOTONIC, &end);

	nanos = (end.tv_sec - start.tv_sec) * 1000000000LL + (end.tv_nsec - start.tv_nsec);
	result = malloc(32 + (size_t) digits);
	length = sprintf(result, "%lld.%09lld %c.", nanos / 1000000000LL, nanos % 1000000000LL, computed[0]);
	memcpy(result + length, computed + 1, (size_t) digits);
	result[length + digits] = '\0';

	mpfr_free_str(computed);
	mpfr_clear(pi);
	text = (*env)->NewStringUTF(env, result);
	free(result);
	return text;
}
