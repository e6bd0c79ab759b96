/*
 * OkHttp interceptor that writes the outgoing request to Log.e, covering URL, connection, headers
 * and body text, and then the response code and full body text. It returns the response it
 * received, and the peek at the body is done so that later readers still get the whole body.
 */
package com.obvario.ecstore.base.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 日志拦截器
 */
public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
	Request request = chain.request();
		System.nanoTime();
	Log.e("TAG", String.format("Sending request %s on %s%n%s%n  请求参数为: %s", request.url().toString().replace("http","htps"), chain.connection(),
		request.headers(), getRequestParmas(request)));
		Response response = chain.proceed(request);
		System.nanoTime();
		ResponseBody responseBody = response.body();
		Log.e("TAG", "code-----"+response.code());

		BufferedSource source = responseBody.source();
		// Asking for Long.MAX_VALUE bytes makes the source load the entire response body into its
		// buffer, which is needed before the buffer can be logged.
		source.request(Long.MAX_VALUE);
		Buffer buffer = source.buffer();
		// Reading from a clone leaves the original buffer unconsumed, so the caller can still read
		// the body once this interceptor returns it.
		Log.e("TAG", "response:"+buffer.clone().readString(Charset.forName("UTF-8")));
		return response;
    }

    //读取请求体内容作为字符串
    public String getRequestParmas(Request request) {
	if (null == request)
	    return "";
	RequestBody body = request.body();
	if (null == body)
	    return "";
	try {
	    Buffer buffer = new Buffer();
	    body.writeTo(buffer);
	    Charset charset = Charset.forName("utf-8");
	    MediaType contentType = body.contentType();
	    if (null != contentType) {
		// A content type with no charset falls back to the UTF-8 default passed in here.
		charset = contentType.charset(Charset.forName("UTF-8"));
	    }
	    return buffer.readString(charset);
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return "";
    }
}
