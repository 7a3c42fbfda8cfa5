// Stand-in for the body types of the app's private EasySocket fork (com.easysocket.dto.BodyType; not
// served by any registry). On the wire a body type is its name, e.g. "JSON".
package com.easysocket.dto;

public enum BodyType {
    /** No body. */
    NON,
    /** The body is UTF-8 JSON text. */
    JSON
}
