// Stand-in for the z/OS host (DESIGN.md 4): the host is a folder on this machine. This class knows where the
// folder is and reads the host's user records from it. The folder is the system property zos.standin.dir, by
// default the folder zos-standin in the user's home. Layout so far:
//   users/<USERID>.properties   one file per user of the host: password=<password the host accepts>,
//                               password.expires=<MM/DD/YYYY the password expires>,
//                               password.interval=<days between password changes>
//   security/jwt.key            the key the host signs its JSON web tokens with (made on first use)
// Later parts add the data sets (mvs/), UNIX files (uss/) and spool (spool/).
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
