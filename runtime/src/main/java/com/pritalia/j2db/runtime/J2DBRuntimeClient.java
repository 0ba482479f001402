/*
 * Starts a desktop client that runs against an in-process application server rather than a remote
 * one. startupApplication reads stored settings and solutions from a gzip-compressed serialized
 * file in a fixed order, starts the standalone server, builds the UI and user client, and then
 * checks the configured database server. Only if that check passes are the solutions wired to the
 * repository and loaded. The solutions map and serverName are shared between these steps, and
 * checkServer must set serverName before it is used. shutDown runs the base shutdown, then stops
 * the in-process server and clears its registry.
 */
package com.pritalia.j2db.runtime;

import com.pritalia.j2db.ClientStub;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.Messages;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.IServer;
import com.pritalia.j2db.persistence.IServerInternal;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.preference.ApplicationPreferences;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerSingleton;
import com.pritalia.j2db.server.starter.StandaloneServerStarter;
import com.pritalia.j2db.smart.J2DBClient;
import com.pritalia.j2db.smart.cmd.CmdManager;
import com.pritalia.j2db.util.Debug;
import com.pritalia.j2db.util.Settings;
import com.pritalia.j2db.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.swing.Action;

/**
 * A non-designer client version of J2DBClient
 *
 */
public class J2DBRuntimeClient extends J2DBClient
{
	/**
	 * Null until checkServer assigns it from settings; startupApplication then uses it to look up
	 * the same server again.
	 */
	protected String serverName;
	private String solutionName;

	/**
	 * Holds the main solution and any add-ons keyed by name; an add-on with an already used name
	 * replaces the earlier entry.
	 */
	final Map<String, Solution> solutions = new HashMap<String, Solution>();

	public static int panelCount;
	public static boolean unusedFlag;
	public static boolean toggleFlag;
	public static boolean DEBUG;
	public static int DEBUG_LEVEL;

	/**
	 * Filled once by the static initializer; its indexes select the property names, setting keys,
	 * action keys and message keys used below.
	 */
	private final static String[] strings;

	// decodes the obfuscated string table
	static
	{
		String[] encodedStrings = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decryptedStrings = new String[encodedStrings.length];
		// Each character is XORed with one of five keys picked by its position modulo 5, so
		// positions 0 and 5 share a key; results keep the input order.
		for (int stringsCount = 0; stringsCount < encodedStrings.length; stringsCount++)
		{
			char[] charData = encodedStrings[stringsCount].toCharArray();
			for (int i = 0; i < charData.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0 :
						key = 0x1e;
						break;
					case 1 :
						key = 0x33;
						break;
					case 2 :
						key = 0x72;
						break;
					case 3 :
						key = 0x41;
						break;
					default :
						key = 0x79;
						break;
				}
				charData[i] = (char)(charData[i] ^ key);
			}
			decryptedStrings[stringsCount] = new String(charData).intern();
		}
		strings = decryptedStrings;
	}

	public static void main(String[] args)
	{
		J2DBRuntimeClient app = new J2DBRuntimeClient();
		app.startupApplication(args);
	}

	protected J2DBRuntimeClient()
	{
	}


	/**
	 * Any exception in the sequence is logged and ends startup at that point; the file stream is
	 * closed in the finally block either way.
	 */
	public void startupApplication(String[] args)
	{
		FileInputStream fis = null;
		try
		{
			handleArguments(args);

			System.setProperty(strings[2], strings[7]);

			initSecurityManager();

			// The stream layers must match how the file was written: gzip first, then Java
			// serialization, read as settings, solution, count, then add-on array.
			File solfile = new File(System.getProperty(strings[4]), strings[3]);
			fis = new FileInputStream(solfile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			GZIPInputStream gzipis = new GZIPInputStream(bis);
			ObjectInputStream is = new ObjectInputStream(gzipis);

			//settings
			settings = Settings.getInstance();
			// Stored settings are merged into the singleton before initSettings runs, so
			// initSettings can overwrite its key with the system property value.
			settings.putAll((Settings)is.readObject());
			initSettings();
			logStartUp();
			Solution firstSolution = (Solution)is.readObject();
			solutions.put(firstSolution.getName(), firstSolution);
			solutionName = firstSolution.getName();
			Solution[] addOns = null;
			try
			{
				// The add-on array is read only for a positive count; any failure here is only
				// logged, so startup goes on with the main solution alone.
				int nb = is.readInt();
				if (nb > 0)
				{
					addOns = (Solution[])is.readObject();
					for (Solution addOn : addOns)
					{
						solutions.put(addOn.getName(), addOn);
					}
				}
			}
			catch (Exception e)
			{
				Debug.error(e);
			}
			// Closing the object stream also closes the layers beneath it; the later fis.close()
			// in finally ignores any resulting exception.
			is.close();
			firstSolution.setMustAuthenticate(false);
			// startStandaloneServer reports its own failures instead of throwing, so the UI setup
			// below still runs if the server fails to start.
			startStandaloneServer();
			setLookAndFeel();
			createMainPanel();
			createUserClient();
			applicationSetup();
			applicationInit();
			applicationServerInit();
			// Trail mode is set only when the looked-up setting does not parse as true.
			if (!Utils.getAsBoolean(settings.getProperty("", strings[6])))
			{
				((CmdManager)getCmdManager()).setTrailMode(300000);
			}

			// Besides testing the connection, this call sets serverName, which the lookup below
			// depends on.
			boolean serverFound = checkServer();
			if (serverFound)
			{
				// Every solution gets the repository and a proxy map holding only this one server,
				// keyed by its name, before loading starts from the first solution's metadata.
				IServer iserver = this.getRepository().getServer(serverName);
				((IServerInternal)iserver).getServerManager().setGlobalColumnInfoProviders((IServerInternal)iserver, null, this.getClientID());
				Map<String, IServer> serverProxies = new HashMap<String, IServer>();
				serverProxies.put(iserver.getName(), iserver);
				for (Solution s : solutions.values())
				{
					s.setRepository(getRepository());
					s.setServerProxies(serverProxies);
				}
				loadSolutionsAndModules(firstSolution.getSolutionMetaData());
			}
		}
		catch (Exception e)
		{
			Debug.error(strings[5], e);
		}
		finally
		{
			try
			{
				if (fis != null) fis.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#showDefaultLogin()
	 */
	public void showDefaultLogin()
	{
	}

	public boolean isRunningRemote()
	{
		return false;
	}

	protected IActiveSolutionHandler createActiveSolutionHandler()
	{
		return new RuntimeSolutionHandler(this, getApplicationServer(), this);
	}

	protected void initSettings() throws Exception
	{
		// Overrides any value read from the file with the directory taken from the same system
		// property used to locate that file.
		settings.put(strings[14], System.getProperty(strings[4]));
	}

	protected IApplicationServer connectApplicationServer() throws Exception
	{
		// Looks up the in-process server as a registry service instead of opening a remote
		// connection.
		return ApplicationServerRegistry.getService(IApplicationServer.class);
	}

	@Override
	protected void createMainPanel()
	{
		super.createMainPanel();
		// Binds a ShutDownAction under a key in the root pane's action map, after the base class
		// has built the panel.
		rootPane.getActionMap().put(strings[8], new ShutDownAction(this));
		if (toggleFlag)
		{
			panelCount++;
		}
	}

	protected IBeanManager createBeanManager()
	{
		return ApplicationServerRegistry.get().createBeanManager(getPluginManager().getClassLoader());
	}

	protected ILAFManager createLAFManager()
	{
		return ApplicationServerRegistry.get().getLafManager();
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#addServicePreferencesTab(com.pritalia.j2db.preference.ApplicationPreferences)
	 */
	protected void addServicePreferencesTab(ApplicationPreferences prefs)
	{
		//not available
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#bindUserClient()
	 */
	protected void bindUserClient()
	{
		try
		{
			// The first element of the returned array is taken as the client id; on failure the
			// error is only logged and the id stays unchanged.
			Object[] o = getClientHost().register(new ClientStub(this), getClientInfo());
			getClientInfo().setClientId((String)o[0]);
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#registerClient(com.pritalia.j2db.dataprocessing.IUserClient)
	 */
	protected boolean registerClient(IUserClient tmpClient) throws Exception
	{
		// Marks this client's id as the server process and returns false.
		ApplicationServerRegistry.get().setServerProcess(getClientID());
		return false;
	}

	protected void unBindUserClient() throws Exception
	{
	}

	/**
	 * Returns false, after reporting a message, if the server lookup fails or the connection test
	 * fails; otherwise returns true.
	 */
	protected boolean checkServer()
	{
		IServerInternal iserver = null;
		try
		{
			serverName = settings.getProperty(strings[10]);
			iserver = (IServerInternal)getRepository().getServer(serverName);
		}
		catch (Exception e)
		{
			reportError(Messages.getString(strings[9]), e);
			return false;
		}
		try
		{
			iserver.testConnection(5);
		}
		catch (Exception e)
		{
			reportError(Messages.getString(strings[11]), e);
			return false;
		}
		return true;
	}

	/**
	 * Left empty, so this class writes no settings out.
	 */
	protected void saveSettings()
	{
	}

	public int getApplicationType()
	{
		return 6;
	}

	public String getApplicationName()
	{
		return Messages.getString(strings[13]);
	}

	protected void startStandaloneServer() throws Exception
	{
		try
		{
			// Passes callbacks run when the server has started and when it shuts down, along with
			// the shared Settings singleton.
			StandaloneServerStarter.initStandalone(new ServerStartedRunnable(this), null, null, null, new ServerShutdownRunnable(this), false, false, false, Settings.getInstance());
		}
		catch (Exception e)
		{
			// The failure is reported with the settings file name appended and is not rethrown.
			reportError(Messages.getString(strings[12]) + Settings.FILE_NAME, e);
		}
	}

	@Override
	protected Map<String, Action> getActions()
	{
		Map<String, Action> actions = super.getActions();
		// Removes two entries from the inherited action map before returning it.
		actions.remove(strings[0]);
		actions.remove(strings[1]);
		if (panelCount != 0)
		{
			toggleFlag = !toggleFlag;
		}
		return actions;
	}

	@Override
	public void shutDown(boolean force)
	{
		// Native shutdown and registry clearing happen only after the base shutdown, and only when
		// a server singleton is registered.
		super.shutDown(force);
		IApplicationServerSingleton app = ApplicationServerRegistry.get();
		if (app != null)
		{
			app.doNativeShutdown();
			ApplicationServerRegistry.clear();
		}
	}
}
