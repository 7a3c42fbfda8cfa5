/*
 * Declares an empty public class with no members or behavior.
 */
package com.galsatix.jsvoip.ui;

public class VoipLogicDesc {
}
