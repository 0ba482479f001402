/*
 * Stand-in for the IDE's part in running the runtime builder: fills the developer repository with the solutions named
 * on the command line (the first is the active project, the others its modules), opens the wizard and keeps the
 * display alive until the build job ends.
 */
package com.pritalia.eclipse;

import com.pritalia.eclipse.core.PritaliaModel;
import com.pritalia.eclipse.core.PritaliaModelManager;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.runtimebuilder.RuntimeBuilderWizard;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RuntimeBuilderExample
{
	public static void main(String[] args) throws InterruptedException
	{
		Display display = new Display();
		Solution[] modules = new Solution[args.length - 1];
		for (int i = 0; i < modules.length; i++)
		{
			modules[i] = new Solution(new SolutionMetaData(args[i + 1]));
		}
		Solution solution = new Solution(new SolutionMetaData(args[0]), modules);
		PritaliaModel.getDeveloperRepository().addSolution(solution);
		for (Solution module : modules)
		{
			PritaliaModel.getDeveloperRepository().addSolution(module);
		}
		PritaliaModelManager.getPritaliaModelManager().getPritaliaModel().setActiveProject(solution);
		new WizardDialog(new Shell(display), new RuntimeBuilderWizard()).open();
		while (!Job.getJobManager().isIdle())
		{
			if (!display.readAndDispatch()) Thread.sleep(10);
		}
		display.dispose();
	}
}
