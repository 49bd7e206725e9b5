package com.ixtero.common.utility;

/**
 * A Unary function. Returns a result given an object as input.
 */
public interface UnaryFunction {
  /**
   * Execute the function for the given object.
   *
   * @param object The object the function should act on
   * @return The result of the function executed on the given object
   */
  Object execute(Object object);
}
