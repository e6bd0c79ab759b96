/*
 * OkHttp interceptor that puts fixed query parameters and an identity parameter on every outgoing
 * request, then adds a client-type header before passing the request on. The identity depends on
 * AccountHelper's login state: a logged-in user sends the "ut" token, and anyone else sends the
 * sessionId stored in preferences. For logged-in form posts, the form body is also rebuilt from
 * its encoded pairs.
 */
package com.obvario.ecstore.base.network.interceptor;

import android.util.Log;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.CacheUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加sessionId 或ut
 */
public class AppendParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // These four parameters are appended to whatever query the caller already set, so a
        // caller's own "format" or "v" ends up as a duplicate key and is not replaced.
        HttpUrl.Builder urlBuilder = request.url().newBuilder()
                .addQueryParameter("format", "json")
                .addQueryParameter("v", "v3")
                .addQueryParameter("source_from", "app")
                .addQueryParameter("companyId", "2100001");
        if (AccountHelper.getInstance().isLogin()) {
            String utKey = AccountHelper.getInstance().getToken();
            urlBuilder.addQueryParameter("ut", utKey);
            Log.e("TAG", "intercept: token    ut");
        } else {
            // If no sessionId was ever saved, the default "" is used, so the request still carries
            // an empty sessionId parameter.
            String key = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
            urlBuilder.addQueryParameter("sessionId", key);
            Log.e("TAG", "intercept: sessionId");
        }
        HttpUrl url = urlBuilder.build();
        request = request.newBuilder().url(url).build();
        // The URL-rewritten request from above is the one rebuilt here, so the added query
        // parameters are kept.
        if (request.body() instanceof FormBody && AccountHelper.getInstance().isLogin()) {
            AccountHelper.getInstance().getToken();
            // 重建表单请求体
            FormBody.Builder builder = new FormBody.Builder();
            FormBody body = (FormBody) request.body();
            // The already-encoded names and values are copied with addEncoded, so they are not
            // percent-encoded a second time.
            for (int i = 0; i < body.size(); i++) {
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            FormBody formBody = builder.build();
            // post() sets the method to POST along with the new body.
            request = request.newBuilder().post(formBody).build();

        }
        //增加客户端类型标识
        Request clientType = request.newBuilder().addHeader("CLIENTTYPE", "android").build();
        return chain.proceed(clientType);
    }
}
