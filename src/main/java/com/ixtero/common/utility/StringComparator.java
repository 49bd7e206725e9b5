package com.ixtero.common.utility;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A comparator for comparing strings.
 *
 * @see Collator
 */
public class StringComparator implements Comparator, Cloneable {
  protected Collator collator;

  /**
   * Default constructor
   */
  public StringComparator() {
    this(Collator.getInstance());
  }

  /**
   * Constructor
   *
   * @param locale The locale to use for comparison
   */
  public StringComparator(final Locale locale) {
    this(Collator.getInstance(locale));
  }

  /**
   * Constructor
   *
   * @param collator The collator to use for comparison
   */
  public StringComparator(final Collator collator) {
    this.collator = collator;
    this.collator.setStrength(Collator.TERTIARY);
  }

  /**
   * {@inheritDoc}
   */
  public int compare(final Object o1, final Object o2) {
    final String s1 = (String) o1;
    final String s2 = (String) o2;
    int result = collator.compare(s1, s2);
    if (0 == result) {
      // Collator-equal strings of different length fall back to plain string order
      if (s1.length() != s2.length()) result = s1.compareTo(s2);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
      return null;
    }
  }
}
