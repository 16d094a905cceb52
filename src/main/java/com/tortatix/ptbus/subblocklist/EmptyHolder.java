/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tortatix.ptbus.subblocklist;

class EmptyHolder {
}
