/*
 * Names the keys of the domain properties asset; YJPluginFactory.getDomainConfig fills an instance
 * from that map through the YJSDKConfigInfo constructor.
 */
package com.selvora.game.sdk;

import java.util.Map;

public class YJSDKDomain extends YJSDKConfigInfo {
    protected static final String KEY_DOMAIN = "DOMAIN";
    protected static final String KEY_DOMAIN_MSDK = "DOMAIN_MSDK";
    protected static final String KEY_DOMAIN_PAY = "DOMAIN_PAY";
    protected static final String KEY_DOMAIN_CALLBACK = "DOMAIN_CALLBACK";
    protected static final String KEY_DOMAIN_TJ = "DOMAIN_TJ";
    protected static final String KEY_DOMAIN_H5 = "DOMAIN_H5";
    protected static final String KEY_DOMAINS = "DOMAINS";

    public YJSDKDomain() {
    }

    public YJSDKDomain(Map<String, String> configs) {
        super(configs);
    }

}
