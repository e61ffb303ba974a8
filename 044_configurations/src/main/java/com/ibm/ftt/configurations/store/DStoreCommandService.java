package com.ibm.ftt.configurations.store;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

/**
 * Sends the commands of the configuration store to the z/OS system miner of a connection
 * and turns their status into a {@link USSResponse}.
 */
public class DStoreCommandService {

	/** Command descriptors of the z/OS system miner are found under this object descriptor. */
	private static final String CONFIGURATION_STORE = "ConfigurationStore"; //$NON-NLS-1$

	/** Longest wait for the host's reply, in milliseconds. */
	private static final long REPLY_TIMEOUT = 60000;

	/**
	 * Queries the password expiration of the signed-on user. The message text of the response
	 * is "month/day/year:interval", or starts with ERROR when the host has no expiration for the user.
	 * @param dataStore the DataStore of the connection
	 * @return the response, or null when the host does not answer the command
	 */
	public static USSResponse getPasswordExpiration(DataStore dataStore) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		DataElement status = sendCommand(dataStore, "C_GET_PASSWORD_EXPIRATION", subject, null); //$NON-NLS-1$
		if (status == null) {
			return null;
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_GET_PASSWORD_EXPIRATION")); //$NON-NLS-1$
	}

	/**
	 * Asks the host for a JSON web token of the signed-on user.
	 * @param dataStore the DataStore of the connection
	 * @return the token, or null when the host issues none
	 */
	public static JWTResource getJWTResource(DataStore dataStore) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		DataElement status = sendCommand(dataStore, "C_GET_JWT", subject, null); //$NON-NLS-1$
		if (status == null || status.getSource() == null) {
			return null;
		}
		// the reply is "msgNo|opcode|returncode|reason|token"
		String[] fields = status.getSource().split("\\|", 5); //$NON-NLS-1$
		if (fields.length < 5 || !fields[2].trim().equals("0") || fields[4].length() == 0 || fields[4].startsWith("ERROR")) { //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		return new JWTResource(fields[4]);
	}

	/**
	 * Registers the use of a product with the host.
	 * @param args one argument: type the product id, name its name, source its version
	 * @return whether the host took the registration
	 */
	public static boolean registerProduct(DataStore dataStore, List<DataElement> args) {
		DataElement status = sendCommand(dataStore, "C_REGISTER_PRODUCT", dataStore.findObjectDescriptor(CONFIGURATION_STORE), args); //$NON-NLS-1$
		return status != null && status.getSource() != null && !status.getSource().contains("ERROR"); //$NON-NLS-1$
	}

	/**
	 * Makes an argument element of a command.
	 */
	public static DataElement argument(DataStore dataStore, String type, String name, String source) {
		return dataStore.createObject(null, type, name, source);
	}

	/**
	 * Sends a command of the z/OS system miner and waits for its status to be done.
	 * @return the status, or null when the host does not know the command or does not finish it in time
	 */
	static DataElement sendCommand(DataStore dataStore, String commandName, DataElement subject, List<DataElement> args) {
		DataElement commandDescriptor = dataStore.findCommandDescriptor(commandName);
		if (commandDescriptor == null || subject == null) {
			return null;
		}
		DataElement status = dataStore.command(commandDescriptor, args == null ? new ArrayList<DataElement>() : args, subject, true);
		long end = System.currentTimeMillis() + REPLY_TIMEOUT;
		try {
			synchronized (status) {
				while (!"done".equals(status.getName()) && System.currentTimeMillis() < end) { //$NON-NLS-1$
					status.wait(100);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		return "done".equals(status.getName()) ? status : null; //$NON-NLS-1$
	}
}
