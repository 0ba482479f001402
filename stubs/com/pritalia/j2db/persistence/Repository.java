/*
 * Stand-in for the platform's repository and server manager: the database servers that the settings define
 * (server.NAME.URL, server.NAME.user, server.NAME.password), reached over JDBC, and the developer's solutions.
 */
package com.pritalia.j2db.persistence;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Repository
{
	public static final int SOLUTIONS = 43;

	private final Properties settings;
	private final Map<String, Solution> solutions = new LinkedHashMap<String, Solution>();

	public Repository(Properties settings)
	{
		this.settings = settings;
	}

	public IServer getServer(String name)
	{
		final String prefix = "server." + name + "."; //$NON-NLS-1$ //$NON-NLS-2$
		if (settings.getProperty(prefix + "URL") == null) throw new IllegalArgumentException("Unknown server " + name); //$NON-NLS-1$ //$NON-NLS-2$
		return new IServerInternal()
		{
			public String getName()
			{
				return name;
			}

			public void testConnection(int timeout) throws Exception
			{
				DriverManager.setLoginTimeout(timeout);
				DriverManager.getConnection(settings.getProperty(prefix + "URL"), settings.getProperty(prefix + "user"), //$NON-NLS-1$ //$NON-NLS-2$
					settings.getProperty(prefix + "password")).close(); //$NON-NLS-1$
			}

			public Repository getServerManager()
			{
				return Repository.this;
			}
		};
	}

	/**
	 * The stand-in keeps no column info.
	 */
	public void setGlobalColumnInfoProviders(IServerInternal server, Object providers, String clientId)
	{
	}

	public void addSolution(Solution solution)
	{
		solutions.put(solution.getName(), solution);
	}

	public Solution getSolution(String name)
	{
		return solutions.get(name);
	}

	public RootObjectMetaData[] getRootObjectMetaDatasForType(int type)
	{
		List<RootObjectMetaData> list = new ArrayList<RootObjectMetaData>();
		for (Solution solution : solutions.values())
		{
			if (type == SOLUTIONS) list.add(solution.getSolutionMetaData());
		}
		return list.toArray(new RootObjectMetaData[list.size()]);
	}
}
