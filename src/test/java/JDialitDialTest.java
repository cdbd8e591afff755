import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JDialitDialTest extends JDialitCase {

    @Test
    public void dial_brings_the_selected_link_up_and_stop_down() throws Exception {
	JFrame frame = connect();
	await_label("DOWN");
	SwingUtilities.invokeAndWait(() -> find(frame, JList.class, null).setSelectedIndex(1));
	click(frame, "Dial");
	await_label("UP");
	assertEquals(labels.indexOf("Connection is CONNECTING") + 1, labels.indexOf("Connection is UP"));
	// The link is already UP, so this extra STAT changes nothing.
	assertEquals("200 isp-two UP", stat());
	// While the link is up, the list and the Dial button are taken off the frame.
	assertNull(find(frame, JList.class, null));
	assertNull(find(frame, JButton.class, "Dial"));

	labels.clear();
	click(frame, "Stop");
	await_label("DOWN");
	assertNotNull(find(frame, JList.class, null));
	assertNotNull(find(frame, JButton.class, "Dial"));
	assertNull(find(frame, JButton.class, "Stop"));
    }
}
