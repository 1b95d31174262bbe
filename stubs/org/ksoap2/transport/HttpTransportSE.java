/*
 * Stand-in for the ksoap2 library, which no registry here serves: posts the envelope to the
 * service's URL with its SOAPAction and reads the operation's result back. A SOAP fault or an HTTP
 * error throws an IOException. Written for this project.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] body = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            try {
                // Only the text of the first result element is kept, as a String, whereas ksoap2
                // parses the whole Body into the envelope and gives back a SoapPrimitive or
                // SoapObject from getResponse.
                Object result = readResult(in);
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                envelope.setResponse(result);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The text of the first element inside the operation's response element, in the SOAP Body. */
    private static String readResult(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new InputStreamReader(in, StandardCharsets.UTF_8));
        int depth = -1;
        for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (depth < 0 && "Body".equals(xpp.getName()) && SoapEnvelope.ENV.equals(xpp.getNamespace())) {
                depth = xpp.getDepth();
            } else if (depth > 0 && xpp.getDepth() == depth + 1 && "Fault".equals(xpp.getName())) {
                // A fault here aborts call with a plain IOException holding the faultstring;
                // ksoap2 instead stores a SoapFault as the envelope's body and throws it from
                // getResponse.
                throw new IOException("SOAP fault: " + faultString(xpp));
            } else if (depth > 0 && xpp.getDepth() == depth + 2) {
                if ("true".equals(xpp.getAttributeValue(SoapEnvelope.XSI, "nil"))) {
                    return null;
                }
                return xpp.nextText();
            }
        }
        return null;
    }

    private static String faultString(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int depth = xpp.getDepth();
        for (int event = xpp.next(); !(event == XmlPullParser.END_TAG && xpp.getDepth() == depth); event = xpp.next()) {
            if (event == XmlPullParser.START_TAG && "faultstring".equals(xpp.getName())) {
                return xpp.nextText();
            }
        }
        return "";
    }
}
