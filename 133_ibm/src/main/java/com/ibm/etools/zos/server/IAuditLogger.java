/*
 * Contract for an audit logger tied to one dstore Client, set and read through the accessors, that
 * records audit entries given as string arrays.
 */
package com.ibm.etools.zos.server;

import org.eclipse.dstore.core.model.Client;

public interface IAuditLogger
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public void setClient(Client client);
  public Client getClient();
  public void logAudit(String [] audits);
}
