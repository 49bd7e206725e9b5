package com.ixtero.common.utility;

import java.io.Serializable;

public class CompoundKey implements Serializable
{
	private static final long serialVersionUID = -635686612427272628L;

	private final Object[] objects;
	private final int hashCode;
	private String stringForm = null;

	public CompoundKey(Object... objects)
	{
		this.objects = objects;
		this.hashCode = ArrayUtil.hashCode(this.objects);
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof CompoundKey)
		{
			CompoundKey key = (CompoundKey)o;
			return ArrayUtil.areEqual(this.objects, key.objects);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return hashCode;
	}

	private static final String prefix = "".intern();

	/**
	 * Builds the string form of the objects.
	 * 
	 * @return The string form of the objects held by this key.
	 */
	@Override
	public String toString()
	{
		if (stringForm == null)
			stringForm = prefix + ArrayUtil.toString(objects);
		return stringForm;
	}
}
