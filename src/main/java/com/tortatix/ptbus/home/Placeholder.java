/*
 * Empty package-private class with no fields or methods.
 */
package com.tortatix.ptbus.home;

class Placeholder {
}
