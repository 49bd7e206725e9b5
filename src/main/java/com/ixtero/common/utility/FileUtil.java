package com.ixtero.common.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for file/directory handling
 */
public class FileUtil
{
	/*
	 * Constructors
	 */
	public FileUtil()
	{
		super();
	}

	/*
	 * Utility Methods (Public)
	 */

	/**
	 * Tells you if a file is (recursively) contained in a directory.
	 * 
	 * @param directory The superdirectory that may or may not contain
	 *        the subject
	 * @param subject The subject of the test (contained in directory)
	 * 
	 * @return <code>true</code> if <code>subject</code> is recursively
	 *         contained within <code>directory</code>; otherwise,
	 *         <code>false</code>
	 * 
	 * @throws IOException If a canonical path cannot be resolved.
	 */
	public static boolean isInSubDirectory(File directory, File subject) throws IOException
	{
		File dir = new File(directory.getCanonicalPath());
		File file = new File(subject.getCanonicalPath());

		if (isInDirectory(dir, file))
			return true;
		if (file.getParent() == null)
			return false;

		return isInSubDirectory(dir, new File(file.getParent()));
	}

	/**
	 * Tells you if a file is directly contained in a directory.
	 * 
	 * @param directory The putative superdirectory that may or may not
	 *        contain the subject
	 * @param subject The subject of the test (contained in directory)
	 * 
	 * @return <code>true</code> if <code>subject</code> is directly
	 *         contained within <code>directory</code>; otherwise,
	 *         <code>false</code>
	 * 
	 * @throws IOException If a canonical path cannot be resolved.
	 */
	public static boolean isInDirectory(File directory, File subject) throws IOException
	{
		File file = new File(subject.getCanonicalPath());
		if (file.getParent() == null)
			return false;

		return file.getParent().equals(directory.getCanonicalPath());
	}

	/**
	 * Copies <code>source</code> to <code>destination</code>.
	 * 
	 * @param source The file to copy.
	 * 
	 * @param destination The file to copy <code>source</code> to.
	 * 
	 * @throws IOException If there's a problem in reading
	 *         <code>source</code> and/or writing to
	 *         <code>destination</code>.
	 */
	public static void copy(File source, File destination) throws IOException
	{
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try
		{
			in = new BufferedInputStream(new FileInputStream(source));
			out = new BufferedOutputStream(new FileOutputStream(destination));

			IoUtil.pipe(in, out);
		}
		finally
		{
			IoUtil.reallyClose(in);
			IoUtil.reallyClose(out);
		}
	}

	/**
	 * Fetches all files in the directory <code>root</code>,
	 * optionally searching in subdirectories. The return value
	 * is a {@link List} of files, each formed from
	 * {@link File#getPath()}.
	 * 
	 * <p>
	 * Do not ever call this method in a "hot" execution path
	 * for an application.
	 * </p>
	 * 
	 * @param root The directory from which the search should
	 *        recursively proceed.
	 * 
	 * @param recurseIntoSubdirectories <code>true</code> if the
	 *        search should descend recursively into subdirectories;
	 *        otherwise, <code>false</code>
	 *        
	 * @see #listFiles(File, FilenameFilter, boolean)
	 */
	public static List listFiles(File root, boolean recurseIntoSubdirectories)
	{
		return listFiles(root, null, recurseIntoSubdirectories);
	}
	
	/**
	 * Fetches all files in the directory <code>root</code>,
	 * optionally searching in subdirectories. The return value
	 * is a {@link List} of files, each formed from
	 * {@link File#getPath()}. The <code>fileFilter</code> is
	 * passed to {@link File#list(FilenameFilter)} to identify
	 * acceptable file names to include.
	 * 
	 * <p>
	 * Do not ever call this method in a "hot" execution path
	 * for an application.
	 * </p>
	 * 
	 * @param root The directory from which the search should
	 *        recursively proceed.
	 * 
	 * @param recurseIntoSubdirectories <code>true</code> if the
	 *        search should descend recursively into subdirectories;
	 *        otherwise, <code>false</code>.
	 * 
	 * @see #listFiles(File, boolean)
	 */
	public static List listFiles(File root, FilenameFilter fileFilter, boolean recurseIntoSubdirectories)
	{
		if (!(root.isDirectory() && root.exists()))
			throw new IllegalArgumentException(messages[0]);

		final List foundInfo = new ArrayList();
		final String[] fileList = root.list(fileFilter);
		for (int i = 0; i < fileList.length; ++i)
		{
			final File candidate = new File(root, fileList[i]);
			if (candidate.isFile())
				foundInfo.add(candidate.getPath());
		}

		if (recurseIntoSubdirectories)
		{
			List directories = listDirs(root, false);
			for (int i = 0; i < directories.size(); ++i)
				foundInfo.addAll(listFiles(new File((String)directories.get(i)), fileFilter, true));
		}
		return foundInfo;
	}

	/**
	 * Fetches all directories in the directory <code>root</code>,
	 * optionally searching in subdirectories. The return value
	 * is a {@link List} of files, each formed from
	 * {@link File#getPath()}.
	 * 
	 * <p>
	 * Do not ever call this method in a "hot" execution path
	 * for an application.
	 * </p>
	 * 
	 * @param root The directory from which the search should
	 *        recursively proceed.
	 * 
	 * @param recurseIntoSubdirectories <code>true</code> if the
	 *        search should descend recursively into subdirectories;
	 *        otherwise, <code>false</code>
	 *        
	 * @see #listDirs(File, FilenameFilter, boolean)
	 */
	public static List listDirs(File root, boolean recurseIntoSubdirectories)
	{
		return listDirs(root, null, recurseIntoSubdirectories);
	}

	/**
	 * Fetches all directories in the directory <code>root</code>,
	 * optionally searching in subdirectories. The return value
	 * is a {@link List} of files, each formed from
	 * {@link File#getPath()}. The <code>fileFilter</code> is
	 * passed to {@link File#list(FilenameFilter)} to identify
	 * acceptable file names to include.
	 * 
	 * <p>
	 * Do not ever call this method in a "hot" execution path
	 * for an application.
	 * </p>
	 * 
	 * @param root The directory from which the search should
	 *        recursively proceed.
	 * 
	 * @param recurseIntoSubdirectories <code>true</code> if the
	 *        search should descend recursively into subdirectories;
	 *        otherwise, <code>false</code>.
	 * 
	 * @see #listDirs(File, boolean)	 
	 */
	public static List listDirs(File root, FilenameFilter fileFilter, boolean recurseIntoSubdirectories)
	{
		if (!(root.isDirectory() && root.exists()))
			throw new IllegalArgumentException(messages[0]);

		final List foundInfo = new ArrayList();
		final String[] fileList = root.list(fileFilter);
		for (int i = 0; i < fileList.length; ++i)
		{
			final File candidate = new File(root, fileList[i]);
			if (candidate.isDirectory())
			{
				foundInfo.add(candidate.getPath());
				if (recurseIntoSubdirectories)
					foundInfo.addAll(listDirs(candidate, fileFilter, true));
			}
		}
		return foundInfo;
	}

	/**
	 * Creates a directory on the volume on which the program is running.
	 * The method returns a valid object, but the directory will only
	 * exist if an exception is <i>not</i> thrown out of this method.
	 * 
	 * <p>
	 * This method ensures that the directory and all of its ancestors
	 * (parents and above) are created.
	 * </p>
	 * 
	 * @param directory The directory to be created if and only if
	 *        it isn't already present. This routine forces the
	 *        directory to be absolute.
	 * 
	 * @return File object pointing to the created file.
	 * 
	 * @throws IOException If the directory could not be created
	 *         or if something exists with the same name that isn't
	 *         a directory.
	 */
	public static File createDirectory(File directory) throws IOException
	{
		if (directory.exists())
			if (!directory.isDirectory())
				throw new IOException(messages[1]);
			else
				return directory;

		File dir = new File(directory.getAbsolutePath());
		if (dir.getParent() != null)
			createDirectory(new File(dir.getParent()));
		if (!dir.mkdir())
			throw new IOException(messages[2]+dir.getAbsolutePath());

		return dir;
	}

	/**
	 * Guarantees that the parent directory up one level of the
	 * specified <code>file</code> exists. This can be useful if
	 * you have to put the file as part of an initialization or
	 * "start-up" process.
	 * 
	 * <p>
	 * Don't forget to take some profiling action with code that
	 * calls this often!
	 * </p>
	 * 
	 * @param file A {@link File} pointer to a child of the directory
	 *        you want to guarantee has been created by the time
	 *        this method returns. This routine forces the directory
	 *        which was passed in to be absolute.
	 *
	 * @throws IOException If this method was unable to create the
	 *         parent directory for <code>file</code>.
	 */
	public static void ensureParentDirectoryExists(File file) throws IOException
	{
		File f = new File(file.getAbsolutePath());
		if (f.getParent() != null)
			createDirectory(new File(f.getParent()));
	}

	/**
	 * Recursively deletes all contents of a directory, then the
	 * directory itself.
	 * 
	 * <p>
	 * Do not ever call this method in a "hot" execution path
	 * for an application.
	 * </p>
	 * 
	 * @param directory The directory to be recursively deleted.
	 * 
	 * @throws IOException Not currently thrown!
	 * 
	 * @see File#delete()
	 */
	public static void deleteDirectory(File directory) throws IOException
	{
		Iterator nestedDirectories = listDirs(directory, false).iterator();
		while (nestedDirectories.hasNext())
			deleteDirectory(new File((String)nestedDirectories.next()));

		Iterator files = listFiles(directory, false).iterator();
		while (files.hasNext())
			new File((String)files.next()).delete();
		directory.delete();
	}

	private static final String[] messages = new String[]
		{
			"".intern(), "".intern(), "".intern()
		};
}
