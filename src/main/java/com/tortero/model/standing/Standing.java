package com.tortero.model.standing;

/**
 * Held by GameMapper; nothing reads it yet.
 */
public class Standing {

}
