// Stand-in for the host's MVS file system miner (miner id com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner), which
// this build lacks: the DataStore stand-in hands it the commands the MVS file system client sends. It works on the
// host folder's mvs/ tree (HostFolder): a partitioned data set is a folder named by its data set name whose files are
// its members (a member is the file name up to its first '.', upper case), a sequential data set a file. Member and
// data set text is kept in UTF-8 on this machine. A data set allocated here keeps its attributes in a hidden file
// beside it; any other is RECFM FB, LRECL 80.
// Replies are in the status's source: "msgNo opcode rc reason results" (FFSResponse), message 0 on success,
// 2000-2999 on failure, new lines in the results as %n; status name "done". Subjects and arguments:
// An argument (a, b, c) is an element of type a, name b, source c; a single value is the name.
//   C_CONNECT                 file system element; (client level, Base64 "user:password", client version),
//                             host code page, local code page; the user is signed on against users/
//   C_ADD_HLQ                 file system element; HLQ: an element mvs.HLQObject of that name under the subject
//   C_QUERY_DATASETS          HLQ element; (first name, filter, page size), flags, locale: the matching data sets
//                             become the HLQ's elements (mvs.PartitionedDataSetObject, mvs.SequentialDataSetObject;
//                             value the name); results "<PLACE_HOLDER>before;<PLACE_HOLDER>after"
//   C_QUERY_DATASETS_COUNT    HLQ element; filter: results the number of matching data sets
//   C_QUERY_MEMBERS           PDS element; (first name, filter, page size), flags, locale: results the member
//                             names ';' separated, between place holders when only a page is sent
//   C_QUERY_MEMBERS_COUNT     PDS element; (flags, filter, ""): results the number of matching members
//   C_GET_PDS_ATTRIBUTE       PDS element: results the number of members
//   C_GET_ATTRIBUTE           data set element; (transfer, host cp, local cp), not symbol: results the attribute
//                             lines below
//   C_GET_MEMBER_ATTRIBUTE    PDS element; (transfer, host cp, local cp), not symbol, member: the attribute lines
//   C_LIST_DATASET            data set element: results name/value lines VOLUME, RECFM, LRECL, DSORG, BLKSIZE ...,
//                             DSSMS (the data set type: PDS or SEQ)
//   C_DOWNLOAD_MEMBER_FILE, C_LOCK_AND_DOWNLOAD_MEMBER  PDS element; local path (its buffer: line separator;), (transfer,
//                             host cp, local cp), member, (flags, not symbol, buffer size), (token, offset, length):
//                             the member in the local code page, zipped into "<local path>.zip" under the local
//                             file's name; results the attribute lines
//   C_DOWNLOAD_FILE, C_LOCK_AND_DOWNLOAD  sequential data set element, the same arguments without the member; a
//                             binary transfer sends the records in the host code page (see downloadBinary)
//   C_SET_MVS_FILE_SYSTEM     on the node mvs.node; (transfer, host cp, encoding), (flags, not symbol), ..., (prefix,
//                             ENQ name as value): the bytes sent next under that ENQ name ("DSN" or "DSN(MEMBER)")
//                             to the byte stream handler MVSByteStreamHandler are in that encoding and replace
//                             (append to) the data set or member; the upload status of the ENQ name under
//                             mvs.uploadlog becomes "success" (or "failed", the message as value)
//                             with flag -U the bytes are a record update (see update) of records in the host code
//                             page (each after its length when the flag -L is set too: 2 bytes, high first); a binary transfer sends the
//                             records in the host code page, split as downloadBinary joins them
//   C_RESET_MVS_FILE_SYSTEM   on mvs.node: ends the upload settings
//   C_LOCK_NAME, C_UNLOCK_NAME  file system element; ENQ name: holds the name for a delete (refused while it is held)
//                             and gives it back
//   C_DELETE_MEMBER           PDS element; member: deletes the member
//   C_LOCK_MEMBER, C_UNLOCK_MEMBER  PDS element; (member, ...): holds the name DSN(MEMBER) as C_LOCK_NAME does, gives it back
//   C_LOCK, C_UNLOCK          sequential data set element; "A" (allocate) or nothing: holds the name DSN, gives it back
//   C_CREATE_MEMBER           PDS element; member: an empty member (refused when the member is there)
//   C_DELETE                  sequential data set element: deletes the data set; PDS element: deletes it with its
//                             members
//   C_QUERY_EXISTS, C_QUERY_MEMBER_EXISTS  data set element (PDS element; member): the reason code is 1 when the data
//                             set (member) is there, else 0 (a data set that is not there fails)
//   C_ALLOCATE_DATASET        file system element; (volume, name, like name), (name type, directory blocks, DSORG),
//                             (space unit, primary, secondary), (RECFM, LRECL, BLKSIZE), (EXTRA, unit, expiration),
//                             (management, storage, data class), extended attributes: a folder (DSORG PO, or a like
//                             data set that is one) or an empty file named by the data set; its attributes (those
//                             given, else the like data set's) kept in mvs/.<name>.attributes; an element of it under
//                             the HLQ element under the subject
//   C_DEFINE_ALIAS            file system element; alias, data set: the alias a symbolic link to the data set, with an
//                             element under its HLQ element
//   C_RENAME_MEMBER           PDS element; (member, new name, ""): the member renamed (its file keeps its extension;
//                             refused when a member of the new name is there)
//   C_RENAME                  data set element; new name: the data set (and its kept attributes) renamed (refused
//                             when the new name is cataloged)
//   C_COPY_MEMBER, C_MOVE_MEMBER  PDS element; target PDS element (or anything, with "S" below) or HLQ element,
//                             (member, new name, "S" when the target is the same PDS): the member copied (moved) to
//                             the member of the new name of the target PDS (replacing it), or to a new sequential
//                             data set of the new name under the HLQ
//   C_COPY, C_MOVE            data set element; target PDS element or HLQ element, new name: a sequential data set
//                             copied (moved) to the member of the new name, or the data set to a new data set
//   C_EXECUTE_COMMAND         file system element; TSO command, flags: runs the command. Of the host's commands there
//                             is FEKFERRF <qualifier>, the allocation of an error feedback data set: it makes a new
//                             empty sequential data set <qualifier>.Fnnnnnnn and answers its name; and LISTDS 'DSN'
//                             [MEMBERS], the data set's attributes (and members); FEKDBGOP DSN allocates the debug
//                             options data set (sequential FB 80) and answers nothing; EX 'DSN(MEMBER)' 'ARGUMENT'
//                             runs a REXX exec (see exec below); others fail
//   C_SEARCH                  file system (PDS, sequential data set) element; (type bits: member 1, sequential 2, PDS 4,
//                             0 all; text, case sensitive), (text regex, data set name patterns "DSN[/MEMBER]" ';'
//                             separated, names regex), (migrated, offline, classification), (non-standard, host cp,
//                             ""), FilterString..., MaxResults..., Hlqs... (data sets under these qualifiers only):
//                             searches the data sets and members under mvs/ whose names match. Each one found is an
//                             element under the status (mvs.MemberObject named by the member with its PDS as value,
//                             or the data set's type named by it); for a text other than "*" only those with lines
//                             that hold the text, each line an element under it (name the line, source DSN(MEMBER) or
//                             DSN, attribute 5 the line number). The status's value is "done" as well.
//   C_DEFINE_GDG, C_DEFINE_GDGE  file system element; ("", name, owner), (limit, EMP|NEMP, SCR|NSCR [PURGE|NOPURGE]),
//                             (F|T, for days, to date): a generation data group (an extended one: limit up to 999, else
//                             255), the base an empty file named by the group whose kept attributes say DSORG GDG; an
//                             element mvs.GDGObject under its HLQ element, source E|N, S|N and the limit in hex
//   C_QUERY_GENERATION_DATASETS  GDG element; filter: its generations (data sets <group>.GnnnnVnn) become its elements
//   C_ALLOCATE_VSAM           file system or data set element; name, "KEY=value,..." (TYPE=KSDS|ESDS|RRDS|LDS|VRRDS, LIKE,
//                             KEYLEN, ...): a VSAM cluster, an empty file whose kept attributes say DSORG VS with the
//                             given values; an element mvs.VsamDataSetObject (source the type's first letter) under its
//                             HLQ element under the file system element
//   C_MIGRATE                 data set element: the data set is migrated (MIGRATED=YES among its kept attributes): it
//                             is listed as mvs.MigratedDataSetObject until it is recalled
//   C_HRECALL                 migrated data set element: recalled (listed by its kind again)
//   C_HDELETE                 migrated data set element: the data set, with its kept attributes, is deleted
//   C_COMPRESS                PDS element; backup data set name or "": the PDS is copied to the backup first (a
//                             folder has no unused space to give back)
//   C_LOG_AUDIT               file system element; the command audited, its arguments: one line in the host folder's
//                             audit.log
// Attribute lines: created, modified, referenced (MM/DD/YYYY HH:MM:SS), RECFM, sequence numbers (N), version.modification,
// bad hex (N), LRECL, size in bytes, slot (0), time stamp (0), user id, lock owner (blank), record count, bad hex
// characters (blank), resume token (0), resume offset (0).
package standin.zos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.IByteStreamHandler;

public class MVSMinerStandIn extends Miner implements IByteStreamHandler {

	private static final String FILE_SYSTEM = "mvs.FileSystemObject", HLQ = "mvs.HLQObject", //$NON-NLS-1$ //$NON-NLS-2$
			PDS = "mvs.PartitionedDataSetObject", SEQUENTIAL = "mvs.SequentialDataSetObject"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String PLACE_HOLDER = "<PLACE_HOLDER>"; //$NON-NLS-1$
	private static final String GDG = "mvs.GDGObject", VSAM = "mvs.VsamDataSetObject"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String MIGRATED = "mvs.MigratedDataSetObject"; //$NON-NLS-1$

	/** The names held (ENQ) for a delete, host-wide, until they are given back. */
	private static final java.util.Set<String> LOCKED = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

	/** The status of the command this thread handles (a search's findings go under it). */
	private static final ThreadLocal<DataElement> COMMAND_STATUS = new ThreadLocal<DataElement>();

	/** The upload log, where the client watches the status of each upload by its ENQ name. */
	private DataElement uploadLog;
	/** The encoding of the bytes uploaded next, from C_SET_MVS_FILE_SYSTEM; null when no upload is set up. */
	private volatile String uploadEncoding;
	/** Set when the upload set up is a record update (flag -U): its host code page and whether records come after their length (-L). */
	private volatile String updateHostCodePage;
	private volatile boolean updateWithReclen;
	/** Set when the upload set up is a binary transfer: its host code page. */
	private volatile String binaryHostCodePage;
	/** The record update or binary upload received so far (a record update until its terminator arrives). */
	private final java.io.ByteArrayOutputStream updateBytes = new java.io.ByteArrayOutputStream();

	@Override
	public void extendSchema(DataElement schemaRoot) {
		_dataStore.createCommandDescriptor(schemaRoot, "C_SET", "C_SET"); //$NON-NLS-1$ //$NON-NLS-2$
		DataElement fileSystem = _dataStore.createObjectDescriptor(schemaRoot, FILE_SYSTEM);
		for (String command : new String[] { "C_CONNECT", "C_ADD_HLQ", "C_LOCK_NAME", "C_UNLOCK_NAME", "C_EXECUTE_COMMAND", "C_ALLOCATE_DATASET", "C_DEFINE_ALIAS" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			_dataStore.createCommandDescriptor(fileSystem, command, command);
		_dataStore.createCommandDescriptor(fileSystem, "C_SEARCH", "C_SEARCH"); //$NON-NLS-1$ //$NON-NLS-2$
		DataElement node = _dataStore.createObjectDescriptor(schemaRoot, "mvs.node"); //$NON-NLS-1$
		for (String command : new String[] { "C_SET_MVS_FILE_SYSTEM", "C_RESET_MVS_FILE_SYSTEM" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(node, command, command);
		DataElement hlq = _dataStore.createObjectDescriptor(schemaRoot, HLQ);
		for (String command : new String[] { "C_QUERY_DATASETS", "C_QUERY_DATASETS_COUNT" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(hlq, command, command);
		DataElement pds = _dataStore.createObjectDescriptor(schemaRoot, PDS);
		for (String command : new String[] { "C_QUERY_MEMBERS", "C_QUERY_MEMBERS_COUNT", "C_GET_PDS_ATTRIBUTE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"C_GET_MEMBER_ATTRIBUTE", "C_DOWNLOAD_MEMBER_FILE", "C_LOCK_AND_DOWNLOAD_MEMBER", "C_GET_ATTRIBUTE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"C_LIST_DATASET", "C_DELETE_MEMBER", "C_GET_MEMBER_COPYBOOK", "C_CREATE_MEMBER", "C_LOCK_MEMBER", "C_UNLOCK_MEMBER", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				"C_QUERY_EXISTS", "C_QUERY_MEMBER_EXISTS" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(pds, command, command);
		_dataStore.createCommandDescriptor(pds, "C_SEARCH", "C_SEARCH"); //$NON-NLS-1$ //$NON-NLS-2$
		DataElement sequential = _dataStore.createObjectDescriptor(schemaRoot, SEQUENTIAL);
		for (String command : new String[] { "C_GET_ATTRIBUTE", "C_LIST_DATASET", "C_DOWNLOAD_FILE", "C_LOCK_AND_DOWNLOAD", "C_DELETE", "C_QUERY_EXISTS", "C_LOCK", "C_UNLOCK" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			_dataStore.createCommandDescriptor(sequential, command, command);
		_dataStore.createCommandDescriptor(sequential, "C_SEARCH", "C_SEARCH"); //$NON-NLS-1$ //$NON-NLS-2$
		for (String command : new String[] { "C_DEFINE_GDG", "C_DEFINE_GDGE", "C_ALLOCATE_VSAM" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			_dataStore.createCommandDescriptor(fileSystem, command, command);
		_dataStore.createCommandDescriptor(fileSystem, "C_LOG_AUDIT", "C_LOG_AUDIT"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(pds, "C_ALLOCATE_VSAM", "C_ALLOCATE_VSAM"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(sequential, "C_ALLOCATE_VSAM", "C_ALLOCATE_VSAM"); //$NON-NLS-1$ //$NON-NLS-2$
		DataElement gdg = _dataStore.createObjectDescriptor(schemaRoot, GDG);
		for (String command : new String[] { "C_QUERY_GENERATION_DATASETS", "C_GET_ATTRIBUTE", "C_LIST_DATASET", "C_QUERY_EXISTS", "C_ALLOCATE_VSAM" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			_dataStore.createCommandDescriptor(gdg, command, command);
		DataElement vsam = _dataStore.createObjectDescriptor(schemaRoot, VSAM);
		for (String command : new String[] { "C_GET_ATTRIBUTE", "C_LIST_DATASET", "C_QUERY_EXISTS", "C_ALLOCATE_VSAM" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			_dataStore.createCommandDescriptor(vsam, command, command);
		for (String command : new String[] { "C_RENAME_MEMBER", "C_RENAME" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(pds, command, command);
		_dataStore.createCommandDescriptor(pds, "C_DELETE", "C_DELETE"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(sequential, "C_RENAME", "C_RENAME"); //$NON-NLS-1$ //$NON-NLS-2$
		for (String command : new String[] { "C_COPY_MEMBER", "C_MOVE_MEMBER", "C_COPY", "C_MOVE" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			_dataStore.createCommandDescriptor(pds, command, command);
		for (String command : new String[] { "C_COPY", "C_MOVE" }) //$NON-NLS-1$ //$NON-NLS-2$
			_dataStore.createCommandDescriptor(sequential, command, command);
		_dataStore.createCommandDescriptor(pds, "C_MIGRATE", "C_MIGRATE"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(pds, "C_COMPRESS", "C_COMPRESS"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(sequential, "C_MIGRATE", "C_MIGRATE"); //$NON-NLS-1$ //$NON-NLS-2$
		DataElement migrated = _dataStore.createObjectDescriptor(schemaRoot, MIGRATED);
		for (String command : new String[] { "C_HRECALL", "C_HDELETE", "C_QUERY_EXISTS", "C_LIST_DATASET" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			_dataStore.createCommandDescriptor(migrated, command, command);
	}

	/** The release of the host's miner; the client chooses its commands and reply forms by it. */
	@Override
	public String getVersion() {
		return "9.5.0"; //$NON-NLS-1$
	}

	@Override
	public void load() {
		_dataStore.createObject(_minerData, "mvs.node", "mvs.node"); //$NON-NLS-1$ //$NON-NLS-2$
		uploadLog = _dataStore.createObject(_minerData, "mvs.uploadlog", "mvs.uploadlog"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.registerByteStreamHandler(this);
	}

	public String getId() {
		return "MVSByteStreamHandler"; //$NON-NLS-1$
	}

	@Override
	public DataElement handleCommand(DataElement command) {
		String name = getCommandName(command);
		DataElement status = getCommandStatus(command);
		COMMAND_STATUS.set(status);
		DataElement subject = getCommandArgument(command, 0);
		List<DataElement> args = new ArrayList<DataElement>();
		for (int i = 1; i < command.getNestedSize() - 1; i++)
			args.add(getCommandArgument(command, i));
		String reply;
		try {
			String result = handle(name, subject, args);
			// an existence query answers in the reason code: 1 when the data set or member is there
			reply = name.endsWith("_EXISTS") ? "0 0 0 " + result + " " : "0 0 0 0 " + escape(result); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (IOException | RuntimeException e) {
			reply = "2001 0 8 0 " + escape(String.valueOf(e.getMessage())); //$NON-NLS-1$
		}
		status.setAttribute(DE.A_SOURCE, reply);
		status.setAttribute(DE.A_NAME, "done"); //$NON-NLS-1$
		if ("C_SEARCH".equals(name)) // the search client watches the status's value //$NON-NLS-1$
			status.setAttribute(DE.A_VALUE, "done"); //$NON-NLS-1$
		_dataStore.refresh(status);
		return status;
	}

	private String handle(String name, DataElement subject, List<DataElement> args) throws IOException {
		if ("C_CONNECT".equals(name)) { //$NON-NLS-1$
			String credentials = new String(Base64.getDecoder().decode(args.get(0).getName()), StandardCharsets.UTF_8);
			int colon = credentials.indexOf(':');
			String refusal = colon < 0 ? "No user id" //$NON-NLS-1$
					: HostFolder.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1));
			if (refusal != null)
				throw new IOException(refusal);
			return "connected"; //$NON-NLS-1$
		}
		if ("C_ADD_HLQ".equals(name)) { //$NON-NLS-1$
			String hlq = args.get(0).getName().toUpperCase(Locale.ROOT);
			if (find(subject, hlq) == null)
				_dataStore.createObject(subject, HLQ, hlq);
			return hlq;
		}
		if ("C_QUERY_DATASETS".equals(name) || "C_QUERY_DATASETS_COUNT".equals(name)) //$NON-NLS-1$ //$NON-NLS-2$
			return queryDataSets(name, subject, args.get(0), flags(args));
		if ("C_LOCK_NAME".equals(name) && !LOCKED.add(args.get(0).getName().toUpperCase(Locale.ROOT))) //$NON-NLS-1$
			throw new IOException(args.get(0).getName() + " is in use"); //$NON-NLS-1$
		if ("C_UNLOCK_NAME".equals(name)) //$NON-NLS-1$
			LOCKED.remove(args.get(0).getName().toUpperCase(Locale.ROOT));
		if (name.endsWith("LOCK_NAME")) //$NON-NLS-1$
			return args.get(0).getName();
		if ("C_LOG_AUDIT".equals(name)) { // the host's audit log: one line a record, the command audited and its arguments //$NON-NLS-1$
			StringBuilder record = new StringBuilder();
			for (DataElement arg : args)
				record.append(record.length() == 0 ? "" : " ").append(arg.getName()); //$NON-NLS-1$ //$NON-NLS-2$
			java.nio.file.Files.writeString(new File(HostFolder.getLocation(), "audit.log").toPath(), record + "\n", //$NON-NLS-1$ //$NON-NLS-2$
					java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
			return "logged"; //$NON-NLS-1$
		}
		if ("C_SET".equals(name)) // the client's upload log reaches the host //$NON-NLS-1$
			return "set"; //$NON-NLS-1$
		if ("C_SET_MVS_FILE_SYSTEM".equals(name)) { //$NON-NLS-1$
			uploadEncoding = args.get(0).getSource();
			String flags = args.size() > 1 ? String.valueOf(args.get(1).getType()) : ""; //$NON-NLS-1$
			updateHostCodePage = flags.contains("-U") ? args.get(0).getName() : null; //$NON-NLS-1$
			updateWithReclen = flags.contains("-L"); //$NON-NLS-1$
			binaryHostCodePage = "binary".equals(args.get(0).getType()) ? args.get(0).getName() : null; //$NON-NLS-1$
			return "set"; //$NON-NLS-1$
		}
		if ("C_RESET_MVS_FILE_SYSTEM".equals(name)) { //$NON-NLS-1$
			uploadEncoding = null;
			updateHostCodePage = null;
			binaryHostCodePage = null;
			return "reset"; //$NON-NLS-1$
		}
		if ("C_ALLOCATE_DATASET".equals(name)) //$NON-NLS-1$
			return allocate(subject, args);
		if ("C_DEFINE_ALIAS".equals(name)) { //$NON-NLS-1$
			File alias = dataSetFile(args.get(0).getName()), target = dataSetFile(args.get(1).getName());
			if (!target.exists())
				throw new IOException(target.getName() + " is not cataloged"); //$NON-NLS-1$
			if (Files.exists(alias.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS))
				throw new IOException(alias.getName() + " is already cataloged"); //$NON-NLS-1$
			Files.createSymbolicLink(alias.toPath(), java.nio.file.Paths.get(target.getName()));
			String hlqName = alias.getName().split("\\.")[0]; //$NON-NLS-1$
			DataElement hlq = find(subject, hlqName);
			if (hlq == null)
				hlq = _dataStore.createObject(subject, HLQ, hlqName);
			_dataStore.createObject(hlq, target.isDirectory() ? PDS : SEQUENTIAL, alias.getName(), ""); //$NON-NLS-1$
			return alias.getName();
		}
		if ("C_SEARCH".equals(name)) //$NON-NLS-1$
			return search(COMMAND_STATUS.get(), args);
		if ("C_EXECUTE_COMMAND".equals(name)) //$NON-NLS-1$
			return tsoCommand(args.get(0).getName().trim().split("\\s+")); //$NON-NLS-1$
		if ("C_DEFINE_GDG".equals(name) || "C_DEFINE_GDGE".equals(name)) //$NON-NLS-1$ //$NON-NLS-2$
			return defineGenerationDataGroup(subject, args, name.endsWith("E")); //$NON-NLS-1$
		if ("C_ALLOCATE_VSAM".equals(name)) //$NON-NLS-1$
			return allocateVsam(subject, args.get(0).getName(), args.get(1).getName());
		File dataSet = dataSetFile(subject.getName());
		if (!dataSet.exists())
			throw new IOException(subject.getName() + " is not cataloged"); //$NON-NLS-1$
		if ("C_QUERY_EXISTS".equals(name)) //$NON-NLS-1$
			return "1"; //$NON-NLS-1$
		if ("C_QUERY_GENERATION_DATASETS".equals(name)) //$NON-NLS-1$
			return queryGenerations(subject, args.get(0).getName());
		if ("C_MIGRATE".equals(name) || "C_HRECALL".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
			// Migrating only sets the kept flag, and the file stays where it is. Every other
			// command still reads and writes it as before, whereas on the host a migrated data set
			// has to be recalled before its data can be reached.
			keep(dataSet, "MIGRATED", "C_MIGRATE".equals(name) ? "YES" : null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return dataSet.getName() + ("C_MIGRATE".equals(name) ? " migrated" : " recalled"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ("C_HDELETE".equals(name)) { //$NON-NLS-1$
			if (!isMigrated(dataSet))
				throw new IOException(dataSet.getName() + " is not migrated"); //$NON-NLS-1$
			deleteAll(dataSet);
			Files.deleteIfExists(new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes").toPath()); //$NON-NLS-1$ //$NON-NLS-2$
			return dataSet.getName() + " deleted"; //$NON-NLS-1$
		}
		if ("C_COMPRESS".equals(name)) { //$NON-NLS-1$
			String backup = args.isEmpty() ? "" : args.get(0).getName().trim(); //$NON-NLS-1$
			if (backup.length() > 0) {
				File copy = dataSetFile(backup);
				if (copy.exists())
					throw new IOException(copy.getName() + " is already cataloged"); //$NON-NLS-1$
				copy.mkdirs();
				File[] members = dataSet.listFiles(File::isFile);
				if (members != null)
					for (File member : members)
						Files.copy(member.toPath(), new File(copy, member.getName()).toPath());
			}
			return dataSet.getName() + " compressed"; //$NON-NLS-1$
		}
		if ("C_QUERY_MEMBER_EXISTS".equals(name)) //$NON-NLS-1$
			return dataSet.isDirectory() && members(dataSet, args.get(0).getName().split("\\.")[0].toUpperCase(Locale.ROOT)).size() == 1 ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if ("C_QUERY_MEMBERS".equals(name)) //$NON-NLS-1$
			return queryMembers(dataSet, args.get(0), flags(args));
		if ("C_QUERY_MEMBERS_COUNT".equals(name)) //$NON-NLS-1$
			return String.valueOf(members(dataSet, args.get(0).getName()).size());
		if ("C_GET_PDS_ATTRIBUTE".equals(name)) //$NON-NLS-1$
			return String.valueOf(members(dataSet, "*").size()); //$NON-NLS-1$
		if ("C_GET_ATTRIBUTE".equals(name)) //$NON-NLS-1$
			return attributes(dataSet);
		if ("C_GET_MEMBER_ATTRIBUTE".equals(name)) //$NON-NLS-1$
			return attributes(member(dataSet, args.get(2).getName(), false));
		// VOLUME, UNITS and EXTENTS are fixed values here (STANDN, TRACKS, 1), and BLKSIZE is the
		// kept or default one. On the host these lines report the volume, space unit and extent
		// count the data set actually has.
		if ("C_LIST_DATASET".equals(name)) //$NON-NLS-1$
			return "VOLUME\nSTANDN\nRECFM\n" + attribute(dataSet, "RECFM") + "\nLRECL\n" + attribute(dataSet, "LRECL") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ "\nDSORG\n" + (dataSet.isDirectory() ? "PO" : "PS") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ "\nBLKSIZE\n" + attribute(dataSet, "BLKSIZE") + "\nUNITS\nTRACKS\nEXTENTS\n1\nDSSMS\n" + (dataSet.isDirectory() ? "PDS" : "SEQ"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if ("C_DOWNLOAD_MEMBER_FILE".equals(name) || "C_LOCK_AND_DOWNLOAD_MEMBER".equals(name)) //$NON-NLS-1$ //$NON-NLS-2$
			return download(member(dataSet, args.get(2).getName(), false), args.get(0), args.get(1).getSource());
		if ("C_DELETE_MEMBER".equals(name) || "C_DELETE".equals(name) && dataSet.isFile()) { //$NON-NLS-1$ //$NON-NLS-2$
			Files.delete((name.equals("C_DELETE") ? dataSet : member(dataSet, args.get(0).getName().split("\\.")[0], false)).toPath()); //$NON-NLS-1$ //$NON-NLS-2$
			return "deleted"; //$NON-NLS-1$
		}
		if (("C_DOWNLOAD_FILE".equals(name) || "C_LOCK_AND_DOWNLOAD".equals(name)) && "binary".equals(args.get(1).getType())) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return downloadBinary(dataSet, args);
		if ("C_DOWNLOAD_FILE".equals(name) || "C_LOCK_AND_DOWNLOAD".equals(name)) //$NON-NLS-1$ //$NON-NLS-2$
			return download(dataSet, args.get(0), args.get(1).getSource());
		if ("C_GET_MEMBER_COPYBOOK".equals(name)) //$NON-NLS-1$
			return copybook(args);
		if (name.matches("C_(UN)?LOCK(_MEMBER)?")) { // the enqueue of DSN(MEMBER), or of DSN for a sequential data set //$NON-NLS-1$
			String member = name.endsWith("_MEMBER") ? args.get(0).getType() : null; //$NON-NLS-1$
			String enqName = (subject.getName() + (member == null ? "" : "(" + (member.indexOf('.') < 0 ? member : member.substring(0, member.indexOf('.'))) //$NON-NLS-1$ //$NON-NLS-2$
					+ ")")).toUpperCase(Locale.ROOT); //$NON-NLS-1$
			if (name.startsWith("C_UNLOCK")) //$NON-NLS-1$
				LOCKED.remove(enqName);
			else if (!LOCKED.add(enqName))
				throw new IOException(enqName + " is in use"); //$NON-NLS-1$
			return enqName;
		}
		if ("C_CREATE_MEMBER".equals(name)) { // an empty member //$NON-NLS-1$
			File member = member(dataSet, args.get(0).getName(), true);
			if (!member.createNewFile())
				throw new IOException("Member " + args.get(0).getName() + " exists in " + dataSet.getName()); //$NON-NLS-1$ //$NON-NLS-2$
			return attributes(member);
		}
		if ("C_DELETE".equals(name) && dataSet.isDirectory()) { // a partitioned data set: with its members and kept attributes //$NON-NLS-1$
			File[] members = dataSet.listFiles();
			for (File member : members == null ? new File[0] : members)
				Files.delete(member.toPath());
			Files.delete(dataSet.toPath());
			Files.deleteIfExists(new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes").toPath()); //$NON-NLS-1$ //$NON-NLS-2$
			return "deleted"; //$NON-NLS-1$
		}
		if ("C_RENAME_MEMBER".equals(name)) { // the member (argument type) gets the new name (argument name) //$NON-NLS-1$
			File member = member(dataSet, args.get(0).getType().split("\\.")[0], false); //$NON-NLS-1$
			String newName = args.get(0).getName().split("\\.")[0].toUpperCase(Locale.ROOT); //$NON-NLS-1$
			if (!members(dataSet, newName).isEmpty())
				throw new IOException("Member " + newName + " exists in " + dataSet.getName()); //$NON-NLS-1$ //$NON-NLS-2$
			int dot = member.getName().indexOf('.');
			Files.move(member.toPath(), new File(dataSet, newName + (dot < 0 ? "" : member.getName().substring(dot))).toPath()); //$NON-NLS-1$
			return newName;
		}
		if ("C_RENAME".equals(name)) { // the data set, with its kept attributes, gets the new name //$NON-NLS-1$
			File target = dataSetFile(args.get(0).getName());
			if (Files.exists(target.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS))
				throw new IOException(target.getName() + " is already cataloged"); //$NON-NLS-1$
			Files.move(dataSet.toPath(), target.toPath());
			File attributes = new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes"); //$NON-NLS-1$ //$NON-NLS-2$
			if (attributes.exists())
				Files.move(attributes.toPath(), new File(dataSet.getParentFile(), "." + target.getName() + ".attributes").toPath()); //$NON-NLS-1$ //$NON-NLS-2$
			return target.getName();
		}
		if ("C_COPY_MEMBER".equals(name) || "C_MOVE_MEMBER".equals(name)) // the member (argument 1's type) //$NON-NLS-1$ //$NON-NLS-2$
			return copy(member(dataSet, args.get(1).getType().split("\\.")[0], false), "S".equals(args.get(1).getSource()) ? dataSet : null, //$NON-NLS-1$ //$NON-NLS-2$
					args.get(0), args.get(1).getName(), "C_MOVE_MEMBER".equals(name)); //$NON-NLS-1$
		if ("C_COPY".equals(name) || "C_MOVE".equals(name)) // the data set //$NON-NLS-1$ //$NON-NLS-2$
			return copy(dataSet, null, args.get(0), args.get(1).getName(), "C_MOVE".equals(name)); //$NON-NLS-1$
		throw new IOException("The host does not support " + name); //$NON-NLS-1$
	}

	/**
	 * Copies (moves) a member or data set: into the partitioned data set given (samePds, else the target element's) as
	 * the member of the new name, replacing one of that name and keeping the source's extension; or, when the target
	 * is a high-level qualifier, to a new data set of the new name.
	 */
	private static String copy(File source, File samePds, DataElement target, String newName, boolean move) throws IOException {
		File destination;
		if (samePds == null && HLQ.equals(target.getType())) {
			destination = dataSetFile(newName);
			if (Files.exists(destination.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS))
				throw new IOException(destination.getName() + " is already cataloged"); //$NON-NLS-1$
		} else {
			File pds = samePds != null ? samePds : dataSetFile(target.getName());
			if (!pds.isDirectory())
				throw new IOException(pds.getName() + " is not a partitioned data set"); //$NON-NLS-1$
			if (source.isDirectory())
				throw new IOException(source.getName() + " is not a member or sequential data set"); //$NON-NLS-1$
			String member = newName.split("\\.")[0].toUpperCase(Locale.ROOT); //$NON-NLS-1$
			File existing = member(pds, member, true);
			if (existing.exists() && !existing.equals(source))
				Files.delete(existing.toPath());
			int dot = source.getName().indexOf('.');
			boolean isMember = source.getParentFile().isDirectory() && !source.getParentFile().getName().equals("mvs"); //$NON-NLS-1$
			destination = new File(pds, member + (isMember && dot >= 0 ? source.getName().substring(dot) : "")); //$NON-NLS-1$
		}
		if (destination.equals(source))
			return destination.getName();
		if (source.isDirectory()) {
			Files.createDirectories(destination.toPath());
			File[] members = source.listFiles(File::isFile);
			for (File m : members == null ? new File[0] : members)
				Files.copy(m.toPath(), new File(destination, m.getName()).toPath());
			if (move) {
				for (File m : members == null ? new File[0] : members)
					Files.delete(m.toPath());
				Files.delete(source.toPath());
			}
		} else if (move) {
			Files.move(source.toPath(), destination.toPath());
		} else {
			Files.copy(source.toPath(), destination.toPath());
		}
		return destination.getName();
	}

	/**
	 * FEKDBGOP DSN: allocates the debug options data set DSN, sequential FB 80, and answers nothing; when it is
	 * cataloged already, the answer says so.
	 */
	private static String allocateDebugOptions(String dsn) throws IOException {
		File dataSet = dataSetFile(dsn.replace("'", "")); //$NON-NLS-1$ //$NON-NLS-2$
		dataSet.getParentFile().mkdirs();
		if (!dataSet.createNewFile())
			return dataSet.getName() + " is already cataloged"; //$NON-NLS-1$
		keep(dataSet, "DSORG", "PS"); //$NON-NLS-1$ //$NON-NLS-2$
		keep(dataSet, "RECFM", "FB"); //$NON-NLS-1$ //$NON-NLS-2$
		keep(dataSet, "LRECL", "80"); //$NON-NLS-1$ //$NON-NLS-2$
		return ""; //$NON-NLS-1$
	}

	/** Runs a TSO command (its words): FEKFERRF allocates an error feedback data set under a qualifier. */
	private static synchronized String tsoCommand(String[] words) throws IOException {
		if (words.length >= 2 && words[0].equalsIgnoreCase("LISTDS")) //$NON-NLS-1$
			return listDataSet(words);
		if (words.length == 2 && words[0].equalsIgnoreCase("FEKDBGOP")) //$NON-NLS-1$
			return allocateDebugOptions(words[1]);
		if (words.length >= 2 && words[0].equalsIgnoreCase("EX")) //$NON-NLS-1$
			return exec(words);
		if (words.length != 2 || !words[0].equalsIgnoreCase("FEKFERRF")) //$NON-NLS-1$
			throw new IOException("The host does not support the command " + String.join(" ", words)); //$NON-NLS-1$ //$NON-NLS-2$
		dataSetFile(words[1]).getParentFile().mkdirs();
		for (int next = 1; next < 10000000; next++) {
			File dataSet = dataSetFile(String.format("%s.F%07d", words[1], next)); //$NON-NLS-1$
			if (dataSet.createNewFile())
				return dataSet.getName();
		}
		throw new IOException("No data set can be allocated under " + words[1]); //$NON-NLS-1$
	}

	/**
	 * TSO EX 'DSN(MEMBER)' 'ARGUMENT': a REXX exec cannot run here, so the exec member (it must be there) is taken
	 * for a preprocessor exec, whose argument names a data set of tagged options (&lt;PROGRAM&gt;DSN(MEMBER) or
	 * DSN&lt;/PROGRAM&gt;, &lt;OUTPUT&gt;...&lt;/OUTPUT&gt;, as the remote preprocessors write them): it reads the program's
	 * source and writes it, unchanged, to the output data set or member, and answers what it did, as an exec says it.
	 */
	private static String exec(String[] words) throws IOException {
		String name = words[1].replace("'", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (!dataSet(name).isFile())
			return "IKJ56228I DATA SET " + name.toUpperCase(Locale.ROOT) + " NOT IN CATALOG OR CATALOG CAN NOT BE ACCESSED"; //$NON-NLS-1$ //$NON-NLS-2$
		String argument = String.join(" ", Arrays.copyOfRange(words, 2, words.length)).replace("'", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		File options = argument.length() == 0 ? null : dataSet(argument);
		if (options == null || !options.isFile())
			return name + ": NO OPTIONS DATA SET " + argument; //$NON-NLS-1$
		String text = Files.readString(options.toPath(), StandardCharsets.UTF_8);
		String program = tag(text, "PROGRAM"), output = tag(text, "OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$
		File source = program == null ? null : dataSet(program);
		if (source == null || !source.isFile())
			return name + ": PROGRAM " + program + " NOT FOUND"; //$NON-NLS-1$ //$NON-NLS-2$
		if (output == null)
			return name + ": " + program + " READ, NO OUTPUT NAMED"; //$NON-NLS-1$ //$NON-NLS-2$
		File target = dataSet(output);
		target.getParentFile().mkdirs();
		Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return name + ": " + program + " PREPROCESSED TO " + output + ", " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ Files.readAllLines(target.toPath(), StandardCharsets.UTF_8).size() + " LINES"; //$NON-NLS-1$
	}

	/** The text between &lt;TAG&gt; and &lt;/TAG&gt;, trimmed, or null. */
	private static String tag(String text, String tag) {
		int start = text.indexOf("<" + tag + ">"), end = text.indexOf("</" + tag + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return start < 0 || end < start ? null : text.substring(start + tag.length() + 2, end).trim();
	}

	/** The file of DSN(MEMBER) (a member of the partitioned data set, new when it is not there) or of DSN. */
	private static File dataSet(String name) throws IOException {
		int paren = name.indexOf('(');
		if (paren < 0)
			return dataSetFile(name);
		File pds = dataSetFile(name.substring(0, paren));
		if (!pds.isDirectory())
			throw new IOException(pds.getName() + " is not a partitioned data set"); //$NON-NLS-1$
		return member(pds, name.substring(paren + 1, name.indexOf(')', paren)), true);
	}

	/**
	 * TSO LISTDS 'DSN' [MEMBERS]: the data set's name, its RECFM, LRECL, BLKSIZE and DSORG (PO for a partitioned data
	 * set, PS for a sequential one) and, with MEMBERS, a partitioned data set's members; a data set that is not there
	 * is not in the catalog.
	 */
	private static String listDataSet(String[] words) throws IOException {
		String name = words[1].replace("'", "").toUpperCase(Locale.ROOT); //$NON-NLS-1$ //$NON-NLS-2$
		File dataSet = dataSetFile(name);
		if (!dataSet.exists())
			return "DATA SET '" + name + "' NOT IN CATALOG"; //$NON-NLS-1$ //$NON-NLS-2$
		StringBuilder reply = new StringBuilder(name).append("\n--RECFM-LRECL-BLKSIZE-DSORG\n  ") //$NON-NLS-1$
				.append(attribute(dataSet, "RECFM")).append("    ").append(attribute(dataSet, "LRECL")).append("    ") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.append(attribute(dataSet, "BLKSIZE")).append("   ").append(dataSet.isDirectory() ? "PO" : "PS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		if (words.length > 2 && words[2].equalsIgnoreCase("MEMBERS") && dataSet.isDirectory()) { //$NON-NLS-1$
			reply.append("\n--MEMBERS--"); //$NON-NLS-1$
			for (String member : members(dataSet, "*")) //$NON-NLS-1$
				reply.append("\n  ").append(member); //$NON-NLS-1$
		}
		return reply.toString();
	}

	private String queryDataSets(String command, DataElement hlq, DataElement query, String flags) {
		File root = new File(HostFolder.getLocation(), "mvs"); //$NON-NLS-1$
		String filter = query.getName();
		List<File> found = new ArrayList<File>();
		File[] all = root.listFiles();
		if (all != null) {
			Arrays.sort(all);
			for (File dataSet : all)
				if (!dataSet.isHidden() && matchesAny(filter, dataSet.getName()))
					found.add(dataSet);
		}
		if ("C_QUERY_DATASETS_COUNT".equals(command)) //$NON-NLS-1$
			return String.valueOf(found.size());
		// the HLQ's elements follow the data sets the query covers: new ones added, gone ones deleted
		List<?> known = hlq.getNestedData();
		if (known != null)
			for (Object element : known) {
				DataElement de = (DataElement) element;
				if (!de.isDeleted() && matchesAny(filter, de.getName()) && !new File(root, de.getName()).exists())
					_dataStore.deleteObject(hlq, de);
			}
		for (File dataSet : found) {
			String type = type(dataSet);
			if (isMigrated(dataSet))
				type = MIGRATED;
			DataElement de = find(hlq, dataSet.getName());
			if (de != null && !type.equals(de.getType())) {
				_dataStore.deleteObject(hlq, de);
				de = null;
			}
			if (de == null)
				_dataStore.createObject(hlq, type, dataSet.getName(), source(dataSet));
		}
		List<String> names = new ArrayList<String>();
		for (File dataSet : found)
			names.add(dataSet.getName().toUpperCase(Locale.ROOT));
		int[] page = page(names, query.getType(), query.getSource(), flags);
		return PLACE_HOLDER + page[0] + ";" + PLACE_HOLDER + (found.size() - page[1]); //$NON-NLS-1$
	}

	private String queryMembers(File dataSet, DataElement query, String flags) {
		List<String> names = members(dataSet, query.getName());
		int[] page = page(names, query.getType(), query.getSource(), flags);
		StringBuilder reply = new StringBuilder();
		if (page[0] > 0)
			reply.append(PLACE_HOLDER).append(page[0]).append(';');
		for (String member : names.subList(page[0], page[1]))
			reply.append(member).append(';');
		if (page[1] < names.size())
			reply.append(PLACE_HOLDER).append(names.size() - page[1]).append(';');
		return reply.toString();
	}

	/** The query's flags (C cache, B backward, L locate ...), its second argument. */
	private static String flags(List<DataElement> args) {
		return args.size() > 1 && args.get(1).getName() != null ? args.get(1).getName() : ""; //$NON-NLS-1$
	}

	/**
	 * The page [from, to) of a sorted list of names at the start name asked for (0 page size: all): a forward page
	 * begins with it, a backward one (B) ends with it. With L a start name not in the list is located at the first name
	 * after it. No start name is the top, or going backward the bottom.
	 */
	private static int[] page(List<String> names, String start, String pageSize, String flags) {
		int size = names.size();
		int delta = pageSize == null || pageSize.length() == 0 ? 0 : Integer.parseInt(pageSize.trim());
		if (delta <= 0)
			return new int[] { 0, size };
		boolean backward = flags.indexOf('B') >= 0;
		int at = -1;
		if (start != null && start.length() > 0) {
			String name = start.toUpperCase(Locale.ROOT);
			at = names.indexOf(name);
			if (at < 0 && flags.indexOf('L') >= 0)
				for (at = 0; at < size && names.get(at).compareTo(name) < 0; at++)
					;
		}
		if (backward) {
			int to = at < 0 ? size : Math.min(size, at + 1);
			return new int[] { Math.max(0, to - delta), to };
		}
		int from = Math.max(at, 0);
		return new int[] { from, Math.min(size, from + delta) };
	}

	private static DataElement find(DataElement parent, String name) {
		List<?> children = parent.getNestedData();
		if (children != null)
			for (Object child : children)
				if (!((DataElement) child).isDeleted() && name.equalsIgnoreCase(((DataElement) child).getName()))
					return (DataElement) child;
		return null;
	}

	/** The member names of a PDS that match a filter of '*' and '?' (or '%'), sorted. */
	private static List<String> members(File pds, String filter) {
		Pattern pattern = memberPattern(filter);
		List<String> names = new ArrayList<String>();
		File[] files = pds.listFiles(File::isFile);
		if (files != null)
			for (File file : files) {
				String member = memberName(file);
				if (!names.contains(member) && pattern.matcher(member).matches())
					names.add(member);
			}
		names.sort(null);
		return names;
	}

	private static String memberName(File file) {
		String name = file.getName();
		int dot = name.indexOf('.');
		return (dot > 0 ? name.substring(0, dot) : name).toUpperCase(Locale.ROOT);
	}

	/** The file of a member; one not there yet is made under the member name when create is set. */
	static File member(File pds, String member, boolean create) throws IOException {
		File[] files = pds.listFiles(File::isFile);
		if (files != null)
			for (File file : files)
				if (memberName(file).equalsIgnoreCase(member))
					return file;
		if (!create)
			throw new IOException("Member " + member + " is not in " + pds.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		return new File(pds, member.toUpperCase(Locale.ROOT));
	}

	static File dataSetFile(String dataSetName) throws IOException {
		String name = dataSetName.trim().toUpperCase(Locale.ROOT);
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new IOException(dataSetName + " is not a data set name"); //$NON-NLS-1$
		return new File(new File(HostFolder.getLocation(), "mvs"), name); //$NON-NLS-1$
	}

	/** Whether the data set name matches one of the ';' separated filters. */
	private static boolean matchesAny(String filters, String name) {
		for (String filter : filters.split(";")) //$NON-NLS-1$
			if (filter.trim().length() > 0 && dataSetPattern(filter.trim()).matcher(name).matches())
				return true;
		return false;
	}

	/**
	 * A data set filter: '%' one character, '*' any characters within a qualifier, '**' any qualifiers; a filter
	 * without wildcards and qualifiers names a high level qualifier and covers every data set under it.
	 */
	private static Pattern dataSetPattern(String filter) {
		if (filter.indexOf('.') < 0 && filter.indexOf('*') < 0 && filter.indexOf('%') < 0)
			filter = filter + ".**"; //$NON-NLS-1$
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < filter.length(); i++) {
			char c = filter.charAt(i);
			if (filter.startsWith("**.", i)) { //$NON-NLS-1$
				regex.append("(?:[^.]*\\.)*"); //$NON-NLS-1$
				i += 2;
			} else if (filter.startsWith("**", i)) { //$NON-NLS-1$
				regex.append(".*"); //$NON-NLS-1$
				i++;
			} else if (c == '*')
				regex.append("[^.]*"); //$NON-NLS-1$
			else if (c == '%')
				regex.append("[^.]"); //$NON-NLS-1$
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	private static Pattern memberPattern(String filter) {
		StringBuilder regex = new StringBuilder();
		for (char c : (filter == null || filter.length() == 0 ? "*" : filter).toCharArray()) //$NON-NLS-1$
			regex.append(c == '*' ? ".*" : c == '?' || c == '%' ? "." : Pattern.quote(String.valueOf(c))); //$NON-NLS-1$ //$NON-NLS-2$
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	/**
	 * Allocates the data set the arguments describe (or like another) and adds its element under the subject's HLQ
	 * element.
	 */
	private String allocate(DataElement fileSystem, List<DataElement> args) throws IOException {
		String name = args.get(0).getName().trim().toUpperCase(Locale.ROOT);
		File dataSet = dataSetFile(name);
		if (name.length() > 44 || !name.matches("[A-Z#@$][A-Z0-9#@$-]{0,7}(\\.[A-Z#@$][A-Z0-9#@$-]{0,7})*")) //$NON-NLS-1$
			throw new IOException(name + " is not a data set name"); //$NON-NLS-1$
		if (dataSet.exists())
			throw new IOException(name + " is already cataloged"); //$NON-NLS-1$
		String like = args.get(0).getSource();
		java.util.Properties attributes = new java.util.Properties();
		boolean partitioned = "PO".equalsIgnoreCase(args.get(1).getSource()); //$NON-NLS-1$
		if (like != null && like.trim().length() > 0) {
			File model = dataSetFile(like);
			if (!model.exists())
				throw new IOException(like + " is not cataloged"); //$NON-NLS-1$
			partitioned = model.isDirectory();
			for (String key : new String[] { "RECFM", "LRECL", "BLKSIZE" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				attributes.setProperty(key, attribute(model, key));
		}
		String[][] given = { { "DSNTYPE", "DIRBLKS", "DSORG" }, { "SPACEUNIT", "PRIMARY", "SECONDARY" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				{ "RECFM", "LRECL", "BLKSIZE" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The space values (directory blocks, unit, primary, secondary) are only kept. The folder
		// or file made here never runs out of space, whereas on the host writing to a data set
		// fails once its primary and secondary extents are used up.
		for (int i = 0; i < given.length; i++) {
			DataElement arg = args.get(i + 1);
			String[] values = { arg.getType(), arg.getName(), arg.getSource() };
			for (int j = 0; j < 3; j++)
				if (values[j] != null && values[j].trim().length() > 0 && !values[j].trim().equals("-1")) //$NON-NLS-1$
					attributes.setProperty(given[i][j], values[j].trim().toUpperCase(Locale.ROOT));
		}
		attributes.setProperty("DSORG", partitioned ? "PO" : "PS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		dataSet.getParentFile().mkdirs();
		if (partitioned ? !dataSet.mkdir() : !dataSet.createNewFile())
			throw new IOException(name + " could not be allocated"); //$NON-NLS-1$
		try (OutputStream out = new FileOutputStream(new File(dataSet.getParentFile(), "." + name + ".attributes"))) { //$NON-NLS-1$ //$NON-NLS-2$
			attributes.store(out, null);
		}
		String hlqName = name.split("\\.")[0]; //$NON-NLS-1$
		DataElement hlq = find(fileSystem, hlqName);
		if (hlq == null)
			hlq = _dataStore.createObject(fileSystem, HLQ, hlqName);
		_dataStore.createObject(hlq, partitioned ? PDS : SEQUENTIAL, name, ""); //$NON-NLS-1$
		return name;
	}

	/** The element type of a data set: a folder is partitioned; a file is a GDG base, a VSAM cluster or sequential. */
	private static String type(File dataSet) {
		if (dataSet.isDirectory())
			return PDS;
		String dsorg = kept(dataSet).getProperty("DSORG", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return "GDG".equals(dsorg) ? GDG : "VS".equals(dsorg) ? VSAM : SEQUENTIAL; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The source of a data set's element: a GDG's E|N, S|N and hex limit; a VSAM cluster's type letter; else "". */
	private static String source(File dataSet) {
		java.util.Properties kept = kept(dataSet);
		String type = type(dataSet);
		if (GDG.equals(type))
			return ("Y".equals(kept.getProperty("EMPTY")) ? "E" : "N") + ("Y".equals(kept.getProperty("SCRATCH")) ? "S" : "N") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
					+ Integer.toHexString(Integer.parseInt(kept.getProperty("LIMIT", "1"))).toUpperCase(Locale.ROOT); //$NON-NLS-1$ //$NON-NLS-2$
		if (VSAM.equals(type))
			return kept.getProperty("TYPE", "KSDS").substring(0, 1); //$NON-NLS-1$ //$NON-NLS-2$
		return ""; //$NON-NLS-1$
	}

	/** The attributes kept for a data set (mvs/.<name>.attributes); none when there is no such file or it is unreadable. */
	private static java.util.Properties kept(File dataSet) {
		java.util.Properties attributes = new java.util.Properties();
		File kept = new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes"); //$NON-NLS-1$ //$NON-NLS-2$
		if (kept.isFile())
			try (java.io.InputStream in = Files.newInputStream(kept.toPath())) {
				attributes.load(in);
			} catch (IOException e) {
				// unreadable: the data set has the default attributes
			}
		return attributes;
	}

	/** Catalogs a new data set: an empty file with its kept attributes, and its element under its HLQ element. */
	private String catalog(DataElement fileSystem, String name, java.util.Properties attributes) throws IOException {
		name = name.trim().toUpperCase(Locale.ROOT);
		File dataSet = dataSetFile(name);
		if (name.length() > 44 || !name.matches("[A-Z#@$][A-Z0-9#@$-]{0,7}(\\.[A-Z#@$][A-Z0-9#@$-]{0,7})*")) //$NON-NLS-1$
			throw new IOException(name + " is not a data set name"); //$NON-NLS-1$
		dataSet.getParentFile().mkdirs();
		if (!dataSet.createNewFile())
			throw new IOException(name + " is already cataloged"); //$NON-NLS-1$
		try (OutputStream out = new FileOutputStream(new File(dataSet.getParentFile(), "." + name + ".attributes"))) { //$NON-NLS-1$ //$NON-NLS-2$
			attributes.store(out, null);
		}
		String hlqName = name.split("\\.")[0]; //$NON-NLS-1$
		DataElement hlq = find(fileSystem, hlqName);
		if (hlq == null)
			hlq = _dataStore.createObject(fileSystem, HLQ, hlqName);
		_dataStore.createObject(hlq, type(dataSet), name, source(dataSet));
		return name;
	}

	/** Defines a generation data group from the arguments of C_DEFINE_GDG(E). */
	private String defineGenerationDataGroup(DataElement fileSystem, List<DataElement> args, boolean extended) throws IOException {
		java.util.Properties attributes = new java.util.Properties();
		int limit;
		try {
			limit = Integer.parseInt(args.get(1).getType().trim());
		} catch (NumberFormatException e) {
			throw new IOException("The limit " + args.get(1).getType() + " is not a number"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (limit < 1 || limit > (extended ? 999 : 255))
			throw new IOException("The limit must be from 1 to " + (extended ? 999 : 255)); //$NON-NLS-1$
		String[] scratch = args.get(1).getSource().trim().split("\\s+"); //$NON-NLS-1$
		attributes.setProperty("DSORG", "GDG"); //$NON-NLS-1$ //$NON-NLS-2$
		attributes.setProperty("LIMIT", String.valueOf(limit)); //$NON-NLS-1$
		attributes.setProperty("EMPTY", "EMP".equals(args.get(1).getName()) ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		attributes.setProperty("SCRATCH", "SCR".equals(scratch[0]) ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		attributes.setProperty("PURGE", scratch.length > 1 && "PURGE".equals(scratch[1]) ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		attributes.setProperty("EXTENDED", extended ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String owner = args.get(0).getSource();
		if (owner != null && owner.trim().length() > 0)
			attributes.setProperty("OWNER", owner.trim()); //$NON-NLS-1$
		String expiry = "F".equals(args.get(2).getType()) ? args.get(2).getName() : args.get(2).getSource(); //$NON-NLS-1$
		if (expiry != null && expiry.trim().length() > 0)
			attributes.setProperty("F".equals(args.get(2).getType()) ? "FOR" : "TO", expiry.trim()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return catalog(fileSystem, args.get(0).getName(), attributes);
	}

	/** The generations of a GDG that match the filter become the elements of its element (gone ones are deleted). */
	private String queryGenerations(DataElement gdg, String filter) throws IOException {
		File root = new File(HostFolder.getLocation(), "mvs"); //$NON-NLS-1$
		Pattern generation = Pattern.compile(Pattern.quote(gdg.getName().toUpperCase(Locale.ROOT)) + "\\.G\\d{4}V\\d{2}"); //$NON-NLS-1$
		List<File> found = new ArrayList<File>();
		File[] all = root.listFiles();
		if (all != null) {
			Arrays.sort(all);
			for (File dataSet : all)
				if (!dataSet.isHidden() && generation.matcher(dataSet.getName()).matches()
						&& (filter == null || filter.trim().length() == 0 || matchesAny(filter, dataSet.getName())))
					found.add(dataSet);
		}
		List<?> known = gdg.getNestedData();
		if (known != null)
			for (Object element : new ArrayList<Object>(known)) {
				DataElement de = (DataElement) element;
				if (!de.isDeleted() && !found.contains(new File(root, de.getName())))
					_dataStore.deleteObject(gdg, de);
			}
		for (File dataSet : found) {
			String type = type(dataSet);
			DataElement de = find(gdg, dataSet.getName());
			if (de != null && !type.equals(de.getType())) {
				_dataStore.deleteObject(gdg, de);
				de = null;
			}
			if (de == null)
				_dataStore.createObject(gdg, type, dataSet.getName(), source(dataSet));
		}
		return String.valueOf(found.size());
	}

	/** Allocates a VSAM cluster from the wizard's "KEY=value,..." syntax (or like another cluster). */
	private String allocateVsam(DataElement subject, String name, String syntax) throws IOException {
		DataElement fileSystem = subject;
		while (fileSystem != null && !FILE_SYSTEM.equals(fileSystem.getType()))
			fileSystem = fileSystem.getParent();
		if (fileSystem == null)
			throw new IOException("No file system for " + subject.getName()); //$NON-NLS-1$
		java.util.Properties attributes = new java.util.Properties();
		for (String pair : (syntax == null ? "" : syntax).trim().split("[,\\s]+")) { //$NON-NLS-1$ //$NON-NLS-2$
			int equals = pair.indexOf('=');
			if (equals > 0)
				attributes.setProperty(pair.substring(0, equals).toUpperCase(Locale.ROOT), pair.substring(equals + 1));
		}
		String like = attributes.getProperty("LIKE"); //$NON-NLS-1$
		if (like != null) {
			File model = dataSetFile(like);
			if (!model.exists() || !VSAM.equals(type(model)))
				throw new IOException(like + " is not a cataloged VSAM cluster"); //$NON-NLS-1$
			java.util.Properties modelAttributes = kept(model);
			for (String key : modelAttributes.stringPropertyNames())
				if (!attributes.containsKey(key) && !"DSNOUT".equals(key)) //$NON-NLS-1$
					attributes.setProperty(key, modelAttributes.getProperty(key));
		}
		String type = attributes.getProperty("TYPE", "KSDS").toUpperCase(Locale.ROOT); //$NON-NLS-1$ //$NON-NLS-2$
		if (!Arrays.asList("KSDS", "ESDS", "RRDS", "LDS", "VRRDS").contains(type)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			throw new IOException(type + " is not a VSAM type"); //$NON-NLS-1$
		attributes.setProperty("TYPE", type); //$NON-NLS-1$
		attributes.setProperty("DSORG", "VS"); //$NON-NLS-1$ //$NON-NLS-2$
		return catalog(fileSystem, name, attributes);
	}

	/** An attribute the data set was allocated with (its member's data set for a member), else the default. */
	private static String attribute(File file, String key) throws IOException {
		File dataSet = file.getParentFile().getName().equals("mvs") ? file : file.getParentFile(); //$NON-NLS-1$
		File kept = new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes"); //$NON-NLS-1$ //$NON-NLS-2$
		java.util.Properties attributes = new java.util.Properties();
		if (kept.isFile())
			try (java.io.InputStream in = Files.newInputStream(kept.toPath())) {
				attributes.load(in);
			}
		return attributes.getProperty(key, "RECFM".equals(key) ? "FB" : "LRECL".equals(key) ? "80" : "27920"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** The attribute lines of a data set or member. */
	private String attributes(File file) throws IOException {
		BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); //$NON-NLS-1$
		long records = file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).size() : 0;
		// Sequence numbers are always N, version.modification is always 01.00, and the record
		// count is the file's line count. For a member the host gives the ISPF statistics kept in
		// the data set's directory instead.
		return format.format(new Date(attributes.creationTime().toMillis())) + "\n" //$NON-NLS-1$
				+ format.format(new Date(file.lastModified())) + "\n" //$NON-NLS-1$
				+ format.format(new Date(attributes.lastAccessTime().toMillis())) + "\n" + attribute(file, "RECFM") + "\nN\n01.00\nN\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ attribute(file, "LRECL") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ file.length() + "\n0\n0\n" + _dataStore.getClient().getUserid().toUpperCase(Locale.ROOT) + "\n \n" //$NON-NLS-1$ //$NON-NLS-2$
				+ records + "\n \n0\n0"; //$NON-NLS-1$
	}

	/**
	 * Sends the file's text in the local code page, with the client's line separator, zipped into the local path +
	 * ".zip" under the local file's name.
	 */
	private String download(File file, DataElement target, String localCodePage) throws IOException {
		send(file, target.getName(), String.valueOf(target.getBuffer()), localCodePage);
		return attributes(file);
	}

	/**
	 * A binary download of a sequential data set: its records (lines) in the host code page (args 1: (binary, host cp,
	 * local cp)), a fixed-length record padded with blanks to LRECL, each after its length (2 bytes) when the flags (args 2) hold -L;
	 * from the 0-based record offset on, that many records, when args 3 is (token, offset, length) with offset >= 0.
	 */
	private String downloadBinary(File file, List<DataElement> args) throws IOException {
		Charset host = charset(args.get(1).getName());
		boolean withReclen = String.valueOf(args.get(2).getType()).contains("-L"); //$NON-NLS-1$
		boolean fixed = attribute(file, "RECFM").startsWith("F"); //$NON-NLS-1$ //$NON-NLS-2$
		int lrecl = recordLength(file);
		List<String> records = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		int first = 0, last = records.size();
		if (args.size() > 3 && Integer.parseInt(args.get(3).getName()) >= 0) {
			first = Math.min(Integer.parseInt(args.get(3).getName()), last);
			last = Math.min(first + Integer.parseInt(args.get(3).getSource()), last);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte blank = " ".getBytes(host)[0]; //$NON-NLS-1$
		for (String record : records.subList(first, last)) {
			byte[] bytes = record.getBytes(host);
			if (fixed && bytes.length != lrecl) {
				byte[] padded = new byte[lrecl];
				Arrays.fill(padded, blank);
				System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, lrecl));
				bytes = padded;
			}
			if (withReclen)
				out.write(new byte[] { (byte) (bytes.length >> 8), (byte) bytes.length });
			out.write(bytes);
		}
		File local = new File(args.get(0).getName());
		local.getAbsoluteFile().getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(local.getPath() + ".zip"))) { //$NON-NLS-1$
			zip.putNextEntry(new ZipEntry(local.getName()));
			zip.write(out.toByteArray());
			zip.closeEntry();
		}
		return attributes(file);
	}

	/** The file's text, with the line separator that leads the buffer (up to ';'), zipped into localPath + ".zip". */
	private static void send(File file, String localPath, String buffer, String localCodePage) throws IOException {
		String separator = "\n"; //$NON-NLS-1$
		if (buffer != null && buffer.indexOf(";") >= 0) //$NON-NLS-1$
			separator = buffer.substring(0, buffer.indexOf(";")); //$NON-NLS-1$
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			text.append(line).append(separator);
		File local = new File(localPath);
		local.getAbsoluteFile().getParentFile().mkdirs(); // the client's cache folder, as a transfer to it makes it
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(local.getPath() + ".zip"))) { //$NON-NLS-1$
			zip.putNextEntry(new ZipEntry(local.getName()));
			zip.write(text.toString().getBytes(charset(localCodePage)));
			zip.closeEntry();
		}
	}

	/**
	 * A copybook included by a member: the first of the libraries (three arguments each: local extension, data set
	 * and cache folder of its high level qualifier; transfer and code pages; options) that holds the member named by
	 * the first argument is sent into the cache folder as data set/member[.extension]; the reply is the library and
	 * the member's attributes, separated by ';'.
	 */
	private String copybook(List<DataElement> args) throws IOException {
		String member = args.get(0).getName();
		for (int i = 1; i + 2 < args.size() && !"ENDOFARGS".equals(args.get(i).getType()); i += 3) { //$NON-NLS-1$
			String library = args.get(i).getName().toUpperCase(Locale.ROOT);
			File dataSet = dataSetFile(library);
			File[] files = dataSet.listFiles(File::isFile);
			if (files == null)
				continue;
			for (File file : files) {
				if (memberName(file).equalsIgnoreCase(member)) {
					String extension = args.get(i).getType();
					String local = new File(new File(args.get(i).getSource(), library), member.toUpperCase(Locale.ROOT)
							+ (extension == null || extension.length() == 0 ? "" : "." + extension)).getPath(); //$NON-NLS-1$ //$NON-NLS-2$
					send(file, local, String.valueOf(args.get(0).getBuffer()), args.get(i + 1).getSource());
					return library + ";" + attributes(file); //$NON-NLS-1$
				}
			}
		}
		throw new IOException("Member " + member + " is in none of the libraries"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static Charset charset(String codePage) {
		try {
			if (codePage != null && codePage.length() > 0)
				return Charset.forName(codePage);
		} catch (IllegalArgumentException e) {
			// a code page Java does not know: the text stays UTF-8
		}
		return StandardCharsets.UTF_8;
	}

	public void receiveBytes(String remotePath, byte[] buffer, int size, boolean binary) {
		receive(remotePath, buffer, size, false);
	}

	public void receiveAppendedBytes(String remotePath, byte[] buffer, int size, boolean binary) {
		receive(remotePath, buffer, size, true);
	}

	/** Writes uploaded bytes to the data set or member their ENQ name ("DSN" or "DSN(MEMBER)") names. */
	private void receive(String enqName, byte[] buffer, int size, boolean append) {
		DataElement status = find(uploadLog, enqName);
		if (status == null)
			status = _dataStore.createObject(uploadLog, "uploadstatus", enqName); //$NON-NLS-1$
		try {
			if (uploadEncoding == null)
				throw new IOException("No upload is set up for " + enqName); //$NON-NLS-1$
			int open = enqName.indexOf('(');
			File dataSet = dataSetFile(open < 0 ? enqName : enqName.substring(0, open));
			File file = open < 0 ? dataSet : member(dataSet, enqName.substring(open + 1, enqName.indexOf(')', open)), true);
			if (!file.getParentFile().isDirectory() || (open >= 0 && !dataSet.isDirectory()))
				throw new IOException(enqName + " is not cataloged"); //$NON-NLS-1$
			if (updateHostCodePage != null) {
				update(file, buffer, size, append);
				status.setAttribute(DE.A_VALUE, ""); //$NON-NLS-1$
				status.setAttribute(DE.A_SOURCE, "success"); //$NON-NLS-1$
				_dataStore.refresh(status);
				return;
			}
			if (binaryHostCodePage != null) { // the whole upload so far, as its records
				if (!append)
					updateBytes.reset();
				updateBytes.write(buffer, 0, size);
				Files.write(file.toPath(), records(updateBytes.toByteArray(), recordLength(file), updateWithReclen,
						charset(binaryHostCodePage)), StandardCharsets.UTF_8);
			} else {
				byte[] text = new String(buffer, 0, size, charset(uploadEncoding)).getBytes(StandardCharsets.UTF_8);
				try (OutputStream out = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE,
						append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING)) {
					out.write(text);
				}
			}
			status.setAttribute(DE.A_VALUE, ""); //$NON-NLS-1$
			status.setAttribute(DE.A_SOURCE, "success"); //$NON-NLS-1$
		} catch (IOException | RuntimeException e) {
			status.setAttribute(DE.A_VALUE, String.valueOf(e.getMessage()));
			status.setAttribute(DE.A_SOURCE, "failed"); //$NON-NLS-1$
		}
		_dataStore.refresh(status);
	}

	/**
	 * A record update: entries of kind (M modify, I insert, D delete, T end; 1 byte), 0-based record number (4 bytes),
	 * length and contents (the records in the host code page, each after its length when -L was set; for D the last
	 * record number). Once the end arrives the entries are applied to the file's records (its lines), all record
	 * numbers counting the records as they were before the update.
	 */
	private void update(File file, byte[] buffer, int size, boolean append) throws IOException {
		if (!append)
			updateBytes.reset();
		updateBytes.write(buffer, 0, size);
		java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(updateBytes.toByteArray());
		List<String> records = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		int count = records.size();
		List<String> changed = new ArrayList<String>(records);
		boolean[] deleted = new boolean[count];
		java.util.Map<Integer, List<String>> inserted = new java.util.HashMap<Integer, List<String>>();
		int lrecl = recordLength(file);
		Charset host = charset(updateHostCodePage);
		while (true) {
			if (in.remaining() < 9)
				return; // the rest comes in the next chunk
			byte kind = in.get();
			int number = in.getInt();
			int length = in.getInt();
			if (kind == 'T')
				break;
			if (in.remaining() < length)
				return;
			byte[] contents = new byte[length];
			in.get(contents);
			if (kind == 'D') {
				int last = java.nio.ByteBuffer.wrap(contents).getInt();
				for (int i = number; i <= last && i < count; i++)
					deleted[i] = true;
				continue;
			}
			List<String> lines = records(contents, lrecl, updateWithReclen, host);
			if (kind == 'I') {
				inserted.computeIfAbsent(number, k -> new ArrayList<String>()).addAll(lines);
			} else {
				for (int i = 0; i < lines.size(); i++) {
					if (number + i < count)
						changed.set(number + i, lines.get(i));
					else
						inserted.computeIfAbsent(count - 1, k -> new ArrayList<String>()).add(lines.get(i));
				}
			}
		}
		updateBytes.reset();
		List<String> result = new ArrayList<String>(inserted.getOrDefault(-1, new ArrayList<String>()));
		for (int i = 0; i < count; i++) {
			if (!deleted[i])
				result.add(changed.get(i));
			result.addAll(inserted.getOrDefault(i, new ArrayList<String>()));
		}
		Files.write(file.toPath(), result, StandardCharsets.UTF_8);
	}

	/** Records in the host code page, each after its length (2 bytes) or else LRECL long, as lines without their trailing blanks. */
	private static List<String> records(byte[] contents, int lrecl, boolean withReclen, Charset host) {
		List<String> lines = new ArrayList<String>();
		for (int at = 0; at < contents.length && (!withReclen || at + 2 <= contents.length);) {
			int recordLength = withReclen ? ((contents[at] & 0xff) << 8) | (contents[at + 1] & 0xff) : lrecl;
			if (withReclen)
				at += 2;
			recordLength = Math.min(recordLength, contents.length - at);
			// Trailing blanks are dropped, so a fixed-length record is stored shorter than LRECL.
			// It is padded to LRECL again only by a binary download. A host data set of RECFM F
			// keeps every record at LRECL with its blanks.
			lines.add(new String(contents, at, recordLength, host).replaceAll("\\s+$", "")); //$NON-NLS-1$ //$NON-NLS-2$
			at += recordLength;
		}
		return lines;
	}

	/** New lines in a reply are sent as %n, a % as %%. */
	/** C_SEARCH: the data sets and members whose names match, with the lines that hold the text; see the top. */
	private String search(DataElement status, List<DataElement> args) throws IOException {
		int types = Integer.parseInt(args.get(0).getType().trim());
		String text = args.get(0).getName();
		boolean nameSearch = text == null || text.length() == 0 || "*".equals(text); //$NON-NLS-1$
		int flags = Boolean.parseBoolean(args.get(0).getSource()) ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		Pattern textPattern = nameSearch ? null
				: Boolean.parseBoolean(args.get(1).getType()) ? Pattern.compile(text, flags) : Pattern.compile(glob(text, ".*", "."), flags); //$NON-NLS-1$ //$NON-NLS-2$
		boolean namesRegex = Boolean.parseBoolean(args.get(1).getSource());
		List<String> hlqs = new ArrayList<String>();
		for (DataElement arg : args)
			if ("Hlqs".equals(arg.getType()) && arg.getName().length() > 0) //$NON-NLS-1$
				hlqs.add(arg.getName());
		File[] all = new File(HostFolder.getLocation(), "mvs").listFiles(); //$NON-NLS-1$
		if (all == null)
			return "0"; //$NON-NLS-1$
		Arrays.sort(all);
		int found = 0;
		for (File dataSet : all) {
			String dsn = dataSet.getName();
			if (dataSet.isHidden() || !underAny(hlqs, dsn))
				continue;
			for (String target : args.get(1).getName().split(";")) { //$NON-NLS-1$
				int slash = target.indexOf('/');
				String dsPattern = (slash < 0 ? target : target.substring(0, slash)).trim();
				String memberFilter = slash < 0 || slash == target.length() - 1 ? "*" : target.substring(slash + 1).trim(); //$NON-NLS-1$
				if (dsPattern.length() == 0 || !(namesRegex ? Pattern.compile(dsPattern, Pattern.CASE_INSENSITIVE).matcher(dsn).matches()
						: "*".equals(dsPattern) || dataSetPattern(dsPattern).matcher(dsn).matches())) //$NON-NLS-1$
					continue;
				if (dataSet.isDirectory()) {
					if (nameSearch && (types == 0 || (types & 4) != 0))
						found += report(status, PDS, dsn, dsn, null, null);
					if (types == 0 || (types & 1) != 0)
						for (String member : members(dataSet, namesRegex ? "*" : memberFilter)) //$NON-NLS-1$
							if (!namesRegex || Pattern.compile(memberFilter, Pattern.CASE_INSENSITIVE).matcher(member).matches())
								found += report(status, "mvs.MemberObject", member, dsn, textPattern, member(dataSet, member, false)); //$NON-NLS-1$
				} else if (types == 0 || (types & 2) != 0)
					found += report(status, SEQUENTIAL, dsn, dsn, textPattern, dataSet);
				break;
			}
		}
		return String.valueOf(found);
	}

	/** Adds a finding under the status: always for a name search, else when lines of the file hold the text. */
	private int report(DataElement status, String type, String name, String dataSetName, Pattern text, File file) throws IOException {
		if (text == null) {
			_dataStore.createObject(status, type, name, "").setAttribute(DE.A_VALUE, dataSetName); //$NON-NLS-1$
			return 1;
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		DataElement result = null;
		String source = type.equals(SEQUENTIAL) ? dataSetName : dataSetName + "(" + name + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < lines.size(); i++)
			if (text.matcher(lines.get(i)).find()) {
				if (result == null) {
					result = _dataStore.createObject(status, type, name, ""); //$NON-NLS-1$
					result.setAttribute(DE.A_VALUE, dataSetName);
				}
				_dataStore.createObject(result, "mvs.search.match", lines.get(i), source).setAttribute(5, String.valueOf(i + 1)); //$NON-NLS-1$
			}
		return result == null ? 0 : 1;
	}

	/** Whether the data set is under one of the high level qualifiers (all when none is given). */
	private static boolean underAny(List<String> hlqs, String dataSetName) {
		String first = dataSetName.split("\\.")[0]; //$NON-NLS-1$
		for (String hlq : hlqs)
			if (Pattern.compile(glob(hlq, "[^.]*", "[^.]"), Pattern.CASE_INSENSITIVE).matcher(first).matches()) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
		return hlqs.isEmpty();
	}

	/** A pattern of '*' (any characters) and '?' or '%' (one character). */
	private static String glob(String pattern, String any, String one) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray())
			regex.append(c == '*' ? any : c == '?' || c == '%' ? one : Pattern.quote(String.valueOf(c)));
		return regex.toString();
	}

	/** Whether the data set is migrated: MIGRATED=YES among its kept attributes. */
	private static boolean isMigrated(File dataSet) {
		File kept = new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes"); //$NON-NLS-1$ //$NON-NLS-2$
		java.util.Properties attributes = new java.util.Properties();
		if (kept.isFile())
			try (java.io.InputStream in = Files.newInputStream(kept.toPath())) {
				attributes.load(in);
			} catch (IOException e) {
				return false;
			}
		return "YES".equals(attributes.getProperty("MIGRATED")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Sets (null: removes) one of the data set's kept attributes. */
	private static void keep(File dataSet, String key, String value) throws IOException {
		File kept = new File(dataSet.getParentFile(), "." + dataSet.getName() + ".attributes"); //$NON-NLS-1$ //$NON-NLS-2$
		java.util.Properties attributes = new java.util.Properties();
		if (kept.isFile())
			try (java.io.InputStream in = Files.newInputStream(kept.toPath())) {
				attributes.load(in);
			}
		if (value == null)
			attributes.remove(key);
		else
			attributes.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(kept)) {
			attributes.store(out, null);
		}
	}

	private static void deleteAll(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteAll(child);
		Files.delete(file.toPath());
	}

	private static String escape(String text) {
		return text.replace("\r", "").replace("%", "%%").replace("\n", "%n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	/** The member names of a partitioned data set, sorted (for the z/OS Java toolkit's PdsDirectory stand-in). */
	public static List<String> memberNames(String dataSetName) throws IOException {
		File pds = dataSetFile(dataSetName);
		if (!pds.isDirectory())
			throw new IOException(dataSetName + " is not a partitioned data set"); //$NON-NLS-1$
		return members(pds, "*"); //$NON-NLS-1$
	}

	/** The file of a member, or of a sequential data set when member is null (for the toolkit's ZFile stand-in). */
	public static File dataSetOrMemberFile(String dataSetName, String member) throws IOException {
		File dataSet = dataSetFile(dataSetName);
		File file = member == null ? dataSet : member(dataSet, member, false);
		if (!file.isFile())
			throw new IOException(dataSetName + " is not a sequential data set"); //$NON-NLS-1$
		return file;
	}

	/** The record length the data set was allocated with (for the toolkit's ZFile stand-in). */
	public static int recordLength(File file) throws IOException {
		return Integer.parseInt(attribute(file, "LRECL")); //$NON-NLS-1$
	}
}
