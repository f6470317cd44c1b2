package com.ellavel.weibo;

public final class R {
}
