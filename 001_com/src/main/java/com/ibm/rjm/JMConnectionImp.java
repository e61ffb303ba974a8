/*
 * Serves remote job-management requests over RMI by exporting itself through custom client and
 * server socket factories and forwarding each call to one JMConnection held for its lifetime.
 * connect stores the host, port, userid and password before forwarding them, so reconnect can
 * later replay the same login. Most job calls wrap the forwarded call in one recovery step: when
 * the failure message shows the server dropped the session, they reconnect, check that the reply
 * begins with "Connection correct!!", and repeat the call once. Every public method is
 * synchronized on this object, so concurrent RMI calls use the one connection strictly one at a
 * time.
 */
package com.ibm.rjm;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 *  Implementation of the JMConnectionI remote interface.
 *  The class internally keeps a reference to a JMConnection instance 
 *  and delegates all calls to the JMConnectionI methods to the 
 *  JMConnection instance.  In some cases additional processing is
 *  done here (such as reconnecting and retrying a call after the
 *  server closed the connection).
 */
public class JMConnectionImp extends UnicastRemoteObject 
        implements JMConnectionI {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    /**
     * Login data captured by connect and replayed by reconnect; all four stay null until connect
     * has run, and each later connect overwrites them.
     */
    private String host;
    private String port;
    private String userid;
    private String password;

    /** Connection to the server that all calls are delegated to. */
    protected JMConnection jmConnection;

    /**
     * Passing port 0 to UnicastRemoteObject exports this object on a port chosen at export time,
     * through the given client and server socket factories; the export happens inside this super
     * call.
     */
    public JMConnectionImp() throws RemoteException {
	super(0, 
		new JMClientSocketFactory(), 
		new JMServerSocketFactory());
	if (Trace.isOn)
		Trace.entry(this, "JMConnectionImp");
	// One JMConnection per remote object; connect, reconnect and every job call go through this
	// same instance.
	jmConnection = new JMConnection();
	if (Trace.isOn)
		Trace.exit(this, "JMConnectionImp");
    }

    /** 
     *  Establish the connection to the server.
     *  The login data is kept so that reconnect() can use it later.
     *  @param host  host to connect to
     *  @param port  port of the server on that host
     *  @param userid Host userid
     *  @param password Host password 
     *  @see JMConnectionI
     */
    public synchronized String connect(String host, 
	    String port, 
	    String userid, 
	    String password) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "connect");
	}
	// Saved before the connect attempt, so the values are kept even when jmConnection.connect
	// throws, and a later reconnect tries again with them.
	this.host = host;
	this.port = port;
	this.userid = userid;
	this.password = password;
	// The server's reply is returned unchanged; the retrying methods treat a reply starting with
	// "Connection correct!!" as a successful login.
	String mesg = jmConnection.connect(host, port, userid, password);
	if (Trace.isOn) {
	    Trace.exit(this, "connect");
	}
	return mesg;
    }

    /**
     * Repeats the login with the values saved by connect, on the same jmConnection. It is called
     * from inside other synchronized methods; Java monitors are reentrant, so the nested lock on
     * this succeeds at once. Called before any connect, it passes four nulls.
     */
    public synchronized String reconnect() 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "reconnect");
	}
	String mesg = jmConnection.connect(host, port, userid, password);
	if (Trace.isOn) {
	    Trace.exit(this, "connect");
	}
	return mesg;
    }

    /** 
     *  Cancel a job in the host.
     *  @see <a href="JMConnectionI.html#cancel(java.lang.String)">JMConnectionI.cancel(jobID)</a>
     */
    public synchronized String cancel(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "cancel");
	}
	String mesg;
	// Recovery pattern shared by the job calls: a JMException whose message starts with
	// "Connection closed by Server" or "You have been idle" leads to one reconnect and one repeat
	// of the call, while any other JMException is rethrown unchanged. The repeat runs inside the
	// catch block, so a failure on the second attempt goes straight to the caller with no further
	// reconnect. RemoteException is never caught here.
	try {
	    mesg = jmConnection.cancel(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2,  this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    // A reconnect that throws propagates as is; one that returns a reply not starting with
	    // "Connection correct!!" becomes a generic JMException, and the original failure message
	    // is dropped.
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		// Only one retry: if this second cancel throws, the exception leaves the method.
		mesg = jmConnection.cancel(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "cancel");
	}
	return mesg;
    }

    /** 
     *  Get the output of a job in the host.
     *  @see <a href="JMConnectionI.html#getOutputSDS(java.lang.String, java.lang.String)">JMConnectionI.getOutputSDS(jobID, dsname)</a>
     */
    public synchronized String getOutputSDS(String jobName, String dsn) 
	    throws Exception, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "getOutputSDS");
	}
	String mesg;
	// The method declares Exception, wider than the other job calls; only JMException is
	// intercepted for the reconnect retry, and anything else passes straight through.
	try {
	    mesg = jmConnection.getOutputSDS(jobName, dsn);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2,  this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		mesg = jmConnection.getOutputSDS(jobName, dsn);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "getOutputSDS");
	}
	return mesg;
    }

    /** 
     *  Hold (to inhibit execution) a job in the host.
     *  @see <a href="JMConnectionI.html#hold(java.lang.String)">JMConnectionI.hold(jobID)</a>
     */
    public synchronized String hold(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "hold");
	}
	String mesg;
	try {
	    // Same single reconnect-and-retry handling as cancel.
	    mesg = jmConnection.hold(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2,  this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		mesg = jmConnection.hold(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "hold");
	}
	return mesg;
    }

    /** 
     *  Kill the session with the server.
     *  @see <a href="JMConnectionI.html#kill(java.lang.String)">JMConnectionI.kill(sessionID)</a>
     */
    synchronized public String kill(String sessionid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "kill");
	}
	// No reconnect handling: any failure from kill goes directly to the caller.
	String mesg = jmConnection.kill(sessionid);
	if (Trace.isOn) {
	    Trace.exit(this, "kill");
	}
	return mesg;
    }

    /** 
     *  Purge (delete) a job in the host.
     *  @see <a href="JMConnectionI.html#purge(java.lang.String)">JMConnectionI.purge(jobID)</a>
     */
    public synchronized String purge(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "purge");
	}
	String mesg;
	try {
	    // Same single reconnect-and-retry handling as cancel.
	    mesg = jmConnection.purge(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2,  this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		mesg = jmConnection.purge(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "purge");
	}
	return mesg;
    }

    /** 
     *  Terminate communication with the server.
     *  @see <a href="JMConnectionI.html#quit()">JMConnectionI.quit()</a>
     */
    public synchronized String quit() 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "quit");
	}
	// No reconnect handling: any failure from quit goes directly to the caller.
	String mesg = jmConnection.quit();
	if (Trace.isOn) {
	    Trace.exit(this, "quit");
	}
	return mesg;
    }

    /** 
     *  Release (to resume execution) a job in the host.
     *  @see <a href="JMConnectionI.html#release(java.lang.String)">JMConnectionI.release(jobID)</a>
     */
    public synchronized String release(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "release");
	}
	String mesg;
	try {
	    // Same single reconnect-and-retry handling as cancel.
	    mesg = jmConnection.release(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2,  this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		mesg = jmConnection.release(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "release");
	}
	return mesg;
    }

    /** 
     *  Get an extended search of jobs in the host.
     *  @see <a href="JMConnectionI.html#searchPlus(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)">JMConnectionI.searchPlus(prefix, owner, status, class, outputclass)</a>
     */
    synchronized public String searchPlus(String prefix, 
	    String owner, String status, String clas, 
	    String outputclass) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "searchPlus");
	}
	String mesg;
	try {
	    mesg = jmConnection.searchPlus(prefix, owner, 
		    status, clas, outputclass);
	} catch (JMException e) {
	    String message = e.getMessage();
	    if (Trace.isOn) {
		Trace.trace(2,  this, "message:" + message);
	    }
	    // Unlike the other job calls, the search failures are sorted first by the
	    // closed-connection prefix and then by the three-character code at the start of the
	    // message; "You have been idle" is not checked here.
	    if (message.startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (message.substring(0,3).compareTo("134") == 0) {
		mesg = reconnect();
	    } else if  (message.substring(0,3).compareTo("162") == 0) {
		// Codes 162, 123 and 163 are replaced by catalog texts looked up in JMUtil.cat under
		// HostMsg62, HostMsg23 and HostMsg63, so the caller never sees the server's own wording
		// for them.
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg62"));
	    } else if (message.substring(0,3).compareTo("123") == 0) {
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg23"));
	    } else if (message.substring(0,3).compareTo("163") == 0) {
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg63"));
	    } else {
		// Any other code: the first four characters are dropped, so a message "999 text" reaches
		// the caller as "text".
		throw new JMException(
			message.substring(4));
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3, this, "try again");
		}
		// Retried once with the same five filters after a successful reconnect.
		mesg = jmConnection.searchPlus(prefix,
			owner, status, clas, 
			outputclass);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "searchPlus");
	}
	return mesg;
    }

    /** 
     *  Get a brief search of jobs in the host.
     *  @see <a href="JMConnectionI.html#search(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)">JMConnectionI.search(prefix, owner, status, class, outputclass)</a>
     */
    synchronized public String search(String prefix, 
	    String owner, String status, String clas, 
	    String outputclass)
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "search");
	}
	String mesg = null;
	try {
	    // Failure handling matches searchPlus code for code.
	    mesg = jmConnection.search(prefix, owner, 
		    status, clas, outputclass);
	} catch (JMException e) {
	    String message = e.getMessage();
	    if (Trace.isOn) {
		Trace.trace(2, this, "message:" + message);
	    }
	    if (message.startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (message.substring(0,3).compareTo("134") == 0) {
		mesg = reconnect();
	    } else if  (message.substring(0,3).compareTo("162") == 0) {
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg62"));
	    } else if (message.substring(0,3).compareTo("123") == 0) {
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg23"));
	    } else if (message.substring(0,3).compareTo("163") == 0) {
		throw new JMException(
			JMUtil.cat.getMessage("HostMsg63"));
	    } else {
		throw new JMException(
			message.substring(4));
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		mesg = jmConnection.search(prefix,
			owner, status, clas, outputclass);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "search");
	}
	return mesg;
    }

    /** 
     *  Get the status of a job in the host.
     *  @see <a href="JMConnectionI.html#getStatus(java.lang.String)">JMConnectionI.getStatus(jobID)</a>
     */
    public synchronized String getStatus(String jobid) 
	    throws JMException, RemoteException {

	if (Trace.isOn) {
	    Trace.entry(this, "getStatus");
	}
	String mesg;
	try {
	    // Same single reconnect-and-retry handling as cancel.
	    mesg = jmConnection.getStatus(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(3, this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3, this, "try again");
		}
		mesg = jmConnection.getStatus(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "getStatus");
	}
	return mesg;
    }

    /** 
     *  Get the status of a job in the host.
     *  A very brief search of a single job in the host, returning
     *  a JMStatus object describing the job.
     *  @see <a href="JMConnectionI.html#stat(java.lang.String)">JMConnectionI.stat(jobID)</a>
     */
    public synchronized JMStatus stat(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "stat");
	}
	JMStatus jmStatus;
	try {
	    jmStatus = jmConnection.stat(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2, this, "e.getMessage:" + e.getMessage());
	    }
	    // Holds only the reconnect reply, since this method returns a JMStatus rather than a
	    // string.
	    String mesg;
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3,  this, "try again");
		}
		jmStatus = jmConnection.stat(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "stat");
	}
	return jmStatus;
    }

    /** 
     *  Submit a JCL-format job to the host.
     *  @see <a href="JMConnectionI.html#submit(java.lang.String)">JMConnectionI.submit(JCL)</a>
     */
    public synchronized String submit(String JCL) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "submit(String)");
	}
	String mesg;
	try {
	    mesg = jmConnection.submit(JCL);
	    if (Trace.isOn) {
		Trace.trace(this, "Submit returned JobID: " + mesg);
	    }
	    // Keeps characters 4 through 11 of the server reply as the job id; for "XYZ ABCDEFGH rest"
	    // it returns "ABCDEFGH". A reply shorter than twelve characters makes substring throw
	    // StringIndexOutOfBoundsException, which is not a JMException and so is not retried.
	    mesg = mesg.substring(4, 12);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2, this, "e.getMessage:" + e.getMessage());
	    }
	    if (e.getMessage().startsWith(
		    "Connection closed by Server")) {
		mesg = reconnect();
	    } else if (e.getMessage().startsWith(
		    "You have been idle")) {
		mesg = reconnect();
	    } else {
		throw e;
	    }
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(this, "Submit again");
		}
		mesg = jmConnection.submit(JCL);
		if (Trace.isOn) {
		    Trace.trace(this, "Submit returned JobID: " + mesg);
		}
		// The reply to the repeated submit is cut the same way, keeping characters 4 through 11.
		mesg = mesg.substring(4, 12);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "submit");
	}
	return mesg;
    }

    /** 
     *  Get the output of a job in the host.
     *  @see <a href="JMConnectionI.html#sysout(java.lang.String)">JMConnectionI.sysout(jobID)</a>
     */
    public synchronized String sysout(String jobid) 
	    throws JMException, RemoteException {
	if (Trace.isOn) {
	    Trace.entry(this, "sysout");
	}
	String mesg;
	try {
	    mesg = jmConnection.sysout(jobid);
	} catch (JMException e) {
	    if (Trace.isOn) {
		Trace.trace(2, this, "e.getMessage:" + e.getMessage());
	    }
	    // Unlike the other job calls, any JMException from sysout leads to a reconnect, whatever
	    // its message.
	    mesg = reconnect();
	    if (!mesg.startsWith(
		    "Connection correct!!")) {
		throw new JMException(
			"Error in Server Connection");
	    } else {
		if (Trace.isOn) {
		    Trace.trace(3, this, "try again");
		} 
		mesg = jmConnection.sysout(jobid);
	    }
	}
	if (Trace.isOn) {
	    Trace.exit(this, "sysout");
	}
	return mesg;
    }

    /** 
     *  Get the host version held by the "jmConnection" object
     */
    public synchronized String getHostVersion() {
		if (Trace.isOn) {
			Trace.entry(this, "getHostVersion");
			Trace.trace(3, this, "JMConnection::hostVersion = " + jmConnection.hostVersion);
			Trace.exit(this, "getHostVersion");
		}
		// Read directly from the JMConnection field with no call to the server; the value is
		// whatever jmConnection holds at the moment of the call.
		return	jmConnection.hostVersion;
    }
    
    /** 
     *  Get the JES name held by the "jmConnection" object
     */
    public synchronized String getJESName() {
		if (Trace.isOn) {
			Trace.entry(this, "getJESName");
			Trace.trace(3, this, "JMConnection::JESName = " + jmConnection.JESName);
			Trace.exit(this, "getJESName");
		}
		// Like getHostVersion, returns the JESName field as jmConnection currently holds it.
		return jmConnection.JESName;
	}

}
