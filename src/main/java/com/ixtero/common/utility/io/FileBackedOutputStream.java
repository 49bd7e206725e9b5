/*
 * Collects written bytes in memory until their running total reaches the threshold, then moves
 * them to a temporary file and appends every later write there. getContentsAsStream returns
 * whichever copy exists. Both write methods share currentBytesWritten, file and fileOutputStream,
 * and once file is set, no more bytes go to the memory buffer. While the static streamFlag is set,
 * each write, flush and close goes straight to fileOutputStream.
 */
package com.ixtero.common.utility.io;

import com.ixtero.common.utility.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBackedOutputStream extends OutputStream {
   /**
    * The memory buffer starts at 32768 bytes whatever the threshold. When StringUtil.utilFlag is
    * set, the constructor flips streamFlag.
    */
   public FileBackedOutputStream(int threshold) {
      super();
      boolean stream = FileBackedOutputStream.streamFlag;

      this.threshold = threshold;
      byteArrayOutputStream = new ByteArrayOutputStream(INITIAL_BUFFER_SIZE);

      if(StringUtil.utilFlag)
         FileBackedOutputStream.streamFlag = !stream;
   }

   public void write(byte[] b) throws IOException {
      write(b, 0, b.length);
   }

   /**
    * The count is raised before the test, so the write that makes the total reach the threshold is
    * the one that spills. With threshold 10, writing 6 bytes buffers them because 6 is below 10.
    * Writing 6 more brings the total to 12, so a temp file is created, the 6 buffered bytes are
    * copied into it, and the new 6 are written after them.
    */
   public synchronized void write(byte[] b, int off, int len) throws IOException {
      boolean stream = streamFlag;
      if(!stream) {
         if(file == null) {
            this.currentBytesWritten += len;

            if(!stream) {
               if(currentBytesWritten < threshold) {
                  byteArrayOutputStream.write(b, off, len);

                  if(!stream)
                     return;
               }

               file = generateTempFile();
               fileOutputStream = new FileOutputStream(file);
               fileOutputStream.write(byteArrayOutputStream.toByteArray());
            }
            fileOutputStream.write(b, off, len);

            if(!stream)
               return;
         }
      }
      fileOutputStream.write(b, off, len);
   }

   /**
    * The file is created in the platform's default temporary directory, with the class name as its
    * prefix.
    */
   private File generateTempFile() throws IOException {
      return File.createTempFile(
        FileBackedOutputStream.class.getName(),
        tempFileSuffix);
   }

   public void write(int b) throws IOException {
      boolean stream = streamFlag;
      if(!stream) {
         if(file == null) {
            currentBytesWritten++;

            if(!stream) {
               if(currentBytesWritten < threshold) {
                  byteArrayOutputStream.write(b);

                  if(!stream)
                     return;
               }

               file = generateTempFile();
               fileOutputStream = new FileOutputStream(file);
               fileOutputStream.write(byteArrayOutputStream.toByteArray());
            }
            fileOutputStream.write(b);

            if(!stream)
               return;
         }
      }
      fileOutputStream.write(b);
   }

   public void close() throws IOException {
      if(!streamFlag) {
         if(file == null)
            return;
      }

      fileOutputStream.close();
   }

   public void flush() throws IOException {
      if(!streamFlag) {
         if(file == null)
            return;
      }

      fileOutputStream.flush();
   }

   /**
    * Before the spill, this returns a copy of the buffered bytes; after it, the returned stream
    * deletes the temp file when it is closed.
    */
   public InputStream getContentsAsStream() throws IOException {
      if (file != null) {
         return new MyTempFileInputStream(file);
      }
      return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
   }

   private int currentBytesWritten = 0;
   private final int threshold;
   private static final int INITIAL_BUFFER_SIZE = 32768;
   private final ByteArrayOutputStream byteArrayOutputStream;
   private File file = null;
   private FileOutputStream fileOutputStream = null;
   public static boolean streamFlag;

   private static final String tempFileSuffix;
   static {
      char[] str = "".toCharArray();
      for(int i = 0, n = str.length; i < n; i++)
         str[i] = (char) (str[i] ^ ((i % 5 == 0) ? 'a' : (i % 5 == 1) ?
                                    'm' : (i % 5 == 2) ? 'O' : (i % 5 == 3) ?
                                    'M' : '\010'));;

      tempFileSuffix = new String(str).intern();
   }

   private static class MyTempFileInputStream extends FileInputStream {
      public MyTempFileInputStream(File f) throws FileNotFoundException {
         super(f);
         this.file = f;
      }

      /**
       * The file is deleted on close and the result of delete is ignored, so once this stream is
       * closed the contents cannot be read again.
       */
      public void close() throws IOException {
         super.close();
         file.delete();
      }

      private final File file;
   }
}
