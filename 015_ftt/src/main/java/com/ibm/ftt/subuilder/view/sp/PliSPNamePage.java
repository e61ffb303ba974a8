/*
 * Gives PL/I stored procedures a name page that adds nothing to SpNamePage.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.etools.subuilder.view.sp.SpNamePage;

public class PliSPNamePage extends SpNamePage{
    
    public PliSPNamePage(){
        super();
    }

}
