/*
 * Stand-in for the platform's interface of a client as the application server sees it.
 */
package com.pritalia.j2db.dataprocessing;

public interface IUserClient
{
}
