/*
 * Stand-in for the election commission's SOAP web service (np2023.asmx), which can't be reached
 * from here. It runs by itself on a loopback port, is seeded from officers.csv and
 * versions.properties, and answers the operations that the app's callWebService sends: LoginSECPO
 * lists the officer's booths, the Insert operations store what they get and answer "1" ("0" for an
 * unknown user, or a resolve of a complaint that was never raised), checkUpdatesXML gives the
 * version held for the AppName asked. Written for this project.
 *
 * Start: java -cp target/classes np2023.Np2023Service [port] [officers.csv] [versions.properties]
 */
package np2023;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class Np2023Service {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NS = "http://tempuri.org/";
    private static final String[] LOGIN_ATTRIBUTES = {"Dist", "Block", "NPID", "WardNo", "BoothNo", "NPNameEn", "NPNameHn", "BoothName"};

    private final HttpServer server;
    /** One map per officer's booth row, keyed by the header of officers.csv. */
    private final List<Map<String, String>> officers = new ArrayList<>();
    private final Properties versions = new Properties();
    private final Map<String, List<Map<String, String>>> stored = new LinkedHashMap<>();
    /** Raised poll interruptions not yet resolved: UserID, booth and complaint id. */
    private final Set<String> raised = new HashSet<>();

    public Np2023Service(int port, String officersFile, String versionsFile) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(officersFile), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split(",", -1);
            Map<String, String> officer = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                officer.put(header[i], cells[i]);
            }
            officers.add(officer);
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(versionsFile), StandardCharsets.UTF_8)) {
            versions.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8023;
        Np2023Service service = new Np2023Service(port, args.length > 1 ? args[1] : "stubs/np2023/officers.csv",
                args.length > 2 ? args[2] : "stubs/np2023/versions.properties");
        service.start();
        System.out.println("np2023 stand-in at " + service.getAddress());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app as soap.address. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice/np2023.asmx";
    }

    /** What the operation has stored so far, in order of arrival. */
    public synchronized List<Map<String, String>> stored(String operation) {
        return new ArrayList<>(stored.getOrDefault(operation, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            Element request = operation(exchange);
            String name = request.getLocalName();
            if (action == null || !action.replace("\"", "").equals(NS + name)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + name);
            }
            Map<String, String> props = new LinkedHashMap<>();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element e = (Element) n;
                    props.put(e.getLocalName(), "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null : e.getTextContent());
                }
            }
            body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + escape(answer(name, props))
                    + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The operation element: the first element inside the envelope's Body. */
    private static Element operation(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
        for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("No operation in the SOAP Body");
    }

    private String answer(String operation, Map<String, String> props) {
        switch (operation) {
            case "checkUpdatesXML":
                return versions.getProperty(props.get("AppName"), "0");
            case "LoginSECPO":
                return login(props.get("UserID"), props.get("Password"));
            case "InsertPODetails":
            case "InsertVTR":
            case "InsertOfficerDiary":
            case "InsertStatusUpdates":
            case "InsertPresidingOfficerDiary":
            case "InsertPresidingLatLng":
                return store(operation, props);
            case "InsertPollInterruptionComplaint":
                return complaint(props);
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    private String login(String userId, String password) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        int slNo = 0;
        for (Map<String, String> officer : officers) {
            if (officer.get("UserID").equals(userId) && officer.get("Password").equals(password)) {
                xml.append("<R SlNo=\"").append(++slNo).append("\" UserID=\"").append(escape(userId)).append('"');
                for (String attribute : LOGIN_ATTRIBUTES) {
                    xml.append(' ').append(attribute).append("=\"").append(escape(officer.get(attribute))).append('"');
                }
                xml.append(" />");
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    private boolean knownUser(String userId) {
        for (Map<String, String> officer : officers) {
            if (officer.get("UserID").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private String store(String operation, Map<String, String> props) {
        if (!knownUser(props.get("UserID"))) {
            return "0";
        }
        stored.computeIfAbsent(operation, k -> new ArrayList<>()).add(props);
        System.out.println(operation + " " + props);
        return "1";
    }

    /** Flag R raises a complaint; Flag S resolves one that this user raised at this booth. */
    private String complaint(Map<String, String> props) {
        String key = props.get("UserID") + "/" + props.get("booth_no") + "/" + props.get("complaint_id");
        if ("R".equals(props.get("Flag")) && knownUser(props.get("UserID"))) {
            raised.add(key);
        } else if (!"S".equals(props.get("Flag")) || !raised.remove(key)) {
            return "0";
        }
        return store("InsertPollInterruptionComplaint", props);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
