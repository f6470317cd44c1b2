package com.ellavel.entity;

/**
 * Common supertype of the rows that list adapters hold (articles, pictures, weibo statuses).
 */
public class AdType {
}
