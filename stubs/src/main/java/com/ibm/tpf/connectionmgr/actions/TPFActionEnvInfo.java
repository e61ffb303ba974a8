// Stand-in for the connection manager's TPFActionEnvInfo (outside code): the environment remote actions run in.
package com.ibm.tpf.connectionmgr.actions;

public class TPFActionEnvInfo {
	public boolean displayOutputInConsole;
	public int rexecPort;
	public boolean singleSocket;
	public String tempDir;
}
