/*
 * Describes an HTTP request in the abstract: subclasses supply the URL, headers and parameters,
 * while this base holds the timeouts and an optional proxy and builds the final URL. Both
 * getFullUrl and getFullRequestUrl go through appendParams, which adds the encoded parameters only
 * when getBody returns a non-empty array.
 */
package app.service;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.Map;

public abstract class HttpRequest {
    public int connectTimeout;
    public int readTimeout;
    public Proxy proxy;

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, String> getParams();

    public abstract String getUrl();

    /**
     * Both timeouts start at 20000 and the proxy at null until one of the final setters changes
     * them.
     */
    public HttpRequest() {
        this.connectTimeout = 20000;
        this.readTimeout = 20000;
        this.proxy = null;
    }

    public final void setConnectTimeout(int n) {
        this.connectTimeout = n;
    }

    public final void setReadTimeout(int n) {
        this.readTimeout = n;
    }

    public final void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public byte[] getBody() {
        return null;
    }

    /**
     * Returns getUrl unless overridden, so getFullRequestUrl can differ from getFullUrl while both
     * follow the same parameter rule.
     */
    public String getRequestUrl() {
        return getUrl();
    }

    public String getContentType() {
        return "";
    }

    public boolean isGzip() {
        return false;
    }

    // query parameters are appended only when the request carries a body
    private String appendParams(String url) {
        byte[] body = getBody();
        if (body != null && body.length != 0) {
            Map<String, String> params = getParams();
            // A body with no parameter map gives back the bare URL, with no trailing '?'.
            if (params == null) {
                return url;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(url).append("?").append(ParamEncoder.encode(params));
            return sb.toString();
        }
        return url;
    }

    public final String getFullUrl() {
        return appendParams(getUrl());
    }

    public final String getFullRequestUrl() {
        return appendParams(getRequestUrl());
    }

    /**
     * False for the default empty content type and also when an override returns null.
     */
    public final boolean hasContentType() {
        return !TextUtils.isEmpty(getContentType());
    }
}
