/*
 * Empty presenter class with no fields or methods, holding no state.
 */
package com.galsatix.cylario.mvp.visitor;

public class VisitorPresenter {
}
