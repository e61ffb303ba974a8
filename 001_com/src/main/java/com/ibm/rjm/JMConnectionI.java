/*
 * Declares the remote job-management commands: connecting with host, user ID, password and port,
 * searching jobs, and acting on a single job by its number. Every method can fail with
 * RemoteException from the remote call, and all but getOutputSDS also with JMException.
 */
package com.ibm.rjm;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface JMConnectionI extends java.rmi.Remote {

	public static final String COPY_RIGHT =
	  "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Ltd." +
	  " 1998-2001, 2002" +
			 " All rights reserved.  US Government Users Restricted Rights" +
			 " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
			 " Contract with Acme Ltd.";

	public String connect(String hostName, String userid, String password, String port) throws JMException,java.rmi.RemoteException;
	public String cancel(String JobNumber) throws JMException,java.rmi.RemoteException;
	/**
	 * Declares plain Exception, so callers must catch any checked exception, not only JMException.
	 */
	public String getOutputSDS(String JobNumber, String outputfile)throws Exception,java.rmi.RemoteException;
	public String hold(String JobNumber) throws JMException,java.rmi.RemoteException;
	public String kill(String JobNumber) throws JMException,java.rmi.RemoteException;
	public String quit() throws JMException,java.rmi.RemoteException;
	public String release(String JobNumber) throws JMException,java.rmi.RemoteException;
	/**
	 * Takes the same five filter fields as searchPlus and as HostSystemI.addNewFilter, without its
	 * table argument.
	 */
	public String search(
		String Owner,
		String jobName,
		String status,
		String queue,
		String type) throws JMException,java.rmi.RemoteException;
	public String searchPlus(
		String Owner,
		String jobName,
		String status,
		String queue,
		String type) throws JMException,java.rmi.RemoteException;
	/**
	 * Unlike the other job commands, returns a JMStatus object rather than a String.
	 */
	public JMStatus stat(String JobNumber) throws JMException,java.rmi.RemoteException;
	public String sysout(String JobNumber) throws JMException,java.rmi.RemoteException;
	public String getHostVersion() throws JMException,java.rmi.RemoteException;
	public String getJESName() throws JMException,java.rmi.RemoteException;

}
