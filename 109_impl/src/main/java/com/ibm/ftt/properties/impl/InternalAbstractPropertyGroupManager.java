/*
 * Keeps a lazily built list of categories and a list of container listeners for a property group
 * manager, and passes change events on to those listeners. Categories are read once through
 * readRegisteredCategories, wrapped as Category objects, and searched by name in getCategory.
 * Listeners join and leave through register and deregister, and each notify method walks a
 * snapshot of the listener list, calling one listener method per event. The protected container
 * notifications are meant for subclasses. The public property group notifications are also called
 * from outside, for example by PropertyGroup when its description or application language changes.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.util.AbstractPropertyGroupManager;
import com.ibm.ftt.properties.util.SimpleCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class InternalAbstractPropertyGroupManager 
extends AbstractPropertyGroupManager 
implements IPropertyGroupManager 
{
	/**
	 * Null until the first getCategories call fills it. After that it is never rebuilt, so
	 * categories registered later are not seen by this manager.
	 */
	private List<ICategory> categories = null;
	/**
	 * Created on the first register call and null until then, so every notify method checks for
	 * null first. The same listener may appear more than once.
	 */
	protected List<IPropertyGroupContainerListener> listeners = null;

	/**
	 * Returns the registered categories, reading them on first use.
	 */
	@Override
	public List<ICategory> getCategories() {
		// The first call reads the registrations and converts each one to a Category; later calls
		// reuse the cached list.
		if (categories == null) {
			categories = new ArrayList<ICategory>();

			List<SimpleCategory> regCats = readRegisteredCategories();
			Iterator<SimpleCategory> i = regCats.iterator();
			while (i.hasNext()) {
				SimpleCategory cat = i.next();
				// Copies the property infos into a new list, so the Category does not hold the
				// SimpleCategory's own list object.
				List<IPropertyInfo> pis = new ArrayList<IPropertyInfo>();
				pis.addAll(cat.getPropertyInfos());
				categories.add(new Category(cat.getName(), pis));
			}
		}

		// Callers get a read-only view, so they cannot add categories to or remove them from the
		// cache.
		return Collections.unmodifiableList(categories);
	}

	/**
	 * Returns the category with the given name, or null if there is none.
	 */
	public ICategory getCategory(String name) {
		// Linear search by exact, case-sensitive name. If two categories share a name, the first
		// in registration order wins; a null name matches nothing and gives null.
		Iterator<ICategory> i = getCategories().iterator();
		while (i.hasNext()) {
			ICategory category = i.next();
			if (category.getName().equals(name))
				return category;
		}
		return null;

	}

	public void register(IPropertyGroupContainerListener listener) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#register Registering listener: " + listener);
		
		// Duplicates are not checked. A listener registered twice gets every event twice, and one
		// deregister call removes only one of its two entries.
		if (listeners == null)
			listeners = new ArrayList<IPropertyGroupContainerListener>();
		
		listeners.add(listener);
	}

	public void deregister(IPropertyGroupContainerListener listener) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#deregister Deregistering listener: " + listener);

		// Deregistering before any register call, or deregistering a listener that was never
		// added, does nothing.
		if (listeners != null)
			listeners.remove(listener);
	}

	protected void notifyAddContainer(IPropertyGroupContainer container) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyAddContainer Notify of add for container: " + container);

		if (listeners != null) {
			// The loop runs over an array copy. A listener that registers or deregisters during
			// its callback does not disturb this dispatch, and its change takes effect from the
			// next event. A listener removed mid-dispatch still gets this event.
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener addlistener = (IPropertyGroupContainerListener) livelisteners[i];
				addlistener.addContainer(container);
			}
		}		
	}

	protected void notifyDeleteContainer(IPropertyGroupContainer container) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyDeleteContainer Notify of delete for container: " + container);

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener deletelistener = (IPropertyGroupContainerListener) livelisteners[i];
				deletelistener.deleteContainer(container);
			}
		}
	}

	protected void notifyRenameContainer(IPropertyGroupContainer container, String oldName) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyRenameContainer Notify of rename for container: " + container + " old name: " + oldName);

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener renamelistener = (IPropertyGroupContainerListener) livelisteners[i];
				renamelistener.renameContainer(container, oldName);
			}
		}
	}

	public void notifyAddPropertyGroup(IPropertyGroup propertyGroup) {
		// Tracing reads propertyGroup.getName(), so a null group throws NullPointerException
		// before any listener is called. The same holds for the other property group
		// notifications.
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyAddPropertyGroup Notify of add for property group: " + propertyGroup.getName());

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener addlistener = (IPropertyGroupContainerListener) livelisteners[i];
				addlistener.addPropertyGroup(propertyGroup);
			}
		}		
	}

	public void notifyDeletePropertyGroup(IPropertyGroup propertyGroup) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyDeletePropertyGroup Notify of delete for property group: " + propertyGroup.getName());

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener deletelistener = (IPropertyGroupContainerListener) livelisteners[i];
				deletelistener.deletePropertyGroup(propertyGroup);
			}
		}
	}

	public void notifyRenamePropertyGroup(IPropertyGroup propertyGroup, String oldName) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyRenamePropertyGroup Notify of rename for property group: " + propertyGroup.getName() + " oldName: " + oldName);

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener renamelistener = (IPropertyGroupContainerListener) livelisteners[i];
				renamelistener.renamePropertyGroup(propertyGroup, oldName);
			}
		}
	}

	/**
	 * Method notifyDescriptionChanged.
	 * @param propertyGroup
	 * @param oldDescription
	 */
	public void notifyDescriptionChanged(IPropertyGroup propertyGroup, String oldDescription) {
		// PropertyGroup.setDescription calls this after the new description is stored. Listeners
		// therefore see the new value on the group and the previous one in oldDescription.
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyDescriptionChanged Notify of description change for property group: " + propertyGroup.getName()
		+ " old description: " + oldDescription);

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener descriptionlistener = (IPropertyGroupContainerListener) livelisteners[i];
				descriptionlistener.descriptionChanged(propertyGroup, oldDescription);
			}
		}
	}
	
	/**
	 * Method notifyApplicationLanguageChanged.
	 * @param propertyGroup
	 * @param oldApplicationLanguage
	 */
	public void notifyApplicationLanguageChanged(IPropertyGroup propertyGroup, String oldApplicationLanguage) {
		// PropertyGroup.setApplicationLanguage calls this after storing the new language, so the
		// group already holds the new value when listeners run.
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, 
				"InternalAbstractPropertyGroupManager#notifyApplicationLanguageChanged Notify of application language change for property group: " + propertyGroup.getName()
		+ " old application language: " + oldApplicationLanguage);

		if (listeners != null) {
			Object[] livelisteners = listeners.toArray();
			for (int i = 0; i < livelisteners.length; i++) {
				IPropertyGroupContainerListener descriptionlistener = (IPropertyGroupContainerListener) livelisteners[i];
				descriptionlistener.applicationLanguageChanged(propertyGroup, oldApplicationLanguage);
			}
		}
	}
	

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2008 "
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication "
		+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	

}
