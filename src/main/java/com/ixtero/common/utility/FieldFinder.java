/*
 * Collects the declared fields that carry a given annotation from classes found under a package
 * root. ClassFinder first narrows the candidate classes with a HasFieldAnnotation predicate, then
 * every declared field of each match is checked for the annotation.
 */
package com.ixtero.common.utility;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FieldFinder
{
	private FieldFinder()
	{
		super();
	}

	public static Set<Field> findWithAnnotation(
			String rootPackageName,
			Class<? extends Annotation> annotationClass)
	{
		// Returns a fresh set; the other overload adds into a caller-supplied set, so repeated
		// calls accumulate results without duplicates.
		Set<Field> result = new HashSet<Field>();
		findWithAnnotation(result, rootPackageName, annotationClass);
		return result;
	}

	public static void findWithAnnotation(
			Set<Field> result,
			String rootPackageName,
			Class<? extends Annotation> annotationClass)
	{
		HasFieldAnnotation hasFieldAnnotation = new HasFieldAnnotation(annotationClass);

		Set<Class<?>> matches = new HashSet<Class<?>>();
		ClassFinder.find(matches, rootPackageName, hasFieldAnnotation);

		Iterator<Class<?>> classIterator = matches.iterator();
		while (classIterator.hasNext())
		{
			Class<?> currentClass = classIterator.next();

			// Only fields declared directly on the class are scanned, not inherited ones.
			Field[] currentFields = currentClass.getDeclaredFields();
			for (Field currentField : currentFields)
			{
				// Every scanned field is made accessible, even those later rejected by the
				// annotation check.
				currentField.setAccessible(true);
				if (currentField.isAnnotationPresent(annotationClass))
					result.add(currentField);
			}
		}
	}
}
