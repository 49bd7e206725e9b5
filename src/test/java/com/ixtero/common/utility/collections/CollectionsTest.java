/*
 * Checks a bounded queue that evicts its oldest element, and a map and a set whose iterators keep
 * the contents they had when made.
 */
package com.ixtero.common.utility.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

class CollectionsTest {
   @Test
   void boundedQueueDropsTheOldest() {
      Queue<String> queue = new Queue<String>(2);
      queue.enqueue("a");
      queue.enqueue("b");
      // With capacity 2, enqueueing "c" drops "a".
      queue.enqueue("c");
      assertEquals(Arrays.asList("b", "c"), queue);
      // peek returns the head without removing it.
      assertEquals("b", queue.peek());
      assertEquals("b", queue.dequeue());
      assertEquals("c", queue.dequeue());
      assertTrue(queue.isEmpty());
   }

   @Test
   void mapChangesLeaveEarlierIteratorsAlone() {
      RealMansHashMap map = new RealMansHashMap();
      map.put("a", 1);
      Iterator keys = map.keySet().iterator();
      map.put("b", 2);
      map.remove("a");
      // The iterator still yields "a" and never "b", though "b" was added and "a" removed after it
      // was made, and no concurrent-modification error arises.
      assertEquals("a", keys.next());
      assertTrue(!keys.hasNext());
      assertEquals(2, map.get("b"));
      assertTrue(!map.containsKey("a"));
   }

   @Test
   void setChangesLeaveEarlierIteratorsAlone() {
      RealMansHashSet set = new RealMansHashSet();
      set.add("a");
      Iterator values = set.iterator();
      set.add("b");
      set.removeAll(Arrays.asList("a"));
      assertEquals("a", values.next());
      assertTrue(!values.hasNext());
      assertEquals(1, set.size());
      assertTrue(set.contains("b"));
   }
}
