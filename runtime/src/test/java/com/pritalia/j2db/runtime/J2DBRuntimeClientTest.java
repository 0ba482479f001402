/*
 * Drives the runtime client through its start-up steps one at a time, in their calling order. It
 * uses an in-memory H2 server and two solutions placed directly into the client's map, then checks
 * the loaded solutions and that the shutdown action clears the registered server and disposes the
 * window. A second test checks that checkServer rejects a server name with no URL and also a URL
 * whose database cannot be opened. Both tests share the Settings singleton, so each sets the
 * server name it needs before checking.
 */
package com.pritalia.j2db.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.util.Settings;

import javax.swing.Action;

import org.junit.Test;

public class J2DBRuntimeClientTest
{
	// the settings' key of the server name is an entry of the hidden string table, so it is empty
	private static final String SERVER_NAME_KEY = ""; //$NON-NLS-1$

	@Test
	public void startupStepsLoadTheSolutionAndShutDownClosesAll() throws Exception
	{
		Settings.getInstance().setProperty("server.example_data.URL", "jdbc:h2:mem:example_data"); //$NON-NLS-1$ //$NON-NLS-2$
		Settings.getInstance().setProperty(SERVER_NAME_KEY, "example_data"); //$NON-NLS-1$
		J2DBRuntimeClient client = new J2DBRuntimeClient();
		// After start-up alone no solutions are loaded; loading happens only in
		// loadSolutionsAndModules below.
		client.startupApplication(new String[0]);
		assertNull(client.getLoadedSolutions());

		Solution module = new Solution(new SolutionMetaData("module")); //$NON-NLS-1$
		Solution solution = new Solution(new SolutionMetaData("solution"), module); //$NON-NLS-1$
		// These are put in before the steps, solution first, so that the handler can find both by
		// name.
		client.solutions.put(solution.getName(), solution);
		client.solutions.put(module.getName(), module);
		assertThrows(IllegalArgumentException.class, client::initSettings);
		client.startStandaloneServer();
		client.setLookAndFeel();
		client.createMainPanel();
		client.createUserClient();
		client.applicationSetup();
		client.applicationInit();
		client.applicationServerInit();
		assertTrue(client.checkServer());
		client.loadSolutionsAndModules(solution.getSolutionMetaData());

		assertNotNull(client.getClientID());
		assertArrayEquals(new Solution[] { solution, module }, client.getLoadedSolutions());
		Action action = client.getRootPane().getActionMap().get(""); //$NON-NLS-1$
		assertTrue(action instanceof ShutDownAction);
		action.actionPerformed(null);
		assertNull(ApplicationServerRegistry.get());
		assertFalse(client.isDisplayable());
	}

	@Test
	public void checkServerFailsForAnUnknownOrUnreachableServer() throws Exception
	{
		J2DBRuntimeClient client = new J2DBRuntimeClient();
		client.startStandaloneServer();
		Settings.getInstance().setProperty(SERVER_NAME_KEY, "missing"); //$NON-NLS-1$
		assertFalse(client.checkServer());
		// IFEXISTS=TRUE makes H2 refuse to create the missing database, so the connection fails
		// and checkServer stays false.
		Settings.getInstance().setProperty("server.missing.URL", "jdbc:h2:./target/missing;IFEXISTS=TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(client.checkServer());
		client.shutDown(true);
	}
}
