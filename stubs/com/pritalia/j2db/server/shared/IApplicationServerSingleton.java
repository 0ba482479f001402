/*
 * Stand-in for the platform's application server running in this process.
 */
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.persistence.Repository;

public interface IApplicationServerSingleton
{
	IBeanManager createBeanManager(ClassLoader loader);

	ILAFManager getLafManager();

	Repository getRepository();

	void setServerProcess(String clientId);

	void doNativeShutdown();
}
