/*
 * Stand-in for the platform's utilities.
 */
package com.pritalia.j2db.util;

public class Utils
{
	public static boolean getAsBoolean(Object value)
	{
		return value != null && Boolean.parseBoolean(value.toString().trim());
	}

	/**
	 * @return 3 on Linux, else 0
	 */
	public static int getPlatform()
	{
		return System.getProperty("os.name").startsWith("Linux") ? 3 : 0; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isAppleMacOS()
	{
		return System.getProperty("os.name").startsWith("Mac"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
