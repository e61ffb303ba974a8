/*
 * Declares the remote operations for one host system: its connection settings (host, user ID,
 * password, ports, code pages, drive), a list of job filters, local extensions, connecting and
 * closing, and job actions such as tracking and purging. Because it extends Remote, each method
 * must declare RemoteException, or Exception, for failures of the remote call itself. It is
 * package-private, while HostSystemListI, which returns instances of it, is public.
 */
package com.ibm.rjm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

interface HostSystemI extends Remote {

	public static final String COPY_RIGHT =
	  "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Ltd." +
	  " 1998-2001, 2002" +
			 " All rights reserved.  US Government Users Restricted Rights" +
			 " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
			 " Contract with Acme Ltd.";

	/**
	 * Takes a filter as six separate fields, while addToFilters and updateFilters take a single
	 * string.
	 */
	public void addNewFilter(String owner, String jobName, String status,
			String queue, String type, String table) throws RemoteException;

	public void removeFilter(int i) throws RemoteException;

	public void getFilter(int i) throws RemoteException;

	/**
	 * Over RMI a returned list arrives as a serialised copy, so the caller's changes to it do not
	 * reach the remote host system.
	 */
	public List getFilterList() throws RemoteException;

	public int getFilterListSize() throws RemoteException;

	/**
	 * Returns a remote interface, through which the job commands of JMConnectionI are reached.
	 */
	public JMConnectionI getJMConnection() throws RemoteException;

	public ArrayList getLocalExtensions() throws RemoteException;

	public void addLocalExtension(String ext) throws RemoteException;

	/**
	 * Declared to throw Exception rather than RemoteException, so callers must handle any checked
	 * exception from connecting or closing.
	 */
	public boolean connect() throws Exception;

	public boolean closeConnection() throws Exception;;

	public boolean isConnected() throws RemoteException;

	public void printTrace() throws RemoteException;

	public void setName(String name) throws RemoteException;

	public String getHostName() throws RemoteException;

	public void setHost(String host) throws RemoteException;

	public String getHostVersion() throws RemoteException;

	public String getJESName() throws RemoteException;

	public boolean isJES3() throws RemoteException;

	public String getHost() throws RemoteException;

	public void setUserId(String userid) throws RemoteException;

	public String getUserId() throws RemoteException;

	public void setPassWord(String password) throws RemoteException;

	public String getPassWord() throws RemoteException;

	public void setJobPort(String port) throws RemoteException;

	public String getJobPort() throws RemoteException;

	public void setHostCodePage(String ignoreCase) throws RemoteException;

	public String getHostCodePage() throws RemoteException;

	public void setDrive(String drive) throws RemoteException;

	public String getDrive() throws RemoteException;

	public void addToFilters(String filter) throws RemoteException;

	public void updateFilters(String filter) throws RemoteException;

	public void readFilters() throws RemoteException;
	
	public void writeFilters() throws RemoteException;

	public void setLocalCodePage(String codepage) throws RemoteException;

	public String getLocalCodePage() throws RemoteException;

	public void startHostServer() throws RemoteException;

	public String getHostIPAddress() throws RemoteException;

	public String getHostPort() throws RemoteException;

	public String getHostToken() throws RemoteException;

	public String runHighSpeed(String jobOption) throws RemoteException;

	public void trackJob(String jobId) throws RemoteException;

	public void purgeJob(String jobId) throws RemoteException;

}
