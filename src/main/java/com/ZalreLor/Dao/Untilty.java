package com.ZalreLor.Dao;

/** Created by the full-time category screen and not used further. */
public class Untilty {
}
