package com.ixtero.common.utility.filter;

public interface Filter {
   public abstract boolean accept(Object o);
}
