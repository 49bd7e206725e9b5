/*
 * Checks three stream classes: a reader that counts chars and restores the count on reset, an
 * output stream that spills to a temporary file past a threshold, and an output stream that
 * buffers up to a limit before passing bytes to its delegate.
 */
package com.ixtero.common.utility.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class StreamsTest {
   @Test
   void countsCharactersOnceAndRestoresTheMark() throws IOException {
      CharacterCountReader reader = new CharacterCountReader(new StringReader("hello world"));
      reader.read(new char[5]);
      assertEquals(5, reader.getCharCount());
      reader.mark(10);
      reader.read();
      reader.read(new char[3], 0, 3);
      // 5 + 1 + 3 = 9.
      assertEquals(9, reader.getCharCount());
      reader.reset();
      // reset rolls the count back to its value at mark, so the 4 re-read chars are not counted
      // twice; the next char is the space at index 5.
      assertEquals(5, reader.getCharCount());
      assertEquals(' ', reader.read());
   }

   /**
    * Reads one byte at a time and closes the stream, after which the file-backed case checks that
    * its file is gone.
    */
   private static byte[] readAll(InputStream in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1;)
         out.write(b);
      in.close();
      return out.toByteArray();
   }

   @Test
   void keepsSmallOutputInMemoryAndLargeInATemporaryFile() throws Exception {
      byte[] bytes = {1, 2, 3, 4, 5, 6};
      // The private file field is read by reflection to see whether a temporary file was made.
      Field fileField = FileBackedOutputStream.class.getDeclaredField("file");
      fileField.setAccessible(true);

      FileBackedOutputStream small = new FileBackedOutputStream(10);
      small.write(bytes);
      small.close();
      // 6 bytes under a threshold of 10 stay in memory.
      assertTrue(small.getContentsAsStream() instanceof ByteArrayInputStream);
      assertArrayEquals(bytes, readAll(small.getContentsAsStream()));

      FileBackedOutputStream large = new FileBackedOutputStream(4);
      large.write(bytes, 0, 3);
      large.write(bytes[3]);
      // The three write forms together pass the threshold of 4, so the data moves to a file.
      large.write(bytes, 4, 2);
      large.close();
      File file = (File) fileField.get(large);
      assertTrue(file.isFile());
      assertArrayEquals(bytes, readAll(large.getContentsAsStream()));
      // Once the contents stream is read and closed the temporary file no longer exists.
      assertFalse(file.exists());
   }

   @Test
   void buffersUpToTheLimitThenPassesThrough() throws IOException {
      ByteArrayOutputStream delegate = new ByteArrayOutputStream();
      LimitedBufferOutputStream out = new LimitedBufferOutputStream(delegate, 4);
      out.write(new byte[] {1, 2, 3});
      // 3 bytes under the limit of 4 stay in the buffer.
      assertEquals(0, delegate.size());
      out.setDelegate(delegate);
      out.write(4);
      // Reaching the limit hands the buffered bytes and the new one to the delegate in order;
      // later bytes pass straight through.
      assertArrayEquals(new byte[] {1, 2, 3, 4}, delegate.toByteArray());
      out.write(5);
      assertEquals(5, delegate.size());

      LimitedBufferOutputStream flushed = new LimitedBufferOutputStream(new ByteArrayOutputStream(), 100);
      flushed.write(1);
      flushed.flushBuffer();
      assertTrue(flushed.hasReverted());
      // After an explicit flushBuffer the stream has reverted, and setting a delegate then is
      // refused.
      assertThrows(IllegalStateException.class, () -> flushed.setDelegate(delegate));
   }
}
