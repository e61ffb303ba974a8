/*
 * Holds the seven attributes of one template record as an EMF object, and the feature IDs 0 to 6
 * are used both in its notifications and in the reflective eGet, eSet, eUnset and eIsSet switches.
 * Every attribute except byval is unsettable: next to its value a flag records whether it was set
 * explicitly, so a stored default and an unset feature can be told apart. Each setter and unsetter
 * updates the field and the flag before notifying listeners, so adapters always see the new state.
 * The reflective methods route each ID to the typed accessors, and toString reports unset features
 * as <unset>.
 */
package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.ConnType1;
import com.ibm.ftt.dataeditor.model.template.LparenType1;
import com.ibm.ftt.dataeditor.model.template.OperType;
import com.ibm.ftt.dataeditor.model.template.RparenType1;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class BylinetypeImpl extends EObjectImpl implements Bylinetype {

	/**
	 * Default for oper, used as the initial value and again whenever setOper receives null or
	 * unsetOper runs.
	 */
	protected static final OperType OPER_EDEFAULT = OperType.__;

	protected OperType oper = OPER_EDEFAULT;
	/**
	 * True once setOper has been called, even if it stored the default; only unsetOper clears it.
	 */
	protected boolean operESet;

	protected static final String BYVAL_EDEFAULT = null;

	/**
	 * byval has no set flag; its set state is derived in eIsSet from whether it differs from the
	 * null default.
	 */
	protected String byval = BYVAL_EDEFAULT;
	protected static final ConnType1 CONN_EDEFAULT = ConnType1.OR;

	protected ConnType1 conn = CONN_EDEFAULT;
	protected boolean connESet;

	protected static final LparenType1 LPAREN_EDEFAULT = LparenType1.__;

	protected LparenType1 lparen = LPAREN_EDEFAULT;
	protected boolean lparenESet;

	protected static final RparenType1 RPAREN_EDEFAULT = RparenType1.__;

	protected RparenType1 rparen = RPAREN_EDEFAULT;
	protected boolean rparenESet;

	/**
	 * seq and sym are primitive, so they cannot fall back from null; a default 0 and an explicitly
	 * set 0 differ only in their flags.
	 */
	protected static final int SEQ_EDEFAULT = 0;
	protected int seq = SEQ_EDEFAULT;
	protected boolean seqESet;

	protected static final int SYM_EDEFAULT = 0;
	protected int sym = SYM_EDEFAULT;
	protected boolean symESet;

	protected BylinetypeImpl() {
		super();
	}

	/**
	 * Gives the model class whose features the IDs 0 to 6 below refer to.
	 */
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.BYLINETYPE;
	}

	public OperType getOper() {
		return oper;
	}

	/**
	 * A null argument is replaced by OPER_EDEFAULT, yet the feature still becomes set, so
	 * setOper(null) is not the same as unsetOper. The last notification argument is true only when
	 * this call moved the feature from unset to set.
	 */
	public void setOper(OperType newOper) {
		OperType oldOper = oper;
		oper = newOper == null ? OPER_EDEFAULT : newOper;
		boolean oldOperESet = operESet;
		operESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldOper, oper, !oldOperESet));
		}
	}

	/**
	 * Restores the default and clears the flag; the last notification argument is true only if the
	 * feature had been set, so unsetting an already unset feature still notifies but reports no
	 * set-state change.
	 */
	public void unsetOper() {
		OperType oldOper = oper;
		boolean oldOperESet = operESet;
		oper = OPER_EDEFAULT;
		operESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldOper, OPER_EDEFAULT, oldOperESet));
		}
	}

	public boolean isSetOper() {
		return operESet;
	}

	public String getByval() {
		return byval;
	}

	/**
	 * Unlike the other setters, null is stored as given and no flag changes; the notification uses
	 * the short form that carries no set-state change.
	 */
	public void setByval(String newByval) {
		String oldByval = byval;
		byval = newByval;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldByval, byval));
		}
	}

	public ConnType1 getConn() {
		return conn;
	}

	public void setConn(ConnType1 newConn) {
		ConnType1 oldConn = conn;
		conn = newConn == null ? CONN_EDEFAULT : newConn;
		boolean oldConnESet = connESet;
		connESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldConn, conn, !oldConnESet));
		}
	}

	public void unsetConn() {
		ConnType1 oldConn = conn;
		boolean oldConnESet = connESet;
		conn = CONN_EDEFAULT;
		connESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldConn, CONN_EDEFAULT, oldConnESet));
		}
	}

	public boolean isSetConn() {
		return connESet;
	}

	public LparenType1 getLparen() {
		return lparen;
	}

	public void setLparen(LparenType1 newLparen) {
		LparenType1 oldLparen = lparen;
		lparen = newLparen == null ? LPAREN_EDEFAULT : newLparen;
		boolean oldLparenESet = lparenESet;
		lparenESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldLparen, lparen, !oldLparenESet));
		}
	}

	public void unsetLparen() {
		LparenType1 oldLparen = lparen;
		boolean oldLparenESet = lparenESet;
		lparen = LPAREN_EDEFAULT;
		lparenESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldLparen, LPAREN_EDEFAULT, oldLparenESet));
		}
	}

	public boolean isSetLparen() {
		return lparenESet;
	}

	public RparenType1 getRparen() {
		return rparen;
	}

	public void setRparen(RparenType1 newRparen) {
		RparenType1 oldRparen = rparen;
		rparen = newRparen == null ? RPAREN_EDEFAULT : newRparen;
		boolean oldRparenESet = rparenESet;
		rparenESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldRparen, rparen, !oldRparenESet));
		}
	}

	public void unsetRparen() {
		RparenType1 oldRparen = rparen;
		boolean oldRparenESet = rparenESet;
		rparen = RPAREN_EDEFAULT;
		rparenESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldRparen, RPAREN_EDEFAULT, oldRparenESet));
		}
	}

	public boolean isSetRparen() {
		return rparenESet;
	}

	public int getSeq() {
		return seq;
	}

	/**
	 * For example, on a new object setSeq(5) stores 5, sets seqESet and notifies SET for feature 5
	 * with old 0, new 5 and a set-state change of true; a following unsetSeq restores 0 and
	 * notifies UNSET with old 5, new 0 and true.
	 */
	public void setSeq(int newSeq) {
		int oldSeq = seq;
		seq = newSeq;
		boolean oldSeqESet = seqESet;
		seqESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSeq, seq, !oldSeqESet));
		}
	}

	public void unsetSeq() {
		int oldSeq = seq;
		boolean oldSeqESet = seqESet;
		seq = SEQ_EDEFAULT;
		seqESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldSeq, SEQ_EDEFAULT, oldSeqESet));
		}
	}

	public boolean isSetSeq() {
		return seqESet;
	}

	public int getSym() {
		return sym;
	}

	public void setSym(int newSym) {
		int oldSym = sym;
		sym = newSym;
		boolean oldSymESet = symESet;
		symESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldSym, sym, !oldSymESet));
		}
	}

	public void unsetSym() {
		int oldSym = sym;
		boolean oldSymESet = symESet;
		sym = SYM_EDEFAULT;
		symESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldSym, SYM_EDEFAULT, oldSymESet));
		}
	}

	public boolean isSetSym() {
		return symESet;
	}

	/**
	 * The int features are boxed because the reflective API returns Object; resolve and coreType
	 * only pass through to the superclass for IDs not handled here.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getOper();
		case 1:
			return getByval();
		case 2:
			return getConn();
		case 3:
			return getLparen();
		case 4:
			return getRparen();
		case 5:
			return new Integer(getSeq());
		case 6:
			return new Integer(getSym());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each value is cast to its feature's type; a null for seq or sym throws NullPointerException
	 * on unboxing, while a null for an enum feature reaches its setter and becomes the default.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setOper((OperType)newValue);
			return;
		case 1:
			setByval((String)newValue);
			return;
		case 2:
			setConn((ConnType1)newValue);
			return;
		case 3:
			setLparen((LparenType1)newValue);
			return;
		case 4:
			setRparen((RparenType1)newValue);
			return;
		case 5:
			setSeq(((Integer)newValue).intValue());
			return;
		case 6:
			setSym(((Integer)newValue).intValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * byval has no unset method, so it is reset by setting null, which sends a SET notification
	 * rather than UNSET.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			unsetOper();
			return;
		case 1:
			setByval(BYVAL_EDEFAULT);
			return;
		case 2:
			unsetConn();
			return;
		case 3:
			unsetLparen();
			return;
		case 4:
			unsetRparen();
			return;
		case 5:
			unsetSeq();
			return;
		case 6:
			unsetSym();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return isSetOper();
		case 1:
			// With a null default this reduces to byval != null; the equals branch only matters
			// for a non-null default.
			return BYVAL_EDEFAULT == null ? byval != null : !BYVAL_EDEFAULT.equals(byval);
		case 2:
			return isSetConn();
		case 3:
			return isSetLparen();
		case 4:
			return isSetRparen();
		case 5:
			return isSetSeq();
		case 6:
			return isSetSym();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy returns just the superclass text. Unset features print <unset> even though their
	 * fields hold defaults, while byval prints as stored, giving null when absent.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (oper: ");
		if (operESet) result.append(oper); else result.append("<unset>");
		result.append(", byval: ");
		result.append(byval);
		result.append(", conn: ");
		if (connESet) result.append(conn); else result.append("<unset>");
		result.append(", lparen: ");
		if (lparenESet) result.append(lparen); else result.append("<unset>");
		result.append(", rparen: ");
		if (rparenESet) result.append(rparen); else result.append("<unset>");
		result.append(", seq: ");
		if (seqESet) result.append(seq); else result.append("<unset>");
		result.append(", sym: ");
		if (symESet) result.append(sym); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //BylinetypeImpl
