/*
 * Stand-in for the platform's message bundle: it holds no messages, so a key stands for its message.
 */
package com.pritalia.j2db;

public class Messages
{
	public static String getString(String key)
	{
		return key;
	}
}
