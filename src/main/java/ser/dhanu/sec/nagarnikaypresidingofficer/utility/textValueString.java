/*
 * Pairs a display label with a value: toString returns the label, so anything rendering items by
 * toString shows text, while getValue returns the paired value.
 */
package ser.dhanu.sec.nagarnikaypresidingofficer.utility;

public class textValueString {
    private String text, value;

    public textValueString(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
