/*
 * OkHttp interceptor that rebuilds POST bodies, adds device, version and signature headers, logs
 * the exchange, and turns coded JSON error replies into RemoteException. A POST form body is
 * re-sent as a JSON object when the URL contains "__raw_json", and otherwise as a form without
 * empty fields. The Signer singleton computes the signature header as an MD5 over fixed name=value
 * pairs plus a secret that it derives once from PackageUtils.getSignature and caches. Interceptors
 * can only be created through Signer.createInterceptor, and each one decodes its header names in
 * its constructor.
 */
package com.ralvovio.presentation.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvovio.AppContext;
import com.ralvovio.AppVersion;
import com.ralvovio.EmailValidator;
import com.ralvovio.JsonUtils;
import com.ralvovio.KeyCodec;
import com.ralvovio.Logger;
import com.ralvovio.Md5Util;
import com.ralvovio.PackageUtils;
import com.ralvovio.UserSession;

import java.io.IOException;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSignInterceptor implements Interceptor {

    /**
     * These header names start encoded and are replaced with KeyCodec.decode results by the
     * constructor, so intercept only ever uses the decoded names.
     */
    private String appKeyHeader = "273C";
    private String versionHeader = "3621";
    private String packageHeader = "3630";
    private String timestampHeader = "3224";
    private String signatureHeader = "3534";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();

        //构造日志
        String url = oldRequest.url().toString();

        StringBuilder logSb = new StringBuilder();
        logSb.append("------------ start ------------");
        logSb.append("\nurl-----------\n");
        logSb.append(url);

        RequestBody tempRequestBody;
        String bodyStr;

        // Only POST requests get their body rebuilt; other methods pass through with their
        // original body.
        if (Intrinsics.areEqual(oldRequest.method(), "POST")) {
            tempRequestBody = oldRequest.body();
            // URLs containing "__raw_json" need the body to be a FormBody, since a failed cast or
            // a null body throws; its fields are re-sent as JSON.
            if (StringsKt.contains(url, "__raw_json", false)) {
                FormBody formParams = (FormBody) tempRequestBody;
                if (formParams.size() > 0) {
                    // A single field whose name contains "[]" has its value sent verbatim as the
                    // whole body, with no wrapping object.
                    if (formParams.size() == 1 && StringsKt.contains(formParams.name(0), "[]", false)) {
                        bodyStr = formParams.value(0);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0, size = formParams.size(); i < size; i++) {
                            // Empty values are skipped. Example: fields a="1" and b="" produce
                            // "a":"1", and the trailing comma is cut, giving {"a":"1"}; if every
                            // value is empty the body is {}.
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
                    // A form with no fields becomes an empty JSON body.
                    bodyStr = "";
                }
                builder.header("Content-Type", "application/json;charset:utf-8");
                tempRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
            } else {
                // Otherwise the form is rebuilt without empty values, and a body that is not a
                // form is replaced by an empty form.
                FormBody.Builder newRequestBody = new FormBody.Builder();
                if (oldRequest.body() instanceof FormBody) {
                    FormBody formParams = (FormBody) oldRequest.body();
                    for (int i = 0, size = formParams.size(); i < size; i++) {
                        if (!EmailValidator.isEmpty(formParams.value(i))) {
                            newRequestBody.add(formParams.name(i), formParams.value(i));
                        }
                    }
                }
                tempRequestBody = newRequestBody.build();
                logSb.append("\n-----------");
                for (int i = 0, size = ((FormBody) tempRequestBody).size(); i < size; i++) {
                    logSb.append("\n");
                    logSb.append(((FormBody) tempRequestBody).name(i));
                    logSb.append(" : ");
                    logSb.append(((FormBody) tempRequestBody).value(i));
                }
            }
        } else {
            tempRequestBody = null;
        }

        if (tempRequestBody != null) {
            //替换请求体
            builder.method(oldRequest.method(), tempRequestBody);
        }

        // Failures while setting headers, such as a missing context or session, are printed and
        // swallowed, so the request still proceeds with whatever headers were set before the
        // exception.
        try {
            builder.header("deviceId", UserSession.Companion.getInstance().getAccessToken());
            builder.header("deviceType", "1");
            builder.header("versionCode", String.valueOf(AppVersion.getVersionCode()));
            String packageName = AppContext.getInstance().getContext().getApplicationInfo().packageName;
            // Seconds since the epoch; the same string is both sent as a header and signed.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            builder.header(appKeyHeader, "v2b_demo");
            builder.header(packageHeader, packageName);
            builder.header(versionHeader, "2.0.7");
            builder.header(timestampHeader, timestamp);
            // The signed input is the four name=value pairs joined by commas in this fixed order,
            // followed by the secret, e.g.
            // "<appKey>=v2b_demo,<package>=com.app,<version>=2.0.7,<ts>=1700" plus the secret,
            // hashed by Md5Util.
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
        Response response = chain.proceed(newRequest);

        ResponseBody responseBody = response.body();

        String responseStr = null;
        if (responseBody != null) {
            // string() reads and consumes the whole body, so the response is rebuilt with a fresh
            // body at the end; a missing body is treated as "".
            responseStr = responseBody.string();
        }

        if (responseStr == null) {
            responseStr = "";
        }

        logSb.append("\n-----------\n");
        // Pretty-printing with a two-space indent is only for the log; for malformed JSON a stack
        // trace is printed and no body text is logged.
        if (StringsKt.startsWith(responseStr, "{", false)) {
            try {
                logSb.append(new JSONObject(responseStr).toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringsKt.startsWith(responseStr, "[", false)) {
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


        // A JSON object holding both "msg" and "code" is treated as an API envelope, and any code
        // other than the string "0" becomes a RemoteException; for example, {"code":401,"msg":"x"}
        // throws with EmailValidator.parseCode("401") and "x".
        if (StringsKt.startsWith(responseStr, "{", false)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(responseStr);
            if (jsonObject == null) {
                throw new NullPointerException("");
            } else if (jsonObject.containsKey("msg") && jsonObject.containsKey("code")) {
                String code = jsonObject.getString("code");
                String errorMessage = jsonObject.getString("msg");
                if (!Intrinsics.areEqual(code, "0")) {
                    throw new RemoteException(EmailValidator.parseCode(code), errorMessage);
                }
            }
        } else if (StringsKt.startsWith(responseStr, "[", false)) {
            Logger.log("");
        } else {
            // A body that is neither an object nor an array is replaced with the formatError
            // output, so callers never see the original text.
            responseStr = signer.formatError("");
        }

        // The new body keeps the original content type, which the consumed body object can still
        // report.
        return response.newBuilder()
                .body(ResponseBody.create(response.body() == null ? null : response.body().contentType(), responseStr))
                .build();
    }


    public static final Signer signer = new Signer();

    /**
     * Keeps the derived signing secret in a static field, so it is shared by every interceptor in
     * the process.
     */
    public static final class Signer {
        private static String secret;

        private Signer() {
        }

        private String formatError(String message) {
            return String.format("{'message':'%s'}", message);
        }

        private String buildSignature(String... entry) {
            return Md5Util.md5(ArraysKt.joinToString(entry, ",", "", "", -1, "...", null) + getSecretKey());
        }

        /**
         * The secret is the MD5 of a fixed prefix followed by the MD5 of PackageUtils.getSignature
         * for the app context; it is computed on first use and reused while it is non-empty.
         */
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

        /**
         * This is the only way to obtain an interceptor, because the interceptor's constructor is
         * private.
         */
        public final RequestSignInterceptor createInterceptor() {
            return new RequestSignInterceptor();
        }
    }

    /**
     * Each new interceptor decodes its five header names again, because the fields belong to the
     * instance and are not shared.
     */
    private RequestSignInterceptor() {
        //反混淆
        appKeyHeader = KeyCodec.decode(appKeyHeader);
        versionHeader = KeyCodec.decode(versionHeader);
        packageHeader = KeyCodec.decode(packageHeader);
        timestampHeader = KeyCodec.decode(timestampHeader);
        signatureHeader = KeyCodec.decode(signatureHeader);
    }
}
