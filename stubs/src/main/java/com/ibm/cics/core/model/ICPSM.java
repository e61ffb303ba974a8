// Stand-in for the explorer's system management connectable (outside code): its CICSplexes and their definitions.
package com.ibm.cics.core.model;

import com.ibm.cics.core.comm.IConnectable;
import com.ibm.cics.model.ICICSObject;
import com.ibm.cics.model.ICICSplex;

public interface ICPSM extends IConnectable {

	ICICSplex[] getCICSplexes();

	ICICSObject[] getDefinitions(String type, Context context);
}
