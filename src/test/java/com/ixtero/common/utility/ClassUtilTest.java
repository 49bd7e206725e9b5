/*
 * Checks ClassUtil's naming and superclass listing, FieldFinder's package scan and HasAnnotation.
 */
package com.ixtero.common.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixtero.common.utility.finder.Marked;
import com.ixtero.common.utility.finder.Marker;
import com.ixtero.common.utility.finder.Plain;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ClassUtilTest
{
	@Test
	void namesClasses()
	{
		assertEquals("Class Util Test", ClassUtil.deCamelify("ClassUtilTest"));
		// A run of capitals stays one word, and its last capital starts the next word when a
		// lower-case letter follows it.
		assertEquals("An HTTP Request", ClassUtil.deCamelify("AnHTTPRequest"));
		assertEquals("Class Util", ClassUtil.getDeCamelifiedClassName(ClassUtil.class));
		assertEquals("ClassUtil", ClassUtil.getClassName(ClassUtil.class));
		assertEquals("com.ixtero.common.utility", ClassUtil.getPackageName(ClassUtil.class));
	}

	@Test
	void listsSuperClassesUpToTheRoot()
	{
		// Both the start and the stop class are included.
		assertArrayEquals(new Class[] { ArrayList.class, AbstractList.class },
				ClassUtil.getSuperClasses(ArrayList.class, AbstractList.class, false));
		// Without a stop class the chain runs up to Object.
		assertArrayEquals(new Class[] { ArrayList.class, AbstractList.class, AbstractCollection.class, Object.class },
				ClassUtil.getSuperClasses(ArrayList.class, false));
		List<Class> withInterfaces = Arrays.asList(ClassUtil.getSuperClasses(ArrayList.class, true));
		assertTrue(withInterfaces.containsAll(Arrays.asList(List.class, RandomAccess.class, Serializable.class, Object.class)));
		// Equal sizes against a HashSet show no class is listed twice, though List is reached
		// through both ArrayList and AbstractList.
		assertEquals(withInterfaces.size(), new java.util.HashSet<Class>(withInterfaces).size());
	}

	@Test
	void findsAnnotatedFieldsInAPackage() throws Exception
	{
		Set<Field> expected = Collections.singleton(Marked.class.getDeclaredField("marked"));
		// Only the annotated field of Marked qualifies; its unannotated field and Plain's field do
		// not, which needs Marker's runtime retention.
		assertEquals(expected, FieldFinder.findWithAnnotation("com.ixtero.common.utility.finder", Marker.class));
		// the whole library scans too, though some of its classes fail to initialize
		assertEquals(expected, FieldFinder.findWithAnnotation("com.ixtero.common", Marker.class));
	}

	@Test
	void testsClassAnnotations()
	{
		// Looks at the annotation on the class itself, not on its fields.
		assertTrue(new HasAnnotation(Marker.class).execute(Marked.class));
		assertFalse(new HasAnnotation(Marker.class).execute(Plain.class));
	}
}
