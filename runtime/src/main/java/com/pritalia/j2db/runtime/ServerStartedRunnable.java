/*
 * Holds the client only to name it in the log line written when the in-process server reports that
 * it has started.
 */
package com.pritalia.j2db.runtime;

import com.pritalia.j2db.util.Debug;

/**
 * Run by the in-process application server once it has started.
 */
class ServerStartedRunnable implements Runnable
{
	private final J2DBRuntimeClient client;

	ServerStartedRunnable(J2DBRuntimeClient client)
	{
		this.client = client;
	}

	public void run()
	{
		Debug.log("Standalone server started for " + client.getApplicationName()); //$NON-NLS-1$
	}
}
