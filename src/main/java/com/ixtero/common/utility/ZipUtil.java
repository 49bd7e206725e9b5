package com.ixtero.common.utility;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A utility class for dealing with zip.
 *
 */
public class ZipUtil {
  private static final String[] MESSAGES = new String[]
           {""
                /* 0 */,""
                /* 1 */,""
                /* 2 */};

  /**
   * Unzip the given zipinputstream to the directory specified.
   *
   * @param outdir Output directory
   * @param in     Input stream containing zip format
   * @throws IOException If any IO exception occurs
   */
  public static void unzip(final File outdir, final ZipInputStream in) throws IOException {
    if (!outdir.exists() && !outdir.mkdirs())
      throw new IOException(MESSAGES[2]);
    if (!outdir.isDirectory())
      throw new IllegalArgumentException(MESSAGES[0]);
    final byte[] buf = new byte[1024];
    final String root = outdir.getCanonicalPath();
    for (ZipEntry entry; null != (entry = in.getNextEntry());) {
      final String name = entry.getName();
      final File target = new File(outdir,name);
      // Reject entries that would resolve outside the output directory
      final String path = target.getCanonicalPath();
      if (!path.equals(root) && !path.startsWith(root + File.separator))
        throw new IOException("Zip entry is outside the target directory: " + name);
      if (!entry.isDirectory())
      {
        OutputStream out = null;
        try {
          target.getParentFile().mkdirs();
          out = new FileOutputStream(target);
          for (int len; 0 < (len = in.read(buf));)
            out.write(buf,0,len);
        }
        finally { if (null != out) { out.flush(); out.close(); } }
      }
      else if (!target.isDirectory() && !target.mkdirs()) throw new IOException(MESSAGES[1]);
      in.closeEntry();
    }
  }

  /**
   * Zip the contents of the given directory to the output stream.
   *
   * @param source The source directory containing files to be zipped
   * @param out    the output stream to write zip format to
   * @throws java.io.IOException If any IO exception occurs
   */
  public static void zip(final File source, final OutputStream out) throws IOException {
    zip(source, null, out);
  }

  /**
   * Zip the contents of the given directory to the output stream, using the given filter.
   *
   * @param source The source directory containing files to be zipped
   * @param filter The filter to apply when checking for files (note: null for allow all file to pass through)
   * @param out    the output stream to write zip format to
   * @throws java.io.IOException If any IO exception occurs
   */
  public static void zip(final File source, final FileFilter filter, final OutputStream out) throws IOException {
    final ZipOutputStream os = new ZipOutputStream(out);
    final byte[] buf = new byte[1024];
    try
    {
      for (final File file : source.listFiles(filter))
        addFile(buf,"",file,filter,os);
    }
    finally { os.flush(); os.close(); }
  }

  /**
   * Add a file or directory to a zip outputstream.
   *
   * @param file   The file to zip
   * @param out    The outputstream to write to
   * @throws IOException If an IO error occurs
   */
  public static void addFile(final File file, final ZipOutputStream out) throws IOException {
    addFile(file, null, out);
  }

  /**
   * Add a file or directory to a zip outputstream.
   *
   * @param file   The file to zip
   * @param filter The filter to apply when checking for files (note: null for allow all file to pass through)
   * @param out    The outputstream to write to
   * @throws IOException If an IO error occurs
   */
  public static void addFile(final File file, final FileFilter filter, final ZipOutputStream out) throws IOException {
    addFile(new byte[1024], "", file, filter, out);
  }

  /**
   * Add a file or directory to a zip outputstream in base dir (if applicable).
   *
   * @param buf    Input and output stream buffer
   * @param base   The base path of the file
   * @param file   The file to zip
   * @param filter The filter to apply when checking for files (note: null for allow all file to pass through)
   * @param out    The outputstream to write to
   * @throws IOException If an IO error occurs
   */
  private static void addFile(final byte[] buf, final String base, final File file, final FileFilter filter, final ZipOutputStream out) throws IOException {
    if (file.isDirectory()) {
      final String name = base + file.getName() + "";
      out.putNextEntry(new ZipEntry(name));
      for (final File subFile : file.listFiles(filter))
        addFile(buf,name,subFile,filter,out);
    }
    else {
      FileInputStream in = null;
      try {
        in = new FileInputStream(file);
        out.putNextEntry(new ZipEntry(base + file.getName()));

        for (int len; 0 < (len = in.read(buf));)
          out.write(buf,0,len);
      }
      finally { if (null != in) in.close(); }
    }
  }
}
