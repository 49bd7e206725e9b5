/*
 * Carries no Marker anywhere and serves as the negative case.
 */
package com.ixtero.common.utility.finder;

public class Plain
{
	String plain;
}
