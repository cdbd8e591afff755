// Example host for the applet: it does the part of a browser's Java plug-in,
// which no browser here runs: it creates a JDialitApplet and calls init().
// Start after the build: java -cp target/classes examples/JDialitAppletHost.java
public class JDialitAppletHost {

    public static void main(String [] args) {
	// Only init() is called here, never start(), stop() or destroy().
	new JDialitApplet().init();
    }
}
