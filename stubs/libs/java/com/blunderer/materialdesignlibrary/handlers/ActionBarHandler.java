// Stand-in for the material design library's ActionBarHandler, written from the app's calls.
package com.blunderer.materialdesignlibrary.handlers;

public class ActionBarHandler {
}
