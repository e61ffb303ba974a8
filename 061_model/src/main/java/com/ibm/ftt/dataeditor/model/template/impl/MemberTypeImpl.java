package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Member Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getRedefine <em>Redefine</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getSourcerange <em>Sourcerange</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getSegdesc <em>Segdesc</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getLib <em>Lib</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getName01 <em>Name01</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.MemberTypeImpl#getSegname <em>Segname</em>}</li>
 * </ul>
 * <p>
 * Feature IDs: redefine 0, sourcerange 1, segdesc 2, lib 3, name 4, name01 5, segname 6.
 * </p>
 */
public class MemberTypeImpl extends EObjectImpl implements MemberType {
	/**
	 * The cached value of the '{@link #getRedefine() <em>Redefine</em>}' containment reference.
	 * @see #getRedefine()
	 */
	protected Redefinetype redefine;

	/**
	 * The cached value of the '{@link #getSourcerange() <em>Sourcerange</em>}' containment reference.
	 * @see #getSourcerange()
	 */
	protected Sourcerangetype sourcerange;

	/**
	 * The default value of the '{@link #getSegdesc() <em>Segdesc</em>}' attribute.
	 * @see #getSegdesc()
	 */
	protected static final String SEGDESC_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSegdesc() <em>Segdesc</em>}' attribute.
	 * @see #getSegdesc()
	 */
	protected String segdesc = SEGDESC_EDEFAULT;

	/**
	 * The default value of the '{@link #getLib() <em>Lib</em>}' attribute.
	 * @see #getLib()
	 */
	protected static final int LIB_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getLib() <em>Lib</em>}' attribute.
	 * @see #getLib()
	 */
	protected int lib = LIB_EDEFAULT;

	/**
	 * This is true if the Lib attribute has been set.
	 */
	protected boolean libESet;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getName01() <em>Name01</em>}' attribute.
	 * @see #getName01()
	 */
	protected static final String NAME01_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName01() <em>Name01</em>}' attribute.
	 * @see #getName01()
	 */
	protected String name01 = NAME01_EDEFAULT;

	/**
	 * The default value of the '{@link #getSegname() <em>Segname</em>}' attribute.
	 * @see #getSegname()
	 */
	protected static final String SEGNAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSegname() <em>Segname</em>}' attribute.
	 * @see #getSegname()
	 */
	protected String segname = SEGNAME_EDEFAULT;

	/**
	 * Instances are meant to come from the package factory, so the constructor stays protected.
	 */
	protected MemberTypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.MEMBER_TYPE;
	}

	public Redefinetype getRedefine() {
		return redefine;
	}

	/**
	 * Swaps the containment field without touching the old or new child's container link; callers
	 * such as setRedefine and eInverseRemove do that part. The SET notification is appended to
	 * msgs so the caller can dispatch everything at once.
	 */
	public NotificationChain basicSetRedefine(Redefinetype newRedefine, NotificationChain msgs) {
		Redefinetype oldRedefine = redefine;
		redefine = newRedefine;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldRedefine, newRedefine);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Setting the same object again still fires a SET with equal old and new values, so listeners
	 * see the touch. The old child is detached and the new one attached before the field changes,
	 * and all notifications go out together at the end.
	 */
	public void setRedefine(Redefinetype newRedefine) {
		if (newRedefine != redefine) {
			NotificationChain msgs = null;
			if (redefine != null)
				msgs = ((InternalEObject)redefine).eInverseRemove(this, -1, null, msgs);
			if (newRedefine != null)
				msgs = ((InternalEObject)newRedefine).eInverseAdd(this, -1, null, msgs);
			// This has to run after the inverse calls so its notification joins the same chain and
			// is dispatched last.
			msgs = basicSetRedefine(newRedefine, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newRedefine, newRedefine));
	}

	public Sourcerangetype getSourcerange() {
		return sourcerange;
	}

	/**
	 * Same pattern as basicSetRedefine, for feature 1.
	 */
	public NotificationChain basicSetSourcerange(Sourcerangetype newSourcerange, NotificationChain msgs) {
		Sourcerangetype oldSourcerange = sourcerange;
		sourcerange = newSourcerange;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldSourcerange, newSourcerange);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSourcerange(Sourcerangetype newSourcerange) {
		if (newSourcerange != sourcerange) {
			NotificationChain msgs = null;
			if (sourcerange != null)
				msgs = ((InternalEObject)sourcerange).eInverseRemove(this, -2, null, msgs);
			if (newSourcerange != null)
				msgs = ((InternalEObject)newSourcerange).eInverseAdd(this, -2, null, msgs);
			msgs = basicSetSourcerange(newSourcerange, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newSourcerange, newSourcerange));
	}

	public String getSegdesc() {
		return segdesc;
	}

	/**
	 * Strings have no separate set flag; null is the default, so setting null is the same as
	 * unsetting.
	 */
	public void setSegdesc(String newSegdesc) {
		String oldSegdesc = segdesc;
		segdesc = newSegdesc;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSegdesc, segdesc));
	}

	public int getLib() {
		return lib;
	}

	/**
	 * Lib tracks whether it was set explicitly, so 0 assigned by a caller is told apart from the
	 * default 0. The last notification argument is true only on the first set.
	 */
	public void setLib(int newLib) {
		int oldLib = lib;
		lib = newLib;
		boolean oldLibESet = libESet;
		libESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldLib, lib, !oldLibESet));
	}

	/**
	 * Resets to 0 and clears the set flag; the notification reports whether it had been set
	 * before.
	 */
	public void unsetLib() {
		int oldLib = lib;
		boolean oldLibESet = libESet;
		lib = LIB_EDEFAULT;
		libESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldLib, LIB_EDEFAULT, oldLibESet));
	}

	public boolean isSetLib() {
		return libESet;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldName, name));
	}

	public String getName01() {
		return name01;
	}

	public void setName01(String newName01) {
		String oldName01 = name01;
		name01 = newName01;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldName01, name01));
	}

	public String getSegname() {
		return segname;
	}

	public void setSegname(String newSegname) {
		String oldSegname = segname;
		segname = newSegname;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldSegname, segname));
	}

	/**
	 * Called when a contained child is detached, so only the two containment features are cleared
	 * here; others fall through to the superclass.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return basicSetRedefine(null, msgs);
			case 1:
				return basicSetSourcerange(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getRedefine();
			case 1:
				return getSourcerange();
			case 2:
				return getSegdesc();
			case 3:
				// Reflective access needs an object, so the int is boxed.
				return new Integer(getLib());
			case 4:
				return getName();
			case 5:
				return getName01();
			case 6:
				return getSegname();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setRedefine((Redefinetype)newValue);
				return;
			case 1:
				setSourcerange((Sourcerangetype)newValue);
				return;
			case 2:
				setSegdesc((String)newValue);
				return;
			case 3:
				// Passing null or a non-Integer for Lib throws from the cast or unboxing.
				setLib(((Integer)newValue).intValue());
				return;
			case 4:
				setName((String)newValue);
				return;
			case 5:
				setName01((String)newValue);
				return;
			case 6:
				setSegname((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Clearing a containment goes through the normal setter so the old child is
				// detached properly.
				setRedefine((Redefinetype)null);
				return;
			case 1:
				setSourcerange((Sourcerangetype)null);
				return;
			case 2:
				setSegdesc(SEGDESC_EDEFAULT);
				return;
			case 3:
				unsetLib();
				return;
			case 4:
				setName(NAME_EDEFAULT);
				return;
			case 5:
				setName01(NAME01_EDEFAULT);
				return;
			case 6:
				setSegname(SEGNAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return redefine != null;
			case 1:
				return sourcerange != null;
			case 2:
				// With a null default this is just a non-null test; the equals branch only matters
				// if the default were changed.
				return SEGDESC_EDEFAULT == null ? segdesc != null : !SEGDESC_EDEFAULT.equals(segdesc);
			case 3:
				return isSetLib();
			case 4:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 5:
				return NAME01_EDEFAULT == null ? name01 != null : !NAME01_EDEFAULT.equals(name01);
			case 6:
				return SEGNAME_EDEFAULT == null ? segname != null : !SEGNAME_EDEFAULT.equals(segname);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies print only the superclass form, since their attributes aren't loaded. Lib shows
	 * "<unset>" unless it was set explicitly, even when it holds 0.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (segdesc: ");
		result.append(segdesc);
		result.append(", lib: ");
		if (libESet) result.append(lib); else result.append("<unset>");
		result.append(", name: ");
		result.append(name);
		result.append(", name01: ");
		result.append(name01);
		result.append(", segname: ");
		result.append(segname);
		result.append(')');
		return result.toString();
	}

} //MemberTypeImpl
