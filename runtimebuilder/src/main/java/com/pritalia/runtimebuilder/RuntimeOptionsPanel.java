/*
 * Option row of the builder page: a text for the runtime files' folder and a Check button whose
 * listener gets the hidden status label. validate turns the text into the folder that the build
 * job reads later.
 */
package com.pritalia.runtimebuilder;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The options of a runtime build: a folder of runtime files to include.
 */
class RuntimeOptionsPanel extends Composite
{
	final Text folderText;
	File folder;

	RuntimeOptionsPanel(Composite parent, int style)
	{
		super(parent, style);
		// Three columns: the label, text and button share the first row, and the status label
		// spans all three on the second.
		setLayout(new GridLayout(3, false));
		new Label(this, SWT.NONE).setText("Runtime files:"); //$NON-NLS-1$
		folderText = new Text(this, SWT.BORDER);
		folderText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button btnCheck = new Button(this, SWT.NONE);
		btnCheck.setText("Check"); //$NON-NLS-1$
		Label statusLabel = new Label(this, SWT.NONE);
		statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		statusLabel.setVisible(false);
		btnCheck.addSelectionListener(new OptionsStatusListener(this, statusLabel));
	}

	/**
	 * @return whether the runtime files' folder exists
	 */
	boolean validate()
	{
		folder = new File(folderText.getText());
		// False for a missing path or a plain file; the folder field keeps the new value either
		// way.
		return folder.isDirectory();
	}
}
