/*
 * Splits a URL at its first '?', decodes each query pair into a parameter list, and rebuilds the
 * text by re-encoding the list, so changes made through getQueryParameters show up in toString.
 */
package com.ixtero.common.net;

import com.ixtero.common.encode.Utf8UrlEncoder;
import com.ixtero.common.utility.StringPair;

/**
 * A URL: the part before its query, and its query parameters.
 */
public class RequestUrl {

  private final String base;
  private final RequestParameterList queryParameters = new RequestParameterList();

  public RequestUrl(String urlString) {
    int query = urlString.indexOf('?');
    this.base = (query < 0) ? urlString : urlString.substring(0, query);
    if (query < 0) {
      return;
    }
    // Empty pairs, as in "a=1&&b=2", are skipped; a pair with no '=' gets the value "", and only
    // the first '=' splits, so "a=b=c" gives name a and value "b=c".
    for (String pair : urlString.substring(query + 1).split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String name = (eq < 0) ? pair : pair.substring(0, eq);
      String value = (eq < 0) ? "" : pair.substring(eq + 1);
      // Decoding after splitting keeps an encoded %26 inside its value: "x+y%26z" becomes "x y&z".
      this.queryParameters.addParameter(Utf8UrlEncoder.decode(name), Utf8UrlEncoder.decode(value));
    }
  }

  public RequestUrl(RequestUrl url) {
    this.base = url.base;
    this.queryParameters.setParameters(url.queryParameters);
  }

  public RequestParameterList getQueryParameters() {
    return this.queryParameters;
  }

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder(this.base);
    char separator = '?';
    for (StringPair parameter : this.queryParameters) {
      buf.append(separator).append(Utf8UrlEncoder.encode(parameter.getName()))
          .append('=').append(Utf8UrlEncoder.encode(parameter.getValue()));
      separator = '&';
    }
    return buf.toString();
  }
}
