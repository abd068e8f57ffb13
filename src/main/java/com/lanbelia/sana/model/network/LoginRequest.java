/*
 * Declares an empty LoginRequest class with no fields or methods.
 */
package com.lanbelia.sana.model.network;

public class LoginRequest {
}
