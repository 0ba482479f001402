/*
 * Stand-in for the platform's bean manager, made by the application server.
 */
package com.pritalia.j2db;

public interface IBeanManager
{
}
