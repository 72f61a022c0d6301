// Stand-in for a DLNA TV (a device), on the test class path only, not part of the app. It answers an
// SSDP M-SEARCH on 127.0.0.1:1900 with LOCATION http://127.0.0.1:<port>/, serves there a description
// with the friendly name it is given, an icon and the AVTransport service, and answers the
// AVTransport actions with 200, but an action that is no well-formed XML, or a SetAVTransportURI whose
// metadata is not, or whose CurrentURI it cannot fetch, with 500, as a TV does. It keeps the actions
// and the last CurrentURI it was sent.
// Alone: java -cp target/test-classes standin.StandInTv "Living Room TV"
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Serves HTTP on a free loopback port and reads SSDP on a daemon thread, and both run until close.
 */
public class StandInTv implements AutoCloseable {
    static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    public final List<String> actions = new CopyOnWriteArrayList<>();
    public volatile String currentUri;
    private final String friendlyName;
    private final HttpServer http;
    private final DatagramSocket ssdp;

    public StandInTv(String friendlyName) throws IOException {
        this.friendlyName = friendlyName;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        ssdp = new DatagramSocket(null);
        ssdp.setReuseAddress(true);
        ssdp.bind(new InetSocketAddress(loopback, 1900));
        Thread searches = new Thread(this::answerSearches, "stand-in TV SSDP");
        searches.setDaemon(true);
        searches.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                // Any M-SEARCH gets this answer whatever its ST asks for, and the answer has no
                // USN or SERVER header, whereas a UPnP device answers only matching targets and
                // sends both.
                if (!new String(buffer, 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                        + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
            } catch (IOException closed) {
                // the socket was closed: the loop ends
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (path.equals("/")) {
            body = description().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/icon.png")) {
            try (InputStream icon = StandInTv.class.getResourceAsStream("/icon.png")) {
                body = icon.readAllBytes();
            }
        } else if (path.equals("/AVTransport/control.xml")) {
            String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
            action = action.substring(action.indexOf('#') + 1);
            actions.add(action);
            try {
                Document soap = parse(exchange.getRequestBody());
                if (action.equals("SetAVTransportURI")) {
                    currentUri = soap.getElementsByTagName("CurrentURI").item(0).getTextContent();
                    parse(new ByteArrayInputStream(soap.getElementsByTagName("CurrentURIMetaData").item(0)
                            .getTextContent().getBytes(StandardCharsets.UTF_8)));
                    if (!canFetch(currentUri)) {
                        status = 500;
                    }
                }
            } catch (Exception rejected) {
                status = 500;
            }
            body = ("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + (status == 200 ? "<u:" + action + "Response xmlns:u=\"" + AV_TRANSPORT + "\"/>"
                    : "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring></s:Fault>")
                    + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String description() {
        // The description has no UDN, manufacturer or modelName, all of which UPnP requires of a
        // device.
        return "<?xml version=\"1.0\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>\n"
                + "<friendlyName>" + friendlyName + "</friendlyName>\n"
                + "<iconList>\n<icon>\n<mimetype>image/png</mimetype>\n<width>32</width>\n<height>32</height>\n"
                + "<depth>24</depth>\n<url>/icon.png</url>\n</icon>\n</iconList>\n"
                + "<serviceList>\n<service>\n"
                + "<serviceType>" + AV_TRANSPORT + "</serviceType>\n"
                + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>\n"
                + "<controlURL>/AVTransport/control.xml</controlURL>\n"
                + "</service>\n</serviceList>\n"
                + "</device>\n</root>\n";
    }

    private static Document parse(InputStream xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
    }

    /** Whether the media at uri answers, as the TV would need it to play it. */
    private static boolean canFetch(String uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(200);
            connection.setReadTimeout(200);
            return connection.getResponseCode() < 400;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() {
        ssdp.close();
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInTv tv = new StandInTv(args[0]);
        System.out.println("Stand-in TV \"" + args[0] + "\": SSDP on 127.0.0.1:1900, description at http://127.0.0.1:"
                + tv.http.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }
}
