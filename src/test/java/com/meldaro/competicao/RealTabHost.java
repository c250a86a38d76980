/*
 * Lets the framework's own TabHost run under Robolectric. Robolectric's stand-in for it calls the tab
 * listener on every setCurrentTab, even for the tab that is already current, which a device never does.
 */
package com.meldaro.competicao;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

public class RealTabHost {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
