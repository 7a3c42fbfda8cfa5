package com.cylario.opendoor.widget;

/**
 * The community drop-down menu animation of the app (com.galsatix.cylario.widgets.AreaSelectOptions)
 * under the name the door screens import.
 */
public class AreaSelectOptions extends com.galsatix.cylario.widgets.AreaSelectOptions {
}
