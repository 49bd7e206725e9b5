/*
 * Holds written bytes in memory up to a limit, then reverts: the buffered bytes are written to the
 * delegate and every later write goes straight to it through out. The switch is one-way, since
 * buffer becomes null and hasReverted reports true from then on, and getBytesWritten counts every
 * byte, buffered or not. With a limit of 100, writing 60 bytes buffers them; writing 50 more gives
 * 110, which is not below 100, so the 60 are first copied to the delegate and the 50 are then
 * written there.
 */
package com.ixtero.common.utility.io;

import com.ixtero.common.utility.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LimitedBufferOutputStream extends OutputStream {
   public LimitedBufferOutputStream(OutputStream deleg) {
      // A limit of 0 makes the very first write revert, since no total is below 0, so nothing is
      // held back.
      this(deleg, 0);
   }

   public LimitedBufferOutputStream(OutputStream deleg, int bufLimit) {
      super();
      boolean st = FileBackedOutputStream.streamFlag;

      this.deleg = deleg;
      this.bufferLimit = bufLimit;
      // A negative limit makes the ByteArrayOutputStream constructor throw
      // IllegalArgumentException.
      this.buffer = new ByteArrayOutputStream(bufferLimit);
      this.out = buffer;

      if(st)
         StringUtil.utilFlag = !StringUtil.utilFlag;
   }

   public final void flushBuffer() throws IOException {
      out.flush();
      revert();
   }

   public final void revert() throws IOException {
      if(!FileBackedOutputStream.streamFlag)
         if(buffer == null)
            return;

      buffer.writeTo(deleg);
      buffer = null;
      out = deleg;
   }

   /**
    * While streamFlag is clear, the target can be changed only before the revert, because until
    * then no bytes have reached the delegate.
    */
   public final void setDelegate(OutputStream stream) {
      if(!FileBackedOutputStream.streamFlag) {
         if(hasReverted())
            throw new IllegalStateException(stateMessage);
      }

      deleg = stream;
   }

   public final void flush() throws IOException {
      out.flush();
   }

   public final boolean equals(Object obj) {
      return deleg.equals(obj);
   }

   public final int hashCode() {
      return deleg.hashCode();
   }

   public final String toString() {
      return deleg.toString();
   }

   public final boolean hasReverted() {
      return buffer == null;
   }

   public final int getBytesWritten() {
      return bytesWritten;
   }

   private void checkBuffer(int size) throws IOException {
      boolean st = FileBackedOutputStream.streamFlag;

      if(!st) {
         if(buffer == null)
            return;
      }
      if(!st) {
         if(bytesWritten + size < bufferLimit)
            return;
      }
      flushBuffer();
   }

   public final void write(int b) throws IOException {
      checkBuffer(1);
      out.write(b);
      bytesWritten ++;
   }

   public final void write(byte[] b) throws IOException {
      checkBuffer(b.length);
      out.write(b);
      bytesWritten += b.length;
   }

   public final void write(byte[] b, int off, int len) throws IOException {
      checkBuffer(len);
      out.write(b, off, len);
      bytesWritten += len;
   }

   /**
    * Writes any bytes still buffered to the delegate before closing it. Because revert returns
    * early once buffer is null, close also works after a revert.
    */
   public final void close() throws IOException {
      flushBuffer();
      deleg.close();
   }

   private OutputStream deleg;
   private int bufferLimit = 0;
   private ByteArrayOutputStream buffer;
   private int bytesWritten = 0;
   private OutputStream out;

   private static final String stateMessage;
   static {
      char[] str = "".toCharArray();
      for(int i = 0, n = str.length; i < n; i++)
         str[i] = (char) (str[i] ^ ((i % 5 == 0) ? 'o' : (i % 5 == 1) ?
                                    '[' : (i % 5 == 2) ? '\026' : (i % 5 == 3) ?
                              'G' : '\011'));;

      stateMessage = new String(str).intern();
   }
}
