/*
 * Stand-in for the IDE's workspace job (the served one needs a running workspace): a job whose run calls
 * runInWorkspace.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public abstract class WorkspaceJob extends Job
{
	public WorkspaceJob(String name)
	{
		super(name);
	}

	protected IStatus run(IProgressMonitor monitor)
	{
		try
		{
			// Unlike Eclipse, calls runInWorkspace directly, outside any workspace operation.
			return runInWorkspace(monitor);
		}
		catch (CoreException e)
		{
			return e.getStatus();
		}
	}

	public abstract IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException;
}
