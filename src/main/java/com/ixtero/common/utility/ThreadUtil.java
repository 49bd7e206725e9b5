package com.ixtero.common.utility;

/**
 * Static utility methods pertaining to Thread.
 */
public final class ThreadUtil {
  static final int NANOS_PER_MILLI = 1000000;

  /** Private to prevent instantiation. */
  private ThreadUtil() {
  }

  /**
   * If the thread is interrupted during the sleep it is not informed.
   * @param millis Time in milliseconds to sleep.
   */
  public static void sleepThroughInterrupt(long millis) {
    final long end = System.nanoTime() + millis * NANOS_PER_MILLI;
    for (;;) {
      try { // Interrupts are ignored; sleeping continues until the end time
        Thread.sleep(millis);
      } catch (InterruptedException e) {}

      final long duration = end - System.nanoTime();
      if (duration <= 0) {
        assert System.nanoTime() >= end;
        return;
      }

      millis = duration / NANOS_PER_MILLI;
      if ((duration % NANOS_PER_MILLI) != 0)
        millis++; // Round up for undersleep
    }
  }

  /**
   * If the thread is interrupted during the sleep it returns early without informing the caller.
   * @param millis Time in milliseconds to sleep.
   */
  public static void sleepReturnOnInterrupt(long millis) {
    try { // An interrupt ends the sleep early and is swallowed
      Thread.sleep(millis);
    } catch (InterruptedException e) {}
  }

}
