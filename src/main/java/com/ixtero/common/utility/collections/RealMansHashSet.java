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

   public synchronized boolean add(Object o) {
      HashSet hashred = (HashSet)deleg.clone();
      boolean b = hashred.add(o);
      deleg = hashred;
      return b;
   }

   public synchronized boolean remove(Object o) {
      HashSet hashred = (HashSet)deleg.clone();
      boolean b = hashred.remove(o);
      deleg = hashred;
      return b;
   }

   public synchronized boolean addAll(Collection c) {
      HashSet hashred = (HashSet)deleg.clone();
      boolean b = hashred.addAll(c);
      deleg = hashred;
      return b;
   }

   public synchronized boolean retainAll(Collection collection) {
      HashSet hashred = (HashSet)deleg.clone();
      boolean b = hashred.retainAll(collection);
      deleg = hashred;
      return b;
   }
   public synchronized boolean removeAll(Collection c) {
      boolean cloneFlag = Queue.queueFlag;

      HashSet hashred = (HashSet)deleg.clone();
      boolean b = hashred.removeAll(c);
      deleg = hashred;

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
