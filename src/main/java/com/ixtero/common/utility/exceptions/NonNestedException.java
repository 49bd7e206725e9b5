package com.ixtero.common.utility.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

public interface NonNestedException {
   public abstract String getNonNestedMessage();
   public abstract void printNonNestedStackTrace();
   public abstract void printNonNestedStackTrace(PrintStream visitor);
   public abstract void printNonNestedStackTrace(PrintWriter visitor);
}
