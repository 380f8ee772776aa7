package com.ralvovio;

/**
 * The app's menus that the code reads by name; each value is the generated R id.

 */
public class MenuIds {
    public static final int menu_ticket = R.menu.menu_ticket;

    protected MenuIds() {
    }
}
