/*
 * Builds a URL query string from a map of parameters.
 */
package app.service;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ParamEncoder {
    /**
     * Joins the pairs as k=v with "&", in the map's order; names and values are URL-encoded as UTF-8.
     */
    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every pair except the first, so an empty map yields an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder writes a space as '+', so {a=1, b=x y} becomes a=1&b=x+y; a null name or
            // value makes URLEncoder throw NullPointerException.
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
