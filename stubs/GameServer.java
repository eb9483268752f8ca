/*
 * Stand-in for the game server that the second program (OlaMIDlet) talks to; the real one is not
 * part of this project. Run it with `java stubs/GameServer.java PORT`: it listens on that loopback
 * port and keeps accounts, their groups and friends, and the public rooms in memory. Each request
 * is one line, a call name and its values separated by tabs; it applies the call to that state,
 * prints the line and answers with one line, "OK" and values, or "ERR" and a message.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServer {

    static class Account {
        String password;
        String nickname = "";
        // Row name to its members; a friend outside any group maps to null.
        final Map<String, List<String>> rows = new LinkedHashMap<>();
        final List<String> inbox = new ArrayList<>();
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, String> roomNames = new LinkedHashMap<>();
    static final Map<String, Set<String>> joined = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        String[] rooms = {"Lobby", "Arena", "Garden"};
        for (int i = 0; i < rooms.length; i++) {
            roomNames.put(String.valueOf(i + 1), rooms[i]);
            joined.put(String.valueOf(i + 1), new LinkedHashSet<>());
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + args[0]);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        String[] user = {null};
        try (socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println(line);
                String answer;
                synchronized (accounts) {
                    answer = apply(line.split("\t", -1), user);
                }
                out.print(answer + "\n");
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("closed: " + e);
        }
    }

    static String apply(String[] v, String[] user) {
        if (v[0].equals("login")) {
            Account account = accounts.computeIfAbsent(v[1], name -> new Account());
            if (account.password == null) {
                account.password = v[2];
            } else if (!account.password.equals(v[2])) {
                return "ERR\tWrong password";
            }
            user[0] = v[1];
            StringBuilder answer = new StringBuilder("OK");
            account.rows.forEach((name, members) ->
                answer.append('\t').append(name).append(members == null ? "" : ":" + String.join(",", members)));
            return answer.toString();
        }
        if (v[0].equals("rooms")) {
            StringBuilder answer = new StringBuilder("OK");
            roomNames.forEach((key, name) -> answer.append('\t').append(key).append(':').append(name)
                .append(':').append(joined.get(key).contains(user[0]) ? "1" : "0"));
            return answer.toString();
        }
        Account account = user[0] == null ? null : accounts.get(user[0]);
        if (account == null) {
            return "ERR\tNot logged in";
        }
        switch (v[0]) {
            case "password":
                if (!accounts.containsKey(v[1])) {
                    return "ERR\tNo such account";
                }
                accounts.get(v[1]).password = v[2];
                break;
            case "friend":
                if (v.length < 3 || v[2].isEmpty()) {
                    account.rows.putIfAbsent(v[1], null);
                } else {
                    account.rows.computeIfAbsent(v[2], group -> new ArrayList<>()).add(v[1]);
                }
                break;
            case "delete":
                if (accounts.remove(v[1]) == null) {
                    return "ERR\tNo such character";
                }
                break;
            case "rename":
                Map<String, List<String>> renamed = new LinkedHashMap<>();
                account.rows.forEach((name, members) -> renamed.put(name.equals(v[1]) ? v[2] : name, members));
                account.rows.clear();
                account.rows.putAll(renamed);
                break;
            case "add":
                if (account.rows.get(v[2]) == null) {
                    return "ERR\tNo such group";
                }
                account.rows.get(v[2]).add(v[1]);
                break;
            case "remove":
                account.rows.remove(v[1]);
                break;
            case "invite":
                for (int i = 2; i < v.length; i++) {
                    if (accounts.containsKey(v[i])) {
                        accounts.get(v[i]).inbox.add(user[0] + ": " + v[1]);
                    }
                }
                break;
            case "nick":
                account.nickname = v[1];
                break;
            case "join":
            case "notice":
                if (!joined.containsKey(v[1])) {
                    return "ERR\tNo such room";
                }
                joined.get(v[1]).add(user[0]);
                break;
            case "leave":
                if (joined.containsKey(v[1])) {
                    joined.get(v[1]).remove(user[0]);
                }
                break;
            case "logout":
                user[0] = null;
                break;
            default:
                return "ERR\tUnknown call";
        }
        return "OK";
    }
}
