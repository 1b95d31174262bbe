/*
 * Stand-in for the ksoap2 library, which no registry here serves: the members that the app's
 * callWebService calls, doing a real SOAP 1.1 exchange over HTTP. Written for this project.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
}
