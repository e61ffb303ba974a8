// Stand-in for the error list's events-file parser, outside code: reads a compiler events file (the records compilers
// write with the EVENTS/ADATA option), one record a line, its fields separated by blanks:
//   TIMESTAMP <revision> <yyyymmddhhmmss>
//   PROCESSOR <revision> <output file id> <line class>
//   FILEID <revision> <output file id> <source file id> <name length> <name>
//   ERROR <revision> <output file id> <source file id> <annotation class> <start line> <start column> <end line>
//         <end column> <message id> [<severity letter>] [<severity number>] [<text length>] <text>
//   FILEEND <revision> <output file id> <source file id> <expansion>
// Each ERROR becomes a remote marker (RemoteActionHelper) on the line it starts at. The first FILEID is the source
// that was compiled: its errors go against the file the EventFileInfo names; an error in another source (a copybook,
// an include) goes against the name its FILEID gives. The severity is the letter ending the message id ("IGYPS2121-S")
// or the letter field: I information, W warning, any other an error. Other records and lines are passed over.
package com.ibm.tpf.connectionmgr.errorlist.parser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

public class DefaultEventFileParser {

	protected final EventFileInfo info;
	private final String localPath;

	/** @param localPath where the events file is on this machine */
	public DefaultEventFileParser(EventFileInfo info, String localPath) {
		this.info = info;
		this.localPath = localPath;
	}

	/** Posts a marker for each error of the events file; a file that cannot be read posts none. */
	public void parse() {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(localPath), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return;
		}
		Map<String, String> sources = new HashMap<String, String>(); // source file id -> name
		String primary = null;
		for (String line : lines) {
			String[] fields = line.trim().split("\\s+"); //$NON-NLS-1$
			if (fields[0].equals("FILEID") && fields.length >= 6) { //$NON-NLS-1$
				String name = rest(line, 5);
				if (isNumber(fields[4]) && Integer.parseInt(fields[4]) <= name.length())
					name = name.substring(0, Integer.parseInt(fields[4]));
				sources.put(fields[3], name);
				if (primary == null)
					primary = fields[3];
			} else if (fields[0].equals("ERROR") && fields.length >= 10 && isNumber(fields[5])) { //$NON-NLS-1$
				String source = fields[3].equals(primary) || !sources.containsKey(fields[3]) ? info.getFileName() : sources.get(fields[3]);
				String messageId = fields[9];
				char severity = messageId.matches(".*-[A-Z]") ? messageId.charAt(messageId.length() - 1) : 'E'; //$NON-NLS-1$
				int next = 10;
				if (next < fields.length - 1 && fields[next].matches("[A-Z]")) //$NON-NLS-1$
					severity = fields[next++].charAt(0);
				while (next < fields.length - 1 && isNumber(fields[next]))
					next++;
				post(source, Integer.parseInt(fields[5]), messageId, severity, next < fields.length ? rest(line, next) : ""); //$NON-NLS-1$
			}
		}
	}

	/** Makes the marker of one error of the named file. */
	private void post(String fileName, int line, String messageId, char severity, String text) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("hostName", info.getHostName()); //$NON-NLS-1$
		attributes.put("userID", info.getUserId()); //$NON-NLS-1$
		attributes.put("actionFileName", fileName); //$NON-NLS-1$
		attributes.put("sourceFileName", fileName); //$NON-NLS-1$
		attributes.put("markerResolverID", info.getMarkerResolverId()); //$NON-NLS-1$
		attributes.put("message", (messageId + " " + text).trim()); //$NON-NLS-1$
		attributes.put("id", messageId.replaceFirst("-?[A-Z]$", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		attributes.put("lineNumber", Integer.valueOf(line)); //$NON-NLS-1$
		attributes.put("charStart", Integer.valueOf(1)); //$NON-NLS-1$
		attributes.put("charEnd", Integer.valueOf(RemoteActionHelper.NO_CHAR_INFO)); //$NON-NLS-1$
		attributes.put("severity", Integer.valueOf(severity == 'I' ? 0 : severity == 'W' ? 1 : 2)); //$NON-NLS-1$
		mapToLocal(fileName, attributes);
		RemoteActionHelper.attachMarker(attributes, RemoteActionHelper.REMOTE_MARKER_TYPE, false);
	}

	/** Lets a subclass point the marker of a remote file at another file; the default keeps it. */
	protected void mapToLocal(String fileName, Map<String, Object> attributes) {
	}

	/** @return the line from its field with the index on */
	private static String rest(String line, int index) {
		return line.trim().split("\\s+", index + 1)[index]; //$NON-NLS-1$
	}

	private static boolean isNumber(String field) {
		return field.matches("\\d+"); //$NON-NLS-1$
	}
}
