/*
 * Checks how HttpRequest builds its full URLs from the base URL, the params and the body, and when
 * it reports a content type.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class HttpRequestTest {
    /**
     * Test double whose body, params and content type are set directly; getHeaders always returns
     * null.
     */
    static final class Request extends HttpRequest {
        byte[] body;
        Map<String, String> params;
        String contentType = "";

        @Override
        public Map<String, String> getHeaders() {
            return null;
        }

        @Override
        public Map<String, String> getParams() {
            return this.params;
        }

        @Override
        public String getUrl() {
            return "http://localhost/loc";
        }

        @Override
        public String getRequestUrl() {
            return "http://localhost/req";
        }

        @Override
        public byte[] getBody() {
            return this.body;
        }

        @Override
        public String getContentType() {
            return this.contentType;
        }
    }

    @Test
    public void paramsAreAppendedOnlyWithABody() {
        Request request = new Request();
        request.params = new LinkedHashMap<>();
        request.params.put("a", "1");
        request.params.put("b", "x y");
        // With no body, the params are left off the URL.
        assertEquals("http://localhost/loc", request.getFullUrl());
        request.body = new byte[] {1};
        // With a body, they follow a '?' and are encoded, so the space in "x y" becomes '+'; both
        // URL forms add them the same way.
        assertEquals("http://localhost/loc?a=1&b=x+y", request.getFullUrl());
        assertEquals("http://localhost/req?a=1&b=x+y", request.getFullRequestUrl());
        // Null params give the bare URL even with a body.
        request.params = null;
        assertEquals("http://localhost/loc", request.getFullUrl());
    }

    @Test
    public void contentTypeIsPresentOnlyWhenSet() {
        Request request = new Request();
        // The empty default content type counts as not set.
        assertFalse(request.hasContentType());
        request.contentType = "application/octet-stream";
        assertTrue(request.hasContentType());
    }
}
