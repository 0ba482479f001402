/*
 * Stand-in for the platform's smart client: a plain Swing window that runs the start-up steps that a client calls
 * and calls each hook of its subclass at its step.
 */
package com.pritalia.j2db.smart;

import com.pritalia.j2db.ClientStub;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.Repository;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.preference.ApplicationPreferences;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.smart.cmd.CmdManager;
import com.pritalia.j2db.util.Debug;
import com.pritalia.j2db.util.Settings;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFrame;

public abstract class J2DBClient extends JFrame
{
	protected Settings settings = Settings.getInstance();
	private final CmdManager cmdManager = new CmdManager(this);
	private final ClientInfo clientInfo = new ClientInfo();
	private final PluginManager pluginManager = new PluginManager();
	private IApplicationServer applicationServer;
	private IActiveSolutionHandler activeSolutionHandler;
	private Solution[] loadedSolutions;

	public static class ClientInfo
	{
		private String clientId;

		public String getClientId()
		{
			return clientId;
		}

		public void setClientId(String clientId)
		{
			this.clientId = clientId;
		}
	}

	public static class PluginManager
	{
		public ClassLoader getClassLoader()
		{
			return PluginManager.class.getClassLoader();
		}
	}

	public void handleArguments(String[] args)
	{
	}

	public void initSecurityManager()
	{
	}

	protected abstract void initSettings() throws Exception;

	public void logStartUp()
	{
		Debug.log("Starting " + getClass().getName()); //$NON-NLS-1$
	}

	public void setLookAndFeel()
	{
		createLAFManager();
	}

	protected abstract ILAFManager createLAFManager();

	protected void createMainPanel()
	{
		for (Map.Entry<String, Action> action : getActions().entrySet())
		{
			rootPane.getActionMap().put(action.getKey(), action.getValue());
		}
		setSize(640, 480);
		setVisible(true);
	}

	protected Map<String, Action> getActions()
	{
		return new HashMap<String, Action>();
	}

	public void createUserClient() throws Exception
	{
		bindUserClient();
		registerClient(new ClientStub(this));
	}

	protected abstract boolean registerClient(IUserClient client) throws Exception;

	protected abstract void bindUserClient();

	protected abstract void unBindUserClient() throws Exception;

	public void applicationSetup()
	{
		createBeanManager();
		addServicePreferencesTab(new ApplicationPreferences());
	}

	protected abstract IBeanManager createBeanManager();

	protected abstract void addServicePreferencesTab(ApplicationPreferences prefs);

	public void applicationInit()
	{
		showDefaultLogin();
	}

	public abstract void showDefaultLogin();

	public void applicationServerInit() throws Exception
	{
		applicationServer = connectApplicationServer();
		activeSolutionHandler = createActiveSolutionHandler();
	}

	protected abstract IApplicationServer connectApplicationServer() throws Exception;

	protected abstract IActiveSolutionHandler createActiveSolutionHandler();

	public IApplicationServer getApplicationServer()
	{
		return applicationServer;
	}

	public IApplicationServer getClientHost()
	{
		return ApplicationServerRegistry.getService(IApplicationServer.class);
	}

	public ClientInfo getClientInfo()
	{
		return clientInfo;
	}

	public String getClientID()
	{
		return clientInfo.getClientId();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public CmdManager getCmdManager()
	{
		return cmdManager;
	}

	public Repository getRepository()
	{
		return ApplicationServerRegistry.get().getRepository();
	}

	public void reportError(String message, Exception error)
	{
		Debug.error(message, error);
	}

	public void loadSolutionsAndModules(SolutionMetaData solutionMetaData) throws Exception
	{
		loadedSolutions = activeSolutionHandler.loadActiveSolutions(solutionMetaData);
		setTitle(loadedSolutions[0].getName());
	}

	public Solution[] getLoadedSolutions()
	{
		return loadedSolutions;
	}

	protected abstract void saveSettings();

	public void shutDown(boolean force)
	{
		saveSettings();
		try
		{
			unBindUserClient();
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
		dispose();
	}
}
