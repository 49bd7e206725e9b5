/*
 * Accepts a class when any field declared by that class itself carries the annotation; inherited
 * fields are not looked at, and the first match ends the search.
 */
package com.ixtero.common.utility;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class HasFieldAnnotation implements UnaryPredicate<Class<?>>
{
	private Class<? extends Annotation> annotation;

	public HasFieldAnnotation(Class<? extends Annotation> annotation)
	{
		super();
		this.annotation = annotation;
	}

	public boolean execute(Class<?> candidate)
	{
		for (Field field : candidate.getDeclaredFields())
			if (field.isAnnotationPresent(annotation))
				return true;
		return false;
	}
}
