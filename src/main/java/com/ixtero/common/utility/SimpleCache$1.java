/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixtero.common.utility;

class SimpleCache$1
{
}
