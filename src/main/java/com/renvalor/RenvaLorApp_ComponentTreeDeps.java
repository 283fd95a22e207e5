/*
 * Declares a public final class with no fields, methods or constructors.
 */
package com.renvalor;

public final class RenvaLorApp_ComponentTreeDeps {
}
