package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

/**
 * A workspace resource as a physical resource, under the name the logical-project and tool
 * code test for: its workspace resource is its referent.
 */
public interface ZResource extends Resource {
}
