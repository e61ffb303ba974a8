// Stand-in for DStore's element interface (org.eclipse.dstore.extra.IDataElement): what a DataElement offers to
// callers that walk nested data.
package org.eclipse.dstore.extra;

import java.util.List;

public interface IDataElement {

	String getType();

	String getId();

	String getName();

	String getValue();

	String getSource();

	String getAttribute(int index);

	List getNestedData();

	boolean isDeleted();
}
