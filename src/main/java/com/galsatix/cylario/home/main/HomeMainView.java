/*
 * View contract for HomeMainPresenter, adding nothing to JSBaseView.
 */
package com.galsatix.cylario.home.main;

import presenter.JSBaseView;

public interface HomeMainView extends JSBaseView {

}
