/*
 * Thin static pass-through to the platform decoder, with the same result and exceptions on bad
 * input.
 */
package com.talnelix;

/**
 * Base64 of the engine's strings; the flags are android.util.Base64's (0 = DEFAULT).
 */
public class Base64
{
	public static byte[] decode(String str, int flags)
	{
		return android.util.Base64.decode(str, flags);
	}
}
