/*
 * Opens the runtime builder wizard over a new shell, with a solution and one module in the
 * developer repository as the active project, then tests the page's build. The first test builds
 * into a temporary folder, pumps the display until the job ends and reads the solution file back
 * in the order it was written. The second checks that an empty destination is refused without
 * scheduling a job.
 */
package com.pritalia.runtimebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritalia.eclipse.core.PritaliaModel;
import com.pritalia.eclipse.core.PritaliaModelManager;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.util.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeBuilderPageTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RuntimeBuilderPage page;

	@Before
	public void openWizard()
	{
		Solution solution = new Solution(new SolutionMetaData("solution"), new Solution(new SolutionMetaData("module"))); //$NON-NLS-1$ //$NON-NLS-2$
		PritaliaModel.getDeveloperRepository().addSolution(solution);
		PritaliaModelManager.getPritaliaModelManager().getPritaliaModel().setActiveProject(solution);
		Shell shell = new Shell();
		RuntimeBuilderWizard wizard = new RuntimeBuilderWizard();
		// create builds the dialog and its pages without the blocking event loop of open, so the
		// page can be driven directly.
		new WizardDialog(shell, wizard).create();
		page = (RuntimeBuilderPage)wizard.getStartingPage();
	}

	@Test
	public void performBuildWritesTheRuntimeFolder() throws Exception
	{
		Settings.getInstance().setProperty("server.example_data.URL", "jdbc:h2:mem:example_data"); //$NON-NLS-1$ //$NON-NLS-2$
		File options = folder.newFolder("options"); //$NON-NLS-1$
		// A file in the options folder, used to check that it is copied into the destination.
		Files.writeString(new File(options, "start.sh").toPath(), "echo start"); //$NON-NLS-1$ //$NON-NLS-2$
		File destination = new File(folder.getRoot(), "runtime"); //$NON-NLS-1$
		page.pathText.setText(destination.getPath());
		page.optionsPanel.folderText.setText(options.getPath());

		assertTrue(page.performBuild());
		// Waits for the job while dispatching display events, so that UI-thread runnables it posts
		// can run.
		while (!Job.getJobManager().isIdle())
		{
			if (!Display.getCurrent().readAndDispatch()) Thread.sleep(10);
		}

		try (ObjectInputStream is = new ObjectInputStream(new GZIPInputStream(new FileInputStream(new File(destination, RuntimeBuildJob.SOLUTION_FILE)))))
		{
			assertEquals("jdbc:h2:mem:example_data", ((Settings)is.readObject()).getProperty("server.example_data.URL")); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals("solution", ((Solution)is.readObject()).getName()); //$NON-NLS-1$
			assertEquals(1, is.readInt());
			assertEquals("module", ((Solution[])is.readObject())[0].getName()); //$NON-NLS-1$
		}
		assertEquals("echo start", Files.readString(new File(destination, "start.sh").toPath())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void performBuildRefusesAnEmptyDestination()
	{
		// Queued before the build: if the refusal opens a modal message dialog, that dialog's
		// event loop runs this and closes it, so the test does not hang. JFace keeps the window in
		// the shell's data.
		Display.getCurrent().asyncExec(() -> {
			for (Shell shell : Display.getCurrent().getShells())
			{
				if (shell.getData() instanceof MessageDialog) shell.close();
			}
		});
		assertFalse(page.performBuild());
		assertTrue(Job.getJobManager().isIdle());
	}
}
