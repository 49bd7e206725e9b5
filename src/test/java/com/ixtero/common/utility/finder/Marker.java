/*
 * Marker annotation kept at run time so the reflective finder checks can see it.
 */
package com.ixtero.common.utility.finder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker
{
}
