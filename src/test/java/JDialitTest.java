/*
 * Checks that main shows the finding-server frame and asks for the server.
 */
import org.junit.Test;

public class JDialitTest extends JDialitCase {

    @Test
    public void main_opens_frame_and_asks_for_server() throws Exception {
	JDialit.main(new String[0]);
	frame("Finding Dialitd Server");
	server_dialog();
    }
}
