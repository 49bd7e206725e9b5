/*
 * Checks that HttpRequest parses and re-encodes its URL query, and that its copy constructor gives
 * independent query and content lists.
 */
package com.ixtero.common.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixtero.common.utility.StringPair;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HttpRequestTest {

  @Test
  void parsesQueryAndAddsParameters() {
    HttpRequest request = new HttpRequest("GET", "http://host/p?a=1&b=x+y%26z");
    // '+' decodes to a space and %26 to '&', and the pairs keep URL order.
    assertEquals(Arrays.asList(new StringPair("a", "1"), new StringPair("b", "x y&z")),
        request.getQueryParameters());
    request.addQueryParameter("c", "\u00e9 f");
    // Existing pairs are re-encoded ahead of the added one, whose é becomes %C3%A9.
    assertEquals("http://host/p?a=1&b=x+y%26z&c=%C3%A9+f", request.getUrl().toString());
  }

  @Test
  void copyKeepsEverythingAndSharesNothing() {
    HttpRequest original = new HttpRequest("POST", "http://host/p?a=1");
    original.addContentParameter("k", "v");
    HttpRequest copy = new HttpRequest(original);
    assertEquals("POST", copy.getMethod());
    assertEquals("http://host/p?a=1", copy.getUrl().toString());
    assertEquals(original.getContentParameters(), copy.getContentParameters());

    // Changing the copy afterwards must leave the original's URL and content parameters untouched.
    copy.addQueryParameter("b", "2");
    copy.addContentParameter("k2", "v2");
    assertEquals("http://host/p?a=1", original.getUrl().toString());
    assertEquals(1, original.getContentParameters().size());
  }
}
