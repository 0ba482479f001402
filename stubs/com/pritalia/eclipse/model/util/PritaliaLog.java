/*
 * Stand-in for the IDE's log.
 */
package com.pritalia.eclipse.model.util;

public class PritaliaLog
{
	public static void logError(Throwable error)
	{
		error.printStackTrace();
	}
}
