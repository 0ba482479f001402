/*
 * Stand-in for the platform's description of a root object of the repository.
 */
package com.pritalia.j2db.persistence;

import java.io.Serializable;

public class RootObjectMetaData implements Serializable
{
	private final String name;

	public RootObjectMetaData(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
