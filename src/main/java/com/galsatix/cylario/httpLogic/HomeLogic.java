/*
 * Declares an empty public class with no fields or methods.
 */
package com.galsatix.cylario.httpLogic;

public class HomeLogic {
}
