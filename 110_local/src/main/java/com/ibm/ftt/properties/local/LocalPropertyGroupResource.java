package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.PropertyGroupResource;

/**
 * A local resource with its property group and overrides. When the resource
 * is renamed or moved, the entry is handed the wrapper of the resource under
 * its new path.
 */
public class LocalPropertyGroupResource extends PropertyGroupResource
{
  public LocalPropertyGroupResource(IResourceWrapper resource, IPropertyGroup current)
  {
    super(resource, current);
  }

  /**
   * Replaces the wrapped resource, so the entry is saved and found under the
   * wrapper's path from now on.
   */
  public void setIResourceWrapper(IResourceWrapper wrapper)
  {
    // Only the wrapper changes; the group and overrides stay on this entry, which carries them
    // across a rename or move.
    this.resource = wrapper;
  }
}
