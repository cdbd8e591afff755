import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JDialitDialErrorTest extends JDialitCase {

    @Test
    public void unknown_name_is_refused_and_state_read_again() throws Exception {
	connect();
	await_label("DOWN");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	// Captures what JDialit prints so that the refusal line can be checked.
	System.setOut(new PrintStream(out, true));
	labels.clear();
	comms().schedule_command(JDialitComms.COMMAND_DIAL, "isp-none");
	await_label("DOWN");
	assertEquals("Connection is CONNECTING", labels.get(0));
	assertTrue(out.toString(), out.toString().startsWith("Unknown reply line :5"));

	// with the server gone, a STAT reads no reply and the next command still runs
	dialitd.destroy();
	dialitd.waitFor();
	comms().schedule_command(JDialitComms.COMMAND_STAT, null);
	Thread.sleep(1000);
	labels.clear();
	comms().schedule_command(JDialitComms.COMMAND_DIAL, "isp-one");
	await_label("CONNECTING");
    }
}
