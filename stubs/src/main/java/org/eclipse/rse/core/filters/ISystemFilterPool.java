// Stand-in for RSE's ISystemFilterPool (a named set of filters that subsystems refer to), outside code: only
// what this build's callers use.
package org.eclipse.rse.core.filters;

import org.eclipse.rse.core.references.IRSEBasePersistableReferencedObject;

public interface ISystemFilterPool extends ISystemFilterContainer, IRSEBasePersistableReferencedObject {

	public void setName(String newName);

	/** True for the pool a subsystem configuration makes for a profile; subsystems refer to it from the start. */
	public boolean isDefault();

	public void setDefault(boolean isDefault);

	public boolean isDeletable();

	public boolean isSingleFilterStringOnly();

	public void setSingleFilterStringOnly(boolean singleFilterStringOnly);

	public boolean areStringsCaseSensitive();

	public void setStringsCaseSensitive(boolean caseSensitive);

	public boolean supportsDuplicateFilterStrings();

	public void setSupportsDuplicateFilterStrings(boolean supports);

	public boolean supportsNestedFilters();

	public void setSupportsNestedFilters(boolean supports);
}
