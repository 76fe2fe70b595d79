/*
 * A network resource: a display name and its URL, both strings read as sent.
 */
package com.garsavo.kxcloudclassroom.bean;

public class OutSideResources {

    private String networkName;
    private String networkUrl;

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }
}
