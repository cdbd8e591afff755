/*
 * Closes the connected frame with System.exit intercepted: the security manager records the exit
 * status and throws, so the JVM stays up to check that the status is 0 and that the comms thread
 * ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class JDialitCloseTest extends JDialitCase {

    int exit_status = -1;

    /**
     * Removes the exit-catching manager so that later tests in the JVM can exit normally again.
     */
    @After
    public void let_exit() {
	System.setSecurityManager(null);
    }

    @Test
    public void closing_stops_comms_and_exits_0() throws Exception {
	System.setSecurityManager(new SecurityManager() {
		public void checkPermission(Permission p) {}
		public void checkExit(int status) {
		    exit_status = status;
		    throw new SecurityException("exit " + status);
		}
	    });
	JFrame frame = connect();
	await_label("DOWN");
	JDialitComms comms = comms();
	try {
	    // An exception thrown by the refused exit inside the event would reach here wrapped by
	    // invokeAndWait, so it is ignored.
	    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	} catch (InvocationTargetException e) {}
	assertEquals(0, exit_status);

	// a stopped comms ends at its next command, without running it
	comms.join(20000);
	assertFalse(comms.isAlive());
    }
}
