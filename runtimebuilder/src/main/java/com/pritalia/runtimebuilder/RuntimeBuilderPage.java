/*
 * Wizard page where the user picks a solution from the developer repository and a destination
 * directory. createControl must run first, because it creates the viewer, path field and options
 * panel that performBuild reads. performBuild checks both inputs, uses the options panel's result
 * as the include-resources flag, asks once before deleting any of seven existing destination
 * entries, and schedules a RuntimeBuildJob. The copy helpers copy a file or directory tree,
 * running an external command on files the wizard reports as executable, and showOnUiThread passes
 * messages to the UI thread.
 */
package com.pritalia.runtimebuilder;

import com.pritalia.eclipse.core.PritaliaModel;
import com.pritalia.eclipse.core.PritaliaModelManager;
import com.pritalia.eclipse.model.util.PritaliaLog;
import com.pritalia.eclipse.ui.dialogs.FlatTreeContentProvider;
import com.pritalia.eclipse.ui.labelproviders.SupportNameLabelProvider;
import com.pritalia.eclipse.ui.views.TreeSelectViewer;
import com.pritalia.j2db.persistence.Repository;
import com.pritalia.j2db.persistence.RootObjectMetaData;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.runtime.J2DBRuntimeClient;
import com.pritalia.j2db.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.grouplayout.GroupLayout;
import org.eclipse.swt.layout.grouplayout.LayoutStyle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class RuntimeBuilderPage extends WizardPage
{

	/**
	 * Created in createControl; performBuild casts its selection to IStructuredSelection and uses
	 * only the first element.
	 */
	private TreeSelectViewer viewer;
	Text pathText;
	RuntimeOptionsPanel optionsPanel;
	/**
	 * Kept so that copyFile can ask the wizard whether a copied file name counts as executable.
	 */
	final RuntimeBuilderWizard wizard;

	/**
	 * @param wizard
	 */
	protected RuntimeBuilderPage(RuntimeBuilderWizard wizard)
	{
		// The page name and title come from the string table, which the static initializer fills
		// before any constructor runs.
		super(s(25)); //$NON-NLS-1$
		this.wizard = wizard;
		setTitle(s(24)); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent)
	{
		boolean debug = J2DBRuntimeClient.DEBUG;
		Composite composite = new Composite(parent, SWT.NONE);

		Label lblSolution = new Label(composite, SWT.NONE);
		lblSolution.setText(s(19)); //$NON-NLS-1$

		Label lblDir = new Label(composite, SWT.NONE);
		lblDir.setText(s(22)); //$NON-NLS-1$

		viewer = new TreeSelectViewer(composite, SWT.NONE);
		viewer.setButtonText(s(21)); //$NON-NLS-1$
		viewer.setTitleText(s(23)); //$NON-NLS-1$
		viewer.setName(s(20)); //$NON-NLS-1$

		viewer.setContentProvider(FlatTreeContentProvider.INSTANCE);
		viewer.setLabelProvider(SupportNameLabelProvider.INSTANCE_DEFAULT_NONE);
		try
		{
			// Any failure while loading the solution list is only logged; the page is still built,
			// with the viewer left without input.
			viewer.setInput(PritaliaModel.getDeveloperRepository().getRootObjectMetaDatasForType(Repository.SOLUTIONS));
		}
		catch (Exception e)
		{
			PritaliaLog.logError(e);
		}

		// The active project's solution is preselected only when there is an active project and it
		// has solution metadata.
		if (PritaliaModelManager.getPritaliaModelManager().getPritaliaModel().getActiveProject() != null)
		{
			SolutionMetaData solutionMetaData = PritaliaModelManager.getPritaliaModelManager().getPritaliaModel().getActiveProject().getSolutionMetaData();
			if (solutionMetaData != null) viewer.setSelection(new StructuredSelection(solutionMetaData));
		}

		Control control = viewer.getControl();

		pathText = new Text(composite, SWT.BORDER);

		Button btnSelect = new Button(composite, SWT.NONE);
		btnSelect.setText(s(21)); //$NON-NLS-1$

		optionsPanel = new RuntimeOptionsPanel(composite, SWT.NONE);

		// The options panel, path field and tree control stretch horizontally up to
		// Short.MAX_VALUE, the browse button stays 80 pixels wide, and a fixed 35 pixel gap
		// separates the path row from the options panel.
		GroupLayout gl_composite = new GroupLayout(composite);
		gl_composite.setHorizontalGroup(gl_composite.createParallelGroup(GroupLayout.TRAILING).add(
			gl_composite.createSequentialGroup().addContainerGap().add(
				gl_composite.createParallelGroup(GroupLayout.LEADING).add(optionsPanel, GroupLayout.PREFERRED_SIZE, 468, Short.MAX_VALUE).add(
					gl_composite.createSequentialGroup().add(gl_composite.createParallelGroup(GroupLayout.TRAILING).add(lblSolution).add(lblDir)).addPreferredGap(
						LayoutStyle.RELATED).add(
						gl_composite.createParallelGroup(GroupLayout.LEADING).add(
							gl_composite.createSequentialGroup().add(
								gl_composite.createParallelGroup(GroupLayout.LEADING).add(pathText, GroupLayout.PREFERRED_SIZE, 276, Short.MAX_VALUE)).addPreferredGap(
								LayoutStyle.RELATED).add(gl_composite.createParallelGroup(GroupLayout.TRAILING).add(btnSelect, GroupLayout.PREFERRED_SIZE, 80,
								GroupLayout.PREFERRED_SIZE))).add(control, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)).addContainerGap()))));
		gl_composite.setVerticalGroup(gl_composite.createParallelGroup(GroupLayout.LEADING).add(
			gl_composite.createSequentialGroup().addContainerGap().add(
				gl_composite.createParallelGroup(GroupLayout.BASELINE).add(lblSolution).add(control, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
				gl_composite.createParallelGroup(GroupLayout.LEADING).add(btnSelect).add(pathText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE).add(lblDir)).add(35, 35, 35).add(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE).addContainerGap()));
		composite.setLayout(gl_composite);

		// Registers the composite as this page's control, which the wizard then shows.
		setControl(composite);

		// The listener receives this page and the parent shell.
		btnSelect.addSelectionListener(new BrowseButtonListener(this, parent.getShell()));

		if (J2DBRuntimeClient.DEBUG_LEVEL != 0)
		{
			J2DBRuntimeClient.DEBUG = !debug;
		}
	}

	/**
	 * Returns false, having shown a dialog, when no solution is selected, the path is empty or the
	 * user declines to overwrite; otherwise it schedules the build and returns true without
	 * waiting for it.
	 */
	public boolean performBuild()
	{
		IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();
		RootObjectMetaData selectedSolution = sel.isEmpty() ? null : (RootObjectMetaData)sel.getFirstElement();
		if (selectedSolution == null)
		{
			MessageDialog.openError(getShell(), s(9), s(17)); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		// Only an empty string is rejected; the text is not trimmed, so a path made of spaces
		// passes this check.
		if (pathText.getText() == null || "".equals(pathText.getText())) //$NON-NLS-1$
		{
			MessageDialog.openError(getShell(), s(9), s(18)); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

		// A failed validation does not stop the build: the user sees a warning and the job runs
		// with includeResources false.
		boolean includeResources = optionsPanel.validate();
		if (!includeResources)
		{
			MessageDialog.openWarning(getShell(), s(13), s(4)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String destination = pathText.getText();
		// Becomes true after the first confirmed overwrite, so the user is asked at most once. If,
		// say, the first and third entries exist, the question comes up at the first and the third
		// is deleted without asking. Declining returns false, but entries deleted before that
		// point stay deleted.
		boolean confirmYesToAll = false;

		File firstTarget = new File(destination, s(16));
		if (firstTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			// The boolean result of delete is not checked, and File.delete removes a directory
			// only when it is empty.
			firstTarget.delete();
		}
		File secondTarget = new File(destination, s(5));
		if (secondTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			secondTarget.delete();
		}
		File thirdTarget = new File(destination, s(7));
		if (thirdTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			thirdTarget.delete();
		}
		File fourthTarget = new File(destination, s(14));
		if (fourthTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			fourthTarget.delete();
		}
		File fifthTarget = new File(destination, s(12));
		if (fifthTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			fifthTarget.delete();
		}
		File sixthTarget = new File(destination, s(11));
		if (sixthTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			sixthTarget.delete();
		}
		File seventhTarget = new File(destination, s(8));
		if (seventhTarget.exists())
		{
			if (!confirmYesToAll && !MessageDialog.openQuestion(getShell(), s(10), s(6))) return false;
			confirmYesToAll = true;
			seventhTarget.delete();
		}

		// The job name is a string-table prefix followed by the solution name.
		WorkspaceJob job = new RuntimeBuildJob(this, s(15) + selectedSolution.getName(), destination, selectedSolution, includeResources);
		// setUser(true) marks the job as user-initiated, so Eclipse shows its progress to the
		// user; schedule returns at once.
		job.setUser(true);
		job.schedule();
		return true;
	}


	void showOnUiThread(final String string)
	{
		// syncExec blocks the calling thread until the UI thread has run the runnable.
		Display.getDefault().syncExec(new UiMessageRunnable(this, string));
	}

	/**
	 * Copies a single file or a whole tree. It returns false when the source equals the
	 * destination, the source does not exist, the destination exists but is not a directory,
	 * mkdirs fails or any nested copy fails. It stops at the first failure, so a partial copy can
	 * be left behind.
	 */
	boolean copyRecursively(File src_dir, File dest_dir)
	{
		if (src_dir.equals(dest_dir)) return false;
		if (!src_dir.exists()) return false;

		if (!src_dir.isDirectory())
		{
			return copyFile(src_dir, dest_dir);
		}
		if (dest_dir.exists())
		{
			if (!dest_dir.isDirectory()) return false;
		}
		else
		{
			boolean ableToMake = dest_dir.mkdirs();
			if (!ableToMake) return false;
		}

		boolean success = true;
		// listFiles returns null on an I/O error; a null or empty listing yields true, leaving
		// only the created destination directory.
		File[] files_to_copy = src_dir.listFiles();
		if (files_to_copy != null && files_to_copy.length > 0)
		{
			for (int i = 0; i < files_to_copy.length; i++)
			{
				File out = new File(dest_dir, files_to_copy[i].getName());
				if (files_to_copy[i].isDirectory())
				{
					// Skipping a child equal to dest_dir stops endless recursion when the
					// destination sits directly inside the source: copying /a to /a/out would
					// otherwise copy /a/out into /a/out/out, and so on.
					if (!files_to_copy[i].equals(dest_dir))
					{
						success = copyRecursively(files_to_copy[i], out);
						if (!success) return false;
					}
				}
				else
				{
					success = copyFile(files_to_copy[i], out);
					if (!success) return false;
				}
			}
		}
		return success;
	}

	/**
	 * Reads every line and joins them without separators. A read error is logged and the text read
	 * so far is returned; the stream is not closed here.
	 */
	private String readStream(InputStream instr)
	{
		StringBuffer sb = new StringBuffer();
		BufferedReader buffReader = new BufferedReader(new InputStreamReader(instr));
		String line = null;

		try
		{
			while((line = buffReader.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (Exception e)
		{
			PritaliaLog.logError(e);
		}
		return sb.toString();
	}

	/**
	 * Returns true once the bytes are copied, even if the later executable step fails. It returns
	 * false if createNewFile refuses, the copy throws before finishing, or setup throws.
	 */
	private boolean copyFile(File src_file, File dest_file)
	{
		try
		{
			if (dest_file.exists())
			{
				dest_file.delete();
				if (J2DBRuntimeClient.DEBUG) dest_file.getParentFile().mkdirs();
			}
			else
			{
				dest_file.getParentFile().mkdirs();
			}

			// createNewFile returns false if the file still exists, for example when the delete
			// above did not succeed, and the copy is then reported as failed.
			boolean ableToMake = dest_file.createNewFile();
			if (!ableToMake) return false;

			FileChannel in = null; // in and out will be important in finally block
			FileChannel out = null;
			FileInputStream fin = null;
			FileOutputStream fout = null;
			boolean copied = false;

			try
			{
				fin = new FileInputStream(src_file);
				fout = new FileOutputStream(dest_file);
				in = fin.getChannel();
				out = fout.getChannel();
				// The whole source, from position 0 to its current size, is transferred into the
				// newly created file.
				out.transferFrom(in, 0, in.size());
				// Set before the executable step, so an exception from exec or waitFor is logged
				// and the method still returns true.
				copied = true;

				// Runs only on platform code 3 or on macOS, and only for names the wizard accepts.
				// The command line is two string-table entries followed by the absolute path.
				if ((Utils.getPlatform() == 3 || Utils.isAppleMacOS()) && wizard.isExecutableFile(dest_file.getName()))
				{
					String[] args = new String[] { s(3), s(2), dest_file.getAbsolutePath() }; //$NON-NLS-1$//$NON-NLS-2$
					Process p = Runtime.getRuntime().exec(args);
					// Standard output is read and discarded before reading stderr and waiting, so
					// the process does not stay blocked writing output nobody reads.
					readStream(p.getInputStream());
					String error = readStream(p.getErrorStream());
					int res = p.waitFor();
					// A nonzero exit code is reported to the user with the file path and the
					// captured stderr text.
					if (res != 0)
					{
						showOnUiThread(s(0) + dest_file.getAbsolutePath() + s(1) + error); //$NON-NLS-1$
					}
				}
			}
			catch (Exception e)
			{
				PritaliaLog.logError(e);
				if (!copied) return false;
			}
			finally
			{
				// Each close has its own try, so a failure closing one resource does not skip the
				// others; such failures are ignored.
				try
				{
					if (in != null) in.close();
				}
				catch (Exception e)
				{
				}
				try
				{
					if (out != null) out.close();
				}
				catch (Exception e)
				{
				}
				try
				{
					if (fin != null) fin.close();
				}
				catch (Exception e)
				{
				}
				try
				{
					if (fout != null) fout.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		catch (Exception e)
		{
			// Catches failures of delete, mkdirs or createNewFile, such as an IOException when the
			// parent directory could not be created.
			PritaliaLog.logError(e);
			return false;
		}
		return true;
	}

	private static String s(int i)
	{
		return strings[i];
	}

	/**
	 * Holds 26 entries, indexed 0 to 25 by s, filled once at class load.
	 */
	private final static String[] strings;

	static
	{
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Reverses the XOR encoding of the string table with a repeating five value key.
	 */
	private static String decode(String value)
	{
		// The same position-modulo-5 scheme as in the documented method, with this class's own
		// five keys: position 6 uses the key for 6 % 5 = 1.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0 :
					key = 30;
					break;
				case 1 :
					key = 17;
					break;
				case 2 :
					key = 105;
					break;
				case 3 :
					key = 97;
					break;
				default :
					key = 38;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning hands back the canonical String instance for these contents.
		return new String(chars).intern();
	}
}
