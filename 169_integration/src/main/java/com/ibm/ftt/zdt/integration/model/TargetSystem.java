package com.ibm.ftt.zdt.integration.model;

import org.eclipse.rse.core.model.IHost;

/**
 * A Linux x86 system a test environment image can be provisioned on: its host and SSH credentials, the
 * processors, memory and folder given to the emulator, and the RSE connection that reaches it.
 */
public class TargetSystem {

	private String _uuid;
	private String _name;
	private String _hostName;
	private int _port;
	private String _userId;
	private String _password;
	private String _os;
	private int _cpu;
	private int _cpuMax;
	private double _ramGB;
	private double _ramGBMax;
	private String _deployDir;
	/**
	 * A new system is set to IPL after deploy unless told otherwise.
	 */
	private boolean _doIPL = true;
	private boolean _enabled;
	private boolean _populatedProperties;
	private boolean _definedInZDT;
	private IHost _rseHost;

	public TargetSystem(String name, String hostName, int port, String userId, String password) {
		// No uuid yet; setUUID adds it once it is known.
		this(null, name, hostName, port, userId, password);
	}

	public TargetSystem(String uuid, String name, String hostName, int port, String userId, String password) {
		_uuid = uuid;
		_name = name;
		_hostName = hostName;
		_port = port;
		_userId = userId;
		_password = password;
	}

	/** The value shown in the column of the property: name, os, host, port, user or password. */
	public String getPropertyValue(String property) {
		// A null property throws NullPointerException, as a switch on a String does.
		switch (property) {
		case "name": return _name; //$NON-NLS-1$
		case "os": return _os; //$NON-NLS-1$
		case "host": return _hostName; //$NON-NLS-1$
		// Never null, unlike the other columns.
		case "port": return Integer.toString(_port); //$NON-NLS-1$
		case "user": return _userId; //$NON-NLS-1$
		case "password": return _password; //$NON-NLS-1$
		// An unknown column shows nothing.
		default: return null;
		}
	}

	public String getUUID() { return _uuid; }
	public void setUUID(String uuid) { _uuid = uuid; }
	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public String getHostName() { return _hostName; }
	public int getPort() { return _port; }
	public void setPort(int port) { _port = port; }
	public String getUserId() { return _userId; }
	public void setUserId(String userId) { _userId = userId; }
	public String getPassword() { return _password; }
	public void setPassword(String password) { _password = password; }
	public void setOS(String os) { _os = os; }
	public int getCPU() { return _cpu; }
	public void setCPU(int cpu) { _cpu = cpu; }
	public int getCPUMAX() { return _cpuMax; }
	public void setCPUMAX(int cpuMax) { _cpuMax = cpuMax; }
	public double getRAM() { return _ramGB; }
	public void setRAM(double ramGB) { _ramGB = ramGB; }
	public double getRAMMAX() { return _ramGBMax; }
	public void setRAMMAX(double ramGBMax) { _ramGBMax = ramGBMax; }

	/** The memory given to the emulator, in bytes. */
	public long getRAMInBytes() {
		// Gigabytes here are binary, 1073741824 = 2^30 bytes, so 1.5 GB gives 1610612736 bytes.
		return Math.round(_ramGB * 1073741824.0);
	}

	public String getDeployDir() { return _deployDir; }
	public void setDeployDir(String deployDir) { _deployDir = deployDir; }
	public boolean getDoIPL() { return _doIPL; }
	public void setDoIPL(boolean doIPL) { _doIPL = doIPL; }
	public boolean getEnabled() { return _enabled; }
	public void setEnabled(boolean enabled) { _enabled = enabled; }
	public boolean getPopulatedProperties() { return _populatedProperties; }
	public void setPopulatedProperties(boolean populated) { _populatedProperties = populated; }
	public boolean getDefinedInZDT() { return _definedInZDT; }
	public void setDefinedInZDT(boolean defined) { _definedInZDT = defined; }
	public IHost getRSEHost() { return _rseHost; }
	public void setRSEHost(IHost host) { _rseHost = host; }
}
