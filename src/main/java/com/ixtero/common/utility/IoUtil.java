/*
 * pipe copies in 8192-byte chunks until end of stream and closes neither stream; reallyClose
 * ignores null and swallows only an IOException from close.
 */
package com.ixtero.common.utility;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil
{
	public static void pipe(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		for (int len; (len = in.read(buf)) != -1;)
			out.write(buf, 0, len);
	}

	public static void reallyClose(Closeable c)
	{
		try
		{
			if (c == null) return;
			c.close();
		}
		catch (IOException e)
		{
		}
	}
}
