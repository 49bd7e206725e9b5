/*
 * Exercises FileUtil copying, directory creation, listing, containment checks and recursive
 * deletion, and ZipUtil round trips, each inside a fresh temporary directory that JUnit removes
 * after the test.
 */
package com.ixtero.common.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest
{
	@TempDir
	File dir;

	/**
	 * Writes the text as UTF-8, replacing any existing content, and returns the file so a call can
	 * sit inside a declaration.
	 */
	private File write(File file, String text) throws IOException
	{
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	void copiesAFile() throws IOException
	{
		File source = write(new File(dir, "source"), "some bytes");
		File destination = new File(dir, "destination");
		FileUtil.copy(source, destination);
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(destination.toPath()));
	}

	@Test
	void createsListsAndDeletesDirectories() throws IOException
	{
		File nested = new File(dir, "a/b");
		// Creating a/b makes the missing a too, and the result is the absolute form of the given
		// path.
		assertEquals(nested.getAbsoluteFile(), FileUtil.createDirectory(nested));
		File deep = new File(dir, "a/b/c/file");
		// Makes a/b/c but not the file itself, which the write below creates.
		FileUtil.ensureParentDirectoryExists(deep);
		File top = write(new File(dir, "a/top"), "t");
		write(deep, "d");

		File a = new File(dir, "a");
		// Non-recursive listing gives only files directly under a, so a/b/c/file is left out.
		assertEquals(Collections.singletonList(top.getPath()), FileUtil.listFiles(a, false));
		assertEquals(new HashSet<String>(Arrays.asList(top.getPath(), deep.getPath())), new HashSet<Object>(FileUtil.listFiles(a, true)));
		assertEquals(Collections.singletonList(nested.getPath()), FileUtil.listDirs(a, false));
		// Recursive listing names a parent before its children, so a/b comes ahead of a/b/c.
		assertEquals(Arrays.asList(nested.getPath(), deep.getParent()), FileUtil.listDirs(a, true));
		// Listing a plain file is a caller error, while creating a directory where a file stands
		// is an I/O failure.
		assertThrows(IllegalArgumentException.class, () -> FileUtil.listFiles(top, true));
		assertThrows(IOException.class, () -> FileUtil.createDirectory(top));

		assertTrue(FileUtil.isInDirectory(a, top));
		// isInDirectory means a direct child only; isInSubDirectory allows any depth below the
		// directory.
		assertFalse(FileUtil.isInDirectory(a, deep));
		assertTrue(FileUtil.isInSubDirectory(a, deep));
		assertFalse(FileUtil.isInSubDirectory(nested, top));

		// The directory still holds files and subdirectories, so deletion must be recursive.
		FileUtil.deleteDirectory(a);
		assertFalse(a.exists());
	}

	@Test
	void zipsAndUnzipsAFlatDirectory() throws IOException
	{
		File source = new File(dir, "source");
		source.mkdir();
		write(new File(source, "one.txt"), "one");
		write(new File(source, "two.txt"), "two");
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipUtil.zip(source, zipped);

		File target = new File(dir, "target");
		// The target does not exist yet; unzip creates it.
		ZipUtil.unzip(target, new ZipInputStream(new ByteArrayInputStream(zipped.toByteArray())));
		assertEquals(new HashSet<String>(Arrays.asList("one.txt", "two.txt")), new HashSet<String>(Arrays.asList(target.list())));
		assertEquals("two", new String(Files.readAllBytes(new File(target, "two.txt").toPath()), "UTF-8"));
	}

	@Test
	void unzipsNestedEntriesAndExistingFolders() throws IOException
	{
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zipped);
		// The file entry comes before any entry for its folders, so unzip must create missing
		// parents, and the later "a/" entry then names a folder that already exists.
		out.putNextEntry(new ZipEntry("a/b/file.txt"));
		out.write('x');
		out.putNextEntry(new ZipEntry("a/"));
		out.close();
		File target = new File(dir, "target");
		ZipUtil.unzip(target, new ZipInputStream(new ByteArrayInputStream(zipped.toByteArray())));
		assertEquals("x", new String(Files.readAllBytes(new File(target, "a/b/file.txt").toPath()), "UTF-8"));
	}

	@Test
	void unzipRefusesEntriesOutsideTheDirectory() throws IOException
	{
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zipped);
		// An entry path that climbs out with .. must raise IOException before anything is written
		// outside the target.
		out.putNextEntry(new ZipEntry("../evil.txt"));
		out.write(1);
		out.close();
		File target = new File(dir, "target");
		assertThrows(IOException.class,
				() -> ZipUtil.unzip(target, new ZipInputStream(new ByteArrayInputStream(zipped.toByteArray()))));
		assertFalse(new File(dir, "evil.txt").exists());
	}
}
