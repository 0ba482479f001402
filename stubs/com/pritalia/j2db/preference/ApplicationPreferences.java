/*
 * Stand-in for the platform's preferences dialog, to which a client adds its tabs.
 */
package com.pritalia.j2db.preference;

public class ApplicationPreferences
{
}
