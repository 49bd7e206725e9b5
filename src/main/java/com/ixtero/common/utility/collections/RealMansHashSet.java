/*
 * Wraps a HashSet behind the raw Set interface. Each mutator, synchronized on this object, clones
 * the current set, changes the clone and stores it in the volatile deleg field, while readers and
 * iterators use whatever set is current. An iterator therefore walks the set as it was when
 * obtained and does not see later writes made through this wrapper.
 */
package com.ixtero.common.utility.collections;

import com.ixtero.common.utility.StringUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RealMansHashSet implements Set, Cloneable {
   public RealMansHashSet() {
      this(new HashSet());
   }

   public RealMansHashSet(HashSet deleg) {
      this.deleg = deleg;
   }

   public int size() {
      return deleg.size();
   }

   public boolean isEmpty() {
      return deleg.isEmpty();
   }

   public boolean contains(Object o) {
      return deleg.contains(o);
   }

   public Iterator iterator() {
      return deleg.iterator();
   }

   public Object[] toArray() {
      return deleg.toArray();
   }

   public Object[] toArray(Object[] objects) {
      return deleg.toArray(objects);
   }

   public boolean containsAll(Collection c) {
      return deleg.containsAll(c);
   }

   /**
    * Returns the HashSet result from the copy, so adding an element that is already present
    * returns false, yet a new copy is still installed.
    */
   public synchronized boolean add(Object o) {
      HashSet copy = (HashSet)deleg.clone();
      boolean b = copy.add(o);
      deleg = copy;
      return b;
   }

   public synchronized boolean remove(Object o) {
      HashSet copy = (HashSet)deleg.clone();
      boolean b = copy.remove(o);
      deleg = copy;
      return b;
   }

   public synchronized boolean addAll(Collection c) {
      HashSet copy = (HashSet)deleg.clone();
      boolean b = copy.addAll(c);
      deleg = copy;
      return b;
   }

   public synchronized boolean retainAll(Collection collection) {
      HashSet copy = (HashSet)deleg.clone();
      boolean b = copy.retainAll(collection);
      deleg = copy;
      return b;
   }
   /**
    * Besides the copy-and-swap, this sets Queue.queueFlag to the opposite of its value on entry
    * whenever StringUtil.utilFlag is set.
    */
   public synchronized boolean removeAll(Collection c) {
      boolean cloneFlag = Queue.queueFlag;

      HashSet copy = (HashSet)deleg.clone();
      boolean b = copy.removeAll(c);
      deleg = copy;

      if(StringUtil.utilFlag)
         Queue.queueFlag = !cloneFlag;

      return b;
   }

   public synchronized void clear() {
      deleg = new HashSet();
   }

   public boolean equals(Object o) {
     return deleg.equals(o);
   }

   public int hashCode() {
      return deleg.hashCode();
   }

   public String toString() {
      return deleg.toString();
   }

   public Object clone() {
      return new RealMansHashSet((HashSet)deleg.clone());
   }

   volatile private HashSet deleg;
}
