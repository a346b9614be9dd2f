/*
 * Builds request URLs, either unchanged or with "?token=" and the token appended, so "u" and "t"
 * give "u?token=t".
 */
package com.lorrorex.ziyoushua.support.http;

public class AbstractRequest {
    protected String getUrl(String url) {
        return url;
    }

    protected String getUrl(String url, String token) {
        return url + "?token=" + token;
    }
}
