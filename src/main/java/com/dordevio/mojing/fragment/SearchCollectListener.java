package com.dordevio.mojing.fragment;

/**
 * Told of the collect type chosen on the collect search's static page.
 */
public interface SearchCollectListener {

    /**
     * Called with the chosen collect type as text.
     */
    void onClick(String text);
}
