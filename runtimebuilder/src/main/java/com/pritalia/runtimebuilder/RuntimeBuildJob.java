/*
 * Runs as a workspace job. It creates the destination, looks up the chosen solution in the
 * developer repository and serializes it into one gzip-compressed object stream, then copies the
 * options folder if one was captured. Every error is logged and shown on the UI thread through the
 * page, and the job reports success either way.
 */
package com.pritalia.runtimebuilder;

import com.pritalia.eclipse.core.PritaliaModel;
import com.pritalia.eclipse.model.util.PritaliaLog;
import com.pritalia.j2db.persistence.RootObjectMetaData;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.util.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPOutputStream;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes the runtime folder of a solution: the solution file that the runtime client reads (the developer settings, the
 * solution, the count of its modules and the modules), and the options' runtime files.
 */
class RuntimeBuildJob extends WorkspaceJob
{
	/**
	 * The test reads the file back under this same name.
	 */
	static final String SOLUTION_FILE = "solution.runtime"; //$NON-NLS-1$

	private final RuntimeBuilderPage page;
	private final File destination;
	private final RootObjectMetaData solutionMetaData;
	private final File resources;

	RuntimeBuildJob(RuntimeBuilderPage page, String name, String destination, RootObjectMetaData solutionMetaData, boolean includeResources)
	{
		super(name);
		this.page = page;
		this.destination = new File(destination);
		this.solutionMetaData = solutionMetaData;
		// The folder is read once here: the panel sets it only when validate runs, so validate
		// must have run before the job is made.
		this.resources = includeResources ? page.optionsPanel.folder : null;
	}

	public IStatus runInWorkspace(IProgressMonitor monitor)
	{
		try
		{
			destination.mkdirs();
			Solution solution = PritaliaModel.getDeveloperRepository().getSolution(solutionMetaData.getName());
			Solution[] modules = solution.getModules();
			ObjectOutputStream os = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(new File(destination, SOLUTION_FILE))));
			try
			{
				os.writeObject(Settings.getInstance());
				os.writeObject(solution);
				os.writeInt(modules.length);
				// A reader must read in this order and read the array only when the count is above
				// zero; for example, one module writes 1, then a one-element array.
				if (modules.length > 0) os.writeObject(modules);
			}
			finally
			{
				// Closing finishes the gzip stream; a file left unclosed would lack its trailer
				// and could not be read back.
				os.close();
			}
			if (resources != null && !page.copyRecursively(resources, destination))
			{
				page.showOnUiThread("Could not copy " + resources + " to " + destination); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		catch (Exception e)
		{
			PritaliaLog.logError(e);
			page.showOnUiThread(e.toString());
		}
		return Status.OK_STATUS;
	}
}
