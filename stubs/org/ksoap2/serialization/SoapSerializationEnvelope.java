/*
 * Stand-in for the ksoap2 library, which no registry here serves: the request a transport sends
 * and the result it reads back. Written for this project.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The text of the operation's result element, or null when the reply held none. */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\"><soap:Body>");
        bodyOut.write(xml, dotNet);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }
}
