/*
 * Holds the attribute values and child objects of one symbol entry in an EMF model, and reports
 * each change to any registered adapters. Each property has a fixed feature ID from 0 to 32, and
 * the same number appears in its change notifications and in the eGet, eSet, eUnset and eIsSet
 * switches, which route reflective calls to the typed accessors. The five object-valued
 * properties, IDs 2 to 6, are owned children: their setters detach the old child and attach the
 * new one before storing it, and eInverseRemove lets a departing child clear its slot. Most scalar
 * properties also keep an ESet flag, so a default that was stored on purpose can be told apart
 * from one that was never stored, and toString prints such values as <unset>.
 */
package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.CreateDTtype;
import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.Db2ADType;
import com.ibm.ftt.dataeditor.model.template.Lenfldtype;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TypeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Field-backed implementation in which each property lives in a protected field that starts from
 * its matching EDEFAULT constant. No setter range-checks its input; the only adjustment is that a
 * null enum is replaced by that enum's default.
 */
public class SymboltypeImpl extends EObjectImpl implements Symboltype{
	/**
	 * heading and longname have no ESet flag, so eIsSet treats them as set exactly when they
	 * differ from their null default, and storing null makes them count as unset again.
	 */
	protected static final String HEADING_EDEFAULT = null;
	protected String heading = HEADING_EDEFAULT;
	protected static final String LONGNAME_EDEFAULT = null;
	protected String longname = LONGNAME_EDEFAULT;
	/**
	 * Owned children with feature IDs 2 to 6, where null means no child. Change them only through
	 * the public setters, which keep the child's container link in step with these fields.
	 */
	protected Lenfldtype lenfld;
	protected CreateNtype createN;
	protected CreateCtype createC;
	protected Scrambletype scramble;
	protected CreateDTtype createDT;
	/**
	 * setDb2AD maps a null argument to this default, so db2AD itself is never null.
	 */
	protected static final Db2ADType DB2_AD_EDEFAULT = Db2ADType.A;
	protected Db2ADType db2AD = DB2_AD_EDEFAULT;
	/**
	 * Turns true on any call to setDb2AD, even one that stores the default, and only unsetDb2AD
	 * clears it again. eIsSet and toString read this flag rather than the value.
	 */
	protected boolean db2ADESet;
	/**
	 * Each unsettable int or boolean below pairs its value with an ESet flag in the same way,
	 * because the value alone cannot show whether 0 or false was stored on purpose.
	 */
	protected static final int DB2COL_EDEFAULT = 0;
	protected int db2col = DB2COL_EDEFAULT;
	protected boolean db2colESet;
	/**
	 * db2def, db2typ, dim, name and picture, like heading, carry no flag and count as set whenever
	 * they are non-null.
	 */
	protected static final String DB2DEF_EDEFAULT = null;
	protected String db2def = DB2DEF_EDEFAULT;
	protected static final int DB2ORD_EDEFAULT = 0;
	protected int db2ord = DB2ORD_EDEFAULT;
	protected boolean db2ordESet;
	protected static final String DB2TYP_EDEFAULT = null;
	protected String db2typ = DB2TYP_EDEFAULT;
	protected static final String DIM_EDEFAULT = null;
	protected String dim = DIM_EDEFAULT;
	protected static final boolean HOLD_EDEFAULT = false;
	protected boolean hold = HOLD_EDEFAULT;
	protected boolean holdESet;
	protected static final boolean KEY_EDEFAULT = false;
	protected boolean key = KEY_EDEFAULT;
	protected boolean keyESet;
	protected static final int KEYSEQ_EDEFAULT = 0;
	protected int keyseq = KEYSEQ_EDEFAULT;
	protected boolean keyseqESet;
	protected static final int LENGTH_EDEFAULT = 0;
	protected int length = LENGTH_EDEFAULT;
	protected boolean lengthESet;
	protected static final int LVL_EDEFAULT = 0;
	protected int lvl = LVL_EDEFAULT;
	protected boolean lvlESet;
	protected static final boolean LZERO_EDEFAULT = false;
	protected boolean lzero = LZERO_EDEFAULT;
	protected boolean lzeroESet;
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;
	protected static final boolean NULL_EDEFAULT = false;
	/**
	 * The trailing underscore is there because null is a Java keyword; the accessors are still
	 * isNull, setNull and unsetNull, with feature ID 20.
	 */
	protected boolean null_ = NULL_EDEFAULT;
	protected boolean nullESet;
	protected static final boolean OFFSET_EDEFAULT = false;
	protected boolean offset = OFFSET_EDEFAULT;
	protected boolean offsetESet;
	protected static final String PICTURE_EDEFAULT = null;
	protected String picture = PICTURE_EDEFAULT;
	protected static final boolean PROCSEQ_EDEFAULT = false;
	protected boolean procseq = PROCSEQ_EDEFAULT;
	protected boolean procseqESet;
	protected static final int REF_EDEFAULT = 0;
	protected int ref = REF_EDEFAULT;
	protected boolean refESet;
	protected static final boolean SEGLEN_EDEFAULT = false;
	protected boolean seglen = SEGLEN_EDEFAULT;
	protected boolean seglenESet;
	protected static final boolean SEL_EDEFAULT = false;
	protected boolean sel = SEL_EDEFAULT;
	protected boolean selESet;
	protected static final int SEQ_EDEFAULT = 0;
	protected int seq = SEQ_EDEFAULT;
	protected boolean seqESet;
	protected static final boolean SRCH_EDEFAULT = false;
	protected boolean srch = SRCH_EDEFAULT;
	protected boolean srchESet;
	protected static final int START_EDEFAULT = 0;
	protected int start = START_EDEFAULT;
	protected boolean startESet;
	protected static final boolean SUBSEQ_EDEFAULT = false;
	protected boolean subseq = SUBSEQ_EDEFAULT;
	protected boolean subseqESet;
	/**
	 * setType maps a null argument to C in the same way setDb2AD maps null to A.
	 */
	protected static final TypeType TYPE_EDEFAULT = TypeType.C;
	protected TypeType type = TYPE_EDEFAULT;
	protected boolean typeESet;
	protected static final int WIDTH_EDEFAULT = 0;
	protected int width = WIDTH_EDEFAULT;
	protected boolean widthESet;
	
	/**
	 * Protected, so only subclasses and classes in this package can create instances. A new object
	 * starts with every field at its EDEFAULT value, every ESet flag false and no children.
	 */
	protected SymboltypeImpl() {
	}

	/**
	 * The EMF base class resolves features against this class metadata, and the feature IDs
	 * hard-coded throughout this class are numbered against it.
	 */
	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.SYMBOLTYPE;
	}

	public String getHeading() {
		return heading;
	}

	/**
	 * Stores the value without comparing it to the old one, so setting the same string again still
	 * fires a SET notification whose old and new values are equal. The 0 is the feature ID of
	 * heading.
	 */
	public void setHeading(String newHeading) {
		String oldHeading = heading;
		heading = newHeading;
		// eNotificationRequired lets the method skip building a notification when no adapter is
		// listening.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldHeading, heading));
	}

	public String getLongname() {
		return longname;
	}

	/**
	 * Same pattern as setHeading, with feature ID 1.
	 */
	public void setLongname(String newLongname) {
		String oldLongname = longname;
		longname = newLongname;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldLongname, longname));
	}

	public Lenfldtype getLenfld() {
		return lenfld;
	}

	/**
	 * Stores the reference without touching the child's container link, so the caller must already
	 * have relinked the child or must be undoing that link. The notification is added to msgs
	 * instead of being sent at once, which lets the caller dispatch it together with the
	 * notifications from the inverse update; when msgs is null the new notification itself becomes
	 * the chain.
	 */
	public NotificationChain basicSetLenfld(Lenfldtype newLenfld, NotificationChain msgs) {
		Lenfldtype oldLenfld = lenfld;
		lenfld = newLenfld;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldLenfld, newLenfld);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Replaces the owned child in three steps: it detaches the old child, attaches the new child
	 * with this object as its container, and then stores the field. All resulting notifications go
	 * into one chain that is dispatched at the end. Passing the instance already held skips the
	 * relinking and sends a single SET notification with equal old and new values.
	 */
	public void setLenfld(Lenfldtype newLenfld) {
		if (newLenfld != lenfld) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE - 2 tells the child that the link belongs to this object's
			// feature 2, a reference with no explicit opposite feature on the child's side.
			if (lenfld != null)
				msgs = ((InternalEObject)lenfld).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			// In the EMF base class, attaching a child that already sits in another container
			// first removes it from there, which triggers that container's eInverseRemove.
			if (newLenfld != null)
				msgs = ((InternalEObject)newLenfld).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			msgs = basicSetLenfld(newLenfld, msgs);
			// Dispatch comes only after the field holds the new child, so listeners never see the
			// old reference together with the new notification.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newLenfld, newLenfld));
	}

	public CreateNtype getCreateN() {
		return createN;
	}

	/**
	 * Same contract as basicSetLenfld, for feature ID 3.
	 */
	public NotificationChain basicSetCreateN(CreateNtype newCreateN, NotificationChain msgs) {
		CreateNtype oldCreateN = createN;
		createN = newCreateN;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldCreateN, newCreateN);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same relinking as setLenfld, for feature ID 3 and EOPPOSITE_FEATURE_BASE - 3.
	 */
	public void setCreateN(CreateNtype newCreateN) {
		if (newCreateN != createN) {
			NotificationChain msgs = null;
			if (createN != null)
				msgs = ((InternalEObject)createN).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newCreateN != null)
				msgs = ((InternalEObject)newCreateN).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetCreateN(newCreateN, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newCreateN, newCreateN));
	}

	public CreateCtype getCreateC() {
		return createC;
	}

	/**
	 * Same contract as basicSetLenfld, for feature ID 4.
	 */
	public NotificationChain basicSetCreateC(CreateCtype newCreateC, NotificationChain msgs) {
		CreateCtype oldCreateC = createC;
		createC = newCreateC;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldCreateC, newCreateC);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same relinking as setLenfld, for feature ID 4 and EOPPOSITE_FEATURE_BASE - 4.
	 */
	public void setCreateC(CreateCtype newCreateC) {
		if (newCreateC != createC) {
			NotificationChain msgs = null;
			if (createC != null)
				msgs = ((InternalEObject)createC).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newCreateC != null)
				msgs = ((InternalEObject)newCreateC).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetCreateC(newCreateC, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newCreateC, newCreateC));
	}

	public Scrambletype getScramble() {
		return scramble;
	}

	/**
	 * Same contract as basicSetLenfld, for feature ID 5.
	 */
	public NotificationChain basicSetScramble(Scrambletype newScramble, NotificationChain msgs) {
		Scrambletype oldScramble = scramble;
		scramble = newScramble;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldScramble, newScramble);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same relinking as setLenfld, for feature ID 5 and EOPPOSITE_FEATURE_BASE - 5.
	 */
	public void setScramble(Scrambletype newScramble) {
		if (newScramble != scramble) {
			NotificationChain msgs = null;
			if (scramble != null)
				msgs = ((InternalEObject)scramble).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			if (newScramble != null)
				msgs = ((InternalEObject)newScramble).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			msgs = basicSetScramble(newScramble, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newScramble, newScramble));
	}

	public CreateDTtype getCreateDT() {
		return createDT;
	}

	/**
	 * Same contract as basicSetLenfld, for feature ID 6.
	 */
	public NotificationChain basicSetCreateDT(CreateDTtype newCreateDT, NotificationChain msgs) {
		CreateDTtype oldCreateDT = createDT;
		createDT = newCreateDT;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldCreateDT, newCreateDT);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same relinking as setLenfld, for feature ID 6 and EOPPOSITE_FEATURE_BASE - 6.
	 */
	public void setCreateDT(CreateDTtype newCreateDT) {
		if (newCreateDT != createDT) {
			NotificationChain msgs = null;
			if (createDT != null)
				msgs = ((InternalEObject)createDT).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			if (newCreateDT != null)
				msgs = ((InternalEObject)newCreateDT).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			msgs = basicSetCreateDT(newCreateDT, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newCreateDT, newCreateDT));
	}

	public Db2ADType getDb2AD() {
		return db2AD;
	}

	/**
	 * A null argument is stored as A and still marks the property set. For example, on a new
	 * object setDb2AD(null) leaves db2AD at A but makes db2ADESet true, so eIsSet(7) changes from
	 * false to true and the notification reports a change of set state.
	 */
	public void setDb2AD(Db2ADType newDb2AD) {
		Db2ADType oldDb2AD = db2AD;
		db2AD = newDb2AD == null ? DB2_AD_EDEFAULT : newDb2AD;
		boolean oldDb2ADESet = db2ADESet;
		db2ADESet = true;
		// The last argument says whether the set state changed, which is true only for the first
		// set after construction or after an unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldDb2AD, db2AD, !oldDb2ADESet));
	}

	/**
	 * Restores A and clears the flag. The UNSET notification carries the old flag as its last
	 * argument, so unsetting a property that is already unset sends a notification with false
	 * there.
	 */
	public void unsetDb2AD() {
		Db2ADType oldDb2AD = db2AD;
		boolean oldDb2ADESet = db2ADESet;
		db2AD = DB2_AD_EDEFAULT;
		db2ADESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldDb2AD, DB2_AD_EDEFAULT, oldDb2ADESet));
	}

	/**
	 * Reports the flag rather than comparing against A, so after setDb2AD(A) this returns true.
	 */
	public boolean isSetDb2AD() {
		return db2ADESet;
	}

	public int getDb2col() {
		return db2col;
	}

	/**
	 * Accepts any int, including negatives, and sets the flag even when newDb2col is 0. Feature ID
	 * 8.
	 */
	public void setDb2col(int newDb2col) {
		int oldDb2col = db2col;
		db2col = newDb2col;
		boolean oldDb2colESet = db2colESet;
		db2colESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldDb2col, db2col, !oldDb2colESet));
	}

	/**
	 * Restores 0 and clears the flag, with the same UNSET notification rule as unsetDb2AD.
	 */
	public void unsetDb2col() {
		int oldDb2col = db2col;
		boolean oldDb2colESet = db2colESet;
		db2col = DB2COL_EDEFAULT;
		db2colESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldDb2col, DB2COL_EDEFAULT, oldDb2colESet));
	}

	public boolean isSetDb2col() {
		return db2colESet;
	}

	public String getDb2def() {
		return db2def;
	}

	/**
	 * Has no flag, so storing null brings the property back to the state that eIsSet(9) reports as
	 * unset. Feature ID 9.
	 */
	public void setDb2def(String newDb2def) {
		String oldDb2def = db2def;
		db2def = newDb2def;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldDb2def, db2def));
	}

	public int getDb2ord() {
		return db2ord;
	}

	/**
	 * Same set pattern as setDb2col, with feature ID 10.
	 */
	public void setDb2ord(int newDb2ord) {
		int oldDb2ord = db2ord;
		db2ord = newDb2ord;
		boolean oldDb2ordESet = db2ordESet;
		db2ordESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldDb2ord, db2ord, !oldDb2ordESet));
	}

	/**
	 * Restores 0 and clears the flag for feature 10.
	 */
	public void unsetDb2ord() {
		int oldDb2ord = db2ord;
		boolean oldDb2ordESet = db2ordESet;
		db2ord = DB2ORD_EDEFAULT;
		db2ordESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10, oldDb2ord, DB2ORD_EDEFAULT, oldDb2ordESet));
	}

	public boolean isSetDb2ord() {
		return db2ordESet;
	}

	public String getDb2typ() {
		return db2typ;
	}

	/**
	 * Has no flag, and null means unset for eIsSet(11).
	 */
	public void setDb2typ(String newDb2typ) {
		String oldDb2typ = db2typ;
		db2typ = newDb2typ;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldDb2typ, db2typ));
	}

	public String getDim() {
		return dim;
	}

	/**
	 * Has no flag, and null means unset for eIsSet(12).
	 */
	public void setDim(String newDim) {
		String oldDim = dim;
		dim = newDim;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldDim, dim));
	}

	public boolean isHold() {
		return hold;
	}

	/**
	 * The flag is set even when the stored value equals the default. For example, on a new object
	 * setHold(false) leaves hold false but makes isSetHold true, so toString prints false where it
	 * printed <unset> before. Feature ID 13.
	 */
	public void setHold(boolean newHold) {
		boolean oldHold = hold;
		hold = newHold;
		boolean oldHoldESet = holdESet;
		holdESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldHold, hold, !oldHoldESet));
	}

	/**
	 * Resets hold to false and clears the flag. Calling it twice sends a second UNSET notification
	 * whose last argument is false.
	 */
	public void unsetHold() {
		boolean oldHold = hold;
		boolean oldHoldESet = holdESet;
		hold = HOLD_EDEFAULT;
		holdESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 13, oldHold, HOLD_EDEFAULT, oldHoldESet));
	}

	public boolean isSetHold() {
		return holdESet;
	}

	public boolean isKey() {
		return key;
	}

	/**
	 * Same flagged boolean pattern as setHold, with feature ID 14.
	 */
	public void setKey(boolean newKey) {
		boolean oldKey = key;
		key = newKey;
		boolean oldKeyESet = keyESet;
		keyESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldKey, key, !oldKeyESet));
	}

	public void unsetKey() {
		boolean oldKey = key;
		boolean oldKeyESet = keyESet;
		key = KEY_EDEFAULT;
		keyESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 14, oldKey, KEY_EDEFAULT, oldKeyESet));
	}

	public boolean isSetKey() {
		return keyESet;
	}

	public int getKeyseq() {
		return keyseq;
	}

	/**
	 * Same flagged int pattern as setDb2col, with feature ID 15.
	 */
	public void setKeyseq(int newKeyseq) {
		int oldKeyseq = keyseq;
		keyseq = newKeyseq;
		boolean oldKeyseqESet = keyseqESet;
		keyseqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldKeyseq, keyseq, !oldKeyseqESet));
	}

	public void unsetKeyseq() {
		int oldKeyseq = keyseq;
		boolean oldKeyseqESet = keyseqESet;
		keyseq = KEYSEQ_EDEFAULT;
		keyseqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 15, oldKeyseq, KEYSEQ_EDEFAULT, oldKeyseqESet));
	}

	public boolean isSetKeyseq() {
		return keyseqESet;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Same flagged int pattern, with feature ID 16. Any int is stored as given, with no check
	 * against the other numeric properties.
	 */
	public void setLength(int newLength) {
		int oldLength = length;
		length = newLength;
		boolean oldLengthESet = lengthESet;
		lengthESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldLength, length, !oldLengthESet));
	}

	public void unsetLength() {
		int oldLength = length;
		boolean oldLengthESet = lengthESet;
		length = LENGTH_EDEFAULT;
		lengthESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 16, oldLength, LENGTH_EDEFAULT, oldLengthESet));
	}

	public boolean isSetLength() {
		return lengthESet;
	}

	public int getLvl() {
		return lvl;
	}

	/**
	 * Same flagged int pattern, with feature ID 17.
	 */
	public void setLvl(int newLvl) {
		int oldLvl = lvl;
		lvl = newLvl;
		boolean oldLvlESet = lvlESet;
		lvlESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldLvl, lvl, !oldLvlESet));
	}

	public void unsetLvl() {
		int oldLvl = lvl;
		boolean oldLvlESet = lvlESet;
		lvl = LVL_EDEFAULT;
		lvlESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17, oldLvl, LVL_EDEFAULT, oldLvlESet));
	}

	public boolean isSetLvl() {
		return lvlESet;
	}

	public boolean isLzero() {
		return lzero;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 18.
	 */
	public void setLzero(boolean newLzero) {
		boolean oldLzero = lzero;
		lzero = newLzero;
		boolean oldLzeroESet = lzeroESet;
		lzeroESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldLzero, lzero, !oldLzeroESet));
	}

	public void unsetLzero() {
		boolean oldLzero = lzero;
		boolean oldLzeroESet = lzeroESet;
		lzero = LZERO_EDEFAULT;
		lzeroESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18, oldLzero, LZERO_EDEFAULT, oldLzeroESet));
	}

	public boolean isSetLzero() {
		return lzeroESet;
	}

	public String getName() {
		return name;
	}

	/**
	 * Has no flag, and null means unset for eIsSet(19).
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldName, name));
	}

	public boolean isNull() {
		return null_;
	}

	/**
	 * Writes the null_ field and its nullESet flag, with feature ID 20.
	 */
	public void setNull(boolean newNull) {
		boolean oldNull = null_;
		null_ = newNull;
		boolean oldNullESet = nullESet;
		nullESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldNull, null_, !oldNullESet));
	}

	public void unsetNull() {
		boolean oldNull = null_;
		boolean oldNullESet = nullESet;
		null_ = NULL_EDEFAULT;
		nullESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 20, oldNull, NULL_EDEFAULT, oldNullESet));
	}

	public boolean isSetNull() {
		return nullESet;
	}

	public boolean isOffset() {
		return offset;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 21.
	 */
	public void setOffset(boolean newOffset) {
		boolean oldOffset = offset;
		offset = newOffset;
		boolean oldOffsetESet = offsetESet;
		offsetESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldOffset, offset, !oldOffsetESet));
	}

	public void unsetOffset() {
		boolean oldOffset = offset;
		boolean oldOffsetESet = offsetESet;
		offset = OFFSET_EDEFAULT;
		offsetESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 21, oldOffset, OFFSET_EDEFAULT, oldOffsetESet));
	}

	public boolean isSetOffset() {
		return offsetESet;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * Has no flag, and null means unset for eIsSet(22).
	 */
	public void setPicture(String newPicture) {
		String oldPicture = picture;
		picture = newPicture;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldPicture, picture));
	}

	public boolean isProcseq() {
		return procseq;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 23.
	 */
	public void setProcseq(boolean newProcseq) {
		boolean oldProcseq = procseq;
		procseq = newProcseq;
		boolean oldProcseqESet = procseqESet;
		procseqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldProcseq, procseq, !oldProcseqESet));
	}

	public void unsetProcseq() {
		boolean oldProcseq = procseq;
		boolean oldProcseqESet = procseqESet;
		procseq = PROCSEQ_EDEFAULT;
		procseqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 23, oldProcseq, PROCSEQ_EDEFAULT, oldProcseqESet));
	}

	public boolean isSetProcseq() {
		return procseqESet;
	}

	public int getRef() {
		return ref;
	}

	/**
	 * Same flagged int pattern, with feature ID 24.
	 */
	public void setRef(int newRef) {
		int oldRef = ref;
		ref = newRef;
		boolean oldRefESet = refESet;
		refESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldRef, ref, !oldRefESet));
	}

	public void unsetRef() {
		int oldRef = ref;
		boolean oldRefESet = refESet;
		ref = REF_EDEFAULT;
		refESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 24, oldRef, REF_EDEFAULT, oldRefESet));
	}

	public boolean isSetRef() {
		return refESet;
	}

	public boolean isSeglen() {
		return seglen;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 25.
	 */
	public void setSeglen(boolean newSeglen) {
		boolean oldSeglen = seglen;
		seglen = newSeglen;
		boolean oldSeglenESet = seglenESet;
		seglenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldSeglen, seglen, !oldSeglenESet));
	}

	public void unsetSeglen() {
		boolean oldSeglen = seglen;
		boolean oldSeglenESet = seglenESet;
		seglen = SEGLEN_EDEFAULT;
		seglenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 25, oldSeglen, SEGLEN_EDEFAULT, oldSeglenESet));
	}

	public boolean isSetSeglen() {
		return seglenESet;
	}

	public boolean isSel() {
		return sel;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 26.
	 */
	public void setSel(boolean newSel) {
		boolean oldSel = sel;
		sel = newSel;
		boolean oldSelESet = selESet;
		selESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldSel, sel, !oldSelESet));
	}

	public void unsetSel() {
		boolean oldSel = sel;
		boolean oldSelESet = selESet;
		sel = SEL_EDEFAULT;
		selESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 26, oldSel, SEL_EDEFAULT, oldSelESet));
	}

	public boolean isSetSel() {
		return selESet;
	}

	public int getSeq() {
		return seq;
	}

	/**
	 * Same flagged int pattern, with feature ID 27.
	 */
	public void setSeq(int newSeq) {
		int oldSeq = seq;
		seq = newSeq;
		boolean oldSeqESet = seqESet;
		seqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldSeq, seq, !oldSeqESet));
	}

	public void unsetSeq() {
		int oldSeq = seq;
		boolean oldSeqESet = seqESet;
		seq = SEQ_EDEFAULT;
		seqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 27, oldSeq, SEQ_EDEFAULT, oldSeqESet));
	}

	public boolean isSetSeq() {
		return seqESet;
	}

	public boolean isSrch() {
		return srch;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 28.
	 */
	public void setSrch(boolean newSrch) {
		boolean oldSrch = srch;
		srch = newSrch;
		boolean oldSrchESet = srchESet;
		srchESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldSrch, srch, !oldSrchESet));
	}

	public void unsetSrch() {
		boolean oldSrch = srch;
		boolean oldSrchESet = srchESet;
		srch = SRCH_EDEFAULT;
		srchESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 28, oldSrch, SRCH_EDEFAULT, oldSrchESet));
	}

	public boolean isSetSrch() {
		return srchESet;
	}

	public int getStart() {
		return start;
	}

	/**
	 * Same flagged int pattern, with feature ID 29.
	 */
	public void setStart(int newStart) {
		int oldStart = start;
		start = newStart;
		boolean oldStartESet = startESet;
		startESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldStart, start, !oldStartESet));
	}

	public void unsetStart() {
		int oldStart = start;
		boolean oldStartESet = startESet;
		start = START_EDEFAULT;
		startESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 29, oldStart, START_EDEFAULT, oldStartESet));
	}

	public boolean isSetStart() {
		return startESet;
	}

	public boolean isSubseq() {
		return subseq;
	}

	/**
	 * Same flagged boolean pattern, with feature ID 30.
	 */
	public void setSubseq(boolean newSubseq) {
		boolean oldSubseq = subseq;
		subseq = newSubseq;
		boolean oldSubseqESet = subseqESet;
		subseqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldSubseq, subseq, !oldSubseqESet));
	}

	public void unsetSubseq() {
		boolean oldSubseq = subseq;
		boolean oldSubseqESet = subseqESet;
		subseq = SUBSEQ_EDEFAULT;
		subseqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 30, oldSubseq, SUBSEQ_EDEFAULT, oldSubseqESet));
	}

	public boolean isSetSubseq() {
		return subseqESet;
	}

	public TypeType getType() {
		return type;
	}

	/**
	 * A null argument is stored as C and still marks the property set, just as setDb2AD does with
	 * A. Feature ID 31.
	 */
	public void setType(TypeType newType) {
		TypeType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldType, type, !oldTypeESet));
	}

	/**
	 * Restores C and clears the flag, so getType never returns null.
	 */
	public void unsetType() {
		TypeType oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 31, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		return typeESet;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Same flagged int pattern, with feature ID 32, the last feature of this class.
	 */
	public void setWidth(int newWidth) {
		int oldWidth = width;
		width = newWidth;
		boolean oldWidthESet = widthESet;
		widthESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldWidth, width, !oldWidthESet));
	}

	public void unsetWidth() {
		int oldWidth = width;
		boolean oldWidthESet = widthESet;
		width = WIDTH_EDEFAULT;
		widthESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 32, oldWidth, WIDTH_EDEFAULT, oldWidthESet));
	}

	public boolean isSetWidth() {
		return widthESet;
	}

	/**
	 * Runs when a child held in one of features 2 to 6 leaves this object, for example because it
	 * is being attached to another container. It clears the slot through the basicSet method
	 * alone, without calling back into the child, and returns the chain with the added
	 * notification. Any other feature ID goes to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				return basicSetLenfld(null, msgs);
			case 3:
				return basicSetCreateN(null, msgs);
			case 4:
				return basicSetCreateC(null, msgs);
			case 5:
				return basicSetScramble(null, msgs);
			case 6:
				return basicSetCreateDT(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Reflective read by feature ID, where int and boolean values come back boxed. resolve and
	 * coreType are only passed on to the superclass for IDs not listed here.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getHeading();
			case 1:
				return getLongname();
			case 2:
				return getLenfld();
			case 3:
				return getCreateN();
			case 4:
				return getCreateC();
			case 5:
				return getScramble();
			case 6:
				return getCreateDT();
			case 7:
				return getDb2AD();
			case 8:
				// Creates a new Integer on each call, so callers must compare the results with
				// equals rather than ==.
				return new Integer(getDb2col());
			case 9:
				return getDb2def();
			case 10:
				return new Integer(getDb2ord());
			case 11:
				return getDb2typ();
			case 12:
				return getDim();
			case 13:
				// Boolean features return the shared Boolean.TRUE and Boolean.FALSE constants.
				return isHold() ? Boolean.TRUE : Boolean.FALSE;
			case 14:
				return isKey() ? Boolean.TRUE : Boolean.FALSE;
			case 15:
				return new Integer(getKeyseq());
			case 16:
				return new Integer(getLength());
			case 17:
				return new Integer(getLvl());
			case 18:
				return isLzero() ? Boolean.TRUE : Boolean.FALSE;
			case 19:
				return getName();
			case 20:
				return isNull() ? Boolean.TRUE : Boolean.FALSE;
			case 21:
				return isOffset() ? Boolean.TRUE : Boolean.FALSE;
			case 22:
				return getPicture();
			case 23:
				return isProcseq() ? Boolean.TRUE : Boolean.FALSE;
			case 24:
				return new Integer(getRef());
			case 25:
				return isSeglen() ? Boolean.TRUE : Boolean.FALSE;
			case 26:
				return isSel() ? Boolean.TRUE : Boolean.FALSE;
			case 27:
				return new Integer(getSeq());
			case 28:
				return isSrch() ? Boolean.TRUE : Boolean.FALSE;
			case 29:
				return new Integer(getStart());
			case 30:
				return isSubseq() ? Boolean.TRUE : Boolean.FALSE;
			case 31:
				return getType();
			case 32:
				return new Integer(getWidth());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Reflective write by feature ID, where newValue must have the feature's type. For int and
	 * boolean features the cast result is unboxed, so a null newValue throws NullPointerException
	 * and a value of another class throws ClassCastException.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setHeading((String)newValue);
				return;
			case 1:
				setLongname((String)newValue);
				return;
			case 2:
				// Child features go through the public setters, so a reflective write also updates
				// the child's container link and sends the same notifications as a typed call.
				setLenfld((Lenfldtype)newValue);
				return;
			case 3:
				setCreateN((CreateNtype)newValue);
				return;
			case 4:
				setCreateC((CreateCtype)newValue);
				return;
			case 5:
				setScramble((Scrambletype)newValue);
				return;
			case 6:
				setCreateDT((CreateDTtype)newValue);
				return;
			case 7:
				// A null enum arrives here and is stored as the default A.
				setDb2AD((Db2ADType)newValue);
				return;
			case 8:
				setDb2col((Integer)newValue);
				return;
			case 9:
				setDb2def((String)newValue);
				return;
			case 10:
				setDb2ord((Integer)newValue);
				return;
			case 11:
				setDb2typ((String)newValue);
				return;
			case 12:
				setDim((String)newValue);
				return;
			case 13:
				setHold((Boolean)newValue);
				return;
			case 14:
				setKey((Boolean)newValue);
				return;
			case 15:
				setKeyseq((Integer)newValue);
				return;
			case 16:
				setLength((Integer)newValue);
				return;
			case 17:
				setLvl((Integer)newValue);
				return;
			case 18:
				setLzero((Boolean)newValue);
				return;
			case 19:
				setName((String)newValue);
				return;
			case 20:
				setNull((Boolean)newValue);
				return;
			case 21:
				setOffset((Boolean)newValue);
				return;
			case 22:
				setPicture((String)newValue);
				return;
			case 23:
				setProcseq((Boolean)newValue);
				return;
			case 24:
				setRef((Integer)newValue);
				return;
			case 25:
				setSeglen((Boolean)newValue);
				return;
			case 26:
				setSel((Boolean)newValue);
				return;
			case 27:
				setSeq((Integer)newValue);
				return;
			case 28:
				setSrch((Boolean)newValue);
				return;
			case 29:
				setStart((Integer)newValue);
				return;
			case 30:
				setSubseq((Boolean)newValue);
				return;
			case 31:
				setType((TypeType)newValue);
				return;
			case 32:
				setWidth((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Reflective reset. Properties with an ESet flag call their unset method, which clears the
	 * flag. String properties and child references have no flag, so they are reset by storing null
	 * through their setters; for a child this also detaches it.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setHeading(HEADING_EDEFAULT);
				return;
			case 1:
				setLongname(LONGNAME_EDEFAULT);
				return;
			case 2:
				// The cast selects the typed setter, so a null reference still goes through the
				// detach path of setLenfld.
				setLenfld((Lenfldtype)null);
				return;
			case 3:
				setCreateN((CreateNtype)null);
				return;
			case 4:
				setCreateC((CreateCtype)null);
				return;
			case 5:
				setScramble((Scrambletype)null);
				return;
			case 6:
				setCreateDT((CreateDTtype)null);
				return;
			case 7:
				unsetDb2AD();
				return;
			case 8:
				unsetDb2col();
				return;
			case 9:
				setDb2def(DB2DEF_EDEFAULT);
				return;
			case 10:
				unsetDb2ord();
				return;
			case 11:
				setDb2typ(DB2TYP_EDEFAULT);
				return;
			case 12:
				setDim(DIM_EDEFAULT);
				return;
			case 13:
				unsetHold();
				return;
			case 14:
				unsetKey();
				return;
			case 15:
				unsetKeyseq();
				return;
			case 16:
				unsetLength();
				return;
			case 17:
				unsetLvl();
				return;
			case 18:
				unsetLzero();
				return;
			case 19:
				setName(NAME_EDEFAULT);
				return;
			case 20:
				unsetNull();
				return;
			case 21:
				unsetOffset();
				return;
			case 22:
				setPicture(PICTURE_EDEFAULT);
				return;
			case 23:
				unsetProcseq();
				return;
			case 24:
				unsetRef();
				return;
			case 25:
				unsetSeglen();
				return;
			case 26:
				unsetSel();
				return;
			case 27:
				unsetSeq();
				return;
			case 28:
				unsetSrch();
				return;
			case 29:
				unsetStart();
				return;
			case 30:
				unsetSubseq();
				return;
			case 31:
				unsetType();
				return;
			case 32:
				unsetWidth();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reflective test. Flagged properties answer from their flag; string properties compare
	 * against their default; child references count as set when present. Every string default in
	 * this class is null, so only the null check of each string case decides the result.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return HEADING_EDEFAULT == null ? heading != null : !HEADING_EDEFAULT.equals(heading);
			case 1:
				return LONGNAME_EDEFAULT == null ? longname != null : !LONGNAME_EDEFAULT.equals(longname);
			case 2:
				return lenfld != null;
			case 3:
				return createN != null;
			case 4:
				return createC != null;
			case 5:
				return scramble != null;
			case 6:
				return createDT != null;
			case 7:
				// Answers true after setDb2AD(A), even though the value equals the default.
				return isSetDb2AD();
			case 8:
				return isSetDb2col();
			case 9:
				return DB2DEF_EDEFAULT == null ? db2def != null : !DB2DEF_EDEFAULT.equals(db2def);
			case 10:
				return isSetDb2ord();
			case 11:
				return DB2TYP_EDEFAULT == null ? db2typ != null : !DB2TYP_EDEFAULT.equals(db2typ);
			case 12:
				return DIM_EDEFAULT == null ? dim != null : !DIM_EDEFAULT.equals(dim);
			case 13:
				return isSetHold();
			case 14:
				return isSetKey();
			case 15:
				return isSetKeyseq();
			case 16:
				return isSetLength();
			case 17:
				return isSetLvl();
			case 18:
				return isSetLzero();
			case 19:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 20:
				return isSetNull();
			case 21:
				return isSetOffset();
			case 22:
				return PICTURE_EDEFAULT == null ? picture != null : !PICTURE_EDEFAULT.equals(picture);
			case 23:
				return isSetProcseq();
			case 24:
				return isSetRef();
			case 25:
				return isSetSeglen();
			case 26:
				return isSetSel();
			case 27:
				return isSetSeq();
			case 28:
				return isSetSrch();
			case 29:
				return isSetStart();
			case 30:
				return isSetSubseq();
			case 31:
				return isSetType();
			case 32:
				return isSetWidth();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the superclass text. Otherwise the attribute values follow in feature
	 * order, with flagged ones shown as <unset> while their flag is false. Child references 2 to 6
	 * are left out. For example, a new object prints heading: null and hold: <unset>, and after
	 * setHold(false) it prints hold: false.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (heading: ");
		result.append(heading);
		result.append(", longname: ");
		result.append(longname);
		result.append(", db2AD: ");
		// The flag decides what is printed: an unset property shows <unset> even though its field
		// holds the default A.
		if (db2ADESet) result.append(db2AD); else result.append("<unset>");
		result.append(", db2col: ");
		if (db2colESet) result.append(db2col); else result.append("<unset>");
		result.append(", db2def: ");
		result.append(db2def);
		result.append(", db2ord: ");
		if (db2ordESet) result.append(db2ord); else result.append("<unset>");
		result.append(", db2typ: ");
		result.append(db2typ);
		result.append(", dim: ");
		result.append(dim);
		result.append(", hold: ");
		if (holdESet) result.append(hold); else result.append("<unset>");
		result.append(", key: ");
		if (keyESet) result.append(key); else result.append("<unset>");
		result.append(", keyseq: ");
		if (keyseqESet) result.append(keyseq); else result.append("<unset>");
		result.append(", length: ");
		if (lengthESet) result.append(length); else result.append("<unset>");
		result.append(", lvl: ");
		if (lvlESet) result.append(lvl); else result.append("<unset>");
		result.append(", lzero: ");
		if (lzeroESet) result.append(lzero); else result.append("<unset>");
		result.append(", name: ");
		result.append(name);
		result.append(", null: ");
		// Prints the null_ field under the label null.
		if (nullESet) result.append(null_); else result.append("<unset>");
		result.append(", offset: ");
		if (offsetESet) result.append(offset); else result.append("<unset>");
		result.append(", picture: ");
		result.append(picture);
		result.append(", procseq: ");
		if (procseqESet) result.append(procseq); else result.append("<unset>");
		result.append(", ref: ");
		if (refESet) result.append(ref); else result.append("<unset>");
		result.append(", seglen: ");
		if (seglenESet) result.append(seglen); else result.append("<unset>");
		result.append(", sel: ");
		if (selESet) result.append(sel); else result.append("<unset>");
		result.append(", seq: ");
		if (seqESet) result.append(seq); else result.append("<unset>");
		result.append(", srch: ");
		if (srchESet) result.append(srch); else result.append("<unset>");
		result.append(", start: ");
		if (startESet) result.append(start); else result.append("<unset>");
		result.append(", subseq: ");
		if (subseqESet) result.append(subseq); else result.append("<unset>");
		result.append(", type: ");
		if (typeESet) result.append(type); else result.append("<unset>");
		result.append(", width: ");
		if (widthESet) result.append(width); else result.append("<unset>");
		// The closing parenthesis matches the one opened after the superclass text.
		result.append(')');
		return result.toString();
	}

}
