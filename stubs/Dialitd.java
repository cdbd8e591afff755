// Stand-in for the dialitd server: there is no modem here, so it brings up no
// link. It serves the connection names it is given on TCP port 666, keeps the
// link's state in memory for all its clients, and reports a dial CONNECTING by
// one STAT and UP from the next.  Start: java stubs/Dialitd.java NAME...
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class Dialitd extends Thread {

    private static List<String> names;
    private static String link;
    private static String state = "DOWN";

    private Socket sock;

    Dialitd(Socket sock) {
	this.sock = sock;
    }

    public static void main(String [] args) throws IOException {
	names = Arrays.asList(args);
	ServerSocket srv_sock = new ServerSocket(666);
	while (true) {
	    new Dialitd(srv_sock.accept()).start();
	}
    }

    public void run() {
	try {
	    BufferedReader from_client = new BufferedReader(new InputStreamReader(sock.getInputStream()));
	    PrintWriter to_client = new PrintWriter(sock.getOutputStream(), true);
	    String line;

	    to_client.println("100 dialitd stand-in ready");
	    while ((line = from_client.readLine()) != null) {
		to_client.print(reply(line.split(" ", 2)));
		to_client.flush();
	    }
	    sock.close();
	} catch (IOException e) {}
    }

    // the lines that answer a command, each ended by a newline
    private static synchronized String reply(String [] cmd) {
	String lines = "";

	switch (cmd[0]) {
	case "LIST" :
	    for (int i = 0; i < names.size(); i++) {
		lines += "200" + (i < names.size() - 1 ? "-" : " ") + names.get(i) + "\n";
	    }
	    return names.isEmpty() ? "100 no connections\n" : lines;
	case "DIAL" :
	    if (cmd.length < 2 || !names.contains(cmd[1])) {
		return "500 unknown connection\n";
	    }
	    link = cmd[1];
	    state = "CONNECTING";
	    return "200 dialling " + link + "\n";
	case "STAT" :
	    lines = "200 " + (link == null ? "" : link + " ") + state + "\n";
	    if (state.equals("CONNECTING")) {
		state = "UP";
	    }
	    return lines;
	case "STOP" :
	    state = "DOWN";
	    return "200 stopped\n";
	default :
	    return "500 unknown command\n";
	}
    }
}
