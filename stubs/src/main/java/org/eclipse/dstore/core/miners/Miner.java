// Stand-in for DStore's Miner (org.eclipse.dstore.core.miners.Miner), the base of the host-side handlers a
// DataStore hands commands to. Here the DataStore runs its miners in the same process: it creates the miner,
// lets it extend the schema and load, then calls handleCommand with each command meant for it.
package org.eclipse.dstore.core.miners;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

public abstract class Miner {

	protected DataStore _dataStore;
	/** The miner's own data element, where it keeps the objects it creates. */
	protected DataElement _minerData;
	protected String _name;

	/** Called by the DataStore when it activates the miner. */
	public final void setDataStore(DataStore dataStore, DataElement minerData, String name) {
		_dataStore = dataStore;
		_minerData = minerData;
		_name = name;
	}

	/** Lets the miner add its object and command descriptors under the schema root. */
	public abstract void extendSchema(DataElement schemaRoot);

	/** Called once after the schema is extended. */
	public void load() {
	}

	/** Handles one command; returns its status. */
	public abstract DataElement handleCommand(DataElement command);

	/** The miner's name, as the DataStore activated it. */
	public String getName() {
		return _name;
	}

	public String getVersion() {
		return "1.0.0"; //$NON-NLS-1$
	}

	/** Called when the DataStore closes. */
	public void finish() {
	}

	public String getCommandName(DataElement command) {
		return command.getValue();
	}

	/** The status is the last element nested in a command. */
	public DataElement getCommandStatus(DataElement command) {
		return command.get(command.getNestedSize() - 1);
	}

	/** Argument 0 is the subject; the arguments follow it. */
	public DataElement getCommandArgument(DataElement command, int index) {
		return command.get(index);
	}

	/** The miner's descriptor, its transient data, its value, the miners it needs and its texts: a miner clears them when it finishes. */
	protected DataElement _minerElement;
	protected DataElement _minerTransient;
	protected String _value;
	protected java.util.List _dependencies;
	protected java.util.ResourceBundle _resourceBundle;

	/** The class loader of a miner loaded from outside the server's class path; none here. */
	public void setExternalLoader(Object loader) {
	}

	/** Adds an object descriptor under the given schema element. */
	public DataElement createObjectDescriptor(DataElement parent, String name) {
		return _dataStore.createObjectDescriptor(parent, name);
	}

	/** Adds a command this miner handles under the object descriptor; the DataStore routes it to this miner. */
	public DataElement createCommandDescriptor(DataElement descriptor, String name, String value, boolean visible) {
		return _dataStore.createCommandDescriptor(descriptor, name, _name, value);
	}
}
