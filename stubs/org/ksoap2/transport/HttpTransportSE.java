// Stand-in for ksoap2-android's HttpTransportSE: posts a SOAP 1.2 envelope over HttpURLConnection
// and parses the answer; a SOAP Fault or an HTTP error throws.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Unlike ksoap2, this stub never reads debug, and a SOAP Fault throws from call. ksoap2 instead
 * parses the Fault into bodyIn and throws it from getResponse.
 */
public class HttpTransportSE {
    public boolean debug;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] body = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        Element root;
        try (InputStream answer = in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(answer);
            root = document.getDocumentElement();
        } catch (Exception e) {
            throw new IOException("HTTP " + status + ": no SOAP answer", e);
        }
        Element bodyIn = (Element) root.getElementsByTagNameNS(envelope.namespace(), "Body").item(0);
        if (bodyIn == null) {
            throw new IOException("HTTP " + status + ": no SOAP Body");
        }
        Element fault = (Element) bodyIn.getElementsByTagNameNS(envelope.namespace(), "Fault").item(0);
        if (fault != null) {
            throw new IOException(fault.getTextContent().trim());
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        envelope.bodyIn = bodyIn;
    }
}
