/*
 * Holds only a private integer distance constant, 5500, and no methods.
 */
package com.galsatix.cylario.httpLogic;

public class ParkLogic {
    private static final int defualt_distance = 5500 ;
}
