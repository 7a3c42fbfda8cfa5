/*
 * Has no fields or methods and serves only as the element type of an order record's sub-item list.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

public class OrderDelayServiceResponseDataSubItems {
}
