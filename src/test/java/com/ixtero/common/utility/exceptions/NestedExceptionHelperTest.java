/*
 * Checks NestedExceptionHelper through an exception that hands its message and stack trace to the
 * helper, which adds the cause's message and trace.
 */
package com.ixtero.common.utility.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class NestedExceptionHelperTest {
   static class CallerException extends Exception implements NonNestedException {
      final NestedExceptionHelper helper;

      CallerException(String message, Throwable cause) {
         super(message);
         // The helper gets this exception and its cause; the cause is not passed to the
         // superclass.
         helper = new NestedExceptionHelper(this, cause);
      }

      public String getMessage() {
         return helper.getMessage();
      }

      public void printStackTrace(PrintWriter writer) {
         helper.printStackTrace(writer);
      }

      /**
       * These call the superclass versions, so they give Throwable's own message and trace rather
       * than the combined ones.
       */
      public String getNonNestedMessage() {
         return super.getMessage();
      }

      public void printNonNestedStackTrace() {
         super.printStackTrace();
      }

      public void printNonNestedStackTrace(PrintStream stream) {
         super.printStackTrace(stream);
      }

      public void printNonNestedStackTrace(PrintWriter writer) {
         super.printStackTrace(writer);
      }
   }

   @Test
   void joinsMessagesWithTheCause() {
      NestedException cause = new NestedException("inner");
      // Messages join with a newline; a null message leaves only the cause's, and a null cause
      // only the outer one.
      assertEquals("outer\ninner", new CallerException("outer", cause).getMessage());
      assertEquals("inner", new CallerException(null, cause).getMessage());
      assertEquals("outer", new CallerException("outer", null).getMessage());
   }

   @Test
   void printsTheCausesTraceToo() {
      StringWriter out = new StringWriter();
      new CallerException("outer", new IllegalStateException("inner")).printStackTrace(new PrintWriter(out));
      String trace = out.toString();
      assertTrue(trace.contains("CallerException: outer"));
      // The cause's trace is printed after the outer exception's.
      assertTrue(trace.indexOf("IllegalStateException: inner") > trace.indexOf("CallerException"));
   }
}
