/*
 * Static helpers that find a host's configuration subsystem by its configuration id and use its
 * DStore connection to run a server command, plus a filter that lists registered hosts of one
 * system type. requestLog is the main path. It resolves the DataStore through getDataStore, makes
 * sure the ConfigurationStore object descriptor exists and packs its flags into one argument.
 * sendCommand then registers a command descriptor, sends the command and polls until it is done.
 * createUSSResponse parses the resulting status into a USSResponse, which requestLog wraps as a
 * RequestLogResult. checkIsConnected lets a caller run the subsystem's connection check first.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;

public class ZosSystemQuery {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	public static final String CONFIGURATOIN_PROJECT_NAME = "RemoteConfigurationFiles";

	/**
	 * The configuration id that getSubSystem matches. A host with no subsystem of this id makes
	 * getDataStore return null and checkIsConnected return false.
	 */
	private static final String targetSubSystemId = "com.ibm.ftt.configurations.subsystem.ConfigurationsSubSystemFactory";
	public static final String MSG_NO_SPACE_AVAILABLE = "FEK103E";
	public static final String MSG_COMMAND_INVALIDOPTION = "FEK212E";
	public static final String MSG_COMMAND_TIMEOUTED = "FEK215W";
	public static final String MSG_COMMAND_PROHIBITED = "FEK216W";
	public static final String MSG_NO_AUTHORIZATION = "FEK302E";
	public static final String MSG_UNSUPPORTED_SERVER = "UNSUPPORTED_SERVER";

	private static final String configStoreObjectDescrptorName = "ConfigurationStore";
	private static final String C_LOGS = "LOGS";


	/**
	 * Returns the first matching subsystem in the host's order, or null if none matches.
	 */
	private static ISubSystem getSubSystem(IHost host) {
		for (ISubSystem subsystem : host.getSubSystems()) {
			if (subsystem.getConfigurationId().equals(targetSubSystemId)) {
				return subsystem;
			}
		}
		return null;
	}

	public static boolean checkIsConnected(IHost host, IProgressMonitor monitor) throws SystemMessageException {
		ISubSystem subsystem = getSubSystem(host);
		if (subsystem == null)
			return false;
		// A failed check surfaces as the thrown SystemMessageException, so true only means a
		// matching subsystem exists and its check returned normally.
		subsystem.checkIsConnected(monitor);
		return true;
	}

	public static DataStore getDataStore(IHost host) {
		DataStore ds = null;
		ISubSystem subsystem = getSubSystem(host);
		if (subsystem != null) {
			// The cast requires the subsystem's connector service to be a DStoreConnectorService;
			// any other kind throws ClassCastException.
			DStoreConnectorService connectorService = (DStoreConnectorService)subsystem.getConnectorService();
			ds = connectorService.getDataStore();
		}

		return ds;
	}

	public static class RequestLogResult {
		private boolean isError;
		private String result;

		public RequestLogResult(USSResponse ussResponse) {
			// Inverts the response's success flag, so isError is true for any nonzero return code
			// or a malformed status.
			isError = !ussResponse.isSuccess();
			result = ussResponse.getMessageText();
		}

		public RequestLogResult(boolean isError, String result) {
			this.isError = isError;
			this.result = result;
		}

		public String getResult(){
			return result;
		}

		public boolean isError(){
			return isError;
		}
	}

	public static RequestLogResult requestLog(IHost host, boolean userLog, boolean noServerLog, boolean audit, IProgressMonitor monitor) throws InterruptedException{
		DataStore dataStore = getDataStore(host);
		// Created under the descriptor root only when missing, so repeated requests reuse one
		// descriptor.
		DataElement element = dataStore.findObjectDescriptor(configStoreObjectDescrptorName);
		if (element == null) {
			DataElement root = dataStore.getDescriptorRoot();
			element = dataStore.createObjectDescriptor(root, configStoreObjectDescrptorName);
		}
		// Flags append letters in the fixed order U, N, A. For example, userLog and audit set with
		// noServerLog clear give "UA". The same string is passed as every text field of the single
		// argument element.
		String arg = "";
		if (userLog) arg += 'U';
		if (noServerLog) arg += 'N';
		if (audit) arg += 'A';
		ArrayList<DataElement> args = new ArrayList<DataElement>();
		args.add(DStoreCommandService.argument(dataStore, arg, arg, arg));
		USSResponse ussResponse = sendCommand(element, C_LOGS, args, monitor);
		return new RequestLogResult(ussResponse);
	}

	private static USSResponse createUSSResponse(DataElement status, DataElement element, DataElement command){
		USSResponse ussResponse = null;
		// Only the LOGS command is parsed. A status for any other command name yields null.
		if (command.getValue().equals(C_LOGS)) {
			try {
				// The status source is '|'-separated; the third field is the return code, the fifth the message.
				StringTokenizer st = new StringTokenizer(status.getSource(), "|");
				// The first, second and fourth fields are parsed only as a check: a non-numeric
				// value there throws and sends control to the catch.
				Integer.parseInt(st.nextToken());
				Integer.parseInt(st.nextToken());
				int returncode = Integer.parseInt(st.nextToken());
				Integer.parseInt(st.nextToken());
				// Takes a single token, so a message that itself contains '|' keeps only its text
				// up to the first '|'.
				String message = st.nextToken();
				ussResponse = new USSResponse(C_LOGS, returncode == 0);
				ussResponse.setMessage(message);
			}
			catch (Exception e) {
				// A missing field or an unparsable number turns into a failed response whose
				// message is MSG_UNSUPPORTED_SERVER.
				ussResponse = new USSResponse(C_LOGS, false);
				ussResponse.setMessage(MSG_UNSUPPORTED_SERVER);
			}
		}
		return ussResponse;
	}


	private static USSResponse sendCommand(DataElement element,String cmdStr, ArrayList<DataElement> args,IProgressMonitor monitor) throws InterruptedException {

		DataStore dataStore = element.getDataStore();

		DataElement fsD = dataStore.findObjectDescriptor("file");
		DataElement cancellable = dataStore.findObjectDescriptor("Cancellable");

		// Creates a command descriptor named cmdStr on the "file" descriptor. The same name
		// becomes the command value that createUSSResponse checks.
		DataElement cmdD = dataStore.createCommandDescriptor(fsD, cmdStr, "com.ibm.etools.zos.server.ZosSystemMiner", cmdStr);
		// Links the new descriptor to the "Cancellable" descriptor through an "abstracts"
		// reference.
		dataStore.createReference(cancellable, cmdD, "abstracts", "abstracted by");
		DataElement status = null;

		// With arguments, the args-taking command overload is used; without them, the overload
		// that takes no argument list is used.
		if (args != null)
		{
			status = dataStore.command(cmdD, args, element, true);
		}
		else
		{
			status = dataStore.command(cmdD, element, false, true);
		}

		DStoreStatusMonitor smonitor = DStoreCommandService.getStatusMonitor(dataStore);

		try {
			do
			{
				// Waits in steps of 10 until the status is done, with or without a monitor.
				smonitor.waitForUpdate(status, monitor, 10);
			} while (!smonitor.determineStatusDone(status));

			// everything worked
			if (status.getAttribute(DE.A_NAME).equals("done"))
			{
				return createUSSResponse(status, element, cmdD);
			}

			return createUSSResponse(status, element, cmdD);
		}
		catch (InterruptedException ie) {
			// Interruption is passed on to the caller. Any other Throwable is printed and falls
			// through to return null.
			throw ie;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	public static IHost[] getZosHosts() {
		  List<IHost> list = new ArrayList<IHost>();
		  org.eclipse.rse.core.model.ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		  for (IHost host : registry.getHosts()) {
			  // Keeps only hosts whose system type id matches exactly. The result is a new array,
			  // empty when no host matches.
			  if ("com.ibm.etools.zos.system".equals(host.getSystemType().getId())) {
				  list.add(host);
			  }
		  }
		  return list.toArray(new IHost[list.size()]);
	}
}
