package com.tortatix.ptbus;

public final class R {
}
