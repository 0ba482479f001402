/*
 * Stand-in for the IDE's viewer that selects from a tree in a dialog: a list that shows the choices itself, so the
 * dialog's texts have no place in it.
 */
package com.pritalia.eclipse.ui.views;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class TreeSelectViewer extends ListViewer
{
	public TreeSelectViewer(Composite parent, int style)
	{
		super(parent, style | SWT.BORDER | SWT.V_SCROLL);
	}

	public void setButtonText(String text)
	{
	}

	public void setTitleText(String text)
	{
	}

	public void setName(String name)
	{
	}
}
