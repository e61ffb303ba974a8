// Stand-in for the host's z/OS system miner (miner id com.ibm.etools.zos.server.ZosSystemMiner) while that miner is
// not in this build: the DataStore stand-in hands it the commands the client sends to that miner. It answers from
// the host folder (HostFolder), its status named "done", in the reply forms of a miner of the version it reports:
//   C_GET_PASSWORD_EXPIRATION, C_GET_JWT   source "msgNo|opcode|rc|reason|text"
//   C_CHANGE_PASSWORD                      argument: type the current password, name the new one; the current one
//                                          must be the user's, then the user file holds the new one; text OK or why not
//   C_GET_SYSTEM_NAME                      source the system name
//   LOGS                                   argument flags (U user, N no server, A audit logs); the folder's logs/
//                                          gathered into one file under /tmp, its path the reply's text
//   C_QUERY_GET_REMOTE_OBJECT              subject: a UNIX file path; the subject becomes the file (value its
//                                          folder, name its name, source its attributes), source "success"
//   C_QUERY_VIEW_FILES, C_QUERY_VIEW_FOLDERS  subject a folder path, argument a name pattern (* and ?); the
//                                          files (folders) matching become elements under the subject; source ""
//   C_DOWNLOAD_FILE                        subject a file path, argument the file's encoding; its text in UTF-8
//                                          (Base64) becomes an element "content" under the subject; source "sent"
//   C_UPLOAD_FILE                          subject the target path, argument the bytes (Base64); folders are made
//   C_SET_FILE_PERMISSION                  arguments folder, names (;), permission (octal such as 775)
//   C_CHECK_RESOURCE_ACCESS                arguments the access provider ("id|appended"), then the resources;
//                                          source "done" then per resource NUL, resource, \u0001, READ or ERROR
//   C_GET_AUTHORIZED_FOLDERS               arguments folder, profile prefix, provider; source "done" then per
//                                          sub-folder the user may read (profile prefix.FOLDER) NUL, name, \u0001
// File attributes, '|' separated: type, modified (ms), size, hidden, can write, can read, owner, group,
// permissions, ccsid, links, file or directory. A failure is a nested element whose type is the message.
package standin.zos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;

public class SystemMinerStandIn extends Miner {

	/** The commands about the host's UNIX files. */
	private static final Set<String> FILE_COMMANDS = new java.util.HashSet<String>(Arrays.asList("C_QUERY_GET_REMOTE_OBJECT", //$NON-NLS-1$
			"C_QUERY_VIEW_FILES", "C_QUERY_VIEW_FOLDERS", "C_DOWNLOAD_FILE", "C_UPLOAD_FILE", "C_SET_FILE_PERMISSION")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/** How long a token the host issues stays valid, in seconds. */
	private static final long TOKEN_LIFETIME = 3600;

	@Override
	public void extendSchema(DataElement schemaRoot) {
		_dataStore.createObjectDescriptor(schemaRoot, "ConfigurationStore"); //$NON-NLS-1$
		DataElement commands = _dataStore.createObjectDescriptor(schemaRoot, "uss.CommandService"); //$NON-NLS-1$
		_dataStore.createCommandDescriptor(commands, "C_GET_PASSWORD_EXPIRATION", "C_GET_PASSWORD_EXPIRATION"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(commands, "C_GET_JWT", "C_GET_JWT"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(commands, "C_CHANGE_PASSWORD", "C_CHANGE_PASSWORD"); //$NON-NLS-1$ //$NON-NLS-2$
		for (String command : new String[] { "C_GET_SYSTEM_NAME", "C_QUERY_GET_REMOTE_OBJECT", "C_QUERY_VIEW_FILES", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"C_QUERY_VIEW_FOLDERS", "C_DOWNLOAD_FILE", "C_UPLOAD_FILE", "C_SET_FILE_PERMISSION", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"C_CHECK_RESOURCE_ACCESS", "C_GET_AUTHORIZED_FOLDERS" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(commands, command, command);
	}

	/** The release of the host's miner; clients choose the reply forms above by it. */
	@Override
	public String getVersion() {
		return "9.5.0"; //$NON-NLS-1$
	}

	@Override
	public void load() {
		_dataStore.createObject(_minerData, "ConfigurationStore", "universal.node"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public DataElement handleCommand(DataElement command) {
		String name = getCommandName(command);
		String userId = _dataStore.getClient().getUserid();
		DataElement status = getCommandStatus(command);
		if ("C_GET_PASSWORD_EXPIRATION".equals(name)) { //$NON-NLS-1$
			Properties user = HostFolder.getUser(userId);
			String expires = user == null ? null : user.getProperty("password.expires"); //$NON-NLS-1$
			if (expires == null)
				setStatus(status, 0, "ERROR: no password expiration is defined for " + userId); //$NON-NLS-1$
			else
				setStatus(status, 0, expires.trim() + ":" + user.getProperty("password.interval", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if ("C_CHANGE_PASSWORD".equals(name)) { //$NON-NLS-1$
			DataElement passwords = getCommandArgument(command, 1);
			String refusal = HostFolder.authenticate(userId, passwords.getType());
			if (refusal == null)
				refusal = HostFolder.setPassword(userId, passwords.getName());
			setStatus(status, refusal == null ? 0 : -1, refusal == null ? "OK" : refusal); //$NON-NLS-1$
		} else if ("C_GET_JWT".equals(name)) { //$NON-NLS-1$
			try {
				setStatus(status, 0, issueToken(userId.toUpperCase()));
			} catch (Exception e) {
				setStatus(status, -1, "ERROR: " + e); //$NON-NLS-1$
			}
		} else if ("C_GET_SYSTEM_NAME".equals(name)) { //$NON-NLS-1$
			status.setAttribute(DE.A_SOURCE, HostFolder.getSystemName());
		} else if (FILE_COMMANDS.contains(name)) {
			handleFileCommand(name, command, status);
		} else if ("LOGS".equals(name)) { //$NON-NLS-1$
			try {
				setStatus(status, 0, gatherLogs(userId, getCommandArgument(command, 1).getName()));
			} catch (IOException e) {
				setStatus(status, 8, "FEK103E"); //$NON-NLS-1$
			}
		} else if ("C_CHECK_RESOURCE_ACCESS".equals(name)) { //$NON-NLS-1$
			StringBuilder reply = new StringBuilder("done"); //$NON-NLS-1$
			for (int i = 2; getCommandArgument(command, i) != null && getCommandArgument(command, i) != status; i++) {
				String resource = getCommandArgument(command, i).getName();
				String refusal = HostFolder.checkAccess(userId, resource);
				reply.append('\0').append(resource).append('\u0001').append(refusal == null ? "READ" : "ERROR: " + refusal); //$NON-NLS-1$ //$NON-NLS-2$
			}
			status.setAttribute(DE.A_SOURCE, reply.toString());
		} else if ("C_GET_AUTHORIZED_FOLDERS".equals(name)) { //$NON-NLS-1$
			File folder = HostFolder.getUssFile(getCommandArgument(command, 1).getName());
			String prefix = getCommandArgument(command, 2).getName();
			StringBuilder reply = new StringBuilder("done"); //$NON-NLS-1$
			File[] groups = folder == null ? null : folder.listFiles(File::isDirectory);
			if (groups != null) {
				Arrays.sort(groups);
				for (File group : groups)
					if (HostFolder.checkAccess(userId, prefix + "." + group.getName()) == null) //$NON-NLS-1$
						reply.append('\0').append(group.getName()).append('\u0001');
			}
			status.setAttribute(DE.A_SOURCE, reply.toString());
		} else {
			// a command the host does not know completes without a result
			status.setAttribute(DE.A_SOURCE, "OKAY"); //$NON-NLS-1$
		}
		status.setAttribute(DE.A_NAME, "done"); //$NON-NLS-1$
		_dataStore.refresh(status);
		return status;
	}

	private void handleFileCommand(String name, DataElement command, DataElement status) {
		DataElement subject = getCommandArgument(command, 0);
		try {
			if ("C_SET_FILE_PERMISSION".equals(name)) { //$NON-NLS-1$
				String folder = getCommandArgument(command, 1).getName();
				Set<PosixFilePermission> permissions = toPermissions(getCommandArgument(command, 3).getName());
				for (String fileName : getCommandArgument(command, 2).getName().split(";")) { //$NON-NLS-1$
					File file = ussFile(folder + "/" + fileName); //$NON-NLS-1$
					if (file.exists())
						Files.setPosixFilePermissions(file.toPath(), permissions);
				}
				status.setAttribute(DE.A_SOURCE, "done"); //$NON-NLS-1$
				return;
			}
			File file = ussFile(subject.getName());
			if ("C_UPLOAD_FILE".equals(name)) { //$NON-NLS-1$
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), Base64.getDecoder().decode(getCommandArgument(command, 1).getSource()));
				status.setAttribute(DE.A_SOURCE, "done"); //$NON-NLS-1$
				return;
			}
			if (!file.exists())
				throw new IOException(subject.getName() + " does not exist on the host"); //$NON-NLS-1$
			if ("C_QUERY_GET_REMOTE_OBJECT".equals(name)) { //$NON-NLS-1$
				describe(subject, file);
				status.setAttribute(DE.A_SOURCE, "success"); //$NON-NLS-1$
			} else if ("C_DOWNLOAD_FILE".equals(name)) { //$NON-NLS-1$
				byte[] bytes = Files.readAllBytes(file.toPath());
				String encoding = getCommandArgument(command, 1) == status ? null : getCommandArgument(command, 1).getName();
				if (encoding != null && !Charset.forName(encoding).equals(StandardCharsets.UTF_8))
					bytes = new String(bytes, Charset.forName(encoding)).getBytes(StandardCharsets.UTF_8);
				_dataStore.createObject(subject, "content", subject.getName(), Base64.getEncoder().encodeToString(bytes)); //$NON-NLS-1$
				status.setAttribute(DE.A_SOURCE, "sent " + bytes.length + " bytes"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				boolean folders = "C_QUERY_VIEW_FOLDERS".equals(name); //$NON-NLS-1$
				Pattern pattern = toPattern(getCommandArgument(command, 1).getName());
				File[] children = file.listFiles();
				if (children == null)
					throw new IOException(subject.getName() + " is not a folder"); //$NON-NLS-1$
				Arrays.sort(children);
				for (File child : children)
					if (child.isDirectory() == folders && pattern.matcher(child.getName()).matches())
						describe(_dataStore.createObject(subject, folders ? "folder" : "file", child.getName()), child); //$NON-NLS-1$ //$NON-NLS-2$
				status.setAttribute(DE.A_SOURCE, ""); //$NON-NLS-1$
			}
		} catch (IOException | RuntimeException e) {
			_dataStore.createObject(subject, String.valueOf(e.getMessage()), "error"); //$NON-NLS-1$
			status.setAttribute(DE.A_SOURCE, "ERROR: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * The host's logs in one file under /tmp: the folder's logs/server/ (unless the flags hold N), logs/users/USERID/
	 * (with U) and logs/audit/ (with A), each file after a line naming it. @return the file's path
	 */
	private static String gatherLogs(String userId, String flags) throws IOException {
		String path = "/tmp/feklogs." + userId.toUpperCase() + '.' + System.currentTimeMillis() + ".txt"; //$NON-NLS-1$ //$NON-NLS-2$
		File logs = new File(HostFolder.getLocation(), "logs"); //$NON-NLS-1$
		StringBuilder text = new StringBuilder();
		for (String folder : new String[] { flags.indexOf('N') < 0 ? "server" : null, //$NON-NLS-1$
				flags.indexOf('U') >= 0 ? "users/" + userId.toUpperCase() : null, flags.indexOf('A') >= 0 ? "audit" : null }) { //$NON-NLS-1$ //$NON-NLS-2$
			File[] files = folder == null ? null : new File(logs, folder).listFiles(File::isFile);
			if (files == null)
				continue;
			Arrays.sort(files);
			for (File file : files)
				text.append("==== ").append(folder).append('/').append(file.getName()).append('\n') //$NON-NLS-1$
						.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).append('\n');
		}
		File target = ussFile(path);
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		return path;
	}

	private static File ussFile(String path) throws IOException {
		File file = HostFolder.getUssFile(path);
		if (file == null)
			throw new IOException(path + " is outside the host's file system"); //$NON-NLS-1$
		return file;
	}

	/** Makes the element describe the file: value its folder, name its name, source its attributes. */
	private static void describe(DataElement element, File file) throws IOException {
		element.setAttribute(DE.A_NAME, file.getName());
		element.setAttribute(DE.A_VALUE, HostFolder.getUssPath(file.getParentFile()));
		String permissions = "-"; //$NON-NLS-1$
		try {
			permissions = java.nio.file.attribute.PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
		} catch (UnsupportedOperationException e) {
			// the file system has no permissions
		}
		element.setAttribute(DE.A_SOURCE, (file.isDirectory() ? "folder" : "file") + "|" + file.lastModified() + "|" + file.length() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "|" + file.isHidden() + "|" + file.canWrite() + "|" + file.canRead() + "|" + Files.getOwner(file.toPath()).getName() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "|-|" + permissions + "|1208|1|" + (file.isDirectory() ? "directory" : "file")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** A name pattern of '*' (any run of characters) and '?' (one character). */
	private static Pattern toPattern(String filter) {
		StringBuilder regex = new StringBuilder();
		for (char c : (filter == null || filter.length() == 0 ? "*" : filter).toCharArray()) //$NON-NLS-1$
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c))); //$NON-NLS-1$ //$NON-NLS-2$
		return Pattern.compile(regex.toString());
	}

	/** Octal permissions such as 775 (owner, group, others). */
	private static Set<PosixFilePermission> toPermissions(String octal) {
		PosixFilePermission[] bits = { PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE,
				PosixFilePermission.OTHERS_READ, PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE,
				PosixFilePermission.GROUP_READ, PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE,
				PosixFilePermission.OWNER_READ };
		int value = Integer.parseInt(octal.trim(), 8);
		Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
		for (int i = 0; i < bits.length; i++)
			if ((value & (1 << i)) != 0)
				permissions.add(bits[i]);
		return permissions;
	}

	private static void setStatus(DataElement status, int returnCode, String text) {
		status.setAttribute(DE.A_SOURCE, "0|0|" + returnCode + "|0|" + text); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A JSON web token for the user, signed with the host's key (HMAC SHA-256). */
	private static String issueToken(String userId) throws Exception {
		Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
		long now = System.currentTimeMillis() / 1000;
		String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		String claims = encoder.encodeToString(("{\"sub\":\"" + userId + "\",\"iat\":" + now + ",\"exp\":" + (now + TOKEN_LIFETIME) + "}") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.getBytes(StandardCharsets.UTF_8));
		Mac mac = Mac.getInstance("HmacSHA256"); //$NON-NLS-1$
		mac.init(new SecretKeySpec(HostFolder.getSigningKey(), "HmacSHA256")); //$NON-NLS-1$
		String signature = encoder.encodeToString(mac.doFinal((header + "." + claims).getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
		return header + "." + claims + "." + signature; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
