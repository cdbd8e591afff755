import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Test;

public class JDialitListTest extends JDialitCase {

    @Test
    public void connect_lists_the_connections() throws Exception {
	JFrame frame = connect();
	await_label("DOWN");
	JList list = find(frame, JList.class, null);
	assertEquals("isp-one", list.getModel().getElementAt(0));
	assertEquals("isp-two", list.getModel().getElementAt(1));
	assertEquals(2, list.getModel().getSize());
	assertNotNull(find(frame, JButton.class, "Dial"));
    }
}
