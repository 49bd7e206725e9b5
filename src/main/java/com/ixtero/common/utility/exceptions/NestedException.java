/*
 * A checked exception whose constructors each pass an optional message and cause straight to
 * Exception.
 */
package com.ixtero.common.utility.exceptions;

public class NestedException extends Exception {
   public NestedException() {
      super();
   }

   public NestedException(String s) {
      super(s);
   }

   public NestedException(String s, Throwable t) {
      super(s, t);
   }

   public NestedException(Throwable t) {
      super(t);
   }
}
