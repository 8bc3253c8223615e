/*
 * Declares a class with no state or behaviour; only its type distinguishes it.
 */
package com.beltaro.event;

public class Placeholder {
}
