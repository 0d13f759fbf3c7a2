// Stand-in for the Lua bridge com.naef.jnlua, which no registry serves.
package com.naef.jnlua;

/** A Java function that Lua calls: it reads its arguments from the state and returns how many values it pushed. */
public interface JavaFunction {
        int invoke(LuaState L);
}
