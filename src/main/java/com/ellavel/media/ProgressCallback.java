/*
 * Callback that receives a progress value named as a percent.
 */
package com.ellavel.media;

public interface ProgressCallback
{
	public void onProgress(int percent); 
}
