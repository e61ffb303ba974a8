/*
 * Declares one creation method per concrete LZOS logical type, and one for each online or offline
 * state of members, sequential data sets, partitioned data sets, projects and subprojects. Callers
 * reach them through the shared eINSTANCE.
 */
package com.ibm.ftt.projects.zos.zoslogical;

public interface ZoslogicalFactory {
   static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

   /**
    * Interface fields are implicitly public static final, so this one instance is built once. The
    * fully qualified name is needed because the implementation class has the same simple name as
    * this interface.
    */
   ZoslogicalFactory eINSTANCE = new com.ibm.ftt.projects.zos.zoslogical.impl.ZoslogicalFactory();

   LZOSDataSetMember createLZOSDataSetMember();

   LZOSPartitionedDataSet createLZOSPartitionedDataSet();

   LZOSSequentialDataSet createLZOSSequentialDataSet();

   LZOSProject createLZOSProject();

   LZOSSubProject createLZOSSubProject();

   /**
    * Each online and offline pair returns the same interface type, so callers can tell the two
    * states apart only by which method created them.
    */
   LZOSDataSetMemberState createLZOSDataSetMemberOnlineState();

   LZOSDataSetMemberState createLZOSDataSetMemberOfflineState();

   LZOSSequentialDataSetState createLZOSSequentialDataSetOnlineState();

   LZOSSequentialDataSetState createLZOSSequentialDataSetOfflineState();

   LZOSPartitionedDataSetState createLZOSPartitionedDataSetOnlineState();

   LZOSPartitionedDataSetState createLZOSPartitionedDataSetOfflineState();

   LZOSProjectOnlineState createLZOSProjectOnlineState();

   LZOSProjectOfflineState createLZOSProjectOfflineState();

   LZOSSubProjectOnlineState createLZOSSubProjectOnlineState();

   LZOSSubProjectOfflineState createLZOSSubProjectOfflineState();
}
