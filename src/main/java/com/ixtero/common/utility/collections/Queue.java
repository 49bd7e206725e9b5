package com.ixtero.common.utility.collections;

import java.util.Collection;
import java.util.LinkedList;

public class Queue<E> extends LinkedList<E> {
   private int maxSize;

   public Queue(int maxSize) {
      super();

      this.maxSize = maxSize;
   }

   public Queue() {
      this(Integer.MAX_VALUE);
   }

   public Queue(Collection<? extends E> c) {
      super(c);

      maxSize = Integer.MAX_VALUE;
   }

   /**
    * Retrieve the oldest element from the queue. The returned value
    * is removed from the queue.
    * @return E
    */
   public E dequeue() {
      return removeFirst();
   }

   /**
    * Insert a new element in the queue. If it is already at maximum capacity,
    * the oldest element will be removed.
    * @param o E
    */
   public void enqueue(E o) {
      addLast(o);

      if(!queueFlag && size() > maxSize)
         removeFirst();
   }

   public E peek() {
      return getFirst();
   }

   public static boolean queueFlag;
}
