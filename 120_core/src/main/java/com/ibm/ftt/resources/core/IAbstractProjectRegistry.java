/*
 * Declares a registry of project containers: callers list projects and subprojects, look up a
 * container by name, with a separate lookup for hidden ones, and add or remove containers, which
 * may throw OperationFailedException.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IAbstractProjectRegistry {
    public Object[] getProjects();
    public Object[] getSubProjects();
    public IContainer find(String name);
    public IContainer findHidden(String name);
    public void fireIconChangeEvent(Object element);
    public void add(IContainer project) throws OperationFailedException;
    public boolean contains(IContainer project);
    public void remove(IContainer project) throws OperationFailedException;
}
