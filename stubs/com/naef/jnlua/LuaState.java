// Small replacement for the Lua bridge com.naef.jnlua, which no registry serves; the Lua work is done by LuaJ.
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/** A Lua state with the standard libraries, through which Lua and Java functions call each other. */
public class LuaState {

        private final Globals globals = JsePlatform.standardGlobals();

        /** The arguments of the Java function that Lua is calling now. */
        private Varargs arguments = LuaValue.NONE;

        /** The values pushed for Lua; a Java function returning n hands Lua the last n of its own. */
        private final List<LuaValue> stack = new ArrayList<>();

        /** The current call's argument at the 1-based index as a string, or null where it is no string or number. */
        public String toString(int index) {
                LuaValue value = arguments.arg(index);
                return value.isstring() ? value.tojstring() : null;
        }

        public void pushBoolean(boolean b) {
                stack.add(LuaValue.valueOf(b));
        }

        /** Pushes a table that holds each function under its name. */
        public void register(String moduleName, NamedJavaFunction[] functions) {
                LuaTable module = new LuaTable();
                for (NamedJavaFunction function : functions)
                        module.set(function.getName(), toLua(function));
                stack.add(module);
        }

        /** Lets require(moduleName) call the loader, with the module name as its first argument. */
        public void preload(String moduleName, JavaFunction loader) {
                globals.get("package").get("preload").set(moduleName, toLua(loader));
        }

        /** Runs a chunk of Lua and returns what it returns. */
        public Varargs run(String script, String chunkName) {
                return globals.load(script, chunkName).invoke();
        }

        private LuaValue toLua(final JavaFunction function) {
                return new VarArgFunction() {
                        @Override
                        public Varargs invoke(Varargs args) {
                                Varargs callersArguments = arguments;
                                int base = stack.size();
                                arguments = args;
                                try {
                                        int n = function.invoke(LuaState.this);
                                        return LuaValue.varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[0]));
                                } finally {
                                        stack.subList(base, stack.size()).clear();
                                        arguments = callersArguments;
                                }
                        }
                };
        }
}
