/*
 * Declares an empty package-private class with no members.
 */
package com.tortatix.ptbus.common.ui;

class UnusedPlaceholderA {}
