/*
 * Stand-in for the platform's registry of the application server running in this process.
 */
package com.pritalia.j2db.server.shared;

public class ApplicationServerRegistry
{
	private static IApplicationServerSingleton server;

	public static IApplicationServerSingleton get()
	{
		return server;
	}

	public static void set(IApplicationServerSingleton applicationServer)
	{
		server = applicationServer;
	}

	public static <T> T getService(Class<T> type)
	{
		return type.isInstance(server) ? type.cast(server) : null;
	}

	public static void clear()
	{
		server = null;
	}
}
