package com.solmerio;

public final class R {
}
