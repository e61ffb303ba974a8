package com.ibm.ftt.ui.model;

public class PBLock {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, "
			+ "(C) Copyright IBM Corp. 2001, 2002 "
			+ "All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	protected int fLockLibLoaded;
	protected final int LK_INIT = 0;
	protected final int LK_FAILED = 1;
	protected final int LK_LOADED = 2;

	//
	// Unit test harness for PBLock create/delete lock
	//
	public static void main(String args[]) {

		PBLock fPBlock = new PBLock();

		// Runs one lock request against the native library and prints "done" whether or not it
		// succeeded; the return code is not checked.
		fPBlock.lockFile("L", "name", "-v");
		System.out.println("done");
	}
	//main()

	public PBLock() {
		fLockLibLoaded = LK_INIT;
	}

	/**
	 * lockFile
	 * <p>
	 * 
	 * @param String request
	 * @param String fileName
	 * @param String trace
	 * 
	 * @return int return code
	 * 
	 * @exception UnsatisfiedLinkError when native lock1() not found
	 */
	public int lockFile(String request, String fileName, String trace)
		throws UnsatisfiedLinkError {
		String dll = "ffslock1";
		int rc;

		// The native library is loaded at most once per instance; if loadLibrary throws
		// UnsatisfiedLinkError the state stays LK_INIT, so the next call tries again. LK_FAILED is
		// never set here.
		if (fLockLibLoaded == LK_INIT) {
			{
				System.loadLibrary(dll);
				fLockLibLoaded = LK_LOADED;
			}
		}

		// Calls the native lock1 directly; without a prior successful load this throws
		// UnsatisfiedLinkError to the caller.
		rc = lock1(request, fileName, trace);

		return rc;
	} //lockFile()

	/**
	 * lock1
	 * <p>
	 * 
	 * @param String request
	 * @param String fileName
	 * @param String trace
	 * 
	 * @return int return code
	 * 
	 * @exception UnsatisfiedLinkError when native lock1() not found
	 */
	public native int lock1(String request, String fileName, String trace);

} //PBLock
