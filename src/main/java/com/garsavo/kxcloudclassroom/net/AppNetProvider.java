package com.garsavo.kxcloudclassroom.net;

import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的配置: the server address is read at each use from the system property BASE_URL_KEY,
 * so that a run can point the app at another server; without it, Urls.BASE_URL.
 */
public class AppNetProvider implements NetProvider {

    public static final String BASE_URL_KEY = "kxcloud.baseUrl";

    @Override
    public String getBaseUrl() {
        return System.getProperty(BASE_URL_KEY, Urls.BASE_URL);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", SPUtils.getToken());
        return headers;
    }

    /**
     * 秒
     */
    @Override
    public long getTimeout() {
        return 30;
    }
}
