/*
 * Declares a public class with no fields or methods.
 */
package com.galsatix.jslifemodule.module;

public class OpenDoorManage {
}
