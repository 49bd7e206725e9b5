/*
 * Lets an exception expose its own message and stack trace, without the cause, to
 * NestedExceptionHelper.
 */
package com.ixtero.common.utility.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

public interface NonNestedException {
   public String getNonNestedMessage();
   public void printNonNestedStackTrace();
   public void printNonNestedStackTrace(PrintStream stream);
   public void printNonNestedStackTrace(PrintWriter writer);
}
