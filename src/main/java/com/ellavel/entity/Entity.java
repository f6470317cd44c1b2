package com.ellavel.entity;

/**
 * Base of the classes that map to a table row: each public field is a column.
 */
public class Entity {
}
