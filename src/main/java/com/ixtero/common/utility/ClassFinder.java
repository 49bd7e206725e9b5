/*
 * Walks every class-path root that holds the package's path, as the context class loader reports
 * them, and hands each class name found to accept. accept loads the class without running static
 * initializers and keeps it if the predicate agrees. Jar roots are scanned by entry-name prefix
 * and directory roots by recursion, so subpackages are always included, and the result set
 * collapses a class met under several roots.
 */
package com.ixtero.common.utility;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package and its subpackages, in class-path
 * directories and jar files, without initializing them.
 */
public final class ClassFinder
{
	private ClassFinder()
	{
		super();
	}

	public static void find(
			Set<Class<?>> result,
			String rootPackageName,
			UnaryPredicate<Class<?>> predicate)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String path = rootPackageName.replace('.', '/');
		try
		{
			// getResources returns every root with this path, so a package spread over directories
			// and jars is scanned in each.
			Enumeration<URL> roots = loader.getResources(path);
			while (roots.hasMoreElements())
			{
				URL root = roots.nextElement();
				if ("jar".equals(root.getProtocol()))
					findInJar(result, path, predicate, loader, root);
				else
					findInDirectory(result, rootPackageName, predicate, loader, new File(root.toURI()));
			}
		}
		catch (IOException | URISyntaxException e)
		{
			// I/O and malformed-URI failures surface unchecked and end the whole search.
			throw new IllegalStateException(e);
		}
	}

	private static void findInDirectory(
			Set<Class<?>> result,
			String packageName,
			UnaryPredicate<Class<?>> predicate,
			ClassLoader loader,
			File directory)
	{
		File[] files = directory.listFiles();
		// listFiles gives null when the path is not a readable directory; that directory is then
		// skipped.
		if (files == null)
			return;
		for (File file : files)
		{
			String name = file.getName();
			if (file.isDirectory())
				findInDirectory(result, packageName + '.' + name, predicate, loader, file);
			else if (name.endsWith(".class"))
				accept(result, packageName + '.' + name.substring(0, name.length() - 6), predicate, loader);
		}
	}

	private static void findInJar(
			Set<Class<?>> result,
			String path,
			UnaryPredicate<Class<?>> predicate,
			ClassLoader loader,
			URL root) throws IOException
	{
		JarFile jar = ((JarURLConnection)root.openConnection()).getJarFile();
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements())
		{
			String name = entries.nextElement().getName();
			// The trailing '/' keeps a sibling package such as finderX out;
			// "com/ixtero/common/utility/finder/Marked.class" becomes
			// "com.ixtero.common.utility.finder.Marked", the 6 chars cut being ".class".
			if (name.startsWith(path + '/') && name.endsWith(".class"))
				accept(result, name.substring(0, name.length() - 6).replace('/', '.'), predicate, loader);
		}
	}

	private static void accept(
			Set<Class<?>> result,
			String className,
			UnaryPredicate<Class<?>> predicate,
			ClassLoader loader)
	{
		try
		{
			// Passing false leaves static initializers unrun; only ClassNotFoundException is
			// caught, so other loading errors propagate.
			Class<?> candidate = Class.forName(className, false, loader);
			if (predicate.execute(candidate))
				result.add(candidate);
		}
		catch (ClassNotFoundException e)
		{
			// not loadable by this loader: skip it
		}
	}
}
