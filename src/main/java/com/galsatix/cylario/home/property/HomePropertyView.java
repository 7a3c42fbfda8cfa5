/*
 * View contract for HomePropertyPresenter; it adds nothing to the callbacks inherited from
 * JSBaseView.
 */
package com.galsatix.cylario.home.property;

import presenter.JSBaseView;

public interface HomePropertyView extends JSBaseView {

}
