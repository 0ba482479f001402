/*
 * Stand-in for the platform's application server in the client's process; it calls back when started and shut down.
 */
package com.pritalia.j2db.server.starter;

import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.Repository;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerSingleton;
import com.pritalia.j2db.smart.J2DBClient.ClientInfo;
import com.pritalia.j2db.util.Settings;

import java.util.UUID;

public class StandaloneServerStarter implements IApplicationServerSingleton, IApplicationServer
{
	private final Repository repository;
	private final Runnable shutdownCallback;

	private StandaloneServerStarter(Repository repository, Runnable shutdownCallback)
	{
		this.repository = repository;
		this.shutdownCallback = shutdownCallback;
	}

	public static void initStandalone(Runnable startedCallback, Object arg2, Object arg3, Object arg4, Runnable shutdownCallback, boolean flag1,
		boolean flag2, boolean flag3, Settings settings)
	{
		ApplicationServerRegistry.set(new StandaloneServerStarter(new Repository(settings), shutdownCallback));
		startedCallback.run();
	}

	public IBeanManager createBeanManager(ClassLoader loader)
	{
		return new IBeanManager()
		{
		};
	}

	public ILAFManager getLafManager()
	{
		return new ILAFManager()
		{
		};
	}

	public Repository getRepository()
	{
		return repository;
	}

	public Object[] register(IUserClient client, ClientInfo info)
	{
		return new Object[] { UUID.randomUUID().toString() };
	}

	/**
	 * The stand-in keeps no server process.
	 */
	public void setServerProcess(String clientId)
	{
	}

	public void doNativeShutdown()
	{
		shutdownCallback.run();
	}
}
