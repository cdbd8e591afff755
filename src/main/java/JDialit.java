/*
 * Shows the dialer window, then starts the server-communication thread and a status poller that
 * feeds it; closing the window stops the comms loop and exits.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.UIManager;

public class JDialit {

    JDialitComms comms;

    public  JDialit(){

        try {
            // Set System L&F
	    UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
	} 
	catch (Exception e) {
	}

	JDialitFrame frame = new JDialitFrame("Finding Dialitd Server");
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    comms.requeststop();
		    System.exit(0);
		}
	    });
	
	frame.setVisible(true);

	// Comms needs the frame, because it prompts over it and updates the frame's title, list and
	// state.
	comms = new JDialitComms(frame);
	frame.setComms(comms);
	comms.start();
	JDialitStatus status = new JDialitStatus(comms);
	status.start();

    }

    public static void main(String [] args){

	new JDialit();

    }
}
