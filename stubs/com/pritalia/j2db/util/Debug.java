/*
 * Stand-in for the platform's log.
 */
package com.pritalia.j2db.util;

public class Debug
{
	public static void log(String message)
	{
		System.out.println(message);
	}

	public static void error(Throwable error)
	{
		error.printStackTrace();
	}

	public static void error(String message, Throwable error)
	{
		System.err.println(message);
		error.printStackTrace();
	}
}
