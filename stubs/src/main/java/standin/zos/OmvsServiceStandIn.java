// Plain stand-in for the host's fekfomvs, the APF-authorized program through which the daemon and its pool processes
// (ZosOmvsService) query z/OS UNIX and RACF: it reads one request a line on standard input and answers one line
// (thread: several) on standard output, from the host's stand-in folder (HostFolder). Its command is stubs/bin/fekfomvs.
//   checkapf;                        0 (the program is APF-authorized)
//   user;<USERID>                    the user's password expiration: MM/DD/YYYY:<interval days>
//   profile;<USERID>:<class>:<name>  READ when the user may read the resource (security/access.properties); else
//                                    ERROR:<SAF rc>:<RACF rc>:<reason>, 4:4:0 when no profile covers it, 8:8:0 when
//                                    the user has no access
//   thread;<pid>                     the number of the process's threads that are listed (0 here), then END
//   anything else (process; ...)     ERROR:8:8:0 (no such data here)
// A user the host does not define gives ERROR:8:8:0.
package standin.zos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

public final class OmvsServiceStandIn {

	private static final String NOT_AUTHORIZED = "ERROR:8:8:0"; //$NON-NLS-1$

	private OmvsServiceStandIn() {
	}

	public static void main(String[] args) throws IOException {
		String dir = System.getenv("ZOS_STANDIN_DIR"); //$NON-NLS-1$
		if (System.getProperty(HostFolder.LOCATION_PROPERTY) == null && dir != null && dir.length() > 0)
			System.setProperty(HostFolder.LOCATION_PROPERTY, dir);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		PrintStream out = System.out;
		String line;
		while ((line = in.readLine()) != null) {
			out.println(answer(line.trim()));
			out.flush();
		}
	}

	static String answer(String request) {
		int semicolon = request.indexOf(';');
		String verb = semicolon < 0 ? request : request.substring(0, semicolon);
		String data = semicolon < 0 ? "" : request.substring(semicolon + 1).trim(); //$NON-NLS-1$
		if (verb.equals("checkapf")) //$NON-NLS-1$
			return "0"; //$NON-NLS-1$
		if (verb.equals("thread")) //$NON-NLS-1$
			return "0\nEND"; //$NON-NLS-1$
		if (verb.equals("user")) { //$NON-NLS-1$
			Properties user = HostFolder.getUser(data);
			if (user == null || user.getProperty("password.expires") == null) //$NON-NLS-1$
				return NOT_AUTHORIZED;
			return user.getProperty("password.expires").trim() + ":" + user.getProperty("password.interval", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		if (verb.equals("profile")) { //$NON-NLS-1$
			String[] fields = data.split(":", 3); //$NON-NLS-1$
			if (fields.length < 3 || HostFolder.getUser(fields[0].trim()) == null)
				return NOT_AUTHORIZED;
			String refusal = HostFolder.checkAccess(fields[0].trim(), fields[2].trim());
			if (refusal == null)
				return "READ"; //$NON-NLS-1$
			return refusal.startsWith("No profile") ? "ERROR:4:4:0" : NOT_AUTHORIZED; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return NOT_AUTHORIZED;
	}
}
