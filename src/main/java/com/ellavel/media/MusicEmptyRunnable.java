/*
 * Runnable whose run does nothing; it only holds the service reference.
 */
package com.ellavel.media;

class MusicEmptyRunnable implements Runnable
{
    final MusicService service;
	MusicEmptyRunnable(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void run()
	{
	}
}
