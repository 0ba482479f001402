/*
 * Reacts to a selection on an options control: it makes the status label visible, asks the panel
 * to validate, sets the label text to one of two entries of a small string table depending on the
 * result, and re-lays out the panel so the label's new text and visibility take effect. The table
 * is filled once at class load by decode, and s reads it by index.
 */
package com.pritalia.runtimebuilder;

import com.pritalia.j2db.runtime.J2DBRuntimeClient;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;

class OptionsStatusListener extends SelectionAdapter
{

	final RuntimeOptionsPanel panel;
	private final Label statusLabel;

	OptionsStatusListener(RuntimeOptionsPanel panel, Label statusLabel)
	{
		this.panel = panel;
		this.statusLabel = statusLabel;
	}

	public void widgetSelected(SelectionEvent e)
	{
		statusLabel.setVisible(true);
		if (panel.validate())
		{
			statusLabel.setText(s(1));
			if (J2DBRuntimeClient.DEBUG)
			{
				statusLabel.setText(s(0));
			}
		}
		else
		{
			statusLabel.setText(s(0));
		}
		panel.layout();
	}

	private static String s(int i)
	{
		return strings[i];
	}

	/**
	 * Filled once in the static initializer and never changed afterwards; s indexes it directly,
	 * so only 0 and 1 are valid indices.
	 */
	private final static String[] strings;

	static
	{
		String[] encoded = new String[] { "", "" };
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
		// The key depends only on a character's position modulo 5, so position 7 uses the key for
		// 7 % 5 = 2; XOR with the same key undoes itself.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0 :
					key = 46;
					break;
				case 1 :
					key = 13;
					break;
				case 2 :
					key = 74;
					break;
				case 3 :
					key = 22;
					break;
				default :
					key = 122;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning hands back the canonical String instance for these contents.
		return new String(chars).intern();
	}
}
