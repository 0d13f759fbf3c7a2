// Stand-in for the Lua bridge com.naef.jnlua, which no registry serves.
package com.naef.jnlua;

/** A Java function with the name that it is registered under. */
public interface NamedJavaFunction extends JavaFunction {
        String getName();
}
