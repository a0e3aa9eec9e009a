/*
 * Declares an empty public class with no fields or methods.
 */
package com.velbeto.encryptlib;

public class MyClass {
}
