/*
 * Marker view interface for the home activity, adding nothing to JSBaseView.
 */
package com.galsatix.cylario.home;

import presenter.JSBaseView;

public interface IHomeActivityView extends JSBaseView {


}
