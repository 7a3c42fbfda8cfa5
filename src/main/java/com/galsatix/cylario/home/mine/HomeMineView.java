/*
 * Marker view for HomeMinePresenter; it adds nothing to JSBaseView.
 */
package com.galsatix.cylario.home.mine;

import presenter.JSBaseView;

public interface HomeMineView extends JSBaseView {
}
