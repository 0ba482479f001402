/*
 * Single-page wizard whose Finish runs the page's build; a false result keeps the wizard open.
 */
package com.pritalia.runtimebuilder;

import org.eclipse.jface.wizard.Wizard;

/**
 * Builds the runtime folder of a solution.
 */
public class RuntimeBuilderWizard extends Wizard
{
	private final RuntimeBuilderPage page = new RuntimeBuilderPage(this);

	public RuntimeBuilderWizard()
	{
		addPage(page);
	}

	public boolean performFinish()
	{
		return page.performBuild();
	}

	/**
	 * @return whether the file is a start script, to be marked executable
	 */
	boolean isExecutableFile(String name)
	{
		// The suffix test is case-sensitive: "start.sh" gives true, "START.SH" gives false.
		return name.endsWith(".sh"); //$NON-NLS-1$
	}
}
