/*
 * Declares the Retrofit service with generic endpoints whose full target comes from the @Url
 * argument, so one interface serves every path. Each method returns an RxJava Observable of the
 * raw ResponseBody and leaves parsing to the caller. The overloads differ only in how data
 * travels: as form fields, a query map, a raw body or multipart parts.
 */
package com.valnorix.android.student.utils.network.http.core;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseApiService {
    @POST
    Observable<ResponseBody> doPost(@Url String url);

    /**
     * The params are encoded as an application/x-www-form-urlencoded request body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> doPost(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Observable<ResponseBody> doPost(@Url String url, @Body RequestBody body);

    /**
     * Puts params in the query string and sends the body alongside them, declaring JSON for both
     * content and accept headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ResponseBody> doPost(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);

    @GET
    Observable<ResponseBody> doGet(@Url String url);

    @GET
    Observable<ResponseBody> doGet(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<ResponseBody> doGet(@Url String url, @Body RequestBody body);

    /**
     * 多文件上传
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * 单文件上传
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
