/*
 * Stand-in for the IDE's model: the developer repository of solutions, and the active project's solution.
 */
package com.pritalia.eclipse.core;

import com.pritalia.j2db.persistence.Repository;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.util.Settings;

public class PritaliaModel
{
	private static final Repository developerRepository = new Repository(Settings.getInstance());
	private Solution activeProject;

	public static Repository getDeveloperRepository()
	{
		return developerRepository;
	}

	public Solution getActiveProject()
	{
		return activeProject;
	}

	public void setActiveProject(Solution activeProject)
	{
		this.activeProject = activeProject;
	}
}
