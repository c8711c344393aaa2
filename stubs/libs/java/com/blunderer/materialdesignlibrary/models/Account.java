// Stand-in for the material design library's Account, written from the app's calls.
package com.blunderer.materialdesignlibrary.models;

public class Account {
}
