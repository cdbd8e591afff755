import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// What the tests share: JDialit's windows found as a user sees them, and the
// program connected to the dialitd stand-in, started as the README starts it.
abstract class JDialitCase {

    // every text the frame's label is given after connect()
    static List<String> labels = Collections.synchronizedList(new ArrayList<String>());

    // the stand-in that connect() started
    static Process dialitd;

    /**
     * Polls up to 400 times, 50 ms apart, so gives up after about 20 seconds. Null and
     * Boolean.FALSE both mean not yet; any other value is returned.
     */
    static <T> T await(String what, Supplier<T> found) throws InterruptedException {
	for (int i = 0; i < 400; i++) {
	    T t = found.get();
	    if (t != null && !Boolean.FALSE.equals(t)) {
		return t;
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("timed out waiting for " + what);
    }

    // the first component of this type (and button text, if not null) in c
    static <T extends Component> T find(Container c, Class<T> type, String text) {
	for (Component k : c.getComponents()) {
	    // The cast runs only when text is given, so pass text only for button types; a JLabel with
	    // text would throw ClassCastException.
	    if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
		return type.cast(k);
	    }
	    // Depth-first, so the first match in component order wins, nested containers included.
	    T t = k instanceof Container ? find((Container) k, type, text) : null;
	    if (t != null) {
		return t;
	    }
	}
	return null;
    }

    static Window window(String what, Predicate<Window> is) throws InterruptedException {
	return await(what, () -> Arrays.stream(Window.getWindows())
		     .filter(w -> w.isShowing() && is.test(w)).findFirst().orElse(null));
    }

    static JFrame frame(String title) throws InterruptedException {
	// Only showing windows match, so a frame that was closed or retitled is not found.
	return (JFrame) window(title, w -> w instanceof JFrame && title.equals(((JFrame) w).getTitle()));
    }

    static Window server_dialog() throws InterruptedException {
	return window("the Dialitd Server dialog", w -> {
		JOptionPane p = find(w, JOptionPane.class, null);
		// The option pane's message must be exactly this string.
		return p != null && "Dialitd Server".equals(p.getMessage());
	    });
    }

    static JDialitComms comms() throws InterruptedException {
	// Finds comms among the live threads; it is gone once that thread has ended.
	return await("JDialitComms", () -> (JDialitComms) Thread.getAllStackTraces().keySet().stream()
		     .filter(t -> t instanceof JDialitComms).findFirst().orElse(null));
    }

    // the stand-in serving isp-one and isp-two, and JDialit started as main
    // starts it, its server dialog answered localhost
    static JFrame connect() throws Exception {
	// The stub is run from source by a child JVM. The relative path needs the project root as
	// working directory. Names are listed in the order given here.
	dialitd = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				     "stubs/Dialitd.java", "isp-one", "isp-two").inheritIO().start();
	Runtime.getRuntime().addShutdownHook(new Thread(() -> dialitd.destroyForcibly().onExit().join()));
	await("dialitd on port 666", () -> {
		try (Socket s = new Socket("localhost", 666)) {
		    return true;
		} catch (IOException e) {
		    return false;
		}
	    });

	JDialit.main(new String[0]);
	JFrame frame = frame("Finding Dialitd Server");
	// Registered before OK is clicked, so the state labels set after connecting are all recorded.
	find(frame, JLabel.class, null).addPropertyChangeListener("text",
		e -> labels.add((String) e.getNewValue()));
	Window dialog = server_dialog();
	// Swing components are touched on the event thread; invokeAndWait returns only after the click
	// has run.
	SwingUtilities.invokeAndWait(() -> {
		find(dialog, JTextField.class, null).setText("localhost");
		find(dialog, AbstractButton.class, "OK").doClick();
	    });
	return frame("Connected to localhost");
    }

    static void await_label(String state) throws InterruptedException {
	// Any earlier match counts, so clear labels first when waiting for a state to recur.
	await("Connection is " + state, () -> labels.contains("Connection is " + state));
    }

    static void click(Container c, String button) throws Exception {
	SwingUtilities.invokeAndWait(() -> find(c, AbstractButton.class, button).doClick());
    }

    // the link's state as a second client of the stand-in reads it
    static String stat() throws Exception {
	try (Socket s = new Socket("localhost", 666)) {
	    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
	    new PrintWriter(s.getOutputStream(), true).println("STAT");
	    in.readLine();
	    return in.readLine();
	}
    }
}
