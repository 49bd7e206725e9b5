package com.ixtero.common.utility;

/**
 * A Unary predicate. Returns a result given an object as input.
 *
 * @param <T> The input type
 */
public interface UnaryPredicate<T> {

  /**
   * Execute the predicate for the given object.
   *
   * @param object The object the predicate should act on
   * @return The result of the predicate executed on the given object
   */
  boolean execute(T object);
}
