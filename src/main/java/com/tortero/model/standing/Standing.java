package com.tortero.model.standing;

/**
 * Held by GameMapper; nothing reads it.
 */
public class Standing {

}
