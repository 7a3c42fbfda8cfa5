/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.galsatix.cylario.mvp.visitor;

public interface VisitorView {
}
