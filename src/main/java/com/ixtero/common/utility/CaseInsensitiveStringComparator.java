/*
 * Orders strings while ignoring case by lowercasing both arguments before passing them to
 * StringComparator's comparison, keeping its locale and collator constructors.
 */
package com.ixtero.common.utility;

import java.text.Collator;
import java.util.Locale;

public class CaseInsensitiveStringComparator extends StringComparator {

  public CaseInsensitiveStringComparator() {
  }

  public CaseInsensitiveStringComparator(Locale locale) {
    super(locale);
  }

  public CaseInsensitiveStringComparator(Collator collator) {
    super(collator);
  }

  /**
   * Both arguments must be Strings: any other type throws ClassCastException, and null throws
   * NullPointerException.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    return super.compare(((String) o1).toLowerCase(), ((String) o2).toLowerCase());
  }


}
