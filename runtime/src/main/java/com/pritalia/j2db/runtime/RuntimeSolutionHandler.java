/*
 * Answers the client's request for the active solution and its modules using only the client's
 * solutions map: the entry named by the given metadata comes first, and each other entry follows
 * once.
 */
package com.pritalia.j2db.runtime;

import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.RootObjectMetaData;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.server.shared.IApplicationServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the runtime's solution and its modules from those read from the runtime solution file, not from a repository.
 */
class RuntimeSolutionHandler implements IActiveSolutionHandler
{
	private final J2DBRuntimeClient client;

	RuntimeSolutionHandler(J2DBRuntimeClient client, IApplicationServer server, J2DBRuntimeClient serviceProvider)
	{
		this.client = client;
	}

	public Solution[] loadActiveSolutions(RootObjectMetaData solutionMetaData)
	{
		Solution solution = client.solutions.get(solutionMetaData.getName());
		List<Solution> loaded = new ArrayList<Solution>();
		loaded.add(solution);
		for (Solution module : client.solutions.values())
		{
			// Entries are compared by identity, so the active solution is not added twice; the
			// rest keep the map's iteration order. For example, the map {solution, module} with
			// the metadata "solution" gives [solution, module].
			if (module != solution) loaded.add(module);
		}
		return loaded.toArray(new Solution[loaded.size()]);
	}
}
