/*
 * Stand-in for the platform's internal database server interface.
 */
package com.pritalia.j2db.persistence;

public interface IServerInternal extends IServer
{
	void testConnection(int timeout) throws Exception;

	Repository getServerManager();
}
