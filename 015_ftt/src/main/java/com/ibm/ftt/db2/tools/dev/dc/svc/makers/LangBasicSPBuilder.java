/*
 * Drops, creates and comments a stored procedure by running DDL statements on the inherited JDBC
 * connection. The procedure comes from the inherited build object. dropIt removes the routine
 * under its old specific name and sets droppedFromDatabase when the drop succeeds or the object is
 * already gone. createIt runs only when the routine was absent or has just been dropped: it
 * executes the generated CREATE DDL and then commentIt. dropOtherSpecificName passes each entry of
 * mySpecificNameToDrop to dropSpecific. The methods share the inherited fields for the connection,
 * the message service, warnings_issued and msgsubs, and subclasses supply run and displaySQL.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.cg.SPCodeMgrFactory;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.util.ClientUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.io.File;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.List;

/**
*
* Base builder for stored procedures: drops, creates and
* comments the routine in the database.
*/
abstract class LangBasicSPBuilder extends LangBasicBuilder 
{
   private static final String copyright =
      "Licensed Materials -- Property of Example Corp\n" +
      "(c) Copyright Example Corp, 1999, 2001, 2002.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by\n" +
      "GSA ADP Schedule Contract with Example Corp.";

   /**
    * Install directories, computed once by the static block below and shared by every builder
    * instance.
    */
   protected static String dcHome;
   protected static String db2Path;

   /**
    * Two extra specific names to drop; dropOtherSpecificName visits both slots, and a null slot is
    * skipped because dropSpecific returns at once on null.
    */
   protected String mySpecificNameToDrop[] = new String[2];

   /**
    * db2Path falls back to the working directory when ClientUtil reports no install path. On Unix
    * dcHome is the working directory; otherwise it is db2Path plus the separator and "dc", so a
    * db2Path of C:\SQLLIB gives C:\SQLLIB\dc.
    */
   static //install paths
    {                                                                        
       db2Path = ClientUtil.getDB2Path();                                    
       if(db2Path == null) db2Path = System.getProperty("user.dir");         
       if (Utility.isUnix())                                                 
          dcHome = System.getProperty("user.dir");                           
       else                                                                  
          dcHome = new StringBuffer (db2Path).append(File.separator).append("dc").toString();                                                                  
    }                                                                        

   /**
    * Adds only entry and exit tracing; it sets no fields of its own.
    */
   protected LangBasicSPBuilder ()   
   {
      CommonTrace trace = CommonTrace.create(
         "com.ibm.db2.tools.dev.dc.svc.makers",
         "BasicSPBuilder",
         this,
         "BasicSPBuilder()");
      CommonTrace.exit(trace);
   }

   /**
    * All setup from the connection and build object is done by the superclass constructor; this
    * level only traces.
    */
   protected LangBasicSPBuilder (RLDBConnection aCon, Object aBuildObj)
      throws Exception 
   { 
      super(aCon, aBuildObj);

      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "BasicSPBuilder(RLDBConnection aCon, Object aBuildObj)",
               new Object[] { aCon, aBuildObj });

      CommonTrace.exit(trace);
   }

   public abstract void run ();

   protected void dropIt() throws SQLException
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "dropIt()");

      // Without an old specific name there is nothing to drop, so droppedFromDatabase stays
      // unchanged and no drop message is shown.
      if (myOldSpecificName == null)
      {
         CommonTrace.exit(trace);
         return;
      }

      Statement dropStmt = null;

      try 
      {
         dropStmt = myCon.createStatement();
         String stmtString = genDropDDL();

         if (stmtString != null)
         {
            // The statement text is reported before it runs, so the user still sees it if
            // execution fails.
            myMsgService.putMessage(myBuildAction, buildObject, 25, stmtString);
            dropStmt.execute(stmtString);
            droppedFromDatabase = true;
         }
         else
         {
            CommonTrace.exit(trace);
            return;
         }
      }
      catch (SQLException sqle) 
      {
         CommonTrace.catchBlock(trace);

         //display the error
         if ("42501".equals(sqle.getSQLState())) // You do not have priviledge
         {
            printDropCompleted(false);
            throw sqle;
         }
         else if ("42883".equals(sqle.getSQLState()) || "42884".equals(sqle.getSQLState())
               || "42704".equals(sqle.getSQLState()))//DROP is performed on nonexistent object
         {
            droppedFromDatabase = true;
         }
         else
         {
            // Any other error is reported and flagged in warnings_issued but not rethrown, so the
            // build continues with the old routine possibly still present.
            printDropCompleted(false);
            warnings_issued = true;
         }
         myMsgService.putMessage(myBuildAction, buildObject, 25, sqle.getMessage());
      } 
      finally
      {
         if (dropStmt != null)
         { 
            dropStmt.close();
         }
      }

      // The success message depends on warnings_issued, which this method does not reset, so a
      // warning set earlier by another step also suppresses it.
      if (!warnings_issued)
      {
         printDropCompleted(true);
      }

      CommonTrace.exit(trace);
   }

   protected void createIt() throws SQLException, Exception
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "createIt()");

      // Creating is skipped when the routine already exists and was not dropped, which avoids a
      // duplicate-object failure.
      if (!isExistInDatabase || droppedFromDatabase)
      {
         String ddl = genCreateDDL();  

         // A null DDL cannot be executed, so the build is stopped with message 159 instead.
         if (ddl == null)
         {
            String[] subs = {
               "BasicSPBuilder", 
               "the create ddl is null, possible model error."
            };
            throw (Exception) CommonTrace.throwException(trace,
               new Exception (MsgResources.get(159, subs)));
         }
         // The subclass shows the DDL before it runs, so the text is visible even when CREATE
         // fails.
         displaySQL(ddl);

         Statement stmt = null;
         try
         {
            stmt = myCon.createStatement();
            stmt.execute(ddl);
         }
         catch (SQLException sqle) 
         {
            // handleSQLException always throws, so on failure commentIt and the completion message
            // are skipped; the finally block still closes the statement.
            handleSQLException(sqle);
         } 
         finally
         {
            if (stmt != null)
            { 
               stmt.close();
            }
         }

         // The comment is attached only after CREATE succeeds, because it refers to the routine by
         // specific name.
         commentIt();
         printCreateCompleted(true);
      }      
      CommonTrace.exit(trace);
   }

   /**
    * Prefix for the COMMENT statement; commentIt appends the qualified specific name and the text,
    * and other builders can override it for other routine kinds.
    */
   protected String commentCommandRoot()
   {
       CommonTrace trace = CommonTrace.create(
          "com.ibm.db2.tools.dev.dc.svc.makers",
          "BasicSPBuilder",
          this,
          "commentCommandRoot()");

      return (String) CommonTrace.exit(trace, "comment on specific procedure ");
   }

   protected void commentIt() throws SQLException, Exception
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "commentIt()");

      RLRoutine myRtn = (RLRoutine) buildObject;
      Statement stmt = null;

      // A null or empty comment produces no statement at all.
      if (myRtn.getComment() != null && myRtn.getComment().length() != 0)
      {
         String sqlSchema = null;
         if((myRtn.getSchema()) != null)
            sqlSchema = myRtn.getSchema().getName();

         // The new specific name is preferred; if there is none, the value the SQLAttribute
         // wrapper returns for index 1 is used instead.
         String specificName = getNewSpecificName();
         if(specificName == null)
            specificName = (String) (new SQLAttribute(myRtn)).getAttributeValue(1);

         // The comment text is passed through Utility.doubleQuotesInString before it is placed
         // between single quotes below.
         String comment = Utility.doubleQuotesInString(myRtn.getComment ());

         StringBuffer sbuf = new StringBuffer(150);
         sbuf.append(commentCommandRoot());

         if(sqlSchema != null)
            sbuf.append(sqlSchema).append('.');

         sbuf.append(specificName);
         // With schema ADMIN, specific name SQL0101 and comment Totals, this builds: comment on
         // specific procedure ADMIN.SQL0101 is 'Totals'.
         sbuf.append(" is '").append(comment).append("'");

         String ddl = sbuf.toString();

         try
         {
            stmt = myCon.createStatement();
            stmt.execute(ddl);
            // Any warning the COMMENT produced goes to the message service; errors propagate to
            // createIt.
            showWarnings(stmt);          
         }
         finally
         {
            if (stmt != null)
            { 
               stmt.close();
            }
         }

      }
      CommonTrace.exit(trace);
   }

   /**
    * Builds DROP SPECIFIC PROCEDURE followed by the routine's schema, a dot and the old specific
    * name, for example DROP SPECIFIC PROCEDURE S.P1. It returns null when no old name is set, and
    * dropIt then returns without executing anything.
    */
   protected String genDropDDL()
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "genDropDDL()");

      String ddl = null;

      RLRoutine myRtn = (RLRoutine) buildObject;

      if (myOldSpecificName != null)
      {
         StringBuffer buf = new StringBuffer(80);
         buf.append("DROP SPECIFIC PROCEDURE ");
         buf.append(myRtn.getSchema().getName());
         buf.append(".");
         buf.append(myOldSpecificName);

         ddl = buf.toString();
      }
      return (String) CommonTrace.exit(trace, ddl);
   }

   /**
    * The trailing space matters because genDropDDL(String) appends the name directly after this
    * text.
    */
   protected String objectTypeName() 
   {
     return "PROCEDURE ";
      
   }
   
   /**
    *  Return a DDL string that drops the given specific name,
    *  qualified with the routine's schema when it has none.
    */
   protected String genDropDDL(String specificName)
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "genDropDDL(String specificName)",
               new Object[] {specificName});

      String ddl = null;

      RLRoutine myRtn = (RLRoutine) buildObject;

      if (specificName != null)
      {
         StringBuffer buf = new StringBuffer(80);
         buf.append("DROP SPECIFIC ");
         buf.append(objectTypeName());
         // getDot below zero means the name has no dot, so the routine's schema is prefixed: P1
         // becomes DROP SPECIFIC PROCEDURE S.P1, while X.P1 is kept as given.
         if (Utility.getDot(specificName) < 0)
         {
            buf.append(myRtn.getSchema().getName());
            buf.append(".");
         }
         buf.append(specificName);

         ddl = buf.toString();
      }
      return (String) CommonTrace.exit(trace, ddl);
   }

   /**
    *  Return a DDL string with the
    *  'drop function' command.
    */
   protected String genDropFunctionDDL()
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "genDropFunctionDDL()");

      StringBuffer buf = new StringBuffer(80);
      RLRoutine myRtn = (RLRoutine) buildObject;
      buf.append("DROP SPECIFIC FUNCTION ");
      buf.append(myRtn.getSchema().getName());
      buf.append(".");

      if (myOldSpecificName != null)
      {
         buf.append(myOldSpecificName);
      }

      String ddl = buf.toString();
      return (String) CommonTrace.exit(trace, ddl);
   }

   /**
    * The CREATE text comes entirely from the code manager chosen by SPCodeMgrFactory with the
    * selector 1; a null result is rejected by createIt.
    */
   protected String genCreateDDL()
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "genCreteDDL()");

      RLRoutine myRtn = (RLRoutine) buildObject;
      return (String) CommonTrace.exit(trace,
         SPCodeMgrFactory.getSPCodeMgr(
            1).getCreateProcedureDDL ( myDbCon, (RLStoredProcedure)myRtn));
   } 

   /**
    * Slot 1 of the shared msgsubs array is overwritten with the routine-type text, then message 33
    * is used for success and 57 for failure.
    */
   protected void printCreateCompleted(boolean flag)
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "printCreateCompleted()");

      msgsubs[1] = MsgResources.get(routineType);

      int msgno;
      if (flag)
         msgno = 33;
      else
         msgno = 57;

       myMsgService.putMessage(myBuildAction, buildObject, 25,
      			MsgResources.get(msgno, msgsubs));
      CommonTrace.exit(trace);
   }

   /**
    * Same pattern as printCreateCompleted, with message 34 for a completed drop and 153 for a
    * failed one.
    */
   protected void printDropCompleted(boolean flag)
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "printDropCompleted(boolean flag)",
               new Object[] {new Boolean(flag)});

      msgsubs[1] = MsgResources.get(routineType);

      int msgno;
      if (flag)
         msgno = 34;
      else
         msgno = 153;

      myMsgService.putMessage(myBuildAction, buildObject, 25,
               MsgResources.get(msgno, msgsubs));
      CommonTrace.exit(trace);
   }

   protected abstract void displaySQL(String ddl);

   /**
    * Only the first warning on the statement is read; any warnings chained after it are not
    * reported.
    */
   protected String getWarnings(Statement stmt) throws SQLException
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "getWarnings(Statement stmt)",
               new Object[] {stmt});

      String wmessage = null;
      SQLWarning w = stmt.getWarnings();
      if (w != null)
      {
         wmessage = w.getMessage();
      }
      return (String) CommonTrace.exit(trace, wmessage);
   }

   protected void showWarnings(Statement stmt) throws SQLException
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "showWarnings(Statement stmt)",
               new Object[] {stmt});

      String w = getWarnings(stmt);
      if (w != null)
      {
         myMsgService.putMessage(myBuildAction, buildObject, 25, w);
      }
      CommonTrace.exit(trace);
   }

   /**
    * Message 146 is filled with the message tag and the number of parameters in the routine's
    * parameter list.
    */
   protected String getUserMsgForExistingObj()
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "getUserMsgForExistingObj()");

      RLRoutine myRtn = (RLRoutine) buildObject;
      Object[] message = { myMessageTag, new Integer(((List) myRtn.getParms()).size())};
      String usermsg = MsgResources.get(146, message);
      return (String) CommonTrace.exit(trace, usermsg);
   }

   /**
    * Always throws, so callers never continue past it; only the message text is carried into
    * LangBuildException, and the SQLState is not.
    */
   protected void handleSQLException(SQLException e) throws LangBuildException
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "handleSQLException(SQLException e)",
               new Object[] {e});

      throw (LangBuildException) CommonTrace.throwException(trace,
         new LangBuildException(e.getMessage()));
   }

   /**
    * The name is split into schema and name parts, and an empty schema is taken from the routine's
    * own schema. Both parts are converted with the current delimiter and platform and then joined
    * with a dot. This puts qualified and unqualified input into one form.
    */
   protected String normalizeSpecificname (String spec)
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "normalizeSpecificname",
               this,
               "normalizeSpecificname(String spec)",
               new Object[] { spec });

      RLRoutine myRtn = (RLRoutine) buildObject;

      String schema = Utility.getIdentifierPart(spec, 0);
      String name = Utility.getIdentifierPart(spec, 1);

      if(schema == null || schema.length() == 0)
      {
         schema = myRtn.getSchema().getName();
      }

      schema = SQLIdentifier.convertUserInput(schema, getMyDelim(), getMyPlatf());
      name = SQLIdentifier.convertUserInput(name, getMyDelim(), getMyPlatf());

      StringBuffer buf = new StringBuffer(120);
      buf.append(schema).append(".").append(name);

      String result =  buf.toString();
      return (String) CommonTrace.exit(trace, result);
   }

   /**
    * Both names are normalized first, so P1 and S.P1 compare equal when the routine's schema is S,
    * as long as conversion gives the same parts.
    */
   protected boolean compareSpecificnames (String spec1, String spec2)
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "compareSpecificnames",
               this,
               "compareSpecificnames(String spec1, String spec2)",
               new Object[] { spec1, spec2 });

      spec1 = normalizeSpecificname(spec1);
      spec2 = normalizeSpecificname(spec2);
      boolean result = spec1.equals(spec2);

      return CommonTrace.exit(trace, result);
   }

   /**
    * 
    * @return true when specificName exist in database
    * 
    * @param specificName - specific routine name, optionally qualified
    */
   protected boolean isAlreadyExist(String specificName) throws SQLException, Exception
   {
      CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "isAlreadyExist(String specificName)",
               new Object[] { specificName });

      RLRoutine myRtn = (RLRoutine) buildObject;

      String schema = Utility.getIdentifierPart(specificName, 0);
      String name = Utility.getIdentifierPart(specificName, 1);    

      if(schema == null || schema.length() == 0)
      {
         schema = myRtn.getSchema().getName();
      }

      schema = SQLIdentifier.convertUserInput(schema, getMyDelim(), getMyPlatf());
      name = SQLIdentifier.convertUserInput(name, getMyDelim(), getMyPlatf());

      String lang = getMyDBService().getLanguage(myRtn, schema, name);
     
      boolean result =  lang != null ;
      
      return CommonTrace.exit(trace, result);           
   }


   /**
    * 
    * @param specific  
    * @throws SQLException
    */
   protected void dropSpecific(String specific) throws SQLException
   {
     CommonTrace trace = CommonTrace.create(
               "com.ibm.db2.tools.dev.dc.svc.makers",
               "BasicSPBuilder",
               this,
               "dropSpecific(String specific)",
               new Object[] {specific});

     if (specific == null)
        {
          CommonTrace.exit(trace);
          return;
        }

      Statement dropStmt = null;

      try 
      {
         dropStmt = myCon.createStatement();
         String stmtString = genDropDDL(specific);

         if (stmtString != null)
         {
            myMsgService.putMessage(myBuildAction, buildObject, 25, stmtString);
            dropStmt.execute(stmtString);
         }
         else
         {
           CommonTrace.exit(trace);
           return;
         }
      }
      catch (SQLException sqle) 
      {
         CommonTrace.catchBlock(trace);

         //display the error
         if ("42501".equals(sqle.getSQLState())) // You do not have priviledge
         {
            throw sqle;
         }
         else if (!"42883".equals(sqle.getSQLState()) && !"42884".equals(sqle.getSQLState())
               && !"42704".equals(sqle.getSQLState()))//anything but a nonexistent object
         {
            warnings_issued = true;
         }
         myMsgService.putMessage(myBuildAction, buildObject, 25, sqle.getMessage());
      } 
      finally
      {
         if (dropStmt != null)
         { 
            dropStmt.close();
         }
      }

      CommonTrace.exit(trace);
    }

    /**
     * The slots are dropped in order, and a privilege error on the first one propagates and leaves
     * the second slot untouched.
     */
    protected void dropOtherSpecificName() throws SQLException,Exception
    {
      CommonTrace trace = CommonTrace.create(
       "com.ibm.db2.tools.dev.dc.svc.makers",
       "BasicSPBuilder",
       this,
       "dropOtherSpecificName()");

      for (int index = 0; index < mySpecificNameToDrop.length; index++)
      {
       dropSpecific(mySpecificNameToDrop[index]);
      }
      CommonTrace.exit(trace);
    }
 }
