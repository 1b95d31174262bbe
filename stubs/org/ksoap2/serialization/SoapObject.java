/*
 * Stand-in for the ksoap2 library, which no registry here serves: a SOAP operation with its named
 * properties, kept in the order they are added. Written for this project.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The operation element with one child element per property, in order; a null value is sent as nil. */
    void write(StringBuilder xml, boolean dotNet) {
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(namespace)).append("\">");
        for (int i = 0; i < names.size(); i++) {
            if (values.get(i) == null) {
                xml.append('<').append(names.get(i)).append(" i:nil=\"true\" />");
            } else {
                xml.append('<').append(names.get(i)).append('>').append(escape(values.get(i).toString()))
                        .append("</").append(names.get(i)).append('>');
            }
        }
        xml.append("</").append(prefix).append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
