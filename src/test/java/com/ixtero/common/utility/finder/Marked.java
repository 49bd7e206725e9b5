/*
 * Carries Marker on the class and on one field, beside an unmarked field.
 */
package com.ixtero.common.utility.finder;

@Marker
public class Marked
{
	@Marker
	String marked;

	String plain;
}
