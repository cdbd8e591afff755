/*
 * Holds the Swing window that shows the connection state, the list of dialable connections and the
 * Dial and Stop buttons. Button clicks send DIAL with the selected entry, or STOP, to the comms
 * object set through setComms. The comms thread pushes list contents and states back in. set_state
 * changes which widgets the panel shows for down, connecting and up.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JDialitFrame extends JFrame {

    private static String labelPrefix = "Connection is ";
    private JButton dial_button;
    private JButton stop_button;

    private JLabel label;

    private JPanel pane;
    private DefaultListModel list_entries;
    private JList list;

    private JDialitComms comms;

    /**
     * Starts at -1, which matches no state constant, so the first set_state call always rebuilds
     * the panel.
     */
    private int state = -1;

    JDialitFrame(String title) {
	super(title);
	
	Component contents = createComponents();

	getContentPane().add(contents,BorderLayout.CENTER);
		
    }


    /**
     * Replaces every entry, and an empty list leaves the model empty.
     */
    public void set_list_entries(List entries) {

	list_entries.removeAllElements();

	Iterator iterator = entries.iterator();
	while(iterator.hasNext()) {
	    list_entries.addElement(iterator.next());
	}
	

    } 

    public void setComms(JDialitComms comms) {
	this.comms = comms;
    } 


    public Component createComponents() {
	

	label = new JLabel("Connection is");

	dial_button = new JButton("Dial");
	// Stays disabled until the first selection event in the list.
	dial_button.setEnabled(false);
	dial_button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    comms.schedule_command(JDialitComms.COMMAND_DIAL,
					   list.getSelectedValue().toString());

		}
	    });

	stop_button = new JButton("Stop");

	stop_button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    comms.schedule_command(JDialitComms.COMMAND_STOP,null);
		}
	    });


	list_entries = new DefaultListModel();

	list = new JList(list_entries);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    dial_button.setEnabled(true);
		}
	    });
	

	pane = new JPanel();
	pane.setBorder(BorderFactory.createEmptyBorder(10,30,10,30));
	pane.setLayout(new BorderLayout(0,1));
	// Only the label is added here, and set_state places the list, Dial and Stop.
	pane.add(label,BorderLayout.NORTH);

	
	pack();


	return pane;
    }


    public void set_state(int newstate) {

	// Status polls repeat the same state every five seconds, and returning here avoids rebuilding
	// the layout each time.
	if (state == newstate) {
	    return;
	}
	state = newstate;


	if (state == state_up) {
	    
	    label.setText(labelPrefix + "UP");
	    pane.remove(dial_button);
	    pane.remove(list);
	    pane.add(stop_button,BorderLayout.SOUTH);

	    pack();

	} else if (state == state_connecting) {
	    
	    label.setText(labelPrefix + "CONNECTING");
	    pane.remove(stop_button);
	    pane.remove(dial_button);
	    pane.remove(list);
	    
	    pack();
	    

	}  else {
	    
	    // Any value other than up or connecting, including state_down, shows the list and the Dial
	    // button.
	    label.setText(labelPrefix + "DOWN");
	    pane.remove(stop_button);
	    pane.add(list,BorderLayout.CENTER);
	    pane.add(dial_button,BorderLayout.SOUTH);
	    
	    pack();
	}

    }

    static final int state_down = 0;
    static final int state_connecting = 1;
    static final int state_up = 2;



}
