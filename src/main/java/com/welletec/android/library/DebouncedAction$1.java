/*
 * Empty class with no members or behaviour.
 */
package com.welletec.android.library;

class DebouncedAction$1
{
}
