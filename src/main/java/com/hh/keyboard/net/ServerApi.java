/*
 * Static entry points that build request bodies for the app's server endpoints and hand each
 * Retrofit call to request or requestArray, which enqueue it asynchronously. Parameters are
 * gathered into a HashMap and serialized to JSON by getRequestBody, except uploads, which go as
 * multipart form data. On reply, dealResponse or dealArrayResponse read the JSON envelope's code,
 * message and content fields and report to the OnResponseListener through onSuccess with a
 * converted value or onError with a string code. Calls made with a null listener still send the
 * request but discard the result. Endpoints come from the Net, ConfigNet or LoginNet API sets.
 */
package com.hh.keyboard.net;

import android.text.TextUtils;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.ADConfigInfo;
import com.hh.keyboard.bean.HomeListBean;
import com.hh.keyboard.bean.LoginInfo;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.bean.OrderInofBean;
import com.hh.keyboard.bean.ResourceListInfo;
import com.hh.keyboard.bean.SeeVideoResult;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.net.utils.AppUtils;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ServerApi {
    /**
     * These match the string codes passed to onError: "-3" for a transport failure and "-2" for an
     * unusable reply. SUCCESS_CODE is the reply code of a request the server carried out.
     */
    public static final int API_NET_ERROR = -3;
    public static final int API_RESULT_ERROR = -2;
    public static final int SUCCESS_CODE = 100;

    /**
     * Records a watched video for the current user; a null or empty videoId returns early without
     * any request, and the reply is ignored because no listener is passed.
     */
    public static void addHistorySet(String videoId) {
        if (TextUtils.isEmpty(videoId)){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getCurrentUserId());
        map.put("videoId", videoId);
        request(Net.api().addHistorySet(getRequestBody(map)), null, null);
    }

    public static void commitSuggestion(String feedbackDesc, OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        // Prefixing with an empty string turns a null feedbackDesc into the text "null" rather
        // than a JSON null.
        hashMap.put("feedbackDesc", "" + feedbackDesc);
        hashMap.put("userId", MyApplication.getCurrentUserId());
        request(Net.api().commitSuggestion(getRequestBody(hashMap)), onResponseListener, ResourceListInfo.class);
    }

    /**
     * Handles replies whose content is a JSON array, mirroring dealResponse but without type
     * conversion. Any exception, including a missing message field or content that is not an
     * array, ends in onError("-2", "", null).
     */
    private static void dealArrayResponse(retrofit2.Response<ResponseBody> response, OnResponseListener onResponseListener) {
        try {
            if (response.code() == 200) {
                // string() reads the whole body once; the envelope is then parsed from that text.
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                int code = json.getInt("code");
                // Logs the parsed reply to standard output before dispatching.
                System.out.println("返回数据：" + json.toString());
                // The server reports success with code 100
                if (code == SUCCESS_CODE) {
                    if (json.has("content")) {
                        onResponseListener.onSuccess(json.getJSONArray("content"));
                    } else {
                        onResponseListener.onSuccess(null);
                    }
                } else if (json.has("content")) {
                    onResponseListener.onError(code + "", json.getString("message"), json.getString("content"));
                } else {
                    onResponseListener.onError(code + "", json.getString("message"), null);
                }
            } else {
                // Any HTTP status other than 200 is reported as "-2" with the HTTP reason phrase,
                // without reading the body.
                onResponseListener.onError("-2", response.message(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResponseListener.onError("-2", "", null);
        }
    }

    /**
     * Unwraps the JSON envelope of a single-object reply and converts content according to clazz.
     */
    private static void dealResponse(retrofit2.Response<ResponseBody> response, OnResponseListener onResponseListener, Class clazz) {
        try {
            if (response.code() == 200) {
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                int code = json.getInt("code");
                // The server reports success with code 100
                if (code == SUCCESS_CODE) {
                    // A null clazz or absent content yields onSuccess(null), so callers and
                    // endpoints with no payload need no parsing.
                    if (!json.has("content") || clazz == null) {
                        onResponseListener.onSuccess(null);
                    } else if (clazz == String.class) {
                        // String.class asks for the raw content text, e.g. content {"a":1} arrives
                        // as the string {"a":1}.
                        onResponseListener.onSuccess(json.optString("content"));
                    } else {
                        // Any other class is built by JsonParser from the content text.
                        onResponseListener.onSuccess(JsonParser.fromJson(json.optString("content"), clazz));
                    }
                } else if (json.has("content")) {
                    onResponseListener.onError(code + "", json.getString("message"), json.getString("content"));
                } else {
                    // getString throws when message is absent, which lands in the catch below as
                    // code "-2".
                    onResponseListener.onError(code + "", json.getString("message"), null);
                }
            } else {
                onResponseListener.onError("-2", response.message(), null);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            onResponseListener.onError("-2", "", null);
        }
    }

    public static void drawOutForAli(String authCode, OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("auth_code", authCode);
        // The null class means a successful reply reaches onSuccess as null.
        request(Net.api().drawOutForAli(getRequestBody(hashMap)), onResponseListener, null);
    }

    public static void getAliAuth(OnResponseListener onResponseListener) {
        // The content is delivered unparsed as a String.
        request(Net.api().getAliAuth(), onResponseListener, String.class);
    }

    public static void getBasicInfo(OnResponseListener onResponseListener) {
        // Uses the ConfigNet endpoint set rather than Net, with a fixed string argument.
        request(ConfigNet.api().getBasicInfo("com.hh.keyboard.a"), onResponseListener, ADConfigInfo.class);
    }


    public static void getBulletScreens(OnResponseListener onResponseListener) {
        // requestArray hands the listener a JSONArray rather than a bean.
        requestArray(Net.api().getBulletScreens(), onResponseListener);
    }

    public static void getCategoryListByType(int page, String type, OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        // The page number is sent as a string, and the page size is fixed at 10 items.
        hashMap.put("page", "" + page);
        hashMap.put("type", type);
        hashMap.put("pageSize", "10");
        request(Net.api().getCategoryResourceDetailsList(getRequestBody(hashMap)), onResponseListener, ResourceListInfo.class);
    }

    /**
     * Builds a one-part multipart form with the file under the given field name; the media type is
     * image/png whatever the file holds.
     */
    public static RequestBody getFileRequestBody(String name, File file) {
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        builder.addFormDataPart(name, file.getName(), fileBody);
        return builder.build();
    }


    public static void getHomeListByType(int page, String type, OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("page", "" + page);
        hashMap.put("type", type);
        hashMap.put("pageSize", "10");
        request(Net.api().getHomeResourceDetailsList(getRequestBody(hashMap)), onResponseListener, ResourceListInfo.class);
    }

    public static void getHomeResourceList(OnResponseListener onResponseListener) {
        request(Net.api().getHomeResourceList(), onResponseListener, HomeListBean.class);
    }

    public static void getMemberDetail(OnResponseListener onResponseListener) {
        requestArray(Net.api().getMemberDetail(), onResponseListener);
    }

    public static void getMoneyRecord(OnResponseListener onResponseListener) {
        requestArray(Net.api().getMoneyRecord(), onResponseListener);
    }

    /**
     * Serializes the map to JSON but labels it text/plain UTF-8; every JSON-body endpoint here
     * goes through this.
     */
    public static RequestBody getRequestBody(HashMap<String, Object> hashMap) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JsonParser.toJson(hashMap));
    }

    public static void getSignList(OnResponseListener onResponseListener) {
        requestArray(Net.api().getSignList(), onResponseListener);
    }

    public static void getSystemConfig(OnResponseListener onResponseListener) {
        // The flavor type from StringUtils selects which switch set the server returns.
        request(Net.api().getSystemSwitch(StringUtils.getFlavorType()), onResponseListener, MyAppServerConfigInfo.class);
    }

    public static void getUserInfo(String userId, OnResponseListener onResponseListener) {
        request(Net.api().getUserInfo(userId), onResponseListener, UserInfo.class);
    }


    public static void getVideoBulletScreens(OnResponseListener onResponseListener) {
        requestArray(Net.api().getSignBulletScreens(), onResponseListener);
    }

    /**
     * Sends channel, version code and a device id from StringUtils, with empty phone and position
     * fields, and returns content as a raw String.
     */
    public static void login(OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("channel", "" + AppUtils.getChannelId("huawei"));
        hashMap.put("codeVersion", AppUtils.getVersionCode(MyApplication.getInstance()));
        hashMap.put("deviceId", StringUtils.getRandomId(MyApplication.getInstance()));
        hashMap.put("phoneNo", "");
        hashMap.put("position", "");
        request(LoginNet.api().login(getRequestBody(hashMap)), onResponseListener, String.class);
    }

    /**
     * Adds channel and deviceId into the caller's map before sending, so the passed map is
     * changed.
     */
    public static void loginByQQ(HashMap<String, Object> hashMap, OnResponseListener onResponseListener) {
        hashMap.put("channel", "" + AppUtils.getChannelId("huawei"));
        hashMap.put("deviceId", StringUtils.getRandomId(MyApplication.getInstance()));
        request(LoginNet.api().loginByQQ(getRequestBody(hashMap)), onResponseListener, LoginInfo.class);
    }

    /**
     * For types 0 to 2 all three code fields are sent, empty except the one matching loginType,
     * e.g. loginType 1 with code "abc" sends qqCode "abc", wxCode "" and phoneCode "".
     */
    public static void loginByWx(int loginType, String code, OnResponseListener onResponseListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("channel", "" + AppUtils.getChannelId("huawei"));
        hashMap.put("deviceId", StringUtils.getRandomId(MyApplication.getInstance()));
        // 0: WeChat, 1: QQ, 2: phone
        if (loginType == 0) {
            hashMap.put("wxCode", code);
            hashMap.put("qqCode", "");
            hashMap.put("phoneCode", "");
        } else if (loginType == 1) {
            hashMap.put("qqCode", code);
            hashMap.put("wxCode", "");
            hashMap.put("phoneCode", "");
        } else if (loginType == 2) {
            hashMap.put("qqCode", "");
            hashMap.put("wxCode", "");
            hashMap.put("phoneCode", code);
        }
        // A loginType outside 0 to 2 sends only channel and deviceId, with none of the three code
        // fields.
        request(LoginNet.api().loginByWx(getRequestBody(hashMap)), onResponseListener, LoginInfo.class);
    }

    public static void memberBuy(int cheapStatus, int payType, int type, OnResponseListener onResponseListener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Values stay integers here, so they serialize as JSON numbers, unlike the string-valued
        // paging fields.
        hashMap.put("cheapStatus", cheapStatus);
        hashMap.put("payType", payType);
        hashMap.put("type", type);
        request(Net.api().memberBuy(getRequestBody(hashMap)), onResponseListener, OrderInofBean.OrderInfoBean.class);
    }

    /**
     * Reports a user action on a video without a listener; unlike addHistorySet it sends even when
     * videoId is empty.
     */
    public static void postOperation(String videoId, int action, int resourcesType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("opeartionType", action);
        map.put("resourcesType", resourcesType);
        map.put("userId", MyApplication.getCurrentUserId());
        map.put("videoId", videoId);
        request(Net.api().addOperation(getRequestBody(map)), null, null);
    }

    public static void postPayType(int payType) {
        // The pay type goes as a call argument rather than a JSON body, and the reply is ignored.
        request(Net.api().postGoPayType(payType), null, null);
    }

    public static void postServerWatch(String videoId) {
        if (TextUtils.isEmpty(videoId)){
            return;
        }
        HashMap hashMap = new HashMap();
        // resourcesType is fixed to the string "0".
        hashMap.put("resourcesType", "0");
        hashMap.put("userId", MyApplication.getCurrentUserId());
        hashMap.put("videoId", videoId);
        request(Net.api().postServerWatch(getRequestBody(hashMap)), null, null);
    }

    public static void deleteUser(OnResponseListener onResponseListener) {
        request(Net.api().deleteUser(), onResponseListener, null);
    }

    /**
     * Enqueues the call so the callback runs later rather than in the caller; clazz selects how
     * dealResponse converts the content.
     */
    private static void request(Call<ResponseBody> call, final OnResponseListener onResponseListener, final Class clazz) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Transport failures such as no connection map to "-3" with a fixed message; the
                // throwable is not passed on.
                if (onResponseListener != null) {
                    onResponseListener.onError("-3", "网络错误", null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // With no listener the reply is dropped unread.
                if (onResponseListener == null) {
                    return;
                }
                dealResponse(response, onResponseListener, clazz);
            }
        });
    }

    /**
     * Same as request but routes replies through dealArrayResponse.
     */
    private static void requestArray(Call<ResponseBody> call, final OnResponseListener onResponseListener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (onResponseListener != null) {
                    onResponseListener.onError("-3", "网络错误", null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (onResponseListener == null) {
                    return;
                }
                dealArrayResponse(response, onResponseListener);
            }
        });
    }

    public static void seeAdPost(OnResponseListener onResponseListener) {
        // The reply content is parsed as SeeVideoResult.
        request(Net.api().seeAdReport(), onResponseListener, SeeVideoResult.class);
    }

    public static void uploadPicture(int resourcesType, File file, OnResponseListener onResponseListener) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(MediaType.parse(resourcesType == 0 ? "video/*" : "image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        // The type also travels as a text form field beside the file.
        builder.addFormDataPart("resourcesType", resourcesType + "");
        request(Net.api().uploadFile(builder.build()), onResponseListener, null);
    }
}
