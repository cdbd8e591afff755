/**
 * Polls connection status by scheduling a STAT command on the comms thread every five seconds
 * until requeststop clears its flag.
 */
public class JDialitStatus extends Thread {

    private JDialitComms comms;
    private boolean keeprunning = true;

    public JDialitStatus(JDialitComms comms){
	super();
	this.comms = comms;
	keeprunning = true;
    }

    public synchronized void run() {
	while (keeprunning) {
	    comms.schedule_command(JDialitComms.COMMAND_STAT,null);	
	    try {
		Thread.sleep(5000);
	    } catch (InterruptedException e) {}
	}
    }
    public void requeststop() {
	keeprunning = false;
    }

}
