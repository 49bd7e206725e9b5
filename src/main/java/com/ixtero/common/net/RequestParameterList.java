/*
 * Keeps parameters in insertion order and allows repeated names, being a plain list of pairs.
 */
package com.ixtero.common.net;

import com.ixtero.common.utility.StringPair;

import java.util.ArrayList;

/**
 * An ordered list of request parameters, each a name/value pair.
 */
public class RequestParameterList extends ArrayList<StringPair> {

  private static final long serialVersionUID = 1L;

  public void addParameter(String name, String value) {
    add(new StringPair(name, value));
  }

  /**
   * The two lists stay separate afterwards but hold the same pair objects.
   */
  public void setParameters(RequestParameterList parameters) {
    clear();
    addAll(parameters);
  }
}
