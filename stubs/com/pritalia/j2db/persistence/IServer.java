/*
 * Stand-in for the platform's database server interface.
 */
package com.pritalia.j2db.persistence;

public interface IServer
{
	String getName();
}
