/*
 * Marker view type for CommunityPresenter, adding nothing to BaseView.
 */
package com.galsatix.cylario.mvp.community;

import presenter.BaseView;

public interface CommunityView extends BaseView {
}
