/*
 * Holds two strings with value equality: equals compares both members in order through
 * ObjectUtil.areEqual, hashCode combines their hashes, and toString joins them with a separator
 * built once when the class loads.
 */
package com.ixtero.common.utility;

public class StringPair {
  private String first;
  private String second;
  private static final String SEPARATOR = decode("++");

  /** Reverses the XOR obfuscation applied to the string constant. */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 117;
          break;
        case 3:
          key = 85;
          break;
        default:
          key = 73;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    return first;
  }

  public String getSecond() {
    return second;
  }

  /**
   * These return the same fields as getFirst and getSecond, so the pair can also be read as a name
   * and a value.
   */
  public String getName() {
    return first;
  }

  public String getValue() {
    return second;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Null members are skipped, and XOR ignores order, so ("a","b") and ("b","a") hash alike and
    // ("a","a") hashes to 0.
    if (first != null) hash = hash ^ first.hashCode();
    if (second != null) hash = hash ^ second.hashCode();
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof StringPair)) return false;
    StringPair other = (StringPair) obj;
    return ObjectUtil.areEqual(getFirst(), other.getFirst()) &&
           ObjectUtil.areEqual(getSecond(), other.getSecond());
  }

  @Override
  public String toString() {
    // A null member prints as "null" through string concatenation.
    return "(" + getFirst() + SEPARATOR + getSecond() + ")";
  }
}
