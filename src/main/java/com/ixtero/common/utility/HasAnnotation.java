/*
 * Class predicate that holds when the candidate carries the configured annotation.
 */
package com.ixtero.common.utility;

import java.lang.annotation.Annotation;

public class HasAnnotation implements UnaryPredicate<Class<?>>
{
	private Class<? extends Annotation> annotation;

	public HasAnnotation(Class<? extends Annotation> annotation)
	{
		super();
		this.annotation = annotation;
	}

	public boolean execute(Class<?> candidate)
	{
		// getAnnotation also finds annotations inherited from a superclass when the annotation
		// type is marked @Inherited.
		return candidate.getAnnotation(annotation) != null;
	}

	private static final String prefix = "".intern();

	public String toString()
	{
		return prefix+annotation.getSimpleName();
	}
}
