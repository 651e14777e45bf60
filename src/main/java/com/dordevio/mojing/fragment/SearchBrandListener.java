package com.dordevio.mojing.fragment;

/**
 * Told of a text chosen on the brand search's static page.
 */
public interface SearchBrandListener {

    /**
     * Called with the chosen text; what happens next is up to the implementer.
     */
    void onClick(String text);
}
