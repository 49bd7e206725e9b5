/*
 * Helpers that derive readable names from classes, list class names found under a directory and
 * collect a class's supertypes. deCamelify, getClassName and getDeCamelifiedClassName build on one
 * another, and getNiceName and getPackageName work from the same fully qualified name.
 * listClassNames uses FileUtil.listFiles to find matching files, then turns each path into a
 * dotted name. getSuperClasses walks the type hierarchy breadth first and keeps only types
 * assignable to a given root.
 */
package com.ixtero.common.utility;

import com.ixtero.common.utility.collections.Queue;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class utility class, class utils.
 * 
 */
public class ClassUtil
{

   /**
    * Inserts a space before an uppercase letter that follows a non-uppercase letter, or that
    * starts a new word after a run of capitals; for example "XMLParserTest" becomes "XML Parser
    * Test" and "getX" becomes "get X". The first character never gets a space.
    */
   public static String deCamelify(String string)
   {
      // The extra 10 characters leave room for the inserted spaces, so the buffer rarely has to
      // grow.
      StringBuilder filteredName = new StringBuilder(string.length() + 10);
      for (int i = 0, j = string.length(); i < j; i++)
      {
         char c = string.charAt(i);
         if (Character.isUpperCase(c))
         {
            // The second condition splits an acronym from the word after it: in "XMLParser" the P
            // is preceded by the capital L but followed by the lowercase a.
            if ((i > 0) && (Character.isUpperCase(string.charAt(i - 1)) == false)) filteredName.append(' ');
            else if ((i > 0) && (i < j - 1) && (Character.isLowerCase(string.charAt(i + 1)))) filteredName.append(' ');
         }
         filteredName.append(c);
      }
      return filteredName.toString();
   }

   public static String getDeCamelifiedClassName(Class c)
   {
      return deCamelify(getClassName(c));
   }

   public static String getClassName(Class c)
   {
      String className = c.getName();
      // For a class in the default package, lastIndexOf returns -1, so the whole name is kept; a
      // nested class keeps its "$" form, such as "Outer$Inner".
      return className.substring(className.lastIndexOf('.') + 1);
   }

   private static final String[] strings = {"", ""};

   /**
    * Strips the prefix held in strings[0] when the name starts with it, and otherwise returns the
    * full name unchanged.
    */
   public static String getNiceName(Class c)
   {
      String className = c.getName();
      if (className.startsWith(strings[0])) return className.substring(strings[0].length());
      return className;
   }

   public static String getPackageName(Class c)
   {
      String className = c.getName();
      // Classes in the default package have no dot, and they get an empty package name.
      if (className.indexOf('.') == -1) return "";
      return className.substring(0, className.lastIndexOf('.'));
   }

   public static List listClassNames(File directory)
   {
      List<String> names = new ArrayList<String>();

      // CHECKSTYLE IGNORE ANON LINE
      FilenameFilter filter = new FilenameFilter()
      {

         // CHECKSTYLE IGNORE LINE
         private static final String suffix = "";

         public boolean accept(File dir, String name)
         {
            return name.endsWith(suffix);
         }
      };
      // CHECKSTYLE END ANON LINE

      List<String> matches = FileUtil.listFiles(directory, filter, true);
      String prefix = directory.getPath();
      for (String nextMatch : matches)
      {
         // Each match is taken to begin with the directory's path. That prefix is cut off, along
         // with as many trailing characters as strings[1] has.
         String className = nextMatch.substring(prefix.length(), nextMatch.length() - strings[1].length());
         // Leading separator is dropped so that "dir/com/x/Foo" gives "com.x.Foo" rather than
         // ".com.x.Foo".
         if (className.startsWith(File.separator)) className = className.substring(1);
         className = className.replace(File.separatorChar, '.');
         names.add(className);
      }
      return names;
   }

   public static Class[] getSuperClasses(Class seedClass, boolean includeInterfaces)
   {
      return getSuperClasses(seedClass, Object.class, includeInterfaces);
   }

   /**
    * The result starts with seedClass when it is assignable to rootClass and follows breadth-first
    * order, with each type appearing once.
    */
   public static Class[] getSuperClasses(Class seedClass, Class rootClass, boolean includeInterfaces)
   {
      List<Class> classes = new ArrayList<Class>();

      Queue<Class> queue = new Queue<Class>();
      queue.enqueue(seedClass);

      // Breadth-first walk over the superclasses and, optionally, the
      // interfaces directly implemented by each visited type
      while (!queue.isEmpty())
      {
         Class current = queue.dequeue();

         // A type can be reached along several paths, for instance an interface implemented at two
         // levels, so types already collected are skipped.
         if (classes.contains(current)) continue;
         if (rootClass.isAssignableFrom(current))
         {
            classes.add(current);
         }
         if (includeInterfaces) queue.addAll(Arrays.asList(current.getInterfaces()));

         // Check for super classes
         if (current.getSuperclass() != null)
         {
            // getSuperclass returns null for Object, interfaces and primitives, which ends that
            // branch of the walk.
            queue.add(current.getSuperclass());
         }
      }

      return classes.toArray(new Class[classes.size()]);
   }

}
