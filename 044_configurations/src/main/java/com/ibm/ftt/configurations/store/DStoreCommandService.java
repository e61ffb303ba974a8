package com.ibm.ftt.configurations.store;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;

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
		// A host without this descriptor gives null here, sendCommand then returns null, and so
		// does this method.
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		DataElement status = sendCommand(dataStore, "C_GET_PASSWORD_EXPIRATION", subject, null); //$NON-NLS-1$
		if (status == null) {
			return null;
		}
		// Looked up again; sendCommand has already returned null when it is missing.
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_GET_PASSWORD_EXPIRATION")); //$NON-NLS-1$
	}

	/**
	 * Changes the password of the signed-on user on the host. The one argument carries the current
	 * password as its type and the new one as its name. The message text of the response is OK when
	 * the host changed the password, else why it did not.
	 * @param userId the user whose password changes, the one signed on
	 * @return the response; it fails when the host refuses the change or does not answer
	 */
	public static USSResponse changePassword(DataStore dataStore, String userId, String currentPassword, String newPassword) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		List<DataElement> args = new ArrayList<DataElement>();
		// Argument layout: type the current password, name the new one, source the user id.
		args.add(argument(dataStore, currentPassword, newPassword, userId));
		DataElement status = sendCommand(dataStore, "C_CHANGE_PASSWORD", subject, args); //$NON-NLS-1$
		if (status == null) {
			// Unlike getPasswordExpiration, no answer gives a failed response, never null.
			return noAnswer("C_CHANGE_PASSWORD"); //$NON-NLS-1$
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_CHANGE_PASSWORD")); //$NON-NLS-1$
	}

	/**
	 * Asks the host for a JSON web token of the signed-on user.
	 * @param dataStore the DataStore of the connection
	 * @return the token, or null when the host issues none
	 */
	public static JWTResource getJWTResource(DataStore dataStore) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		DataElement status = sendCommand(dataStore, "C_GET_JWT", subject, null); //$NON-NLS-1$
		// The reply is read from the status source; without a source there is no token.
		if (status == null || status.getSource() == null) {
			return null;
		}
		// the reply is "msgNo|opcode|returncode|reason|token"
		String[] fields = status.getSource().split("\\|", 5); //$NON-NLS-1$
		// A token needs all five fields, return code 0 and a last field that is neither empty nor
		// an ERROR text.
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
		// No answer, no source, or a source that contains ERROR anywhere all count as refused.
		return status != null && status.getSource() != null && !status.getSource().contains("ERROR"); //$NON-NLS-1$
	}

	/**
	 * Queries one UNIX file of the host.
	 * @param path the absolute path of the file
	 * @return the response; on success its host file is the file queried
	 */
	public static USSResponse sendQueryFileCommand(DataStore dataStore, String path) {
		return sendFileCommand(dataStore, "C_QUERY_GET_REMOTE_OBJECT", path, null); //$NON-NLS-1$
	}

	/**
	 * Lists the files of a host folder whose names match the filter.
	 * @param path the absolute path of the folder
	 * @param filter a name pattern, * for any characters
	 * @return the response; on success its host files are the files listed
	 */
	public static USSResponse sendListFilesCommand(DataStore dataStore, String path, String filter) {
		return sendFileCommand(dataStore, "C_QUERY_VIEW_FILES", path, filter); //$NON-NLS-1$
	}

	/**
	 * Lists the sub-folders of a host folder whose names match the filter.
	 * @return the response; on success its host files are the folders listed
	 */
	public static USSResponse sendListFoldersCommand(DataStore dataStore, String path, String filter) {
		return sendFileCommand(dataStore, "C_QUERY_VIEW_FOLDERS", path, filter); //$NON-NLS-1$
	}

	/**
	 * Downloads a host file into a local file. The host sends the text of the file, read in its encoding.
	 * @param localPath the local file to write
	 * @param remotePath the absolute path of the host file
	 * @param encoding the encoding of the host file
	 * @return the response; it succeeds when the local file is written
	 */
	public static USSResponse sendDownloadFileCommand(DataStore dataStore, String localPath, String remotePath, String encoding) {
		// A new file object named by the path; the content is read from its first nested element,
		// so its nested data are cleared at the end.
		DataElement subject = dataStore.createObject(null, "file", remotePath); //$NON-NLS-1$
		List<DataElement> args = new ArrayList<DataElement>();
		// A null encoding sends no encoding argument at all.
		if (encoding != null) {
			args.add(argument(dataStore, "encoding", encoding, null)); //$NON-NLS-1$
		}
		DataElement status = sendCommand(dataStore, "C_DOWNLOAD_FILE", subject, args); //$NON-NLS-1$
		if (status == null) {
			return noAnswer("C_DOWNLOAD_FILE"); //$NON-NLS-1$
		}
		USSResponse response = USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_DOWNLOAD_FILE")); //$NON-NLS-1$
		if (response.isSuccess()) {
			// The source of this element holds the file content in Base64.
			DataElement content = subject.get(0);
			try {
				File localFile = new File(localPath);
				if (localFile.getParentFile() != null) {
					// Creates missing parent folders; when that cannot be done the write below
					// throws IOException.
					localFile.getParentFile().mkdirs();
				}
				// Without a content element an empty file is written; invalid Base64 throws
				// IllegalArgumentException, caught below.
				Files.write(localFile.toPath(), Base64.getDecoder().decode(content == null ? "" : content.getSource())); //$NON-NLS-1$
			} catch (IOException | IllegalArgumentException e) {
				// A failed local write or decode turns the host's success into a failed response
				// carrying the exception message.
				response = new USSResponse("C_DOWNLOAD_FILE", false); //$NON-NLS-1$
				response.setMessage(e.getMessage());
			}
		}
		// Runs on every path after the reply, so the downloaded content does not stay under the
		// subject.
		subject.removeNestedData();
		return response;
	}

	/**
	 * Sets the permission of host files.
	 * @param remotePath the folder of the files
	 * @param fileNames the names of the files, separated by ;
	 * @param permission the permission in octal, e.g. 775
	 * @return whether the host set the permission
	 */
	public static boolean setFilePermission(DataStore dataStore, String remotePath, String fileNames, String permission) {
		// A null or blank permission is refused without contacting the host.
		if (permission == null || permission.trim().length() == 0) {
			return false;
		}
		List<DataElement> args = new ArrayList<DataElement>();
		args.add(argument(dataStore, "path", remotePath, null)); //$NON-NLS-1$
		args.add(argument(dataStore, "names", fileNames, null)); //$NON-NLS-1$
		// Sent trimmed, e.g. " 775 " as "775".
		args.add(argument(dataStore, "permission", permission.trim(), null)); //$NON-NLS-1$
		DataElement status = sendCommand(dataStore, "C_SET_FILE_PERMISSION", dataStore.findObjectDescriptor(CONFIGURATION_STORE), args); //$NON-NLS-1$
		// Only the exact source "done" counts as success.
		return status != null && "done".equals(status.getSource()); //$NON-NLS-1$
	}

	/**
	 * Asks the host's security whether the signed-on user has READ access to resources.
	 * @param resourceNames the resource profiles to check
	 * @param accessProvider the access provider id, from servers 8.5.1 on followed by "|" and whether the
	 * system name is appended to the resource names
	 * @return the response, one host file per resource whose canRead tells the answer; null when the host does
	 * not answer
	 */
	public static USSResponse checkResourceAccess(DataStore dataStore, String[] resourceNames, String accessProvider) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		List<DataElement> args = new ArrayList<DataElement>();
		// The provider argument comes first, then one resource argument per name in array order.
		args.add(argument(dataStore, "provider", accessProvider, null)); //$NON-NLS-1$
		// An empty array sends only the provider argument.
		for (String resourceName : resourceNames) {
			args.add(argument(dataStore, "resource", resourceName, null)); //$NON-NLS-1$
		}
		DataElement status = sendCommand(dataStore, "C_CHECK_RESOURCE_ACCESS", subject, args); //$NON-NLS-1$
		if (status == null) {
			return null;
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_CHECK_RESOURCE_ACCESS")); //$NON-NLS-1$
	}

	/**
	 * Asks the host for the sub-folders (the groups) of a folder that the signed-on user may read.
	 * @param folderPath the folder holding the groups
	 * @param resourceNamePrefix the prefix of the resource profiles of the groups
	 * @param accessProvider the access provider id
	 * @return the response, one host file per group; null when the host does not answer
	 */
	public static USSResponse sendGetAuthorizedFoldersCommand(DataStore dataStore, String folderPath, String resourceNamePrefix, String accessProvider) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		List<DataElement> args = new ArrayList<DataElement>();
		args.add(argument(dataStore, "path", folderPath, null)); //$NON-NLS-1$
		args.add(argument(dataStore, "prefix", resourceNamePrefix, null)); //$NON-NLS-1$
		args.add(argument(dataStore, "provider", accessProvider, null)); //$NON-NLS-1$
		DataElement status = sendCommand(dataStore, "C_GET_AUTHORIZED_FOLDERS", subject, args); //$NON-NLS-1$
		if (status == null) {
			return null;
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_GET_AUTHORIZED_FOLDERS")); //$NON-NLS-1$
	}

	/**
	 * Asks the host for its system name.
	 * @return the response, whose message text is the system name; null when the host does not answer
	 */
	public static USSResponse getSystemName(DataStore dataStore) {
		DataElement subject = dataStore.findObjectDescriptor(CONFIGURATION_STORE);
		DataElement status = sendCommand(dataStore, "C_GET_SYSTEM_NAME", subject, null); //$NON-NLS-1$
		if (status == null) {
			return null;
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor("C_GET_SYSTEM_NAME")); //$NON-NLS-1$
	}

	/**
	 * Sends a command about a host file or folder, with an optional argument.
	 */
	private static USSResponse sendFileCommand(DataStore dataStore, String commandName, String path, String argument) {
		DataElement subject = dataStore.createObject(null, "file", path); //$NON-NLS-1$
		List<DataElement> args = new ArrayList<DataElement>();
		// A null argument sends no filter, as for the query of one file.
		if (argument != null) {
			args.add(argument(dataStore, "filter", argument, null)); //$NON-NLS-1$
		}
		DataElement status = sendCommand(dataStore, commandName, subject, args);
		if (status == null) {
			return noAnswer(commandName);
		}
		return USSResponse.createUSSResponse(status, subject, dataStore.findCommandDescriptor(commandName));
	}

	private static USSResponse noAnswer(String commandName) {
		// A failed response naming the command, for callers that expect a response rather than
		// null.
		USSResponse response = new USSResponse(commandName, false);
		response.setMessage("The host did not answer " + commandName); //$NON-NLS-1$
		return response;
	}

	/**
	 * Makes a status monitor that waits for the commands sent on the DataStore.
	 */
	public static DStoreStatusMonitor getStatusMonitor(DataStore dataStore) {
		return new DStoreStatusMonitor(dataStore);
	}

	/**
	 * Makes an argument element of a command.
	 */
	public static DataElement argument(DataStore dataStore, String type, String name, String source) {
		// Made with a null parent.
		return dataStore.createObject(null, type, name, source);
	}

	/**
	 * Sends a command of the z/OS system miner and waits for its status to be done.
	 * @return the status, or null when the host does not know the command or does not finish it in time
	 */
	static DataElement sendCommand(DataStore dataStore, String commandName, DataElement subject, List<DataElement> args) {
		// Null when the host does not know the command or there is no subject; callers treat this
		// as no answer.
		DataElement commandDescriptor = dataStore.findCommandDescriptor(commandName);
		if (commandDescriptor == null || subject == null) {
			return null;
		}
		DataElement status = dataStore.command(commandDescriptor, args == null ? new ArrayList<DataElement>() : args, subject, true);
		// The deadline is fixed once: the wait ends 60 seconds after sending, however often the
		// status is woken.
		long end = System.currentTimeMillis() + REPLY_TIMEOUT;
		try {
			// Waiting needs the status's monitor; every wake-up, by notify or after 100 ms, checks
			// the name and the deadline again.
			synchronized (status) {
				while (!"done".equals(status.getName()) && System.currentTimeMillis() < end) { //$NON-NLS-1$
					status.wait(100);
				}
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller still sees it; the command counts as
			// unanswered.
			Thread.currentThread().interrupt();
			return null;
		}
		// After a timeout the result is null even if the status finishes later.
		return "done".equals(status.getName()) ? status : null; //$NON-NLS-1$
	}
}
