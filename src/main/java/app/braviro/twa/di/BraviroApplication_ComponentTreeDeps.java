/*
 * An empty marker class with no fields, methods or behaviour of its own.
 */
package app.braviro.twa.di;

public final class BraviroApplication_ComponentTreeDeps {
}
