// Entry to the FEATURES version's API (missing from the first commit; written from its callers,
// which call getApiService() without arguments). It hands out ApiService from the live
// base.network.RetrofitClient, so both versions share one OkHttp client on host 1
// (Constant.getHost()).
package com.obvario.ecstore.features.network;

public class RetrofitClient {

    /**
     * An eager singleton holding no state. Every call goes through to the base client.
     */
    private static final RetrofitClient sInstance = new RetrofitClient();

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return sInstance;
    }

    public <T> T getApiService(Class<T> service) {
        return com.obvario.ecstore.base.network.RetrofitClient.getInstance().getApiService(service);
    }

    /**
     * ApiService is fetched from the base client on every call and is not cached here.
     */
    public ApiService getApiService() {
        return com.obvario.ecstore.base.network.RetrofitClient.getInstance()
                .getApiService(ApiService.class);
    }
}
