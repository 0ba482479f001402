/*
 * Stand-in for the platform's description of a solution (root objects of type 43).
 */
package com.pritalia.j2db.persistence;

public class SolutionMetaData extends RootObjectMetaData
{
	public SolutionMetaData(String name)
	{
		super(name);
	}
}
