package com.ellavel.setting;

/**
 * Page position and text for HelpActivity, starting at index 0.
 */
class HelpPageState {
	final HelpActivity activity;
	int index;
    String text;
    
	HelpPageState(HelpActivity activity) {
		this.activity = activity;
		this.index = 0;
		this.text = "";
    }
}
