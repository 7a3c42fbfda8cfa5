package com.galsatix.cylario.widgets.selectContacts;

/**
 * One call-log entry: number, cached name (may be null), call type (CallLog.Calls.TYPE) and the
 * formatted date.
 */
public class Contact {
    public String number;
    public String name;
    public int type;
    public String date;
}
