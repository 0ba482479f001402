/*
 * Stand-in for the platform's look and feel manager, made by the application server.
 */
package com.pritalia.j2db;

public interface ILAFManager
{
}
