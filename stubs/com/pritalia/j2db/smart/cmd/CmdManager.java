/*
 * Stand-in for the platform's command manager: its trial mode ends the client's session once the time is up.
 */
package com.pritalia.j2db.smart.cmd;

import com.pritalia.j2db.smart.J2DBClient;

import javax.swing.Timer;

public class CmdManager
{
	private final J2DBClient client;

	public CmdManager(J2DBClient client)
	{
		this.client = client;
	}

	public void setTrailMode(int milliseconds)
	{
		Timer timer = new Timer(milliseconds, e -> client.shutDown(true));
		timer.setRepeats(false);
		timer.start();
	}
}
