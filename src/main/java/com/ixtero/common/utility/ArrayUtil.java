/*
 * Thin wrappers over java.util.Arrays, so a null array hashes to 0, prints as "null" and equals
 * only another null.
 */
package com.ixtero.common.utility;

import java.util.Arrays;

public final class ArrayUtil
{
	private ArrayUtil()
	{
		super();
	}

	public static int hashCode(Object[] objects)
	{
		return Arrays.hashCode(objects);
	}

	public static boolean areEqual(Object[] a, Object[] b)
	{
		return Arrays.equals(a, b);
	}

	public static String toString(Object[] objects)
	{
		return Arrays.toString(objects);
	}
}
