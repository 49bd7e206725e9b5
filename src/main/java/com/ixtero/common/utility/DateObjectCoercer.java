/*
 * Interface for converting between a custom date type and java.util.Date.
 */
package com.ixtero.common.utility;

import java.util.Date;

public interface DateObjectCoercer
{
	public Date convertToDate(Object o);

	public Object convertFromDate(Date d);
}
