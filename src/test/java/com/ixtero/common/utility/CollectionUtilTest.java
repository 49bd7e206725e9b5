/*
 * Checks CollectionUtil's conversions into lists and maps, its filtering, joining and intersecting
 * iterators, and its read-only iterator wrappers.
 */
package com.ixtero.common.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class CollectionUtilTest
{
	private static final List<String> ABC = Arrays.asList("a", "b", "c");

	@Test
	void convertsToCollections()
	{
		assertEquals(ABC, CollectionUtil.toCollection(new String[] { "a", "b", "c" }));
		assertEquals(ABC, CollectionUtil.toCollection(Collections.enumeration(ABC)));
		assertEquals(ABC, CollectionUtil.toCollection(ABC.iterator()));
		// A String is neither an array, an Enumeration nor an Iterator, so it is refused rather
		// than split into chars.
		assertThrows(IllegalArgumentException.class, () -> CollectionUtil.toCollection("abc"));
		assertEquals(Collections.singletonMap("k", 1), CollectionUtil.toMap(new String[] { "k" }, new Object[] { 1 }));
		// Keys and values pair by index, so arrays of unequal length are refused.
		assertThrows(IllegalArgumentException.class, () -> CollectionUtil.toMap(new String[] { "k" }, new Object[0]));
	}

	@Test
	void filtersJoinsAndIntersects()
	{
		// Keeps the elements for which the predicate holds, here all but "b".
		Iterator filtered = CollectionUtil.subIterator(ABC.iterator(), o -> !"b".equals(o));
		assertEquals(Arrays.asList("a", "c"), CollectionUtil.toCollection(filtered));
		Iterator joined = CollectionUtil.union(ABC.iterator(), Arrays.asList("d").iterator());
		assertEquals(Arrays.asList("a", "b", "c", "d"), CollectionUtil.toCollection(joined));
		// The result follows the first collection's order, not the second's.
		assertEquals(Arrays.asList("b", "c"), CollectionUtil.intersection(ABC, Arrays.asList("c", "b", "x")));
	}

	@Test
	void unmodifiableIteratorsRefuseRemove()
	{
		// Copying into an ArrayList matters: the iterator of Arrays.asList already refuses remove,
		// which would let these checks pass without the wrapper.
		Iterator iterator = CollectionUtil.unmodifiableIterator(new ArrayList<String>(ABC).iterator());
		assertEquals("a", iterator.next());
		assertThrows(UnsupportedOperationException.class, iterator::remove);
		ListIterator listIterator = CollectionUtil.unmodifiableListIterator(new ArrayList<String>(ABC).listIterator());
		assertEquals("a", listIterator.next());
		assertThrows(UnsupportedOperationException.class, listIterator::remove);
	}
}
