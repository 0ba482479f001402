/*
 * Holds the client so that the server's shutdown callback can dispose its window; it calls dispose
 * directly, not shutDown.
 */
package com.pritalia.j2db.runtime;

/**
 * Run by the in-process application server when it shuts down: closes the client's window.
 */
class ServerShutdownRunnable implements Runnable
{
	private final J2DBRuntimeClient client;

	ServerShutdownRunnable(J2DBRuntimeClient client)
	{
		this.client = client;
	}

	public void run()
	{
		client.dispose();
	}
}
