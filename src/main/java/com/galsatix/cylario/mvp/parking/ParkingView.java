/*
 * Marker view contract for the parking presenter, adding nothing to BaseView.
 */
package com.galsatix.cylario.mvp.parking;

import presenter.BaseView;

public interface ParkingView extends BaseView{
}
