/*
 * Presenter bound to OpenDoorView; it adds no behavior of its own.
 */
package com.galsatix.cylario.mvp.door;

import presenter.BasePresenter;

public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {
}
