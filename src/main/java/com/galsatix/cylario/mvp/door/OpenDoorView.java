/*
 * View contract for the open-door screen, adding nothing to BaseView.
 */
package com.galsatix.cylario.mvp.door;

import presenter.BaseView;

public interface OpenDoorView extends BaseView {
}
