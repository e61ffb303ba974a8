package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Plitype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Plitype</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.PlitypeImpl#isBin63 <em>Bin63</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.PlitypeImpl#isFixdec <em>Fixdec</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.PlitypeImpl#isGraph <em>Graph</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.PlitypeImpl#getMaxrc <em>Maxrc</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.PlitypeImpl#isUnalign <em>Unalign</em>}</li>
 * </ul>
 * <p>
 * Feature IDs: bin63 0, fixdec 1, graph 2, maxrc 3, unalign 4.
 * </p>
 */
public class PlitypeImpl extends EObjectImpl implements Plitype {
	/**
	 * The default value of the '{@link #isBin63() <em>Bin63</em>}' attribute.
	 * @see #isBin63()
	 */
	protected static final boolean BIN63_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBin63() <em>Bin63</em>}' attribute.
	 * @see #isBin63()
	 */
	protected boolean bin63 = BIN63_EDEFAULT;

	/**
	 * This is true if the Bin63 attribute has been set.
	 */
	protected boolean bin63ESet;

	/**
	 * The default value of the '{@link #isFixdec() <em>Fixdec</em>}' attribute.
	 * @see #isFixdec()
	 */
	protected static final boolean FIXDEC_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isFixdec() <em>Fixdec</em>}' attribute.
	 * @see #isFixdec()
	 */
	protected boolean fixdec = FIXDEC_EDEFAULT;

	/**
	 * This is true if the Fixdec attribute has been set.
	 */
	protected boolean fixdecESet;

	/**
	 * The default value of the '{@link #isGraph() <em>Graph</em>}' attribute.
	 * @see #isGraph()
	 */
	protected static final boolean GRAPH_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isGraph() <em>Graph</em>}' attribute.
	 * @see #isGraph()
	 */
	protected boolean graph = GRAPH_EDEFAULT;

	/**
	 * This is true if the Graph attribute has been set.
	 */
	protected boolean graphESet;

	/**
	 * The default value of the '{@link #getMaxrc() <em>Maxrc</em>}' attribute.
	 * @see #getMaxrc()
	 */
	protected static final int MAXRC_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMaxrc() <em>Maxrc</em>}' attribute.
	 * @see #getMaxrc()
	 */
	protected int maxrc = MAXRC_EDEFAULT;

	/**
	 * This is true if the Maxrc attribute has been set.
	 */
	protected boolean maxrcESet;

	/**
	 * The default value of the '{@link #isUnalign() <em>Unalign</em>}' attribute.
	 * @see #isUnalign()
	 */
	protected static final boolean UNALIGN_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isUnalign() <em>Unalign</em>}' attribute.
	 * @see #isUnalign()
	 */
	protected boolean unalign = UNALIGN_EDEFAULT;

	/**
	 * This is true if the Unalign attribute has been set.
	 */
	protected boolean unalignESet;

	/**
	 * Instances are meant to come from the package factory, so the constructor stays protected.
	 */
	protected PlitypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.PLITYPE;
	}

	public boolean isBin63() {
		return bin63;
	}

	/**
	 * Every attribute here keeps a set flag, so false or 0 assigned by a caller is told apart from
	 * the default. The notification's last argument is true only when this is the first set.
	 */
	public void setBin63(boolean newBin63) {
		boolean oldBin63 = bin63;
		bin63 = newBin63;
		boolean oldBin63ESet = bin63ESet;
		bin63ESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldBin63, bin63, !oldBin63ESet));
	}

	/**
	 * Restores the default false and clears the flag; oldBin63ESet tells listeners whether
	 * anything really changed.
	 */
	public void unsetBin63() {
		boolean oldBin63 = bin63;
		boolean oldBin63ESet = bin63ESet;
		bin63 = BIN63_EDEFAULT;
		bin63ESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldBin63, BIN63_EDEFAULT, oldBin63ESet));
	}

	public boolean isSetBin63() {
		return bin63ESet;
	}

	public boolean isFixdec() {
		return fixdec;
	}

	/**
	 * Same set-flag pattern as setBin63, for feature 1.
	 */
	public void setFixdec(boolean newFixdec) {
		boolean oldFixdec = fixdec;
		fixdec = newFixdec;
		boolean oldFixdecESet = fixdecESet;
		fixdecESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFixdec, fixdec, !oldFixdecESet));
	}

	public void unsetFixdec() {
		boolean oldFixdec = fixdec;
		boolean oldFixdecESet = fixdecESet;
		fixdec = FIXDEC_EDEFAULT;
		fixdecESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldFixdec, FIXDEC_EDEFAULT, oldFixdecESet));
	}

	public boolean isSetFixdec() {
		return fixdecESet;
	}

	public boolean isGraph() {
		return graph;
	}

	/**
	 * Same set-flag pattern, for feature 2.
	 */
	public void setGraph(boolean newGraph) {
		boolean oldGraph = graph;
		graph = newGraph;
		boolean oldGraphESet = graphESet;
		graphESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldGraph, graph, !oldGraphESet));
	}

	public void unsetGraph() {
		boolean oldGraph = graph;
		boolean oldGraphESet = graphESet;
		graph = GRAPH_EDEFAULT;
		graphESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldGraph, GRAPH_EDEFAULT, oldGraphESet));
	}

	public boolean isSetGraph() {
		return graphESet;
	}

	public int getMaxrc() {
		return maxrc;
	}

	/**
	 * Maxrc is an int defaulting to 0; only maxrcESet shows whether 0 was given on purpose.
	 */
	public void setMaxrc(int newMaxrc) {
		int oldMaxrc = maxrc;
		maxrc = newMaxrc;
		boolean oldMaxrcESet = maxrcESet;
		maxrcESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldMaxrc, maxrc, !oldMaxrcESet));
	}

	public void unsetMaxrc() {
		int oldMaxrc = maxrc;
		boolean oldMaxrcESet = maxrcESet;
		maxrc = MAXRC_EDEFAULT;
		maxrcESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldMaxrc, MAXRC_EDEFAULT, oldMaxrcESet));
	}

	public boolean isSetMaxrc() {
		return maxrcESet;
	}

	public boolean isUnalign() {
		return unalign;
	}

	/**
	 * Same set-flag pattern, for feature 4.
	 */
	public void setUnalign(boolean newUnalign) {
		boolean oldUnalign = unalign;
		unalign = newUnalign;
		boolean oldUnalignESet = unalignESet;
		unalignESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldUnalign, unalign, !oldUnalignESet));
	}

	public void unsetUnalign() {
		boolean oldUnalign = unalign;
		boolean oldUnalignESet = unalignESet;
		unalign = UNALIGN_EDEFAULT;
		unalignESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldUnalign, UNALIGN_EDEFAULT, oldUnalignESet));
	}

	public boolean isSetUnalign() {
		return unalignESet;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Returns the shared Boolean constants instead of allocating a new object.
				return isBin63() ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return isFixdec() ? Boolean.TRUE : Boolean.FALSE;
			case 2:
				return isGraph() ? Boolean.TRUE : Boolean.FALSE;
			case 3:
				return new Integer(getMaxrc());
			case 4:
				return isUnalign() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// A null value throws here; eUnset is the way to clear an attribute.
				setBin63(((Boolean)newValue).booleanValue());
				return;
			case 1:
				setFixdec(((Boolean)newValue).booleanValue());
				return;
			case 2:
				setGraph(((Boolean)newValue).booleanValue());
				return;
			case 3:
				setMaxrc(((Integer)newValue).intValue());
				return;
			case 4:
				setUnalign(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetBin63();
				return;
			case 1:
				unsetFixdec();
				return;
			case 2:
				unsetGraph();
				return;
			case 3:
				unsetMaxrc();
				return;
			case 4:
				unsetUnalign();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Each feature counts as set only by its flag, never by comparing with its default, so an
	 * explicit false still counts as set.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetBin63();
			case 1:
				return isSetFixdec();
			case 2:
				return isSetGraph();
			case 3:
				return isSetMaxrc();
			case 4:
				return isSetUnalign();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Unset attributes print as "<unset>" rather than as their default value.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (bin63: ");
		if (bin63ESet) result.append(bin63); else result.append("<unset>");
		result.append(", fixdec: ");
		if (fixdecESet) result.append(fixdec); else result.append("<unset>");
		result.append(", graph: ");
		if (graphESet) result.append(graph); else result.append("<unset>");
		result.append(", maxrc: ");
		if (maxrcESet) result.append(maxrc); else result.append("<unset>");
		result.append(", unalign: ");
		if (unalignESet) result.append(unalign); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //PlitypeImpl
