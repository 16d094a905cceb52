package com.tortatix.ptbus;

/**
 * No attributes are declared, so this class has no fields.
 */
public final class R$attr {
}
