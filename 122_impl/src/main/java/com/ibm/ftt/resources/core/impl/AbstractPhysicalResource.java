package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.resources.core.IPhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * This is the common base class for the physical resources of all systems (the Eclipse
 * workspace, z/OS data sets, UNIX files).
 * <p>
 * It handles the property management interactions, the notification adapters, and keeps the
 * container, root and children of the resources that do not hold them as model features.
 * Resources generated from a model (the EMF implementations) inherit the EMF object behaviour
 * from here.
 */
public abstract class AbstractPhysicalResource extends EObjectImpl implements IPhysicalResource {

	/**
	 * The shared physical property manager is taken once, when each instance is created. The
	 * persistent and session property calls below delegate to it.
	 */
	protected IPhysicalPropertyManager manager = PhysicalPropertyManager.getManager();

	/**
	 * The container of this resource, for resources that do not keep it as a model feature.
	 */
	protected IContainer container;

	/**
	 * The root of the tree this resource belongs to.
	 */
	protected IResourceRoot root;

	/**
	 * The members of this resource when it is a container. The list is live: subclasses add and
	 * remove the members themselves.
	 */
	protected List<IAbstractResource> children;

	/**
	 * The adapters told of changes through sendNotifications of the subclasses.
	 */
	protected List<IResourceNotificationAdapter> adapters = new CopyOnWriteArrayList<IResourceNotificationAdapter>();

	/**
	 * Field initializers run here, so the manager and the adapter list already exist when a
	 * subclass constructor body runs.
	 */
	protected AbstractPhysicalResource() {
		super();
	}

	public IContainer getContainer() {
		return container;
	}

	public void setContainer(IContainer newContainer) {
		container = newContainer;
	}

	public IResourceRoot getRoot() {
		return root;
	}

	public void setRoot(IResourceRoot newRoot) {
		root = newRoot;
	}

	/**
	 * Created on first use, so resources that are not containers never hold a list.
	 */
	public List<IAbstractResource> getChildren() {
		if (children == null) {
			children = new ArrayList<IAbstractResource>();
		}
		return children;
	}

	/**
	 * The attributes are set through the "attributes" feature of the model class, so the typed
	 * setter of the subclass runs. A resource whose class has no such feature overrides this
	 * method.
	 */
	public void setAttributes(IResourceAttributes newAttributes) {
		EStructuralFeature feature = eClass().getEStructuralFeature("attributes"); //$NON-NLS-1$
		if (feature == null) {
			throw new UnsupportedOperationException();
		}
		eSet(feature, newAttributes);
	}

	/******************************************************/
	/** Notification adapters                            **/
	/******************************************************/

	public List<IResourceNotificationAdapter> getAdapters() {
		// The live list is returned. Because it is copy-on-write, callers can iterate it while
		// adapters are added or removed without ConcurrentModificationException.
		return adapters;
	}

	/**
	 * Adding an adapter that is already there keeps one entry, so it is told once.
	 */
	public void addAdapter(IResourceNotificationAdapter notifieeAdapter) {
		// contains compares with equals, so two equal adapters count as one.
		if (!adapters.contains(notifieeAdapter)) {
			adapters.add(notifieeAdapter);
		}
	}

	public void removeAdapter(IResourceNotificationAdapter notifieeAdapter) {
		// Removing an adapter that is not registered does nothing.
		adapters.remove(notifieeAdapter);
	}

	/******************************************************/
	/** Properties                                       **/
	/******************************************************/

	/**
	 * Delegates to the physical property manager, so a value set on a container is inherited by
	 * its members until they override it.
	 */
	public String getPersistentProperty(String key) {
		return manager.getPropertyOrOverride(this, key);
	}

	public void setPersistentProperty(String key, String value) {
		// The value is set as an override on this resource itself, and its members then inherit
		// it.
		manager.setOverride(this, key, value);
	}

	public Object getSessionProperty(QualifiedName key) {
		return manager.getSessionPropertyOrOverride(this, key);
	}

	public void setSessionProperty(QualifiedName key, Object value) {
		manager.setSessionPropertyOrOverride(this, key, value);
	}

	/******************************************************/
	/** Property groups                                  **/
	/******************************************************/

	/*
	 * Property groups and their overrides are kept by the z/OS property group manager, keyed by a
	 * PhysicalResourceWrapper of the resource: the z/OS resources (ZOSResourceImpl) hand their
	 * current group on to it; here these operations are not supported.
	 */

	public List<IPropertyGroup> getPropertyGroups() {
		// The property group calls below throw here. Callers must use a resource that keeps groups
		// or catch UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	public void addPropertyGroup(IPropertyGroup propertyGroup) throws DuplicatePropertyGroupException {
		throw new UnsupportedOperationException();
	}

	public void deletePropertyGroup(IPropertyGroup propertyGroup) {
		throw new UnsupportedOperationException();
	}

	public void setCurrentPropertyGroup(IPropertyGroup propertyGroup) {
		throw new UnsupportedOperationException();
	}

	/** None: a property group is associated with the resources that hold one (z/OS data sets and members). */
	public IPropertyGroup getCurrentPropertyGroup() {
		// Unlike the other property group calls, this one returns null instead of throwing, so any
		// resource can be asked.
		return null;
	}

	public void setOverride(IProperty property, String newValue) throws UnsupportedOperationException, IllegalPropertyException {
		throw new UnsupportedOperationException();
	}

	public void deleteOverride(IProperty property) throws UnsupportedOperationException, NoOverrideException {
		throw new UnsupportedOperationException();
	}

	public List<IProperty> getOverriddenProperties() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public void deleteOverriddenPropertiesInCategory(ICategory category) throws UnsupportedOperationException, NoOverrideException {
		throw new UnsupportedOperationException();
	}

	public void setOverride(ICategoryInstance instance) throws UnsupportedOperationException, IllegalCategoryException {
		throw new UnsupportedOperationException();
	}

	public void deleteOverride(ICategory category) throws UnsupportedOperationException, NoOverrideException {
		throw new UnsupportedOperationException();
	}

	public List<ICategoryInstance> getOverriddenInstances() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	/******************************************************/
	/** Kind of resource                                 **/
	/******************************************************/

	public String getResourceType() {
		return "PHYSICAL_RESOURCE"; //$NON-NLS-1$
	}

	/**
	 * The system kind under which the factories and finders of this resource are registered:
	 * the name of its model package less the "physical" suffix, so a resource of package
	 * "eclipsephysical" gives "eclipse", "zosphysical" gives "zos".
	 */
	public String getSystemResourceType() {
		// A package name without the suffix is returned unchanged.
		String name = eClass().getEPackage().getName();
		if (name.endsWith("physical")) { //$NON-NLS-1$
			name = name.substring(0, name.length() - "physical".length()); //$NON-NLS-1$
		}
		return name;
	}

	/**
	 * Returns true if this resource represents a logical resource.
	 */
	public boolean isLogical() {
		return false;
	}

	/**
	 * Returns true if this resource represents a physical resource.
	 */
	public boolean isPhyiscal() {
		// Always true here; isLogical above is always false.
		return true;
	}
}
