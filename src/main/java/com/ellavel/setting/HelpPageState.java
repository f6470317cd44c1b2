package com.ellavel.setting;

/**
 * Picture (a drawable resource id) and title of one HelpActivity page.
 */
class HelpPageState {
	final HelpActivity activity;
	int imageId;
    String text;
    
	HelpPageState(HelpActivity activity) {
		this.activity = activity;
		this.imageId = 0;
		this.text = "";
    }
}
