// Stand-in for the z/OS host: the host is a folder on this machine. This class knows where the
// folder is and reads the host's user records from it. The folder is the system property zos.standin.dir, by
// default the folder zos-standin in the user's home. Layout so far:
//   users/<USERID>.properties   one file per user of the host: password=<password the host accepts>,
//                               password.expires=<MM/DD/YYYY the password expires>,
//                               password.interval=<days between password changes>
//   security/jwt.key            the key the host signs its JSON web tokens with (made on first use)
//   security/access.properties  the host's security rules: <resource profile>=<user ids with READ access, comma
//                               separated, * for every user>; a profile ending in .* or ** is generic and covers
//                               every resource under its prefix; the most specific profile decides, and a
//                               resource no profile covers is not accessible
//   system.properties           sysname=<the host's system name> (default: this machine's name, upper case,
//                               at most 8 characters)
//   uss/                        the host's UNIX files: the host path /a/b is the file uss/a/b
//   mvs/                        the host's data sets (MVSMinerStandIn): a partitioned data set is a folder named by
//                               its data set name, whose files are its members; a sequential data set is a file
//   spool/                      the host's JES spool (JESMinerStandIn): a folder per job, named by its job id, holding
//                               the job's record and its spool data sets
package standin.zos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

public final class HostFolder {

	/** The system property naming the folder. */
	public static final String LOCATION_PROPERTY = "zos.standin.dir"; //$NON-NLS-1$

	private HostFolder() {
	}

	public static File getLocation() {
		String location = System.getProperty(LOCATION_PROPERTY);
		if (location == null || location.trim().length() == 0)
			location = new File(System.getProperty("user.home"), "zos-standin").getPath(); //$NON-NLS-1$ //$NON-NLS-2$
		return new File(location);
	}

	/**
	 * The stand-in host is this machine: a connection reaches it only under a name of this machine.
	 */
	public static boolean isThisMachine(String hostName) {
		if (hostName == null)
			return false;
		try {
			InetAddress address = InetAddress.getByName(hostName);
			return address.isLoopbackAddress() || address.equals(InetAddress.getLocalHost());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * @return the user's record, or null when the host has no such user
	 */
	public static Properties getUser(String userId) {
		if (userId == null || userId.trim().length() == 0)
			return null;
		File file = new File(new File(getLocation(), "users"), userId.trim().toUpperCase(Locale.ROOT) + ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!file.isFile())
			return null;
		Properties user = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			user.load(in);
		} catch (IOException e) {
			return null;
		}
		return user;
	}

	/**
	 * @return null when the host accepts the user and password, else why it refuses them
	 */
	public static String authenticate(String userId, String password) {
		Properties user = getUser(userId);
		if (user == null)
			return "User " + userId + " is not defined on the host " + getLocation(); //$NON-NLS-1$ //$NON-NLS-2$
		if (!user.getProperty("password", "").equals(password)) //$NON-NLS-1$ //$NON-NLS-2$
			return "The password of user " + userId + " is not correct"; //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	/**
	 * Writes the user's new password in place of the old one in the user's file; its other lines stay.
	 * @return null when the password is written, else why not
	 */
	public static synchronized String setPassword(String userId, String password) {
		if (getUser(userId) == null)
			return "User " + userId + " is not defined on the host " + getLocation(); //$NON-NLS-1$ //$NON-NLS-2$
		if (password == null || password.length() == 0)
			return "The new password is empty"; //$NON-NLS-1$
		File file = new File(new File(getLocation(), "users"), userId.trim().toUpperCase(Locale.ROOT) + ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
		String line = "password=" + password.replace("\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		try {
			java.util.List<String> lines = new java.util.ArrayList<String>(Files.readAllLines(file.toPath()));
			boolean replaced = false;
			for (int i = 0; i < lines.size(); i++)
				if (lines.get(i).trim().matches("password\\s*[=:].*")) { //$NON-NLS-1$
					lines.set(i, line);
					replaced = true;
				}
			if (!replaced)
				lines.add(line);
			Files.write(file.toPath(), lines);
		} catch (IOException e) {
			return "The password of user " + userId + " could not be written: " + e.getMessage(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * @return the file of the host's UNIX file system at the host path, or null when the path leaves the uss/ tree
	 */
	public static File getUssFile(String hostPath) {
		File root = new File(getLocation(), "uss").getAbsoluteFile(); //$NON-NLS-1$
		File file = new File(root, hostPath == null ? "" : hostPath).toPath().normalize().toFile(); //$NON-NLS-1$
		if (!file.toPath().startsWith(root.toPath()))
			return null;
		return file;
	}

	/**
	 * @return the host path of a file of the uss/ tree
	 */
	public static String getUssPath(File file) {
		File root = new File(getLocation(), "uss").getAbsoluteFile(); //$NON-NLS-1$
		String relative = root.toPath().relativize(file.getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/');
		return "/" + relative; //$NON-NLS-1$
	}

	/**
	 * @return the system name of the host
	 */
	public static String getSystemName() {
		String name = load(new File(getLocation(), "system.properties")).getProperty("sysname"); //$NON-NLS-1$ //$NON-NLS-2$
		if (name == null || name.trim().length() == 0) {
			try {
				name = InetAddress.getLocalHost().getHostName();
			} catch (IOException e) {
				name = "localhost"; //$NON-NLS-1$
			}
			if (name.indexOf('.') > 0)
				name = name.substring(0, name.indexOf('.'));
			if (name.length() > 8)
				name = name.substring(0, 8);
		}
		return name.trim().toUpperCase(Locale.ROOT);
	}

	/**
	 * Decides whether the user has READ access to a resource by the rules of security/access.properties.
	 * @return null when the user has access, else why not
	 */
	public static String checkAccess(String userId, String resource) {
		Properties rules = load(new File(new File(getLocation(), "security"), "access.properties")); //$NON-NLS-1$ //$NON-NLS-2$
		String name = resource.toUpperCase(Locale.ROOT);
		String profile = null;
		for (String candidate : rules.stringPropertyNames()) {
			String upper = candidate.trim().toUpperCase(Locale.ROOT);
			boolean covers;
			if (upper.endsWith(".**")) //$NON-NLS-1$
				covers = name.startsWith(upper.substring(0, upper.length() - 2));
			else if (upper.endsWith(".*")) //$NON-NLS-1$
				covers = name.startsWith(upper.substring(0, upper.length() - 1))
						&& name.indexOf('.', upper.length() - 1) < 0;
			else
				covers = name.equals(upper);
			if (covers && (profile == null || isMoreSpecific(upper, profile.trim().toUpperCase(Locale.ROOT))))
				profile = candidate;
		}
		if (profile == null)
			return "No profile covers " + resource; //$NON-NLS-1$
		for (String user : rules.getProperty(profile).split(",")) { //$NON-NLS-1$
			String allowed = user.trim();
			if (allowed.equals("*") || (userId != null && allowed.equalsIgnoreCase(userId.trim()))) //$NON-NLS-1$
				return null;
		}
		return "User " + userId + " has no READ access to " + resource + " (profile " + profile.trim() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** A discrete profile beats a generic one; of two generic profiles the longer prefix wins. */
	private static boolean isMoreSpecific(String profile, String other) {
		boolean generic = profile.endsWith("*"), otherGeneric = other.endsWith("*"); //$NON-NLS-1$ //$NON-NLS-2$
		if (generic != otherGeneric)
			return !generic;
		return profile.length() > other.length();
	}

	private static Properties load(File file) {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				// an unreadable file has no entries
			}
		}
		return properties;
	}

	/**
	 * @return the host's signing key, made and kept in the folder on first use
	 */
	public static synchronized byte[] getSigningKey() throws IOException {
		File file = new File(new File(getLocation(), "security"), "jwt.key"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!file.isFile()) {
			byte[] key = new byte[32];
			new SecureRandom().nextBytes(key);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), key);
		}
		return Files.readAllBytes(file.toPath());
	}
}
