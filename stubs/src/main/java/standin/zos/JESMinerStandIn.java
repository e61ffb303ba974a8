// Stand-in for the host's JES job monitor, which this build lacks: the JES subsystem's job monitor connection
// (com.ibm.etools.zos.subsystem.jes.JMConnection) hands it its requests in this process, for a signed on user. It works
// on the host folder's spool/ tree (HostFolder):
//   spool/<job id>/job.properties          name, owner, class, msgclass of the job, and how it ended: retcode
//                                          ("CC nnnn", "ABEND Snnn", "JCL ERROR") and retinfo (two digits: status 4
//                                          ended, 8 abended, 0 not run; kind 2 completion code, 5 abended, 3 JCL error)
//   spool/<job id>/D<nnnnnnn>.[<step>.]<dd>  the job's spool data sets in number order: D0000002.JESMSGLG (the job
//                                          log), D0000003.JESJCL (its statements, numbered), D0000004.JESYSMSG (what
//                                          each step did), from D0000101 on the SYSOUT data sets of its steps
// Job ids are JOB00001 up, the next after the highest on the spool. The host runs a job when it is submitted: the
// first statement must be a JOB statement (else the job is refused); each step (EXEC PGM=) runs its program, of which
// the host has IEFBR14 (does nothing) and IEBGENER (copies SYSUT1, in-stream data or a data set of mvs/, to SYSUT2;
// return code 12 without SYSUT1) and the compare utility's search ISRSUPC (the lines of NEWDD's data set or members
// that hold SYSIN's SRCHFOR string, any case with PARM ANYC, reported on OUTDD; return code 1 found, 0 not). The host's compilers, binder and build procedures (HOST_PROGRAMS, PROCEDURES: EXEC
// PGM=IGYCRCTL, EXEC PROC=ELAXFCOC...) are host programs this build cannot have: such a step ends with return code 0,
// its SYSOUT data sets (the listing) are on the spool, empty, and the data sets its DD statements create (status NEW or
// MOD kept or cataloged, or an output data set such as SYSXMLSD or SYSEVENT, a member of a partitioned data set too)
// are in mvs/, empty of findings (the XML feedback, and the C compiler's events file's FILEID records, name the source
// of SYSIN and the members its COPY statements, or C #include lines, take from the SYSLIB concatenation, with no message). Any other program
// abends S806 and the steps after an abend are not run. The TSO batch program (IKJEFT01, or a DB2 procedure DSN...
// that runs it, such as the DCLGEN procedure) lists SYSTSIN's commands (DSN SYSTEM(...), DCLGEN TABLE(...) ...) on
// SYSTSPRT and ends with return code 0: DB2 itself is a host program, so DCLGEN writes no declaration. SET symbols (&NAME, &NAME.) are put in the DD statements of the
// steps after them; JCLLIB is taken as given. A step calling another procedure, a statement other than JOB, EXEC, DD,
// SET, JCLLIB or a DD before the first step is a JCL error: no step runs.
package standin.zos;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JESMinerStandIn {

	/** The level of the job monitor (storing spool output in data sets came with 9.2). */
	public static final String LEVEL = "9.2"; //$NON-NLS-1$

	/** The compilers, binder and linkage editor of the host that job steps run (as plain stand-ins). */
	static final String HOST_PROGRAMS = "IGYCRCTL|IBMZPLI|ASMA90|CCNDRVR|IEWL|HEWL|IEWBLINK|HEWLH096"; //$NON-NLS-1$

	/** The host's build procedures that generated JCL calls. */
	static final String PROCEDURES = "ELAXF[A-Z0-9$#@]*"; //$NON-NLS-1$

	/** The C/C++ compiler and its build procedures: their events file (SYSEVENT) names the files the compile read. */
	static final String C_COMPILERS = "CCNDRVR|ELAXFCPC|ELAXFCPP"; //$NON-NLS-1$

	/** The TSO batch program and the DB2 procedures that run it (DSN commands such as DCLGEN). */
	static final String TSO_BATCH = "IKJEFT01|IKJEFT1A|IKJEFT1B|DSN[A-Z0-9$#@]*"; //$NON-NLS-1$

	/** The data sets the compilers and the binder write (listing, object, load module, feedback). */
	private static final String OUTPUT_DDS = "SYSPRINT|SYSLIN|SYSLMOD|SYSPUNCH|SYSADATA|SYSXMLSD|SYSEVENT|SYSDEBUG|SYSMDECK"; //$NON-NLS-1$

	private final String userId;

	/** @param userId the signed on user, owner of the jobs it submits */
	public JESMinerStandIn(String userId) {
		this.userId = userId.trim().toUpperCase(Locale.ROOT);
	}

	private static File spool() {
		return new File(HostFolder.getLocation(), "spool"); //$NON-NLS-1$
	}

	/** @return the job's folder on the spool, or null when there is no such job */
	private static File job(String jobId) {
		if (jobId == null || !jobId.trim().matches("[A-Za-z0-9]+")) //$NON-NLS-1$
			return null;
		File job = new File(spool(), jobId.trim().toUpperCase(Locale.ROOT));
		return new File(job, "job.properties").isFile() ? job : null; //$NON-NLS-1$
	}

	/**
	 * Submits the data set or member ("DSN" or "DSN(MEMBER)") of the host's mvs/ tree.
	 * @return the job id
	 */
	public String submitDataSet(String name) throws IOException {
		int open = name.indexOf('(');
		File file = MVSMinerStandIn.dataSetFile(open < 0 ? name : name.substring(0, open));
		if (open > 0 && file.isDirectory() && name.endsWith(")")) //$NON-NLS-1$
			file = MVSMinerStandIn.member(file, name.substring(open + 1, name.length() - 1), false);
		if (!file.isFile())
			throw new IOException(name + " is not a sequential data set or member"); //$NON-NLS-1$
		return submit(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Puts the JCL on the spool as a new job and runs it.
	 * @return the job id
	 */
	public String submit(String jcl) throws IOException {
		List<String[]> statements = new ArrayList<String[]>(); // name, operation, operands, in-stream data
		StringBuilder listing = new StringBuilder();
		String[] lines = jcl.split("\r?\n"); //$NON-NLS-1$
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].length() > 72 ? lines[i].substring(0, 72) : lines[i];
			if (!line.startsWith("//") || line.startsWith("//*") || line.trim().equals("//")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				continue;
			listing.append(String.format("%5d %s\n", statements.size() + 1, line.trim())); //$NON-NLS-1$
			String[] fields = fields(line.substring(2));
			// operands ending in ',' go on on the next statement
			while (fields[2].endsWith(",") && i + 1 < lines.length && lines[i + 1].startsWith("// ")) { //$NON-NLS-1$ //$NON-NLS-2$
				fields[2] += fields(lines[++i].substring(2))[1];
				listing.append(String.format("%5s %s\n", "", lines[i].trim())); //$NON-NLS-1$ //$NON-NLS-2$
			}
			StringBuilder data = null;
			if (fields[1].equals("DD") && (fields[2].equals("*") || fields[2].startsWith("*,") || fields[2].startsWith("DATA"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				data = new StringBuilder();
				boolean star = fields[2].startsWith("*"); //$NON-NLS-1$
				while (i + 1 < lines.length && !lines[i + 1].startsWith("/*") && !(star && lines[i + 1].startsWith("//"))) //$NON-NLS-1$ //$NON-NLS-2$
					data.append(lines[++i]).append('\n');
			}
			statements.add(new String[] { fields[0], fields[1], fields[2], data == null ? null : data.toString() });
		}
		if (statements.isEmpty() || !statements.get(0)[1].equals("JOB") || statements.get(0)[0].isEmpty()) //$NON-NLS-1$
			throw new IOException("The first statement of the job is not a JOB statement"); //$NON-NLS-1$
		Map<String, String> card = keywords(statements.get(0)[2]);
		File job = allocate();
		String jobId = job.getName(), jobName = statements.get(0)[0];

		// the job's steps: name, program, then its DD statements
		StringBuilder messages = new StringBuilder();
		List<List<String[]>> steps = new ArrayList<List<String[]>>();
		Map<String, String> symbols = new LinkedHashMap<String, String>();
		String jclError = null;
		for (String[] statement : statements.subList(1, statements.size())) {
			if (statement[1].equals("EXEC")) { //$NON-NLS-1$
				Map<String, String> exec = keywords(statement[2]);
				String program = exec.get("PGM"), first = statement[2].split(",")[0]; //$NON-NLS-1$ //$NON-NLS-2$
				String procedure = program != null ? null : exec.containsKey("PROC") ? exec.get("PROC") : first.contains("=") ? "" : first; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				if (procedure != null && !procedure.toUpperCase(Locale.ROOT).matches(PROCEDURES + "|" + TSO_BATCH)) { //$NON-NLS-1$
					jclError = "PROCEDURE " + first + " WAS NOT FOUND"; //$NON-NLS-1$ //$NON-NLS-2$
					break;
				}
				steps.add(new ArrayList<String[]>(List.<String[]>of(new String[] { statement[0],
						(program != null ? program : procedure).toUpperCase(Locale.ROOT), statement[2] })));
			} else if (statement[1].equals("DD") && !steps.isEmpty()) { //$NON-NLS-1$
				// SET symbols are put only in the operands of DD statements here. z/OS puts them
				// in every statement after the SET, EXEC operands such as PARM included.
				steps.get(steps.size() - 1).add(new String[] { statement[0], statement[1], substitute(statement[2], symbols), statement[3] });
			} else if (statement[1].equals("SET")) { //$NON-NLS-1$
				for (Map.Entry<String, String> symbol : keywords(statement[2]).entrySet())
					symbols.put(symbol.getKey(), symbol.getValue().replaceAll("^'|'$", "")); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (!statement[1].equals("JCLLIB")) { //$NON-NLS-1$
				jclError = "STATEMENT " + (statement[0] + " " + statement[1]).trim() + " IS NOT VALID HERE"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				break;
			}
		}
		int number = 101, highest = 0;
		String retcode, retinfo, abend = null;
		if (jclError != null) {
			messages.append(jclError).append('\n');
			retcode = "JCL ERROR"; //$NON-NLS-1$
			retinfo = "03"; //$NON-NLS-1$
		} else {
			for (List<String[]> step : steps) {
				String stepName = step.get(0)[0], program = step.get(0)[1];
				// COND parameters are not read. After an abend no later step runs, and no step is
				// ever bypassed for an earlier return code. On z/OS a step with COND=EVEN or
				// COND=ONLY still runs after an abend, and COND=(rc,op) can bypass a step.
				if (abend != null) {
					messages.append(String.format("%-8s %-8s NOT RUN\n", stepName, program)); //$NON-NLS-1$
					continue;
				}
				Map<String, StringBuilder> sysout = new LinkedHashMap<String, StringBuilder>();
				Map<String, String> input = new LinkedHashMap<String, String>();
				for (String[] dd : step.subList(1, step.size())) {
					Map<String, String> keywords = keywords(dd[2]);
					if (keywords.containsKey("SYSOUT")) //$NON-NLS-1$
						sysout.put(dd[0], new StringBuilder());
					else if (dd[3] != null)
						input.put(dd[0], dd[3]);
					else if (keywords.containsKey("DSN")) //$NON-NLS-1$
						input.put(dd[0], read(keywords.get("DSN"))); //$NON-NLS-1$
				}
				int rc = 0;
				if (program.equals("IEBGENER")) { //$NON-NLS-1$
					String in = input.get("SYSUT1"); //$NON-NLS-1$
					StringBuilder print = sysout.containsKey("SYSPRINT") ? sysout.get("SYSPRINT") : new StringBuilder(); //$NON-NLS-1$ //$NON-NLS-2$
					print.append("DATA SET UTILITY - GENERATE\n"); //$NON-NLS-1$
					if (in == null) {
						print.append("SYSUT1 CANNOT BE READ\n"); //$NON-NLS-1$
						rc = 12;
					} else {
						// Only a SYSOUT SYSUT2 gets the copy. A SYSUT2 that names a data set is
						// left as it is, unlike IEBGENER, which writes SYSUT1 to it.
						if (sysout.containsKey("SYSUT2")) //$NON-NLS-1$
							sysout.get("SYSUT2").append(in); //$NON-NLS-1$
						print.append("PROCESSING ENDED AT EOD\n"); //$NON-NLS-1$
					}
				} else if (program.equals("ISRSUPC")) { //$NON-NLS-1$
					String newDsn = null;
					for (String[] dd : step.subList(1, step.size()))
						if (dd[0].equals("NEWDD")) //$NON-NLS-1$
							newDsn = keywords(dd[2]).get("DSN"); //$NON-NLS-1$
					StringBuilder report = new StringBuilder();
					rc = searchFor(newDsn, input.get("SYSIN"), step.get(0)[2].contains("ANYC"), report); //$NON-NLS-1$ //$NON-NLS-2$
					if (sysout.containsKey("OUTDD")) //$NON-NLS-1$
						sysout.get("OUTDD").append(report); //$NON-NLS-1$
				} else if (program.matches(TSO_BATCH)) {
					String commands = null; // SYSTSIN, or a procedure step's STEP.SYSTSIN override
					for (Map.Entry<String, String> dd : input.entrySet())
						if (dd.getKey().matches("(.*\\.)?SYSTSIN")) //$NON-NLS-1$
							commands = dd.getValue();
					sysout.computeIfAbsent("SYSTSPRT", k -> new StringBuilder()).append(commands == null ? "" : commands); //$NON-NLS-1$ //$NON-NLS-2$
				} else if (program.matches(HOST_PROGRAMS) || program.matches(PROCEDURES)) {
					String source = null, ddName = ""; // the data set compiled; the DD statement a concatenation goes on //$NON-NLS-1$
					List<String> libraries = new ArrayList<String>(); // SYSLIB and the data sets concatenated to it
					for (String[] dd : step.subList(1, step.size())) {
						ddName = dd[0].isEmpty() ? ddName : dd[0];
						if (dd[0].matches("(.*\\.)?SYSIN")) //$NON-NLS-1$
							source = keywords(dd[2]).get("DSN"); //$NON-NLS-1$
						else if (ddName.matches("(.*\\.)?SYSLIB") && keywords(dd[2]).containsKey("DSN")) //$NON-NLS-1$ //$NON-NLS-2$
							libraries.add(keywords(dd[2]).get("DSN")); //$NON-NLS-1$
					}
					List<String> read = filesRead(source, libraries);
					for (String[] dd : step.subList(1, step.size()))
						create(dd[0].substring(dd[0].indexOf('.') + 1), keywords(dd[2]), read, program.matches(C_COMPILERS));
				} else if (!program.equals("IEFBR14")) { //$NON-NLS-1$
					abend = "S806"; //$NON-NLS-1$
				}
				messages.append(String.format("%-8s %-8s %s\n", stepName, program, //$NON-NLS-1$
						abend != null ? "ABEND=" + abend + " PROGRAM NOT FOUND" : String.format("RC=%04d", rc))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				highest = Math.max(highest, rc);
				for (Map.Entry<String, StringBuilder> out : sysout.entrySet())
					write(job, String.format("D%07d.%s%s", number++, stepName.isEmpty() ? "" : stepName + ".", out.getKey()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							out.getValue().toString());
			}
			retcode = abend != null ? "ABEND " + abend : String.format("CC %04d", highest); //$NON-NLS-1$ //$NON-NLS-2$
			retinfo = abend != null ? "85" : "42"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		String time = new SimpleDateFormat("HH.mm.ss").format(new Date()); //$NON-NLS-1$
		write(job, "D0000002.JESMSGLG", String.format("%s %s  %s STARTED - OWNER %s\n%s %s  %s ENDED - %s\n", //$NON-NLS-1$ //$NON-NLS-2$
				time, jobId, jobName, userId, time, jobId, jobName, retcode));
		write(job, "D0000003.JESJCL", listing.toString()); //$NON-NLS-1$
		write(job, "D0000004.JESYSMSG", messages.toString()); //$NON-NLS-1$
		Properties properties = new Properties();
		properties.setProperty("name", jobName); //$NON-NLS-1$
		properties.setProperty("owner", userId); //$NON-NLS-1$
		properties.setProperty("class", card.getOrDefault("CLASS", "A")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		properties.setProperty("msgclass", card.getOrDefault("MSGCLASS", "A")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		properties.setProperty("retcode", retcode); //$NON-NLS-1$
		properties.setProperty("retinfo", retinfo); //$NON-NLS-1$
		try (java.io.OutputStream out = Files.newOutputStream(new File(job, "job.properties").toPath())) { //$NON-NLS-1$
			properties.store(out, null);
		}
		return jobId;
	}

	/** @return name ("" when the statement has none), operation and operands of a statement without its "//" */
	private static String[] fields(String text) {
		String[] fields = { "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String[] words = text.trim().split("\\s+", 4); //$NON-NLS-1$
		int first = text.startsWith(" ") ? 1 : 0; //$NON-NLS-1$
		for (int i = 0; i + first < 3 && i < words.length; i++)
			fields[i + first] = words[i];
		return fields;
	}

	/** The keyword operands (KEY=VALUE, upper case keys; quotes and a value's parentheses kept) of a statement. */
	private static Map<String, String> keywords(String operands) {
		Map<String, String> keywords = new LinkedHashMap<String, String>();
		int depth = 0, start = 0;
		boolean quoted = false;
		for (int i = 0; i <= operands.length(); i++) {
			char c = i < operands.length() ? operands.charAt(i) : ',';
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && c == ',') {
				String operand = operands.substring(start, i);
				int equals = operand.indexOf('=');
				if (equals > 0)
					keywords.put(operand.substring(0, equals).toUpperCase(Locale.ROOT), operand.substring(equals + 1));
				start = i + 1;
			}
		}
		return keywords;
	}

	/** @return the operands with the SET symbols (&NAME, or &NAME. before other text) replaced by their values */
	private static String substitute(String operands, Map<String, String> symbols) {
		for (Map.Entry<String, String> symbol : symbols.entrySet())
			operands = operands.replaceAll("&" + Pattern.quote(symbol.getKey()) + "(\\.|(?![A-Za-z0-9@#$]))", //$NON-NLS-1$ //$NON-NLS-2$
					Matcher.quoteReplacement(symbol.getValue()));
		return operands;
	}

	/**
	 * Makes the data set (or member) a DD statement of a compile or bind step leaves: one whose status is NEW or MOD,
	 * or one the program writes (OUTPUT_DDS), when it is kept or cataloged; temporary data sets (&&NAME) are not.
	 * It is empty, the stand-in programs find nothing to report: the XML feedback (SYSXMLSD) names the files the compile
	 * read (the source, the members it copies) and has no message. What a step writes to a data set whose status is MOD goes after what it holds.
	 */
	private static void create(String ddName, Map<String, String> keywords, List<String> read, boolean cCompile) throws IOException {
		String name = keywords.containsKey("DSN") ? keywords.get("DSN") : keywords.get("DSNAME"); //$NON-NLS-1$ //$NON-NLS-2$
		if (name == null || name.startsWith("&")) //$NON-NLS-1$
			return;
		String[] disp = keywords.getOrDefault("DISP", "").replaceAll("[()]", "").split(",", -1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		String status = disp[0].isEmpty() ? "NEW" : disp[0].toUpperCase(Locale.ROOT); //$NON-NLS-1$
		int open = name.indexOf('(');
		File file = MVSMinerStandIn.dataSetFile(open < 0 ? name : name.substring(0, open));
		String normal = disp.length > 1 && !disp[1].isEmpty() ? disp[1].toUpperCase(Locale.ROOT)
				: status.equals("NEW") || status.equals("MOD") && !file.exists() ? "DELETE" : "KEEP"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (!normal.matches("KEEP|CATLG") || !status.matches("NEW|MOD") && !ddName.toUpperCase(Locale.ROOT).matches(OUTPUT_DDS)) //$NON-NLS-1$ //$NON-NLS-2$
			return;
		if (open > 0 && name.endsWith(")")) { //$NON-NLS-1$
			file.mkdirs();
			file = MVSMinerStandIn.member(file, name.substring(open + 1, name.length() - 1), true);
		} else if (file.isDirectory()) {
			return; // a library the program adds members to
		}
		StringBuilder files = new StringBuilder();
		for (int i = 0; i < read.size(); i++)
			files.append(cCompile && ddName.equalsIgnoreCase("SYSEVENT") ? "FILEID 0 1 " + (i + 1) + " " + read.get(i).length() + " " + read.get(i) + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					: "<FILE>\n<FILENUMBER>" + (i + 1) + "</FILENUMBER>\n<FILENAME>" + read.get(i) + "</FILENAME>\n</FILE>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String text = cCompile && ddName.equalsIgnoreCase("SYSEVENT") ? files.toString() : !ddName.equalsIgnoreCase("SYSXMLSD") || read.isEmpty() ? "" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				: "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PACKAGE>\n<FILEREFERENCETABLE>\n<FILECOUNT>" + read.size() //$NON-NLS-1$
						+ "</FILECOUNT>\n" + files + "</FILEREFERENCETABLE>\n</PACKAGE>\n"; //$NON-NLS-1$ //$NON-NLS-2$
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
				status.equals("MOD") ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING, //$NON-NLS-1$
				StandardOpenOption.WRITE);
	}

	/**
	 * @return the source compiled and the members its COPY statements name (not in comment lines), each from the first
	 *         library that holds it; empty without a source
	 */
	private static List<String> filesRead(String source, List<String> libraries) {
		List<String> read = new ArrayList<String>();
		String text = source == null ? null : read(source);
		if (source != null)
			read.add(source);
		for (String line : text == null ? new String[0] : text.split("\r?\n")) { //$NON-NLS-1$
			Matcher copy = Pattern.compile("(?i)\\bCOPY\\s+([A-Z0-9@#$]{1,8})\\b|^\\s*#\\s*include\\s*[\"<]([A-Z0-9@#$_]{1,8})(\\.\\w*)?[\">]").matcher(line); //$NON-NLS-1$
			if (line.length() > 6 && "*/".indexOf(line.charAt(6)) >= 0 || !copy.find()) //$NON-NLS-1$
				continue;
			for (String library : libraries) {
				String member = library + "(" + (copy.group(1) != null ? copy.group(1) : copy.group(2)).toUpperCase(Locale.ROOT) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				if (read(member) != null) {
					if (!read.contains(member))
						read.add(member);
					break;
				}
			}
		}
		return read;
	}

	/**
	 * The compare utility's search (ISRSUPC with SRCHCMP): the lines of the data set (each member of a partitioned
	 * one, or those its SELECT statements name) that hold the string of the SRCHFOR statement of SYSIN; the report
	 * lists, per member, each line found with its number, then the counts.
	 * @return 1 when a line was found, 0 when none, 8 when the data set or the string is missing
	 */
	private static int searchFor(String dsn, String sysin, boolean anyCase, StringBuilder report) {
		String string = null;
		Set<String> selected = new LinkedHashSet<String>();
		for (String line : (sysin == null ? "" : sysin).split("\n")) { //$NON-NLS-1$ //$NON-NLS-2$
			String statement = line.trim();
			Matcher literal = Pattern.compile("SRCHFOR\\s+'((?:[^']|'')*)'.*").matcher(statement); //$NON-NLS-1$
			if (string == null && literal.matches()) // the first string; further conditions (SRCHFORC) are not checked here
				string = literal.group(1).replace("''", "'"); //$NON-NLS-1$ //$NON-NLS-2$
			else if (statement.startsWith("SELECT ")) //$NON-NLS-1$
				for (String member : statement.substring(7).split(",")) //$NON-NLS-1$
					selected.add(member.trim().toUpperCase(Locale.ROOT));
		}
		File dataSet;
		try {
			dataSet = dsn == null ? null : MVSMinerStandIn.dataSetFile(dsn);
		} catch (IOException e) {
			dataSet = null;
		}
		if (string == null || dataSet == null || !dataSet.exists())
			return 8;
		String wanted = anyCase ? string.toUpperCase(Locale.ROOT) : string;
		report.append("ISRSUPC   -   MVS/PDF FILE/LINE/WORD/BYTE/SFOR COMPARE UTILITY- ISPF FOR z/OS   PAGE     1\n"); //$NON-NLS-1$
		report.append("  LINE-#  SOURCE SECTION                    SRCH DSN: ").append(dsn).append('\n'); //$NON-NLS-1$
		report.append('\n');
		File[] files = dataSet.isDirectory() ? dataSet.listFiles(File::isFile) : new File[] { dataSet };
		Arrays.sort(files);
		int linesFound = 0, linesRead = 0, membersFound = 0;
		for (File file : files) {
			String member = file.getName().replaceFirst("\\..*$", "").toUpperCase(Locale.ROOT); //$NON-NLS-1$ //$NON-NLS-2$
			if (file.getName().startsWith(".") || !selected.isEmpty() && !selected.contains(member)) //$NON-NLS-1$
				continue;
			String[] lines;
			try {
				lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\\r?\\n"); //$NON-NLS-1$
			} catch (IOException e) {
				continue;
			}
			boolean found = false;
			for (int i = 0; i < lines.length; i++) {
				linesRead++;
				if (!(anyCase ? lines[i].toUpperCase(Locale.ROOT) : lines[i]).contains(wanted))
					continue;
				if (!found && dataSet.isDirectory())
					report.append('\n').append(String.format("  %-30s --------- STRING(S) FOUND -------------------\n\n", member)); //$NON-NLS-1$
				found = true;
				linesFound++;
				report.append(String.format("%7d  %s\n", i + 1, lines[i])); //$NON-NLS-1$
			}
			if (found)
				membersFound++;
		}
		report.append('\n').append("  LINES-FOUND  LINES-PROC  MEMBERS-W/LNS  MEMBERS-WO/LNS\n"); //$NON-NLS-1$
		report.append(String.format("  %11d  %10d  %13d  %14d\n", linesFound, linesRead, membersFound, files.length - membersFound)); //$NON-NLS-1$
		return linesFound > 0 ? 1 : 0;
	}

	/** @return the text of a data set or member of mvs/, or null when it cannot be read */
	private static String read(String name) {
		int open = name.indexOf('(');
		try {
			File file = MVSMinerStandIn.dataSetFile(open < 0 ? name : name.substring(0, open));
			if (open > 0 && file.isDirectory() && name.endsWith(")")) //$NON-NLS-1$
				file = MVSMinerStandIn.member(file, name.substring(open + 1, name.length() - 1), false);
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Makes the folder of a new job under the next free job id. */
	private static synchronized File allocate() throws IOException {
		File spool = spool();
		spool.mkdirs();
		int highest = 0;
		String[] names = spool.list();
		for (String name : names == null ? new String[0] : names)
			if (name.matches("JOB\\d{5}")) //$NON-NLS-1$
				highest = Math.max(highest, Integer.parseInt(name.substring(3)));
		for (int next = highest + 1; next < 100000; next++) {
			File job = new File(spool, String.format("JOB%05d", next)); //$NON-NLS-1$
			if (job.mkdir())
				return job;
		}
		throw new IOException("The spool has no free job id"); //$NON-NLS-1$
	}

	private static void write(File job, String name, String text) throws IOException {
		Files.write(new File(job, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @param filter owner;job name;job class;status;message class;job id, each a pattern (* any characters)
	 * @return the records of the jobs that match (id, name, owner, class, msgclass, status, retcode, retinfo), by id
	 */
	public List<Properties> getJobs(String filter) throws IOException {
		String[] patterns = Arrays.copyOf(filter.split(";", -1), 6); //$NON-NLS-1$
		List<Properties> jobs = new ArrayList<Properties>();
		String[] ids = spool().list();
		if (ids == null)
			return jobs;
		Arrays.sort(ids);
		for (String id : ids) {
			Properties record = getJob(id);
			if (record == null)
				continue;
			String[] values = { record.getProperty("owner"), record.getProperty("name"), record.getProperty("class"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					record.getProperty("status"), record.getProperty("msgclass"), id }; //$NON-NLS-1$ //$NON-NLS-2$
			boolean matches = true;
			for (int i = 0; i < 6; i++)
				matches &= patterns[i] == null || pattern(patterns[i]).matcher(values[i]).matches();
			if (matches)
				jobs.add(record);
		}
		return jobs;
	}

	private static Pattern pattern(String pattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.trim().toCharArray())
			regex.append(c == '*' ? ".*" : Pattern.quote(String.valueOf(c))); //$NON-NLS-1$
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	/** @return the job's record (see getJobs), or null when there is no such job */
	public Properties getJob(String jobId) throws IOException {
		File job = job(jobId);
		if (job == null)
			return null;
		Properties record = new Properties();
		try (InputStream in = Files.newInputStream(new File(job, "job.properties").toPath())) { //$NON-NLS-1$
			record.load(in);
		}
		record.setProperty("id", job.getName()); //$NON-NLS-1$
		record.setProperty("status", record.containsKey("retcode") ? "OUTPUT" : "ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return record;
	}

	/** @return the job's spool data sets: data set name, step name ("" for the job's own), dd name, line count */
	public List<String[]> getDatasets(String jobId) throws IOException {
		List<String[]> datasets = new ArrayList<String[]>();
		Properties record = getJob(jobId);
		if (record == null)
			return datasets;
		String prefix = record.getProperty("owner") + "." + record.getProperty("name") + "." + record.getProperty("id") + "."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		for (File file : files(job(jobId))) {
			String[] parts = file.getName().split("\\.", 3); //$NON-NLS-1$
			datasets.add(new String[] { prefix + parts[0] + "." + parts[parts.length - 1], parts.length == 3 ? parts[1] : "", //$NON-NLS-1$ //$NON-NLS-2$
					parts[parts.length - 1], String.valueOf(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size()) });
		}
		return datasets;
	}

	private static List<File> files(File job) {
		File[] files = job.listFiles((folder, name) -> name.matches("D\\d{7}\\..+")); //$NON-NLS-1$
		List<File> list = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
		list.sort(null);
		return list;
	}

	/**
	 * @param dsName a spool data set name of the job (getDatasets), or ALL for all of them one after the other
	 * @param limit the most lines to give
	 */
	public InputStream getOutput(String jobId, String dsName, int limit) throws IOException {
		if (job(jobId) == null)
			throw new IOException("Job " + jobId + " is not on the spool"); //$NON-NLS-1$ //$NON-NLS-2$
		List<String> lines = new ArrayList<String>();
		boolean found = false;
		List<File> files = files(job(jobId));
		List<String[]> datasets = getDatasets(jobId);
		for (int i = 0; i < files.size(); i++) {
			if (dsName.equalsIgnoreCase("ALL") || datasets.get(i)[0].equalsIgnoreCase(dsName)) { //$NON-NLS-1$
				lines.addAll(Files.readAllLines(files.get(i).toPath(), StandardCharsets.UTF_8));
				found = true;
			}
		}
		if (!found)
			throw new IOException("Job " + jobId + " has no spool data set " + dsName); //$NON-NLS-1$ //$NON-NLS-2$
		StringBuilder text = new StringBuilder();
		for (String line : lines.subList(0, Math.min(limit, lines.size())))
			text.append(line).append('\n');
		return new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes the job's output (see getOutput), the lines from start (1 the first) on, at most limit, to a sequential
	 * data set of mvs/ or a member of a partitioned one (member null or empty: sequential); the data set must be there.
	 * The text is stored as the host keeps it (the stand-in's mvs/ tree holds text, whatever the code page).
	 */
	public void storeOutput(String jobId, String dsName, int limit, int start, String dataSet, String member,
			String cpHost) throws IOException {
		File file = MVSMinerStandIn.dataSetFile(dataSet);
		boolean toMember = member != null && !member.trim().isEmpty();
		if (toMember ? !file.isDirectory() : !file.isFile())
			throw new IOException(dataSet + (toMember ? " is not a partitioned data set" : " is not a sequential data set")); //$NON-NLS-1$ //$NON-NLS-2$
		if (toMember)
			file = MVSMinerStandIn.member(file, member.trim(), true);
		List<String> lines = new String(getOutput(jobId, dsName, Integer.MAX_VALUE).readAllBytes(), StandardCharsets.UTF_8)
				.lines().skip(Math.max(start - 1, 0)).limit(limit).toList();
		StringBuilder text = new StringBuilder();
		for (String line : lines)
			text.append(line).append('\n');
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Takes the job and its output off the spool: the owner only. */
	public void purge(String jobId) throws IOException {
		Properties record = getJob(jobId);
		if (record == null)
			throw new IOException("Job " + jobId + " is not on the spool"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!userId.equals(record.getProperty("owner"))) //$NON-NLS-1$
			throw new IOException("Job " + jobId + " belongs to " + record.getProperty("owner")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		File job = job(jobId);
		for (File file : job.listFiles())
			Files.delete(file.toPath());
		Files.delete(job.toPath());
	}
}
