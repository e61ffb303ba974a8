package com.ibm.ftt.cics.debug.rest.client;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.comm.IConnection;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.model.ICPSM;
import com.ibm.etools.adm.cics.contributors.CICSADMDeploymentSystem;
import com.ibm.etools.adm.cics.resmgr.contributors.CICSADMRegionDeployAssociation;
import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.Messages;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.DataOutputStream;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.preferences.Base64;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.XMLMemento;

/**
 * Builds and sends debug profile requests to the dtcn REST service of a region, using the host and
 * user of the CICS system management connection.
 */
public class CICSDebugRestUtil implements CICSApplicationLaunchConstants {

	/**
	 *  Update the profile for a CICS Region. If the profile does not exist yet, it is created.
	 *  This method might throw an Exception.
	 * 
	 * @param ILaunchConfiguration configuration
	 * @return the connection of the last request
	 */
	public static HttpURLConnection updateProfile(ILaunchConfiguration configuration) throws Exception
	{
		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"HTTP Method - POST");  
		// Tries an update first; a 404 means no profile exists yet, so a create with PUT follows.
		HttpURLConnection connection = request(configuration, POST);
		// No request was sent: the region has no port, or no connection gives the host and user.
		if (connection == null)
			throw new Exception(NLS.bind(Messages.CICSDebug_Error_Request, configuration.getAttribute(CICS_REGION_NAME, "")));
		
		// getResponseCode may block until the reply arrives, and throws IOException if the server
		// cannot be reached.
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
		{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Successfully updated the profile");
		}
		else if(connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
		{
			// The returned connection is then the PUT one, so callers see the status of the last
			// request.
			connection = createProfile(configuration);
			
			if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED)
			{
				CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Successfully created the profile");
			}
			else
			{
				CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Failed to create the profile "+" (" + connection.getResponseCode() + ")");
				CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Failed to create the profile "+" (" + connection.getResponseMessage() + ")");
				// Any code other than 201 on create ends in an exception carrying code and
				// message.
				throw new Exception(connection.getResponseCode() + " " + connection.getResponseMessage());
			}
		}
		else
		{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Failed to update the profile (" + connection.getResponseCode() + ")");
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Failed to update the profile (" + connection.getResponseMessage() + ")");
			// Codes other than 200 and 404 on update are failures; no create is tried.
			throw new Exception(connection.getResponseCode() + " " + connection.getResponseMessage());
		}
		
		return connection;
	}
	
	/**
	 *  Create a profile for binding with a CICS region. This method might throw an exception.
	 * @param ILaunchConfiguration configuration
	 * 
	 */
	private static HttpURLConnection createProfile(ILaunchConfiguration configuration) throws Exception
	{		
		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"HTTP Method - PUT");  
		return request(configuration,PUT);
	}
	
	/**
	 *  Delete the profile for a CICS Region. This method might throw an Exception.
	 * 
	 * @param ILaunchConfiguration configuration
	 */
	public static HttpURLConnection deleteProfile(ILaunchConfiguration configuration) throws Exception
	{
		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"HTTP Method - DELETE");  
		return request(configuration,DELETE);
	}
	
	/**
	 *  Send request to a CICS Region. This method might throw an exception.
	 *  Returns the connection of the sent request, or null if the port, host name
	 *  or user name is not available.
	 *  
	 *  <ussiduserid> - userName 
	 *  password - Password to authenticate user name
	 *  hostname - Name of the host running CICS Platform
	 *  ssl - defines whether to use https or http
	 *  port - Port number to which CICS Platform listens to support REST API
	 * 
	 * @param ILaunchConfiguration configuration
	 * @param String mode
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection request(ILaunchConfiguration configuration, String mode) throws Exception
	{
		// An unset region gives "", and the port is then looked up for the empty name.
		String cicsRegion = configuration.getAttribute(CICS_REGION_NAME, "");
		String uri = null;

		//Get from CICS connector
		ICPSM cpsm = (ICPSM) ConnectionsPlugin.getDefault()
				.getConnectionService()
				.getConnectable("com.ibm.cics.sm.connection");
		// With no open connection, ssl is false and getConnectionConfiguration returns null.
		IConnection conn = cpsm.getConnection();
		boolean ssl = conn != null && conn.isSecure();
		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"ssl = " + ssl);   
		
		String hostName = null;
		String userName = null;
		String password = null;
		
		ConnectionConfiguration connectionConfiguration = getConnectionConfiguration();
		if ( connectionConfiguration != null )
		{
			hostName = connectionConfiguration.getHost();
			userName = connectionConfiguration.getUserID();
			password = connectionConfiguration.getPassword();
		}

		String stringUserIdPassword = null;
		String port = Activator.getPort(cicsRegion);
		// A null return, not an exception, tells callers the request was never sent; updateProfile
		// then fails with that reason.
		if (port == null) {
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"port is not specified");
			return null;
		}

		if (hostName == null || userName == null)
		{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"unable to find hostname or username");
			return null;
		}
		
		//build Restful URI
		String protocol = "http://";
		if (ssl)
		{
			protocol = "https://";
		}

		uri = protocol + hostName + ":" + port + "/dtcn/" + userName
		+ "?clientversion=0102";

		// With no password, no Authorization header is sent and the request goes out
		// unauthenticated.
		if (password != null && !password.equalsIgnoreCase(""))
		{
			stringUserIdPassword = userName + ":" + password;
		}else{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"password is not set");
		}

		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"Restful URI = " + uri);
		URL url = null;
		HttpURLConnection connection = null;

		url = new URL(uri);
		String inputData = null;
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(mode);

		// start by setting up some basic header parameters
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Content-Language", "en-US");

		if (stringUserIdPassword != null)
		{    		
			// getBytes uses the platform default charset, so non-ASCII credentials encode
			// differently on different hosts.
			byte[] byteUserIdPassword = stringUserIdPassword.getBytes();

			Base64 encoder = new Base64();

			connection.setRequestProperty("Authorization", "Basic " + new String(encoder.encode(byteUserIdPassword)));    			
		}

		connection.setDoOutput(true);            
		connection.setUseCaches(false);

		// DELETE sends no body; inputData stays null and selects the bodyless branch below.
		if (!mode.equalsIgnoreCase(DELETE))
		{
			// create xml input
			StringWriter writer = new StringWriter();
			XMLMemento profileMemento = XMLMemento.createWriteRoot("profile");
		
			//First create all the simple elements
			XMLMemento activationMemento = (XMLMemento) profileMemento.createChild("activation");
			boolean activate = configuration.getAttribute(ACTIVATE, true);
			activationMemento.putTextData(activate?"A":"I");
			
			// Entries are "loadmodule.program"; without a dot the load module is "*"
			List<String> loadmoduleprogramList = configuration.getAttribute(LOADMODULE_PROGRAM_NAME, new ArrayList<String>());
			if ( !loadmoduleprogramList.isEmpty() )
			{
				for ( Iterator<String> iterator = loadmoduleprogramList.iterator(); iterator.hasNext(); )
				{
					String value = iterator.next();
					String lm = null;
					String cu = null;
					int dotIndex = value.indexOf('.');
					// Splits at the first dot only, so "LM.A.B" gives load module LM and program
					// A.B.
					if ( dotIndex > -1)
					{
						lm = value.substring(0, dotIndex);
						cu = value.substring(dotIndex+1);
					}
					else
					{
						lm = "*";
						cu = value;
					}
					XMLMemento programMemento    = (XMLMemento) profileMemento.createChild("program"); 
					XMLMemento loadNameMemento   = (XMLMemento) programMemento.createChild("loadname");
					loadNameMemento.putTextData(lm);
					
					XMLMemento programNameMemento = (XMLMemento) programMemento.createChild("pgmname");
					programNameMemento.putTextData(cu);
				}
			}
			else
			{
				// An empty list still sends one empty program element.
				XMLMemento memento = (XMLMemento) profileMemento.createChild("program");				
			}
			
			XMLMemento transactionMemento = (XMLMemento) profileMemento.createChild("transactionid");
			transactionMemento.putTextData(configuration.getAttribute(TRANSACTION_NAME, ""));
			
			// terminalid is sent as an empty element
			XMLMemento terminalidMemento = (XMLMemento) profileMemento.createChild("terminalid");
			
			XMLMemento useridMemento = (XMLMemento) profileMemento.createChild("userid");
			useridMemento.putTextData(configuration.getAttribute(USER_ID, ""));
			
			XMLMemento netNameMemento = (XMLMemento) profileMemento.createChild("netname");
			netNameMemento.putTextData(configuration.getAttribute(NET_NAME, ""));
			
			XMLMemento clientipMemento = (XMLMemento) profileMemento.createChild("clientip");
			clientipMemento.putTextData(configuration.getAttribute(IP, ""));
			
			XMLMemento triggerMemento = (XMLMemento) profileMemento.createChild("trigger");
			triggerMemento.putTextData(configuration.getAttribute(TEST_OPTION, ""));
			
			XMLMemento levelMemento = (XMLMemento) profileMemento.createChild("level");
			levelMemento.putTextData(configuration.getAttribute(TEST_LEVEL, ""));
			
			XMLMemento sesstypeMemento = (XMLMemento) profileMemento.createChild("sesstype");
			sesstypeMemento.putTextData("TCP");
			
			XMLMemento sessaddrMemento = (XMLMemento) profileMemento.createChild("sessaddr");
			sessaddrMemento.putTextData(configuration.getAttribute(WORKSTATION_IP, ""));
			
			XMLMemento sessportMemento = (XMLMemento) profileMemento.createChild("sessport");
			sessportMemento.putTextData(configuration.getAttribute(PORT, ""));
			
			XMLMemento commandfileMemento = (XMLMemento) profileMemento.createChild("commandfile");
			commandfileMemento.putTextData(configuration.getAttribute(COMMANDS_FILE, ""));
			
						
			XMLMemento preferencefileMemento = (XMLMemento) profileMemento.createChild("preferencefile");
			preferencefileMemento.putTextData(configuration.getAttribute(PREFERENCE_FILE, ""));
			
			XMLMemento promptlevelMemento = (XMLMemento) profileMemento.createChild("promptlevel");
			promptlevelMemento.putTextData(configuration.getAttribute(PROMPT_LEVEL, ""));
			
			XMLMemento otheroptsMemento = (XMLMemento) profileMemento.createChild("otheropts");
			otheroptsMemento.putTextData(configuration.getAttribute(LANG_ENV_OPTIONS, ""));
			
			XMLMemento eqaoptsfileMemento = (XMLMemento) profileMemento.createChild("eqaoptsfile");

			IPreferenceStore currentPreferenceStore = Activator.getDefault().getPreferenceStore();
			// The EQAOPTS file is left empty for debug tool versions 9.1 and 10.1
			if (!currentPreferenceStore.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION").equalsIgnoreCase("9.1") && 
				!currentPreferenceStore.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION").equalsIgnoreCase("10.1")){
				String eqaoptstring = configuration.getAttribute(EQAOPTS_FILE, "");
				eqaoptsfileMemento.putTextData(eqaoptstring.toUpperCase());
			}
			profileMemento.save(writer);
			inputData = writer.toString();

			// The XML declaration is sent without its encoding attribute.
			inputData = inputData.replaceFirst(" encoding=\"UTF-8\"","");
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"request data follows");
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,inputData);

			// The body is URL-encoded to match the form content type, so Content-Length is the
			// encoded length; it equals the byte count because the encoded text is ASCII.
			inputData = URLEncoder.encode(inputData, "UTF-8");
            
			connection.setRequestProperty("Content-Length",""+Integer.toString(inputData.length()));
		}

		try 
		{
			// Without a body the request is sent here; with one, it goes out once the response is
			// read by the caller.
			if (inputData == null)
			{
				// no request body; send the request to the server
				connection.getResponseCode();
			}
			else
			{
				DataOutputStream os = new DataOutputStream(connection.getOutputStream());
	            os.writeBytes(inputData);
	            os.flush();
	            os.close();
			}
		} catch (ConnectException ex){
			LogUtil.log(IStatus.ERROR, ex.getMessage(),"com.ibm.ftt.cics.debug");
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.NONE,ex.getMessage(),ex);
			// Only connection refusal is rewrapped with the port and region; other IO errors pass
			// through unchanged.
			throw new ConnectException(NLS.bind(Messages.CICSDebug_Error_Port, port, cicsRegion)); 
		}
		return connection;
	}	
	
	/**
	 * Returns null when the system management connection is not open, letting request stop with a
	 * null result.
	 */
	private static ConnectionConfiguration getConnectionConfiguration() {
		
		//Get from CICS connector
		ICPSM cpsm = (ICPSM) ConnectionsPlugin.getDefault()
				.getConnectionService()
				.getConnectable("com.ibm.cics.sm.connection");
		IConnection connection = cpsm.getConnection();

		if( connection == null)
		{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"connection null");   
			return null;
		}
		else
			return connection.getConfiguration();
	}

	/**
	 *  Get deployment system 
	 *  category used for CICSADMRegionDeploySystemAssociation is the name of the category set in the CICS ADM plugin
	 * 
	 * @return CICSADMDeploymentSystem 
	 * the category used is CICS-CMCI  
	 * @param cicsRegionName name of the CICS region
	 */
	public static CICSADMDeploymentSystem getDeploymentSystem(String cicsRegionName)
	{
		// Association category naming region deployment systems.
		String category = "CICS-CMCI";
		CICSADMRegionDeployAssociation association = new CICSADMRegionDeployAssociation(category);
		CICSADMDeploymentSystem deploySystem = association.getDeploymentSystem(cicsRegionName);
		
		return deploySystem;
	}

	/**
	 * Get connection user id.
	 * 
	 * @return user id.
	 */
	public static String getUserName()
	{
		//Get from CICS connector
		ICPSM cpsm = (ICPSM) ConnectionsPlugin.getDefault()
				.getConnectionService()
				.getConnectable("com.ibm.cics.sm.connection");
		IConnection conn = cpsm.getConnection();
		// Returns null when no connection is open.
		if (conn == null)
		{
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"connection null");
			return null;
		}
		CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.FINE,"user id = " + conn.getConfiguration().getUserID());   
		
		return conn.getConfiguration().getUserID();
	}
}
