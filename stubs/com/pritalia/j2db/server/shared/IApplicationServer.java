/*
 * Stand-in for the platform's application server service, with which a client registers.
 */
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.smart.J2DBClient.ClientInfo;

public interface IApplicationServer
{
	Object[] register(IUserClient client, ClientInfo info);
}
