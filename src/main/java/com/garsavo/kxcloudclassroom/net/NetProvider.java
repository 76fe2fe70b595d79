package com.garsavo.kxcloudclassroom.net;

import java.util.Map;

/**
 * 实现此接口,用于配置网络请求的相关参数
 */
public interface NetProvider {
    /**
     * 配置服务器的域名
     *
     * @return 服务器的域名
     */
    String getBaseUrl();

    /**
     * 配置 Header
     *
     * @return 内含 Header 的 Map 集合
     */
    Map<String, String> getHeaders();

    /**
     * 设置请求超时时间
     */
    long getTimeout();


}
