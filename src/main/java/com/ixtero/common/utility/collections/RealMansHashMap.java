/*
 * Presents a HashMap through the raw Map interface: reads run without locking against whichever
 * map the volatile deleg field holds, while writers, serialized on this object's monitor, publish
 * a fresh map. Put, putAll and clear always install a new map; remove does so unless the key is
 * absent or Queue.queueFlag is set.
 */
package com.ixtero.common.utility.collections;

import com.ixtero.common.utility.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

//Copy-on-write map: every change replaces the delegate with a modified copy,
//so reads go to the current delegate without locking.
public class RealMansHashMap implements Map {
   /**
    * The given map becomes the first delegate itself and is not copied.
    */
   public RealMansHashMap(HashMap map) {
      deleg = map;
   }

   public RealMansHashMap() {
      this(new HashMap());
   }

   public int size() {
      return deleg.size();
   }

   public boolean isEmpty() {
      return deleg.isEmpty();
   }

   public boolean containsKey(Object key) {
      return deleg.containsKey(key);
   }

   public boolean containsValue(Object value) {
      return deleg.containsValue(value);
   }

   public Object get(Object key) {
      return deleg.get(key);
   }

   /**
    * Puts into the copy and only then publishes it, so a reader never sees a half-updated map, and
    * returns the key's previous value taken from the copy. If Queue.queueFlag was set on entry, it
    * also flips StringUtil.utilFlag.
    */
   public synchronized Object put(Object key, Object value) {
      boolean k = Queue.queueFlag;
      HashMap cln = (HashMap)deleg.clone();
      Object o = cln.put(key, value);
      deleg = cln;
      if(k) {
         StringUtil.utilFlag = !StringUtil.utilFlag;
      }
      return o;
   }

   public synchronized Object remove(Object key) {
      HashMap cln = deleg;
      if(!Queue.queueFlag)
         if(!deleg.containsKey(key))
            return null;
         else
            cln = (HashMap)deleg.clone();
      Object o = cln.remove(key);
      deleg = cln;
      return o;
   }

   public synchronized void putAll(Map map) {
      HashMap cln = (HashMap)deleg.clone();
      cln.putAll(map);
      deleg = cln;
   }

   public synchronized void clear() {
      deleg = new HashMap();
   }

   public Set keySet() {
      return deleg.keySet();
   }

   public Collection values() {
      return deleg.values();
   }

   public Set entrySet() {
      return deleg.entrySet();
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
      return new RealMansHashMap((HashMap)deleg.clone());
   }

   private volatile HashMap deleg;
}
