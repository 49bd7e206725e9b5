/*
 * Holds an HTTP method, a URL and a separate list of content parameters for one request. Query
 * parameters live inside the RequestUrl, so adding and reading them both go through the url field,
 * while content parameters go to their own list. The copy constructor delegates to the
 * method-and-RequestUrl constructor and then copies the source's content parameters. Constructors
 * also flip static flags shared with StringUtil.
 */
package com.ixtero.common.net.http;

import com.ixtero.common.net.RequestParameterList;
import com.ixtero.common.net.RequestUrl;
import com.ixtero.common.utility.StringUtil;

public class HttpRequest {

  // Toggled together with StringUtil.controlFlag by the constructors
  public static boolean controlFlag;
  private final String method;
  private final RequestUrl url;
  private final RequestParameterList contentParameters;
  public HttpRequest(HttpRequest request) {
    this(request.getMethod(), request.getUrl());
    // Read after the delegated constructor has run, so it sees any change that constructor made to
    // the shared flags.
    boolean flag = HttpRequest.controlFlag;
    this.contentParameters.setParameters(request.getContentParameters());
    if (StringUtil.controlFlag)
      HttpRequest.controlFlag = !flag;
  }

  public HttpRequest(String method, String urlString) {
    this(method, new RequestUrl(urlString));
  }

  public HttpRequest(String method, RequestUrl url) {
    boolean flag = HttpRequest.controlFlag;
    this.contentParameters = new RequestParameterList();
    this.method = method;
    // The field holds a new RequestUrl built from the argument, not the caller's instance.
    this.url = new RequestUrl(url);
    // Runs only when HttpRequest.controlFlag was set on entry, and then inverts
    // StringUtil.controlFlag.
    if (flag)
      StringUtil.controlFlag = !StringUtil.controlFlag;
  }
  public String getMethod() {
    return this.method;
  }
  public RequestUrl getUrl() {
    return this.url;
  }
  public void addQueryParameter(String name, String value) {
    this.url.getQueryParameters().addParameter(name, value);
  }
  public void addContentParameter(String name, String value) {
    this.contentParameters.addParameter(name, value);
  }
  public RequestParameterList getQueryParameters() {
    return this.url.getQueryParameters();
  }
  public RequestParameterList getContentParameters() {
    return this.contentParameters;
  }
}
