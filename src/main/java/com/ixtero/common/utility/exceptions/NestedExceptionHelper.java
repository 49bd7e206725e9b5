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
      NestedExceptionHelper t = this;
      if(!nestedFlag) {
         t.wrapper.printNonNestedStackTrace();

         if(null == cause)
            return;

         t = this;
      }

      t.cause.printStackTrace();
   }

   public void printStackTrace(PrintStream visitor) {
      NestedExceptionHelper t = this;

      if(!nestedFlag) {
         t.wrapper.printNonNestedStackTrace(visitor);

         if(null == cause)
            return;

         t = this;
      }

      t.cause.printStackTrace(visitor);
   }

   public void printStackTrace(PrintWriter visitor) {
      boolean nested = nestedFlag;
      NestedExceptionHelper t = this;

      if(!nested) {
         t.wrapper.printNonNestedStackTrace(visitor);

         if(null != cause) {
            t = this;
            t.cause.printStackTrace(visitor);
         }
      }
      else
         t.cause.printStackTrace(visitor);

      if(StringUtil.utilFlag)
         NestedExceptionHelper.nestedFlag = !nested;
   }

   private final NonNestedException wrapper;
   private final Throwable cause;
   public static boolean nestedFlag;
}
