/*
 * Static helpers that move elements between maps, arrays, enumerations, iterators and collections,
 * plus iterator wrappers that filter, concatenate, block modification or yield nothing. The
 * conversion methods route through toCollection and the addAll overloads: iterators and
 * enumerations are drained into a list, and collections and arrays are used or wrapped directly.
 * Draining consumes the source, so an iterator or enumeration passed to these methods cannot be
 * reused. The error messages come from the shared strings array at the end of the class.
 */
package com.ixtero.common.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

public class CollectionUtil
{

   public static interface Filter extends com.ixtero.common.utility.filter.Filter
   {
   }

   /**
    * Pairs keys[i] with values[i]. The length check runs before any put, so a mismatch leaves the
    * map untouched, and a repeated key keeps the later value, as Map.put replaces.
    */
   public static void addAll(Map map, String[] keys, Object[] values)
   {
      if (keys.length != values.length) throw new IllegalArgumentException(strings[2]);

      for (int i = 0; i < keys.length; i++)
         map.put(keys[i], values[i]);
   }

   public static HashMap toMap(String[] keys, Object[] values)
   {
      HashMap map = new HashMap();
      addAll(map, keys, values);
      return map;
   }

   /**
    * A Collection is returned as is, without copying. An array comes back as the fixed-size list
    * view from Arrays.asList, which writes through to the array. Enumerations and iterators are
    * used up. A null argument fails every instanceof test and throws NullPointerException from
    * getClass.
    */
   public static Collection toCollection(Object object)
   {
      if (object instanceof Collection)
         return (Collection)object;
      else if (object instanceof Object[])
         return Arrays.asList((Object[])object);
      else if (object instanceof Enumeration)
         return addAll((Enumeration)object, new ArrayList());
      else if (object instanceof Iterator)
         return addAll((Iterator)object, new ArrayList());
      else if (object instanceof Vector) return new ArrayList((Vector)object);

      throw new IllegalArgumentException(strings[1] + object.getClass().getName() + strings[0]);
   }

   public static Collection copyToCollection(Object object)
   {
      // Draining an iterator or enumeration already makes a new list, so only the other inputs
      // need the extra copy, which keeps the result from sharing storage with the source.
      if ((object instanceof Iterator) || (object instanceof Enumeration)) return toCollection(object);

      return new ArrayList(toCollection(object));
   }

   public static Collection copyIntoCollection(Object object, Collection collection)
   {
      // Iterators and enumerations are drained straight into the target, with no intermediate
      // list.
      if (object instanceof Iterator)
         return addAll((Iterator)object, collection);
      else if (object instanceof Enumeration)
         return addAll((Enumeration)object, collection);
      else
         collection.addAll(toCollection(object));

      return collection;
   }

   /**
    * The given collection is returned so that calls can be chained or passed on, as toCollection
    * does.
    */
   public static Collection addAll(Iterator iterator, Collection collection)
   {
      while (iterator.hasNext())
         collection.add(iterator.next());

      return collection;
   }

   public static Collection addAll(Enumeration enumeration, Collection collection)
   {
      while (enumeration.hasMoreElements())
         collection.add(enumeration.nextElement());

      return collection;
   }

   /**
    * Chosen over the Collection overload at compile time whenever the static type of the target is
    * Vector.
    */
   public static Vector addAll(Enumeration enumeration, Vector vector)
   {
      while (enumeration.hasMoreElements())
         vector.addElement(enumeration.nextElement());
      return vector;
   }

   /**
    * Follows Collection.toArray(Object[]): a large enough array is filled in place, and otherwise
    * a new array of the same runtime type is returned.
    */
   public static Object[] toArray(Iterator iterator, Object[] array)
   {
      return addAll(iterator, new ArrayList()).toArray(array);
   }

   public static Object[] toArray(Enumeration enumeration, Object[] array)
   {
      return addAll(enumeration, new ArrayList()).toArray(array);
   }

   @Deprecated
   public static <T> List<T> singletonList(T t)
   {
      // The list is a LinkedList, so the caller can still add or remove elements.
      List<T> list = new LinkedList<T>();
      list.add(t);
      return list;
   }

   public static Iterator subIterator(final Iterator iterator, final com.ixtero.common.utility.filter.Filter filter)
   {
      return new Iterator()
      {

         // Holds an element that hasNext already pulled from the source and the filter accepted;
         // null means nothing is buffered.
         private Object next;

         public boolean hasNext()
         {
            if (next != null) return true;

            // Source elements the filter rejects are consumed and dropped.
            while (iterator.hasNext())
            {
               Object object = iterator.next();
               if (filter.accept(object))
               {
                  next = object;
                  return true;
               }
            }
            return false;
         }

         public Object next()
         {
            if (next != null)
            {
               Object o = next;
               next = null;
               return o;
            }
            // Fills the buffer, so next works even when the caller never called hasNext.
            if (!hasNext()) throw new NoSuchElementException();
            Object o = next;
            next = null;
            return o;
         }

         public void remove()
         {
            // The source has already moved past the buffered element, so removal through it is not
            // offered.
            throw new UnsupportedOperationException();
         }

      };
   }

   public static Iterator union(final Iterator i1, final Iterator i2)
   {
      return new Iterator()
      {
         // Stays true while i1 still has elements, and is cleared for good once i1 is found
         // exhausted, after which only i2 is read.
         private boolean first = true;

         public boolean hasNext()
         {
            if (first)
            {
               if (i1.hasNext()) return true;
               first = false;
               return i2.hasNext();
            }
            else
            {
               return i2.hasNext();
            }
         }

         public Object next()
         {
            if (first)
            {
               if (i1.hasNext()) return i1.next();
               first = false;
               return i2.next();
            }
            else
            {
               return i2.next();
            }
         }

         public void remove()
         {
            (first ? i1 : i2).remove();
         }
      };
   }

   /**
    * Calculates the intersection of two collections of objects.
    */
   public static Collection intersection(Collection collection1, Collection collection2)
   {
      // Compares every pair, so the cost grows with the product of the two sizes. An element of
      // collection1 is added once for each equal element of collection2: [a] against [a, a] gives
      // [a, a]. Order follows collection1, and a null in collection1 throws NullPointerException.
      Collection<Object> result = new ArrayList<Object>();

      for (Object object1 : collection1)
         for (Object object2 : collection2)
            if (object1.equals(object2)) result.add(object1);

      return result;
   }

   /**
    * Reading passes straight through to iter; only remove is refused.
    */
   public static Iterator unmodifiableIterator(final Iterator iter)
   {
      return new Iterator()
      {
         // CHECKSTYLE IGNORE LINE
         private static final String message = "";

         public boolean hasNext()
         {
            return iter.hasNext();
         }

         public Object next()
         {
            return iter.next();
         }

         public void remove()
         {
            throw new UnsupportedOperationException(message);
         }
      };
   }

   /**
    * Navigation and index calls pass through to iter, while set, add and remove are refused.
    */
   public static ListIterator unmodifiableListIterator(final ListIterator iter)
   {
      return new ListIterator()
      {
         // CHECKSTYLE IGNORE LINE
         private static final String message = "";

         public boolean hasNext()
         {
            return iter.hasNext();
         }

         public Object next()
         {
            return iter.next();
         }

         public boolean hasPrevious()
         {
            return iter.hasPrevious();
         }

         public Object previous()
         {
            return iter.previous();
         }

         public int nextIndex()
         {
            return iter.nextIndex();
         }

         public int previousIndex()
         {
            return iter.previousIndex();
         }

         public void set(Object o)
         {
            throw new UnsupportedOperationException(message);
         }

         public void add(Object o)
         {
            throw new UnsupportedOperationException(message);
         }

         public void remove()
         {
            throw new UnsupportedOperationException(message);
         }
      };
   }

   /**
    * Every call returns one shared instance, which has no state and so can be given to any caller
    * and cast to any element type.
    */
   public static <T> Iterator<T> emptyIterator()
   {
      return EMPTY_ITERATOR;
   }

   private static final Iterator EMPTY_ITERATOR = new EmptyIterator();

   private static final class EmptyIterator<E> implements Iterator<E>
   {
      public boolean hasNext()
      {
         return false;
      }

      public E next()
      {
         throw new NoSuchElementException();
      }

      public void remove()
      {
         throw new UnsupportedOperationException();
      }
   }

   private static final String[] strings = {"", "", ""};

   public static boolean controlFlag;

}
