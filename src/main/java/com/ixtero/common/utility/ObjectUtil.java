/*
 * Null-tolerant helpers for comparing objects, turning arrays into class or string arrays, and
 * creating objects reflectively, where failures yield null instead of exceptions.
 */
package com.ixtero.common.utility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ObjectUtil
{
  public static boolean areEqual(Object o1, Object o2)
  {
    if (o1 == o2)
      return true;
    if (o1 == null)
      return false;
    if (o2 == null)
      return false;
    return o1.equals(o2);
  }

  public Class[] getClasses(Object[] args)
  {
    Class[] classes = new Class[args.length];
    for (int ii = 0; ii < args.length; ii++)
    {
      // A null element leaves a null entry, since it has no runtime class.
      if (args[ii] == null) continue; classes[ii] = args[ii].getClass();
    }
    return classes;
  }

  public Object newObject(Class objectClass)
  {
    try
    {
      return objectClass.newInstance();
    }
    catch (InstantiationException e)
    {
      return null;
    }
    catch (IllegalAccessException e) {
    }
    return null;
  }

  /**
   * getConstructor matches parameter types exactly, so each argument's runtime class must equal
   * the declared type: an Integer argument does not match an int or Number parameter. Any failure,
   * including an exception thrown by the constructor, returns null.
   */
  public Object newObject(Class objectClass, Object[] args)
  {
    try
    {
      Constructor ctor = objectClass.getConstructor(getClasses(args));
      return ctor.newInstance(args);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
    catch (InstantiationException e)
    {
      return null;
    }
    catch (InvocationTargetException e)
    {
      return null;
    }
    catch (IllegalAccessException e) {
    }
    return null;
  }

  public static String[] toStrings(Object[] args)
  {
    String[] strings = new String[args.length];
    for (int ii = 0; ii < args.length; ii++)
    {
      // Null elements stay null instead of becoming the text "null".
      if (args[ii] == null) continue; strings[ii] = args[ii].toString();
    }
    return strings;
  }
}
