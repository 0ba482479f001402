/*
 * Fills the page's destination text with the folder chosen in a directory dialog on the given
 * shell; cancelling makes open return null and leaves the text as it was.
 */
package com.pritalia.runtimebuilder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Browses for the destination folder.
 */
class BrowseButtonListener extends SelectionAdapter
{
	private final RuntimeBuilderPage page;
	private final Shell shell;

	BrowseButtonListener(RuntimeBuilderPage page, Shell shell)
	{
		this.page = page;
		this.shell = shell;
	}

	public void widgetSelected(SelectionEvent e)
	{
		String directory = new DirectoryDialog(shell).open();
		if (directory != null) page.pathText.setText(directory);
	}
}
