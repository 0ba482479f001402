/*
 * Shows a build error in an error dialog titled like the page.
 */
package com.pritalia.runtimebuilder;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

/**
 * Shows an error of the build on the UI thread, over the page while it is open.
 */
class UiMessageRunnable implements Runnable
{
	private final RuntimeBuilderPage page;
	private final String message;

	UiMessageRunnable(RuntimeBuilderPage page, String message)
	{
		this.page = page;
		this.message = message;
	}

	public void run()
	{
		Control control = page.getControl();
		// The parent is null when the page control is gone or was never made, so the dialog still
		// opens after the wizard closes.
		MessageDialog.openError(control == null || control.isDisposed() ? null : control.getShell(), page.getTitle(), message);
	}
}
