/*
 * Declares an empty User class with no fields or methods.
 */
package com.lanbelia.sana.model;

public class User {
}
