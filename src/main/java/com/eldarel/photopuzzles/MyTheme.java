/*
 * Holds two int values, a hint view color and an icon background.
 */
package com.eldarel.photopuzzles;

public class MyTheme {
    int hintViewColor, backgroundIconBack;

    /**
     * The constructor takes the background first and the hint color second.
     */
    public MyTheme(int backgroundIconBack, int hintViewColor) {
        this.hintViewColor = hintViewColor;
        this.backgroundIconBack = backgroundIconBack;
    }
}
