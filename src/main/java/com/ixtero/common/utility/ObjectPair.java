/*
 * Holds two values of independent types and gives the pair value semantics: equality compares both
 * components through the null-tolerant ObjectUtil.areEqual, and the hash combines the two
 * component hashes.
 */
package com.ixtero.common.utility;

public class ObjectPair<T, U>
{
  private T first;
  private U second;
  private static final String separator;

  public ObjectPair(T a, U b)
  {
    this.first = a;
    this.second = b;
  }

  public T getFirst() {
    return this.first;
  }

  public U getSecond() {
    return this.second;
  }

  /**
   * XOR makes the hash ignore order and treat null as 0: (x, y) and (y, x) collide, and (x, x)
   * hashes to 0.
   */
  public int hashCode()
  {
    int hash = 0;
    if (this.first != null)
      hash ^= this.first.hashCode();
    if (this.second != null)
      hash ^= this.second.hashCode();
    return hash;
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // Type arguments are not compared, so two pairs with equal components are equal whatever their
    // declared types.
    if (!(obj instanceof ObjectPair))
      return false;
    ObjectPair other = (ObjectPair)obj;

    if (!ObjectUtil.areEqual(getFirst(), other.getFirst()))
      return false;
    if (!ObjectUtil.areEqual(getSecond(), other.getSecond()))
      return false;
    return true;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("(").append(getFirst()).append(separator).append(getSecond()).append(")");
    return sb.toString();
  }

  /**
   * Builds the toString separator by XORing each character with one of five keys chosen by
   * position modulo 5.
   */
  static
  {
    char[] c = "".toCharArray();
    for (int i = 0; i < c.length; i++)
      switch (i % 5) {
      case 0:
        c[i] = (char)(c[i] ^ 'j');
        break;
      case 1:
        c[i] = (char)(c[i] ^ '/');
        break;
      case 2:
        c[i] = (char)(c[i] ^ 'a');
        break;
      case 3:
        c[i] = (char)(c[i] ^ 0x1F);
        break;
      default:
        c[i] = (char)(c[i] ^ 'm');
      }

    separator = new String(c).intern();
  }
}
