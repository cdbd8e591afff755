/*
 * Checks that the applet's init() shows the finding-server frame and its server dialog.
 */
import org.junit.Test;

public class JDialitAppletTest extends JDialitCase {

    @Test
    public void init_starts_the_program() throws Exception {
	new JDialitApplet().init();
	frame("Finding Dialitd Server");
	server_dialog();
    }
}
