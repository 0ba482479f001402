/*
 * Stand-in for the platform's settings: the one set of properties in force in this process.
 */
package com.pritalia.j2db.util;

import java.util.Properties;

public class Settings extends Properties
{
	public static final String FILE_NAME = "j2db.properties"; //$NON-NLS-1$

	private static final Settings instance = new Settings();

	public static Settings getInstance()
	{
		return instance;
	}
}
