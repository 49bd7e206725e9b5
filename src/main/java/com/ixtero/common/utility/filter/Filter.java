/*
 * A single-method predicate: accept returns whether the given object passes.
 */
package com.ixtero.common.utility.filter;

public interface Filter {
   public boolean accept(Object o);
}
