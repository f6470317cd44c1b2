/*
 * Asks the pause button, toggle button and title view to redraw; postInvalidate lets this run from
 * any thread.
 */
package com.ellavel.media;

class MusicUpdateRunnable implements Runnable
{
    final MusicService service;
	MusicUpdateRunnable(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void run()
	{
		service.pauseButton.postInvalidate();
		service.toggleButton.postInvalidate();
		service.titleView.postInvalidate();
	}
}
