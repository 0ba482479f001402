/*
 * Stand-in for the platform's client stub: what the application server holds of a registered client.
 */
package com.pritalia.j2db;

import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.smart.J2DBClient;

public class ClientStub implements IUserClient
{
	final J2DBClient client;

	public ClientStub(J2DBClient client)
	{
		this.client = client;
	}
}
