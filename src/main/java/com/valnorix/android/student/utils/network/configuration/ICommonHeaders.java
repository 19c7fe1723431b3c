/*
 * Supplies headers that RetrofitBuilder adds to each request; a null map is skipped.
 */
package com.valnorix.android.student.utils.network.configuration;

import java.util.Map;

/**
 * 公共请求头，每次请求时读取
 */
public interface ICommonHeaders {
    Map<String, String> getHeaders();
}
