/*
 * Combines predicates with logical AND, evaluating the parts in order and stopping at the first
 * false one. A static initializer builds two message strings before any instance exists: the first
 * is the constructor's error text and the second is the separator toString places between parts.
 * Behaviour of the constructor, execute and toString also depends on the shared static
 * CollectionUtil.controlFlag.
 */
package com.ixtero.common.utility;

public class And<T> implements UnaryPredicate<T> {

  private static final String[] messages;
  // Decodes the XOR-encoded message strings
  static {
    String[] decoded = new String[2];
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int end = length;
    char[] buffer = chars;
    // State 1 checks whether every character has been processed, and state 0 transforms one
    // character. A string longer than one character therefore alternates between the two states
    // until index reaches end.
    int state;
    if (length <= 1)
      state = 0;
    else
      state = 1;
    while (true) {
      if (state == 0) {
        char[] target = buffer;
        int position = index;
        while (true) {
          char c = target[position];
          int key;
          // The key cycles through five values by position, so the character at index 7 uses 7 % 5
          // = 2 and is XORed with 51.
          switch (index % 5) {
          case 0:
            key = 34;
            break;
          case 1:
            key = 86;
            break;
          case 2:
            key = 51;
            break;
          case 3:
            key = 102;
            break;
          default:
            key = 19;
            break;
          }
          target[position] = (char) (c ^ key);
          index++;
          // end is nonzero for any string that reaches this point, so each pass transforms exactly
          // one character and returns to the state check.
          if (end != 0)
            break;
          target = buffer;
          position = end;
        }
        state = 1;
        continue;
      }
      if (end <= index) {
        decoded[0] = new String(buffer).intern();
        // The second string is processed the same way, with its own index and state, and the
        // result goes to messages[1].
        char[] secondChars = "".toCharArray();
        int secondLength = secondChars.length;
        int secondIndex = 0;
        int secondEnd = secondLength;
        char[] secondBuffer = secondChars;
        int secondState;
        if (secondLength <= 1)
          secondState = 0;
        else
          secondState = 1;
        while (true) {
          if (secondState == 0) {
            char[] target = secondBuffer;
            int position = secondIndex;
            while (true) {
              char c = target[position];
              int key;
              switch (secondIndex % 5) {
              case 0:
                key = 34;
                break;
              case 1:
                key = 86;
                break;
              case 2:
                key = 51;
                break;
              case 3:
                key = 102;
                break;
              default:
                key = 19;
                break;
              }
              target[position] = (char) (c ^ key);
              secondIndex++;
              if (secondEnd != 0)
                break;
              target = secondBuffer;
              position = secondEnd;
            }
            secondState = 1;
            continue;
          }
          if (secondEnd <= secondIndex) {
            decoded[1] = new String(secondBuffer).intern();
            break;
          }
          secondState = 0;
        }
        break;
      }
      state = 0;
    }
    messages = decoded;
  }
  /**
   * Stores the caller's array reference as given, so later changes to that array change what this
   * predicate evaluates.
   */
  private final UnaryPredicate<T>[] parts;
  /**
   * Wraps the pair in an array and passes it to the varargs constructor.
   */
  public And(UnaryPredicate<T> first, UnaryPredicate<T> second) {
    this(new UnaryPredicate[] { first, second });
  }

  @SuppressWarnings("unchecked")
  public And(UnaryPredicate<T>... parts) {
    UnaryPredicate<T>[] predicates = parts;
    // When CollectionUtil.controlFlag is false, both a null array and an empty array fall through
    // to the IllegalArgumentException.
    check: {
      if (!CollectionUtil.controlFlag) {
        if (predicates == null)
          break check;
        predicates = parts;
      }
      if (predicates.length != 0) {
        this.parts = parts;
        return;
      }
    }
    throw (new IllegalArgumentException(messages[0]));
  }
  @Override
  public boolean execute(T object) {
    boolean flag = CollectionUtil.controlFlag;
    UnaryPredicate<T>[] parts = this.parts;
    int length = parts.length;
    int i = 0;
    boolean result;
    while (i < length) {
      UnaryPredicate<T> predicate = parts[i];
      if (!flag) {
        result = predicate.execute(object);
        if (flag)
          return result;
        if (!result)
          return false;
        i++;
      }
      if (flag)
        break;
    }
    result = true;
    return result;
  }
  @Override
  public String toString() {
    boolean flag = CollectionUtil.controlFlag;
    StringBuilder builder = new StringBuilder();
    builder.append("").append(this.parts[0].toString());
    for (int i = 1; i < this.parts.length; i++) {
      builder.append(messages[1]).append(this.parts[i].toString());
      if (flag)
        break;
    }
    builder.append("");
    return builder.toString();
  }

}
