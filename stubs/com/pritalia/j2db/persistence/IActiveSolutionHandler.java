/*
 * Stand-in for the platform's interface that loads the solution a client runs, with its modules.
 */
package com.pritalia.j2db.persistence;

public interface IActiveSolutionHandler
{
	Solution[] loadActiveSolutions(RootObjectMetaData solutionMetaData) throws Exception;
}
