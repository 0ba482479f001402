/*
 * Stand-in for the platform's solution: its description and its modules, written to and read from a runtime folder.
 */
package com.pritalia.j2db.persistence;

import java.io.Serializable;
import java.util.Map;

public class Solution implements Serializable
{
	private final SolutionMetaData metaData;
	private final Solution[] modules;
	private boolean mustAuthenticate = true;
	private transient Repository repository;
	private transient Map<String, IServer> serverProxies;

	public Solution(SolutionMetaData metaData, Solution... modules)
	{
		this.metaData = metaData;
		this.modules = modules;
	}

	public String getName()
	{
		return metaData.getName();
	}

	public SolutionMetaData getSolutionMetaData()
	{
		return metaData;
	}

	public Solution[] getModules()
	{
		return modules;
	}

	public void setMustAuthenticate(boolean mustAuthenticate)
	{
		this.mustAuthenticate = mustAuthenticate;
	}

	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public void setServerProxies(Map<String, IServer> serverProxies)
	{
		this.serverProxies = serverProxies;
	}
}
