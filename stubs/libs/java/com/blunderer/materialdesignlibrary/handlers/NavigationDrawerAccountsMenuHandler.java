// Stand-in for the material design library's NavigationDrawerAccountsMenuHandler, written from the app's calls.
package com.blunderer.materialdesignlibrary.handlers;

public class NavigationDrawerAccountsMenuHandler {
}
