package com.ibm.ftt.dbbz.integration.operations;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.shells.core.model.SimpleCommandOperation;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;

/**
 * Subclass of SimpleCommandOperation that gives access to its protected shell state (_cmdShell,
 * _subsystem, _outputLineIndex) so commands can be sent and their output read step by step.
 */
public class DBBzCommandOperation extends SimpleCommandOperation {
	/**
	 * These match IRemoteOutput.getType() values. TYPE_INPUT marks an echoed command and
	 * TYPE_PROMPT marks a shell prompt.
	 */
	public static String TYPE_PROMPT = "prompt";
	public static String TYPE_INPUT = "input";
	public static String TYPE_COMMAND = "command";
	public static String TYPE_STDOUT = "stdout";
	
	//our constructor to provide access
	public DBBzCommandOperation(IRemoteCmdSubSystem subsystem,
			IRemoteFile workingDirectory, boolean runAsShell) {
		super(subsystem, workingDirectory, runAsShell);
	}
	
	public boolean stillMoreOutput() {
		return hasMoreOutput();
	}
	
	//just runs the shell
	public void runShell(IProgressMonitor monitor) throws Exception{
		// Switches this operation to shell mode, so exitShell and removeShell act on this shell
		// later.
		_runAsShell = true;;
		_cmdShell = _subsystem.runShell(_workingDirectory, monitor);
	}
	
	//clear output and reset index
	public void clearOutput(){
		if(_cmdShell!=null){
			_cmdShell.removeOutput();
		}
		// Resets the inherited read position to 0 so it lines up with the emptied transcript.
		_outputLineIndex=0;
	}

	//sends a single command to the shell
	public void sendSingleCommandToShell(String command, IProgressMonitor monitor) throws Exception{
		if((_cmdShell!=null)&&(command!=null)){
			_subsystem.sendCommandToShell(command, _cmdShell, monitor);
		}
	}
	
	//returns the index relative to the start of shell transcript(if cleared we should always start at 0,as record of commands
	//does not accumulate) of the start of the output for the specified command i.e., look for the specified command and
	//return its index if found, -1 otherwise; a wait can be specified if polling for a specified command, like a build or update in a loop
	public int getCommandLocation(String command, int timeout, int waitCycles, IProgressMonitor monitor){
		int currentOutputIndex = 0; //relative to 0 of shell transcript
		boolean endOfOutput = false; //flag -> end of shell transcript attained without finding a command
		boolean cmdShellIsActive = true; //flag -> shell disappeared
		boolean commandFound = false; //flag -> found the command
		String currentLine = ""; //for extracting the command text
		int waitCounter = 0; //for keeping track to stop waiting
		Object currentOutput = null; //for going over the output incrementally
		String responseString = ""; //extract string
		boolean endMessageTag = false;
		
		if(_cmdShell!=null){
			
			if(timeout>0){
				waitCounter=waitCycles;
			}
			
			do{
				
				cmdShellIsActive = this.isActive();
				
				// The index moves forward only past lines that do not match. On a match the loop
				// ends with the index pointing at the command's own input line.
				if(cmdShellIsActive==true && _cmdShell.getSize() > currentOutputIndex){					

					//get the output
					currentOutput = _cmdShell.getOutputAt(currentOutputIndex);

					//check for command input type
					if(currentOutput instanceof IRemoteOutput){
						if(((IRemoteOutput) currentOutput).getType().equals(TYPE_INPUT)){
							
							//get the input
							currentLine = ((IRemoteOutput) currentOutput).getText();
							
							//compare with what was sent and set found flag
							if((currentLine!=null)&&(currentLine.equals(command))){
								commandFound = true;
							}
							else{
								currentOutputIndex++;
							}
							
							}
						else{
							currentOutputIndex++;
						}
					}
					else{
						currentOutputIndex++;
					}
					//check for message at the end of the build or if there is an error with the dbb server connection
					if(currentOutput instanceof IRemoteOutput){
						responseString = ((IRemoteOutput) currentOutput).getText();
					}
					else if(currentOutput instanceof IRemoteFile){
						responseString = ((IRemoteFile) currentOutput).getLabel();
					}
					
					// A "Caught:" or "** Build finished" line stops further waiting once the
					// transcript runs out, so a build that has ended does not use up the full wait
					// budget.
					if(responseString!=null && (responseString.startsWith("Caught:")|| responseString.startsWith("** Build finished"))){
						endMessageTag= true;
					}
					
				}
				else if(endMessageTag==false && (cmdShellIsActive==true) && waitCounter>0 && monitor.isCanceled()==false){
					//wait for a bit and check if the output buffer still has our command,
					//decrement the wait counter
					waitCounter--;
					try {
						Thread.sleep(timeout);
					} catch (Exception e) {
						e.printStackTrace();
					}
			
				}
				else{
					endOfOutput = true;
				}
				
			}while(commandFound==false && endOfOutput==false);
		}
		if(commandFound==false){
			currentOutputIndex=-1;	
		}
		return currentOutputIndex;
	}
	
	//counts the command prompts in the given output
	public int commandPromptCount(ArrayList<Object> commandOutput){
		int promptCounter = 0; //run count for the command prompt
		for(Object currentOutput : commandOutput){
			if(currentOutput instanceof IRemoteOutput){
				if(((IRemoteOutput) currentOutput).getType().equals(TYPE_PROMPT)){
					promptCounter++;
				}
			}
		}
		return promptCounter;
	}

	//extracts the output for a specified command, up to the second command prompt;
	//an empty list is returned when the command is not found
	public ArrayList<Object> extractOutputForCommand(String command, int timeout, int waitCycles, boolean clearOutput, IProgressMonitor monitor ){
		
		ArrayList<Object> commandOutput = null;
		int currentOutputIndex = 0; //relative to 0 of shell transcript
		boolean endOfOutput = false; //flag -> end of shell transcript attained without finding a command -> safety valve
		boolean cmdShellIsActive = true; //flag -> shell disappeared
		boolean commandFound = false; //flag -> found the command
		String currentLine = ""; //for extracting the command text
		int waitCounter = 0; //for keeping track to stop waiting
		Object currentOutput = null; //for going over the output incrementally
		String responseString = ""; //extract string
		boolean endMessageTag = false;
		
		if(_cmdShell!=null){
			
			if(timeout>0){
				waitCounter=waitCycles;
			}
			
			do{
				
				cmdShellIsActive = this.isActive();
				
				if(cmdShellIsActive==true && _cmdShell.getSize() > currentOutputIndex){
					

					//get the output
					currentOutput = _cmdShell.getOutputAt(currentOutputIndex);

					//check for command input type
					if(currentOutput instanceof IRemoteOutput){
						if(((IRemoteOutput) currentOutput).getType().equals(TYPE_INPUT)){
							
							//get the input
							currentLine = ((IRemoteOutput) currentOutput).getText();
							
							//compare with what was sent and set found flag
							if((currentLine!=null)&&(currentLine.equals(command))){
								commandFound = true;
							}
							else{
								currentOutputIndex++;
							}
							
							}
						else{
							currentOutputIndex++;
						}
					}
					else{
						currentOutputIndex++;
						if(currentOutput instanceof IRemoteFile){
							//get the name
							currentLine = ((IRemoteFile) currentOutput).getLabel();
							
						}
					}
		
					if(currentOutput instanceof IRemoteOutput){
						responseString = ((IRemoteOutput) currentOutput).getText();
					}
					else if(currentOutput instanceof IRemoteFile){
						responseString = ((IRemoteFile) currentOutput).getLabel();
					}
					
					if(responseString!=null && (responseString.startsWith("Caught:")|| responseString.startsWith("** Build finished"))){
						endMessageTag= true;
					}
					
				}
				else if(endMessageTag==false && (cmdShellIsActive==true) && waitCounter>0 && monitor.isCanceled()==false){
					//wait for a bit and check if the output buffer still has our command,
					//decrement the wait counter
					waitCounter--;
					try {
						Thread.sleep(timeout);
					} catch (Exception e) {
						e.printStackTrace();
					}
			
				}
				else{
					endOfOutput = true;
				}
				
			}while(commandFound==false && endOfOutput==false);
			

			
		}
		//get output from command prompt
		if(commandFound ){
			// currentOutputIndex points at the matching input line here, because the loop did not
			// move past it.
			commandOutput = extractOutput(currentOutputIndex, timeout, waitCycles, clearOutput, monitor);
		}
		else{
			commandOutput = new ArrayList<Object>();
		}
		
		//return
		return commandOutput;

	}

	/**
	 * The second prompt is counted as the end of one command's output. This assumes a prompt
	 * before and after it.
	 */
	public static int COMMAND_PROMPT_COUNT = 2;
	
	/**
	 * Copies transcript entries from outputStartIndex until the second prompt, the end of the
	 * shell, or the end of the wait budget. When clearOutput is true, each entry is removed from
	 * the shell as it is read, and the index stays put because the next entry moves into that
	 * slot.
	 */
	public ArrayList<Object> extractOutput(int outputStartIndex, int timeout, int waitCycles, boolean clearOutput, IProgressMonitor monitor){
		
		ArrayList<Object> commandOutput = new ArrayList<Object>();
		int currentOutputIndex = outputStartIndex; //relative to 0 of shell transcript
		Object currentOutput = null; //for going over the output incrementally
		int promptCounter = 0; //run count for the command prompt
		boolean endOfOutput = false; //flag -> end of shell transcript attained without finding a command -> safety valve
		int waitCounter = 0; //for keeping track to stop waiting
		boolean cmdShellIsActive = true; //flag -> shell disappeared
		String responseString = ""; //extract string
		boolean endMessageTag = false;
		
		if(_cmdShell!=null){
			
			if(timeout>0){
				waitCounter=waitCycles;
			}
			
			do{
				
				//check cmdshell and if it has the required we have to wait for our call
				cmdShellIsActive = this.isActive();
				
				if(cmdShellIsActive==true && _cmdShell.getSize()>currentOutputIndex){
					
					//get output and add it
					currentOutput = _cmdShell.getOutputAt(currentOutputIndex);
					commandOutput.add(currentOutput);
					// Removing entries changes later indexes in the transcript, so results from
					// getCommandLocation taken before this call do not hold afterwards.
					if(clearOutput){
						_cmdShell.removeOutput(currentOutput);
					}
					else{
						currentOutputIndex++;
					}
					
					//check if we are done by looking at # of command prompts
					if(currentOutput instanceof IRemoteOutput){
						if(((IRemoteOutput) currentOutput).getType().equals(TYPE_PROMPT)){
							promptCounter++;
							if(promptCounter==COMMAND_PROMPT_COUNT){
								endOfOutput = true;
							}
						}
					}
					
					if(currentOutput instanceof IRemoteOutput){
						responseString = ((IRemoteOutput) currentOutput).getText();
					}
					else if(currentOutput instanceof IRemoteFile){
						responseString = ((IRemoteFile) currentOutput).getLabel();
					}
					
					if(responseString!=null && (responseString.startsWith("Caught:")|| responseString.startsWith("** Build finished"))){
						endMessageTag= true;
					}
					
				}
				else if(endMessageTag==false && cmdShellIsActive==true && waitCounter>0 && monitor.isCanceled()==false){
					//wait for a bit and check if the output buffer still has our command,
					//decrement the wait counter
					waitCounter--;
					try {
						Thread.sleep(timeout);
					} catch (Exception e) {
						e.printStackTrace();
					}
			
				}
				else{
					endOfOutput = true;
				}
				
			}while(endOfOutput==false && cmdShellIsActive == true);
		}
		 
		 return commandOutput;
		
	}

	/**
	 * Submit a command to the shell
	 * 
	 * @param command
	 * @param exitShell
	 * @param monitor
	 * @throws Exception
	 */
	public void runCommand(String command, boolean exitShell, IProgressMonitor monitor) throws Exception {
		//submit the actual command
		if (_runAsShell) {
			//need to start the shell
			if (_cmdShell == null) {
				_cmdShell = _subsystem.runShell(_workingDirectory, monitor);
			}
			_subsystem.sendCommandToShell(command, _cmdShell, monitor);
			if (exitShell) {
				// Sent as a separate command after the real one, so the shell ends once that
				// command has finished.
				_subsystem.sendCommandToShell("exit",_cmdShell, monitor);
			}
		}
		else {
			Object[] result = _subsystem.runCommand(command, _workingDirectory, false, monitor);
			_cmdShell = (IRemoteCommandShell)result[0];
		}
	}
		
	/**
	 * Submit a command to the shell, after the exports
	 * 
	 * @param exports
	 * @param command
	 * @param exitShell
	 * @param monitor
	 * @throws Exception
	 */
	public void runCommandInShell(String exports, String command, boolean exitShell, IProgressMonitor monitor) throws Exception {
		// Forces shell mode whatever the constructor said, so the exports and the command run in
		// the same shell environment.
		_runAsShell = true;
		//need to start the shell
		if (_cmdShell == null) {
			_cmdShell = _subsystem.runShell(_workingDirectory, monitor);
		}

		//First export environment variables into the shell environment
		if (exports != null && exports.trim().length() > 0) {
			_subsystem.sendCommandToShell(exports, _cmdShell, monitor);
		}
		
		_subsystem.sendCommandToShell(command, _cmdShell, monitor);
		if (exitShell) {
			exitShell();
		}
	}
	

	/**
	 * Exit the shell
	 * 
	 * @param monitor
	 */
	public void exitShell (IProgressMonitor monitor) {
		if (_runAsShell) {
			try {
				// Failures are logged and not rethrown, so closing the shell never breaks the
				// caller's flow.
				_subsystem.sendCommandToShell("exit",_cmdShell, monitor);
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "DBBzCommandOperation.exitShell(): Unable to exit the command shell ", "com.ibm.ftt.dbbz.integration", e);				
			}
		}
	}

	/**
	 * Remove the shell from the system
	 * 
	 * @param monitor
	 */
	public void removeShell (IProgressMonitor monitor) {
		if (_runAsShell) {
			try {
				_subsystem.removeShell(_cmdShell);
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "DBBzCommandOperation.removeShell(): Unable to remove the command shell ", "com.ibm.ftt.dbbz.integration", e);				
			}
		}
	}

}
