package com.ibm.ftt.resources.core;

/**
 * Physical Resource Operation Status Codes
 */

public class PhysicalResourceOperationStatus {

  public static final String COPY_RIGHT = 
  "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2001, 2005 " + //$NON-NLS-1$
  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
  "GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

  /**
   * The constant that is the base value for other status 
   * constants in this class.
   */
  protected static final int BASE= 0x10000000;  
  
  /**
   * The constant that is the core plugin id.
   */
  public static final String CORE_PLUGIN_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
  
  /**
   * Status constant (error code) indicating the create operation failed.
   * <p>
   * The value is the sum of the base and the number 0.
   * </p>
   */
  public static final int CREATE_OPERATION_FAILED= BASE + 0;
  
  /**
   * Status constant (error code) indicating the delete operation failed.
   * <p>
   * The value is the sum of the base and the number 1.
   * </p>
   */
  public static final int DELETE_OPERATION_FAILED= BASE + 1;

  /**
   * Status constant (error code) indicating the get contents operation failed.
   * <p>
   * The value is the sum of the base and the number 2.
   * </p>
   */
  public static final int GET_CONTENTS_OPERATION_FAILED= BASE + 2;

  /**
   * Status constant (error code) indicating the set contents operation failed.
   * <p>
   * The value is the sum of the base and the number 3.
   * </p>
   */
  public static final int SET_CONTENTS_OPERATION_FAILED= BASE + 3;

  /**
   * Status constant (error code) indicating the copy operation failed.
   * <p>
   * The value is the sum of the base and the number 4.
   * </p>
   */
  public static final int COPY_OPERATION_FAILED= BASE + 4;

  /**
   * Status constant (error code) indicating the move operation failed.
   * <p>
   * The value is the sum of the base and the number 5.
   * </p>
   */
  public static final int MOVE_OPERATION_FAILED= BASE + 5;

  /**
   * Status constant (error code) indicating the rename operation failed.
   * <p>
   * The value is the sum of the base and the number 6.
   * </p>
   */
  public static final int RENAME_OPERATION_FAILED= BASE + 6;

  /**
   * Status constant (error code) indicating the lock operation failed.
   * <p>
   * The value is the sum of the base and the number 7.
   * </p>
   */
  public static final int LOCK_OPERATION_FAILED= BASE + 7;

  /**
   * Status constant (error code) indicating the file search operation failed.
   * <p>
   * The value is the sum of the base and the number 8.
   * </p>
   */
  public static final int FILE_SEARCH_OPERATION_FAILED= BASE + 8;
  
  /**
   * Status constant (error code) indicating the append contents operation failed.
   * <p>
   * The value is the sum of the base and the number 9.
   * </p>
   */
  public static final int APPEND_CONTENTS_OPERATION_FAILED= BASE + 9;
  
}
