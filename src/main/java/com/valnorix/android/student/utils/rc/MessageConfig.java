/*
 * Holds the plain-text codes sent as message content to negotiate switching a call between audio
 * and video: a request, an acceptance and a rejection for each media kind, each value equal to its
 * field name.
 */
package com.valnorix.android.student.utils.rc;

public class MessageConfig {
    public static String VALNORIX_IM_CODE_AUDIO_REQUEST = "VALNORIX_IM_CODE_AUDIO_REQUEST";
    public static String VALNORIX_IM_CODE_VIDEO_REQUEST = "VALNORIX_IM_CODE_VIDEO_REQUEST";

    public static String VALNORIX_IM_CODE_AUDIO_RESPONSE_ACCEPT = "VALNORIX_IM_CODE_AUDIO_RESPONSE_ACCEPT";
    public static String VALNORIX_IM_CODE_VIDEO_RESPONSE_ACCEPT = "VALNORIX_IM_CODE_VIDEO_RESPONSE_ACCEPT";

    public static String VALNORIX_IM_CODE_AUDIO_RESPONSE_REJECT = "VALNORIX_IM_CODE_AUDIO_RESPONSE_REJECT";
    public static String VALNORIX_IM_CODE_VIDEO_RESPONSE_REJECT = "VALNORIX_IM_CODE_VIDEO_RESPONSE_REJECT";
}
