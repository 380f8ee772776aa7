package com.ralvovio.presentation.remote;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvovio.AppContext;
import com.ralvovio.AppVersion;
import com.ralvovio.ArrayUtil;
import com.ralvovio.EmailValidator;
import com.ralvovio.FormParams;
import com.ralvovio.HostMatcher;
import com.ralvovio.Interceptor;
import com.ralvovio.JsonUtils;
import com.ralvovio.KeyCodec;
import com.ralvovio.Logger;
import com.ralvovio.MediaTypes;
import com.ralvovio.Md5Util;
import com.ralvovio.PackageUtils;
import com.ralvovio.Request;
import com.ralvovio.RequestBody;
import com.ralvovio.Response2;
import com.ralvovio.ResponseBody;
import com.ralvovio.StringUtils;
import com.ralvovio.UserSession;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSignInterceptor implements Interceptor {

    private String appKeyHeader = "273C";
    private String versionHeader = "3621";
    private String packageHeader = "3630";
    private String timestampHeader = "3224";
    private String signatureHeader = "3534";

    @Override
    public Response2 intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.RequestBuilder builder = oldRequest.newBuilder();

        //构造日志
        String url = oldRequest.url().toString();

        StringBuilder logSb = new StringBuilder();
        logSb.append("------------ start ------------");
        logSb.append("\nurl-----------\n");
        logSb.append(url);

        RequestBody tempRequestBody;
        String bodyStr;

        if (HostMatcher.isEqual(oldRequest.method(), "POST")) {
            tempRequestBody = oldRequest.body();
            if (StringUtils.contains(url, "__raw_json")) {
                FormParams formParams = (FormParams) tempRequestBody;
                if (formParams.size() > 0) {
                    if (formParams.size() == 1 && StringUtils.contains(formParams.name(0), "[]")) {
                        bodyStr = formParams.value(0);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0, size = formParams.size(); i < size; i++) {
                            if (!TextUtils.isEmpty(formParams.value(i))) {
                                // names and values are written as escaped JSON strings
                                sb.append(String.format("%s:%s,", JSON.toJSONString(formParams.name(i)), JSON.toJSONString(formParams.value(i))));
                            }
                        }
                        String paramsStr = sb.toString();
                        bodyStr = String.format("{%s}", paramsStr.length() > 0 ? paramsStr.substring(0, paramsStr.length() - 1) : paramsStr);
                    }
                    logSb.append("\nparams-----------");
                    logSb.append("\n");
                    logSb.append(bodyStr);
                } else {
                    bodyStr = "";
                }
                builder.header("Content-Type", "application/json;charset:utf-8");
                tempRequestBody = RequestBody.create(MediaTypes.parse("application/json; charset=utf-8"), bodyStr);
            } else {
                FormParams.FormParamsBuilder newRequestBody = new FormParams.FormParamsBuilder();
                if (oldRequest.body() instanceof FormParams) {
                    FormParams formParams = (FormParams) oldRequest.body();
                    for (int i = 0, size = formParams.size(); i < size; i++) {
                        if (!EmailValidator.isEmpty(formParams.value(i))) {
                            newRequestBody.add(formParams.name(i), formParams.value(i));
                        }
                    }
                }
                tempRequestBody = newRequestBody.build();
                logSb.append("\n-----------");
                for (int i = 0, size = ((FormParams) tempRequestBody).size(); i < size; i++) {
                    logSb.append("\n");
                    logSb.append(((FormParams) tempRequestBody).name(i));
                    logSb.append(" : ");
                    logSb.append(((FormParams) tempRequestBody).value(i));
                }
            }
        } else {
            tempRequestBody = null;
        }

        if (tempRequestBody != null) {
            //替换请求体
            builder.body(tempRequestBody);
        }

        try {
            builder.header("deviceId", UserSession.Companion.getInstance().getAccessToken());
            builder.header("deviceType", "1");
            builder.header("versionCode", String.valueOf(AppVersion.getVersionCode()));
            String packageName = AppContext.getInstance().getContext().getApplicationInfo().packageName;
            String timestamp = String.valueOf(SystemClock.elapsedRealtime() / 1000);
            builder.header(appKeyHeader, "v2b_demo");
            builder.header(packageHeader, packageName);
            builder.header(versionHeader, "2.0.7");
            builder.header(timestampHeader, timestamp);
            String sign = signer.buildSignature(
                    appKeyHeader + "=v2b_demo",
                    packageHeader + "=" + packageName,
                    versionHeader + "=2.0.7",
                    timestampHeader + "=" + timestamp
            );
            builder.header(signatureHeader, sign);
            logSb.append("\n-----------\n");
            logSb.append(JsonUtils.toJson(builder));
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.tag(url);
        Request newRequest = builder.build();
        //阻塞的方法
        Response2 response = chain.proceed(newRequest);

        ResponseBody responseBody = response.body();

        String responseStr = null;
        if (responseBody != null) {
            responseStr = responseBody.string();
        }

        if (responseStr == null) {
            responseStr = "";
        }

        logSb.append("\n-----------\n");
        if (StringUtils.startsWith(responseStr, "{")) {
            try {
                logSb.append(new JSONObject(responseStr).toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.startsWith(responseStr, "[")) {
            try {
                logSb.append(new JSONArray(responseStr).toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            logSb.append(responseStr);
        }
        logSb.append("\n------------Over------------");

        Logger.log("pluto", logSb.toString());


        if (StringUtils.startsWith(responseStr, "{")) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(responseStr);
            if (jsonObject == null) {
                throw new NullPointerException("");
            } else if (jsonObject.containsKey("msg") && jsonObject.containsKey("code")) {
                String code = jsonObject.getString("code");
                String errorMessage = jsonObject.getString("msg");
                if (!HostMatcher.isEqual(code, "0")) {
                    throw new RemoteException(EmailValidator.parseCode(code), errorMessage);
                }
            }
        } else if (StringUtils.startsWith(responseStr, "[")) {
            Logger.log("");
        } else {
            responseStr = signer.formatError("");
        }

        return response.newBuilder()
                .body(ResponseBody.create(response.body() == null ? null : response.body().contentType(), responseStr))
                .build();
    }


    public static final Signer signer = new Signer();

    public static final class Signer {
        private static String secret;

        private Signer() {
        }

        private String formatError(String message) {
            return String.format("{'message':'%s'}", message);
        }

        private String buildSignature(String... entry) {
            return Md5Util.md5(ArrayUtil.join(entry, ",", null, null, 0, null, null, 62, null) + getSecretKey());
        }

        private String getSecretKey() {
            String result;

            if (TextUtils.isEmpty(secret)) {
                result = Md5Util.md5("SIGN_SALT_PLACEHOLDER" + Md5Util.md5(PackageUtils.getSignature(AppContext.getInstance().getContext())));
                secret = result;
            } else {
                result = secret;
            }

            return result;
        }

        public final RequestSignInterceptor createInterceptor() {
            return new RequestSignInterceptor();
        }
    }

    private RequestSignInterceptor() {
        //反混淆
        appKeyHeader = KeyCodec.decode(appKeyHeader);
        versionHeader = KeyCodec.decode(versionHeader);
        packageHeader = KeyCodec.decode(packageHeader);
        timestampHeader = KeyCodec.decode(timestampHeader);
        signatureHeader = KeyCodec.decode(signatureHeader);
    }
}
