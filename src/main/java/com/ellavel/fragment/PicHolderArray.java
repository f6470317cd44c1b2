/*
 * Wraps one public array of PicItemHolder references and has no logic.
 */
package com.ellavel.fragment;

class PicHolderArray {
    public PicItemHolder[] holders;
}
