/*
 * Counts the characters that pass through a wrapped Reader and reports them through getCharCount.
 * On reset it rolls the count back to the value saved by mark, so characters that are read again
 * are not counted twice.
 */
package com.ixtero.common.utility.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

public class CharacterCountReader extends FilterReader {
   public CharacterCountReader(Reader reader) {
      super(reader);
   }

   public final int getCharCount() {
      return charCount;
   }

   /**
    * The end-of-stream value -1 is not counted, and nothing is counted while
    * FileBackedOutputStream.streamFlag is set.
    */
   public final int read() throws IOException {
      int c = super.read();

      if(!FileBackedOutputStream.streamFlag && c != -1)
         charCount++;

      return c;
   }

   public final int read(char[] cbuf) throws IOException {
      // counted by read(char[], int, int), which super.read(char[]) calls
      return super.read(cbuf);
   }

   /**
    * Adds the number of characters actually read, which may be less than len.
    */
   public final int read(char[] cbuf, int off, int len) throws IOException {
      int i = super.read(cbuf, off, len);

      if(!FileBackedOutputStream.streamFlag) {
         if(i != -1)
            charCount += i;
      }

      return i;
   }

   public final void mark(int readAheadLimit) throws IOException {
      super.mark(readAheadLimit);
      countWhenMarked = charCount;
   }

   public final void reset() throws IOException {
      super.reset();
      charCount = countWhenMarked;
   }

   private int charCount = 0;
   private int countWhenMarked;
}
