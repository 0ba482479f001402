/*
 * Calls shutDown without forcing; the event is never read, so a null event works, as the test
 * shows.
 */
package com.pritalia.j2db.runtime;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the runtime client.
 */
class ShutDownAction extends AbstractAction
{
	private final J2DBRuntimeClient client;

	ShutDownAction(J2DBRuntimeClient client)
	{
		this.client = client;
	}

	public void actionPerformed(ActionEvent e)
	{
		client.shutDown(false);
	}
}
