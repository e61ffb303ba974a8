// Stand-in for DStore's DataStore (org.eclipse.dstore.core.model.DataStore), the tree of data elements shared by a
// client and its host. DStore is not served anywhere; this replacement keeps the tree in this process and hands
// each command straight to the miner that declared it (the z/OS host is a folder on this machine).
// Miners are found by class name; a host miner whose class is not in this build is looked up in STAND_INS.
package org.eclipse.dstore.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.extra.DomainEvent;

public class DataStore {

	/** Host miners that this build lacks, by miner id, with the class that stands in for each. */
	private static final Map<String, String> STAND_INS = new HashMap<String, String>();
	static {
		STAND_INS.put("com.ibm.etools.zos.server.ZosSystemMiner", "standin.zos.SystemMinerStandIn"); //$NON-NLS-1$ //$NON-NLS-2$
		STAND_INS.put("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner", "standin.zos.MVSMinerStandIn"); //$NON-NLS-1$ //$NON-NLS-2$
		STAND_INS.put("com.ibm.ftt.rse.debug.miners.DebugMiner", "standin.zos.DebugMinerStandIn"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static final String OBJECT_DESCRIPTOR = "objectdescriptor"; //$NON-NLS-1$
	private static final String COMMAND_DESCRIPTOR = "commanddescriptor"; //$NON-NLS-1$

	private final DataElement root;
	private final DataElement descriptorRoot;
	private final DataElement minerRoot;
	private final Map<String, Miner> miners = new LinkedHashMap<String, Miner>();
	private Client client;
	private final DomainNotifier domainNotifier = new DomainNotifier();
	private final Map<String, IByteStreamHandler> byteStreamHandlers = new HashMap<String, IByteStreamHandler>();
	private final Map<Integer, String> attributes = new HashMap<Integer, String>();
	private int nextId;
	private boolean finished;
	/** The miner whose schema is being extended; command descriptors it creates are routed to it. */
	private String extendingMiner;

	public DataStore() {
		root = new DataElement(this, null, "root", newId(), "root", "root", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		descriptorRoot = new DataElement(this, root, "schema", newId(), "schema", "schema", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		minerRoot = new DataElement(this, root, "miners", newId(), "miners", "miners", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private synchronized String newId() {
		return String.valueOf(nextId++);
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Client getClient() {
		return client;
	}

	/** The name of the DataStore: the name of its root element. */
	public String getName() {
		return root.getName();
	}

	public DataElement getRoot() {
		return root;
	}

	public DataElement getDescriptorRoot() {
		return descriptorRoot;
	}

	public DataElement createObject(DataElement parent, String type, String name) {
		return createObject(parent, type, name, null);
	}

	public DataElement createObject(DataElement parent, String type, String name, String source) {
		return new DataElement(this, parent, type, newId(), name, name, source);
	}

	/**
	 * @param sugId the id the element is to have; null or empty: a new one
	 * @param isReference whether the element stands for another one (the stand-in keeps no difference)
	 */
	public DataElement createObject(DataElement parent, String type, String name, String source, String sugId, boolean isReference) {
		String id = sugId == null || sugId.length() == 0 ? newId() : sugId;
		return new DataElement(this, parent, type, id, name, name, source);
	}

	/**
	 * Links parent to real: a reference element of the relation's type under parent, and one of the inverse
	 * relation under real.
	 * @return the reference under parent, or null when either element is missing
	 */
	public DataElement createReference(DataElement parent, DataElement real, String relationType, String inverseRelation) {
		if (parent == null || real == null)
			return null;
		new DataElement(this, real, inverseRelation, newId(), parent.getName(), parent.getValue(), parent.getId());
		return new DataElement(this, parent, relationType, newId(), real.getName(), real.getValue(), real.getId());
	}

	public DataElement createObjectDescriptor(DataElement parent, String name) {
		return new DataElement(this, parent == null ? descriptorRoot : parent, OBJECT_DESCRIPTOR, newId(), name, name, null);
	}

	public DataElement createCommandDescriptor(DataElement parent, String name, String value) {
		return createCommandDescriptor(parent, name, extendingMiner, value);
	}

	/**
	 * @param source the id of the miner that handles the command
	 */
	public DataElement createCommandDescriptor(DataElement parent, String name, String source, String value) {
		return new DataElement(this, parent == null ? descriptorRoot : parent, COMMAND_DESCRIPTOR, newId(), name, value, source);
	}

	public DataElement findObjectDescriptor(String name) {
		return find(descriptorRoot, OBJECT_DESCRIPTOR, name);
	}

	public DataElement findCommandDescriptor(String name) {
		return find(descriptorRoot, COMMAND_DESCRIPTOR, name);
	}

	private static DataElement find(DataElement parent, String type, String name) {
		List<DataElement> children = parent.getNestedData();
		if (children == null)
			return null;
		for (DataElement child : children) {
			if (type.equals(child.getType()) && name.equals(child.getName()))
				return child;
		}
		for (DataElement child : children) {
			DataElement found = find(child, type, name);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Activates the miner as the host does on the client's activate command.
	 * @return the command's status, named "done"; its value "failed" when the host has no such miner, else "done"
	 */
	public DataElement activateMiner(String minerId) {
		String result = loadMiner(minerId) == null ? "failed" : "done"; //$NON-NLS-1$ //$NON-NLS-2$
		return new DataElement(this, null, "status", newId(), "done", result, ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Loads the miner with the given id (its class name) unless it runs already.
	 * @return the miner's information element, or null when the host has no such miner
	 */
	private synchronized DataElement loadMiner(String minerId) {
		DataElement info = findMinerInformation(minerId);
		if (info != null)
			return info;
		Miner miner;
		try {
			String className = minerId;
			// In the client's process the host's miners are the stand-ins, even where the build holds the host's
			// own class (it needs the host's pool process); a server's DataStore runs the host's own miners.
			if (!hostMiners && STAND_INS.containsKey(minerId))
				className = STAND_INS.get(minerId);
			try {
				Class.forName(className, false, DataStore.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				className = STAND_INS.get(minerId);
				if (className == null)
					return null;
			}
			miner = (Miner) Class.forName(className, true, DataStore.class.getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			return null;
		}
		DataElement minerElement = new DataElement(this, minerRoot, "miner", newId(), minerId, minerId, miner.getVersion()); //$NON-NLS-1$
		DataElement minerData = new DataElement(this, minerElement, "data", newId(), minerId, minerId, null); //$NON-NLS-1$
		miner.setDataStore(this, minerData, minerId);
		miners.put(minerId, miner);
		extendingMiner = minerId;
		try {
			miner.extendSchema(descriptorRoot);
		} finally {
			extendingMiner = null;
		}
		miner.load();
		return minerData;
	}

	/**
	 * @return the data element of a running miner; its parent carries the miner's version as source
	 */
	public synchronized DataElement findMinerInformation(String minerId) {
		if (!miners.containsKey(minerId))
			return null;
		for (Object minerElement : minerRoot.getNestedData())
			if (minerId.equals(((DataElement) minerElement).getName()))
				return ((DataElement) minerElement).get(0);
		return null;
	}

	public DataElement command(DataElement commandDescriptor, DataElement subject, boolean noRef) {
		return command(commandDescriptor, new ArrayList<DataElement>(), subject, true);
	}

	public DataElement command(DataElement commandDescriptor, DataElement subject) {
		return command(commandDescriptor, new ArrayList<DataElement>(), subject, true);
	}

	public DataElement command(DataElement commandDescriptor, DataElement argument, DataElement subject) {
		List<DataElement> arguments = new ArrayList<DataElement>();
		arguments.add(argument);
		return command(commandDescriptor, arguments, subject, true);
	}

	public DataElement command(DataElement commandDescriptor, List arguments, DataElement subject) {
		return command(commandDescriptor, arguments, subject, true);
	}

	/**
	 * The first element under root, down to the given depth, whose attribute at the index has the value.
	 */
	public DataElement find(DataElement root, int attribute, String value, int depth) {
		if (root == null || depth <= 0)
			return null;
		List<DataElement> children = root.getNestedData();
		if (children == null)
			return null;
		for (DataElement child : children)
			if (value.equals(child.getAttribute(attribute)))
				return child;
		for (DataElement child : children) {
			DataElement found = find(child, attribute, value, depth - 1);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The immediate flag is ignored here: every command runs at once in the caller's thread.
	 * DStore instead passes commands to its command handler thread, which sends them to the host.
	 */
	public DataElement command(DataElement commandDescriptor, DataElement subject, boolean noRef, boolean immediate) {
		return command(commandDescriptor, new ArrayList<DataElement>(), subject, immediate);
	}

	/**
	 * Builds the command (subject, arguments, status) and hands it to its miner in this process.
	 * @return the command's status; its name is "done" once the miner has finished
	 */
	public DataElement command(DataElement commandDescriptor, List<DataElement> arguments, DataElement subject, boolean immediate) {
		// The miner finishes its handleCommand before this returns, so the status already holds
		// its reply. In DStore the status comes back from the host later. A miner that leaves the
		// status unfinished is not waited for here.
		DataElement command = new DataElement(this, null, "command", newId(), commandDescriptor.getName(), //$NON-NLS-1$
				commandDescriptor.getValue(), commandDescriptor.getSource());
		command.addNestedData(subject);
		for (DataElement argument : arguments)
			command.addNestedData(argument);
		DataElement status = new DataElement(this, command, "status", newId(), "start", "start", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Miner miner;
		synchronized (this) {
			miner = miners.get(commandDescriptor.getSource());
		}
		if (miner == null) {
			status.setAttribute(DataElement.SOURCE, "no miner for " + commandDescriptor.getValue()); //$NON-NLS-1$
			status.setAttribute(DataElement.NAME, "done"); //$NON-NLS-1$
		} else {
			miner.handleCommand(command);
		}
		refresh(status);
		return status;
	}

	/** Tells whoever waits on the element, and the domain listeners, that it changed. */
	public void refresh(DataElement element) {
		synchronized (element) {
			element.notifyAll();
		}
		domainNotifier.fireDomainChanged(new DomainEvent(DomainEvent.NON_STRUCTURE_CHANGE, element));
	}

	public DomainNotifier getDomainNotifier() {
		return domainNotifier;
	}

	/** Removes the element from its parent and marks it deleted. */
	public void deleteObject(DataElement parent, DataElement element) {
		if (parent != null)
			parent.removeNestedData(element);
		element.setDeleted();
		refresh(parent == null ? element : parent);
	}

	/** The command descriptor of the given name that the object descriptor offers, or any of that name. */
	public DataElement localDescriptorQuery(DataElement descriptor, String commandName) {
		DataElement found = descriptor == null ? null : find(descriptor, COMMAND_DESCRIPTOR, commandName);
		if (found == null)
			found = findCommandDescriptor(commandName);
		// as DStore's own: a command descriptor whose value is the command's id
		return found != null ? found : find(descriptorRoot, DataElement.VALUE, commandName, 10);
	}

	/** A miner registers the handler that receives the bytes sent under its id. */
	public synchronized void registerByteStreamHandler(IByteStreamHandler handler) {
		byteStreamHandlers.put(handler.getId(), handler);
	}

	/** Sends bytes to the host: they replace the remote file's contents. */
	public void replaceFile(String remotePath, byte[] buffer, int size, boolean binary, String byteStreamHandlerId) {
		byteStreamHandler(byteStreamHandlerId).receiveBytes(remotePath, buffer, size, binary);
	}

	/** Sends bytes to the host: they are appended to the remote file. */
	public void replaceAppendFile(String remotePath, byte[] buffer, int size, boolean binary, String byteStreamHandlerId) {
		byteStreamHandler(byteStreamHandlerId).receiveAppendedBytes(remotePath, buffer, size, binary);
	}

	private synchronized IByteStreamHandler byteStreamHandler(String id) {
		IByteStreamHandler handler = byteStreamHandlers.get(id);
		if (handler == null)
			throw new IllegalStateException("no byte stream handler " + id); //$NON-NLS-1$
		return handler;
	}

	/** The in-process connection to the host stand-in is not encrypted. */
	public boolean usingSSL() {
		return false;
	}

	/** The key store of an SSL connection: none here. */
	public String getKeyStoreLocation() {
		return null;
	}

	public String getKeyStorePassword() {
		return null;
	}

	/** The DataStore's own settings by index. */
	public synchronized String getAttribute(int index) {
		return attributes.get(index);
	}

	public synchronized void setAttribute(int index, String value) {
		attributes.put(index, value);
	}

	public void refresh(DataElement element, boolean immediate) {
		refresh(element);
	}

	/** Whether the connection of this DataStore is up: until its connector disconnects it (finish). */
	public synchronized boolean isConnected() {
		return !finished;
	}

	/** Finishes every miner; the DataStore is not used after this. */
	public synchronized void finish() {
		finished = true;
		for (Miner miner : miners.values())
			miner.finish();
		miners.clear();
		minerRoot.removeNestedData();
	}

	/**
	 * The address of the client as the host sees it, in the source (index 4) of the returned element. The host
	 * runs in this process, so it is this machine's own address.
	 */
	public DataElement queryClientIP() {
		String address;
		try {
			address = java.net.InetAddress.getLocalHost().getHostAddress();
		} catch (java.net.UnknownHostException e) {
			address = java.net.InetAddress.getLoopbackAddress().getHostAddress();
		}
		return new DataElement(this, null, "status", newId(), "done", "done", address); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Whether this is the DataStore of a server on the host, which runs the host's own miners. */
	private boolean hostMiners;

	public void setHostMiners(boolean hostMiners) {
		this.hostMiners = hostMiners;
	}

	/** The server side: the ticket a client must show, the handler that runs its commands, the user's log folder. */
	private DataElement ticket;
	private Thread commandHandler;
	private String userPreferencesDirectory;

	/** The ticket of a server's DataStore (its name is the ticket); an empty ticket when none is set. */
	public synchronized DataElement getTicket() {
		if (ticket == null)
			ticket = new DataElement(this, null, "ticket", newId(), "null", "null", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return ticket;
	}

	public synchronized void setTicket(DataElement ticket) {
		this.ticket = ticket;
	}

	public synchronized Thread getCommandHandler() {
		return commandHandler;
	}

	public synchronized void setCommandHandler(Thread handler) {
		commandHandler = handler;
	}

	/** The folder of the user's server logs and settings: user.home/.eclipse/RSE/<client.username>/, made on first use. */
	public synchronized String getUserPreferencesDirectory() {
		if (userPreferencesDirectory == null) {
			String user = System.getProperty("client.username"); //$NON-NLS-1$
			java.io.File dir = new java.io.File(System.getProperty("user.home"), ".eclipse" + java.io.File.separator + "RSE" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ (user == null || user.length() == 0 ? "" : java.io.File.separator + user)); //$NON-NLS-1$
			dir.mkdirs();
			userPreferencesDirectory = dir.getAbsolutePath() + java.io.File.separator;
		}
		return userPreferencesDirectory;
	}

	/** Lets go of an element whose contents the client no longer needs: here its nested data. */
	public void disconnectObject(DataElement element) {
		if (element != null && element.getNestedData() != null)
			element.removeNestedData();
	}

	/** Writes a line to the server's trace: here the debug log of the client's server, when it has one. */
	public void trace(String message) {
		Client c = client;
		if (c != null && c.getLogger() != null)
			c.getLogger().logDebugMessage("DataStore", message); //$NON-NLS-1$
	}

	/** Writes an exception to the server's trace. */
	public void trace(Throwable e) {
		trace(String.valueOf(e));
	}
}
