/*
 * Applet entry point that opens the same standalone dialer window.
 */
import java.applet.Applet;

public class JDialitApplet extends Applet {

    public void init(){
	new JDialit();
    } 

}
