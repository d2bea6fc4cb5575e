/*
 * Retrofit endpoint declarations, with paths relative to the server_url base set in Net.create. No
 * converter is added there, so every method returns the raw ResponseBody and the JSON is parsed
 * outside this interface. POST bodies are built by the callers as RequestBody.
 */
package com.hh.keyboard.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口，Net、LoginNet、ConfigNet 共用；回复都是 {"code":100,"message":..,"content":..}
 */
public interface ApiService {
    //----------------- LoginNet -----------------
    @POST("login/device")
    Call<ResponseBody> login(@Body RequestBody body);

    @POST("login/wx")
    Call<ResponseBody> loginByWx(@Body RequestBody body);

    @POST("login/qq")
    Call<ResponseBody> loginByQQ(@Body RequestBody body);

    //----------------- ConfigNet -----------------
    @GET("config/basicInfo")
    Call<ResponseBody> getBasicInfo(@Query("applicationId") String applicationId);

    //----------------- Net -----------------
    @GET("config/systemSwitch")
    Call<ResponseBody> getSystemSwitch(@Query("type") int type);

    /**
     * userId goes into the query string, as in user/info?userId=abc.
     */
    @GET("user/info")
    Call<ResponseBody> getUserInfo(@Query("userId") String userId);

    /**
     * A POST with no body, so the only caller-specific data sent is the Authorization header that
     * Net adds.
     */
    @POST("user/delete")
    Call<ResponseBody> deleteUser();

    @GET("skin/home")
    Call<ResponseBody> getHomeResourceList();

    @POST("skin/homeList")
    Call<ResponseBody> getHomeResourceDetailsList(@Body RequestBody body);

    @POST("skin/categoryList")
    Call<ResponseBody> getCategoryResourceDetailsList(@Body RequestBody body);

    @POST("skin/watch")
    Call<ResponseBody> postServerWatch(@Body RequestBody body);

    @POST("skin/history")
    Call<ResponseBody> addHistorySet(@Body RequestBody body);

    @POST("skin/operation")
    Call<ResponseBody> addOperation(@Body RequestBody body);

    @GET("skin/bullets")
    Call<ResponseBody> getBulletScreens();

    @POST("suggestion")
    Call<ResponseBody> commitSuggestion(@Body RequestBody body);

    /**
     * The caller must pack the file bytes into the RequestBody; no multipart annotation is used.
     */
    @POST("file/upload")
    Call<ResponseBody> uploadFile(@Body RequestBody body);

    @GET("sign/list")
    Call<ResponseBody> getSignList();

    @GET("sign/bullets")
    Call<ResponseBody> getSignBulletScreens();

    /**
     * No body or parameters; like the other calls without a body, it sends nothing but the token
     * header.
     */
    @POST("reward/seeAd")
    Call<ResponseBody> seeAdReport();

    @GET("reward/records")
    Call<ResponseBody> getMoneyRecord();

    @GET("ali/auth")
    Call<ResponseBody> getAliAuth();

    @POST("ali/drawOut")
    Call<ResponseBody> drawOutForAli(@Body RequestBody body);

    @GET("member/packages")
    Call<ResponseBody> getMemberDetail();

    @POST("member/buy")
    Call<ResponseBody> memberBuy(@Body RequestBody body);

    /**
     * A POST whose only input, payType, is sent as a query parameter rather than in the body.
     */
    @POST("member/goPayType")
    Call<ResponseBody> postGoPayType(@Query("payType") int payType);
}
