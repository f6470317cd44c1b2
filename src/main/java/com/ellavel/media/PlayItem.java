/*
 * Holds one package-private string value and has no methods.
 */
package com.ellavel.media;

public class PlayItem {

	String value;
}
