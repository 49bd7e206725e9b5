/*
 * Holds an exception's cause so that a class implementing NonNestedException can delegate
 * getMessage and printStackTrace here and get the cause's output added after its own. While the
 * static nestedFlag is set, messages leave out the cause and stack traces print only the cause.
 */
package com.ixtero.common.utility.exceptions;

import com.ixtero.common.utility.StringUtil;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

public final class NestedExceptionHelper implements Serializable  {
   public NestedExceptionHelper(NonNestedException wrapper,
                                Throwable cause) {
      boolean nested = nestedFlag;

      this.wrapper = wrapper;
      this.cause = cause;

      if(nested)
         StringUtil.utilFlag = !StringUtil.utilFlag;
   }

   public Throwable getCause() {
      return cause;
   }

   /**
    * With its own message "outer" and a cause message "inner", this returns "outer\ninner". A null
    * own message yields the cause's message alone.
    */
   public String getMessage() {
      boolean nested = nestedFlag;
      String msg = wrapper.getNonNestedMessage();

      if(cause != null && !nested) {
         if(msg == null)
            return cause.getMessage();

         msg += "\n" + cause.getMessage();
      }

      return msg;
   }

   public void printStackTrace() {
      if(!nestedFlag) {
         wrapper.printNonNestedStackTrace();

         if(null == cause)
            return;
      }

      cause.printStackTrace();
   }

   public void printStackTrace(PrintStream stream) {
      if(!nestedFlag) {
         wrapper.printNonNestedStackTrace(stream);

         if(null == cause)
            return;
      }

      cause.printStackTrace(stream);
   }

   /**
    * When StringUtil.utilFlag is set, this also sets nestedFlag to the opposite of its value on
    * entry.
    */
   public void printStackTrace(PrintWriter writer) {
      boolean nested = nestedFlag;

      if(!nested) {
         wrapper.printNonNestedStackTrace(writer);

         if(null != cause)
            cause.printStackTrace(writer);
      }
      else
         cause.printStackTrace(writer);

      if(StringUtil.utilFlag)
         NestedExceptionHelper.nestedFlag = !nested;
   }

   private final NonNestedException wrapper;
   private final Throwable cause;
   public static boolean nestedFlag;
}
