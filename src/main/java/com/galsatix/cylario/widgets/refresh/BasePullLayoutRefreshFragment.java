package com.galsatix.cylario.widgets.refresh;

import ui.BaseScrollPullRefreshFragment;

/**
 * Fragment whose content sits in a pull-to-refresh scroll layout: the library's
 * BaseScrollPullRefreshFragment under the name the app's fragment bases use.
 */
public abstract class BasePullLayoutRefreshFragment extends BaseScrollPullRefreshFragment {
}
