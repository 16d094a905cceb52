/*
 * An empty class with no fields or methods.
 */
package com.tortatix.ptbus.forumlist;

class EmptyPlaceholder {
}
