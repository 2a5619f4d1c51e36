/*
 * Extends the Cocos2d-x activity so each instance creates one native view helper on its frame
 * layout during creation.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

public abstract class FbMediaView2dxActivity extends Cocos2dxActivity {
	private Cocos2dxNativeViewHelper mNativeViewHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created only once, after the superclass setup has run.
		if (this.mNativeViewHelper == null) {
			this.mNativeViewHelper = new Cocos2dxNativeViewHelper(this.mFrameLayout,this);
		}
	}
}
