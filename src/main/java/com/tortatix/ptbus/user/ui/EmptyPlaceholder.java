/*
 * Empty package-private class with no members or behavior.
 */
package com.tortatix.ptbus.user.ui;

class EmptyPlaceholder {
}
