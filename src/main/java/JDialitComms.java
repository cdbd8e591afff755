/*
 * Runs the client side of a line-based text protocol with the dialer server on its own thread. It
 * prompts for a host, connects and reads the greeting, then loads the connection list into the
 * frame. After that it sleeps until schedule_command hands it a command, sends it, collects the
 * reply lines and updates the frame's state from STAT and DIAL replies. Callers and this thread
 * share command and param under the object's monitor.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class JDialitComms extends Thread {
    public static final String COMMAND_DIAL = "DIAL";
    public static final String COMMAND_LIST = "LIST";
    public static final String COMMAND_STAT = "STAT";
    public static final String COMMAND_STOP = "STOP";

    private static final int srv_sock_number = 666;

    private JDialitFrame frame;

    private boolean keeprunning = true;

    private String command;
    private String param;

    private Socket server_sock;
    private BufferedReader from_srv;
    private PrintWriter to_srv;

    public JDialitComms(JDialitFrame frame) {
	super();
	this.frame = frame;
    }

    public void requeststop() {
	keeprunning = false;
    }

    /**
     * Holds a single pending command, so a second call made before the thread wakes replaces the
     * first. Callers block while a command is running, because run keeps the monitor except inside
     * wait.
     */
    public synchronized int schedule_command(String command,String param){
	this.command = command;
	this.param = param;
	this.notify();
	return 0;
    }

    public synchronized void run() {

	List results;

	String host;
	host = JOptionPane.showInputDialog(frame,"Dialitd Server");
	

	start_connection(host);
	
	frame.set_list_entries(execute_command(COMMAND_LIST,null));

	while (keeprunning) {

	    try {
		this.wait();
	    } catch (InterruptedException ie) { }

	    if (keeprunning == false) {
		return;
	    }

	    results = execute_command(command,param);
	    check_cmd_reply(command, results);

	}


	try {
	    server_sock.close();
	} catch (IOException e) {}

    }

    private synchronized List execute_command(String command,String param) {
	String reply;
	int more = 0;
	List resp = new LinkedList();

	// A null command only reads, which is how the server greeting is consumed after connecting.
	// Without a connection, any real command returns an empty list.
	if (command != null) {
	    if (to_srv == null) {
		return resp;
	    }

	    if (param == null) {
		to_srv.println(command);
	    } else {
		to_srv.println(command + " " + param);
	    }
	    to_srv.flush();
	}

	do {
	    try {
		reply = from_srv.readLine();
		if (reply == null) {
		    // end of stream: the server closed the connection
		    break;
		}

		// a character other than a space after the 3-digit code marks a continuation line
		more = reply.charAt(3) != ' ' ? 1 : 0;

		// Example: '250-a' adds 'a' and continues, '250 b' adds 'b' and ends the loop, and lines
		// starting with 1 are read but not kept.
		switch (reply.charAt(0)) {
		case '1' :
		    break;
		case '2' :
		    resp.add(reply.substring(4));
		    break;
		default :
		    System.out.println("Unknown reply line :" + reply);
		}
	    } catch (IOException e) {
		System.out.println("error reading response: " + e);
		break;
	    }
	} while (more != 0);

	return resp;

    }

    private boolean start_connection(String host) {
	frame.setTitle("Connecting To Dialitd Server " + host);
	try {
	    server_sock = new Socket(host, srv_sock_number);
	} catch (UnknownHostException e) {
	    return false;
	} catch (IOException e) {
	    return false;
	}

	try {	    
	    from_srv = new BufferedReader( new InputStreamReader(server_sock.getInputStream()));
	    to_srv = new PrintWriter( new OutputStreamWriter(server_sock.getOutputStream()));
	} catch (IOException e) {
	    return false;
	}

	execute_command(null,null);

	frame.setTitle("Connected to " + host);

	return true;

    }

    /**
     * A reply ending in DOWN or CONNECTING selects that state, and anything else counts as up. A
     * DIAL shows connecting at once, without waiting for the next status poll.
     */
    private void check_cmd_reply(String cmd, List resp) {

	if (cmd == COMMAND_STAT && !resp.isEmpty()) {
	    if (resp.get(0).toString().endsWith("DOWN")) {
		frame.set_state(JDialitFrame.state_down);
	    } else if (resp.get(0).toString().endsWith("CONNECTING")) {
		frame.set_state(JDialitFrame.state_connecting);
	    } else {
		frame.set_state(JDialitFrame.state_up);
	    }
	 
	} 

	if (cmd == COMMAND_DIAL) {
	    frame.set_state(JDialitFrame.state_connecting);
	} 

    }

}
